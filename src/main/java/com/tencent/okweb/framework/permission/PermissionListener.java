/*
 * Receives raw permission results as parallel arrays of names and grant codes.
 */
package com.tencent.okweb.framework.permission;

public interface PermissionListener {

    void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
