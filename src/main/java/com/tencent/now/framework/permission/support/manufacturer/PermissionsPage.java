/*
 * Contract for building a settings intent, where PACK_TAG names the package-name extra.
 */
package com.tencent.now.framework.permission.support.manufacturer;

import android.content.Intent;

public interface PermissionsPage {

  public static final String PACK_TAG = "package";

  Intent settingIntent() throws Exception;
}
