/*
 * Receives a request's outcome: the granted permissions or the denied subset, with request code.
 */
package com.tencent.now.app.web.webframework.permission;

import java.util.List;

public interface PermissionCallback {
  void onPermissionGranted(String[] permission, int requestCode);
  void onPermissionDenied(List<String> deniedPermissions, int requestCode);
}
