/*
 * Receives the outcome of a permission request together with the caller's request code.
 */
package com.tencent.falco.widget.permission;

import java.util.List;

public interface PermissionCallback {

    void onPermissionGranted(String[] permissions, int requestCode);

    void onPermissionDenied(List<String> deniedPermissions, int requestCode);

}
