/*
 * Builds an explicit intent for a fixed activity in a fixed external package and passes the
 * calling app's package name under PACK_TAG.
 */
package com.tencent.now.framework.permission.support.manufacturer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * 欧珀
 */
public class OPPO implements PermissionsPage {

  private final String PKG = "com.coloros.safecenter";

  private final String MANAGER_OUT_CLS = "com.coloros.safecenter.permission.singlepage.PermissionSinglePageActivity";

  private final Activity context;

  public OPPO(final Activity context) {
    this.context = context;
  }

  @Override
  public Intent settingIntent() throws Exception {
    Intent intent = new Intent();
    // NEW_TASK is set so the intent can start its own task, and context is used only to read the
    // package name.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(PACK_TAG, context.getPackageName());
    intent.setComponent(new ComponentName(PKG, MANAGER_OUT_CLS));
    return intent;
  }
}
