package com.tencent.now.framework.permission;

/** A screen that asks for runtime permissions through a PermissionHelper. */
public interface IPermission {
    boolean isPermissionGranted(String permission);

    void requestPermission(String permission, int requestCode);

    /** Every permission asked for was granted. */
    void onPermissionGranted();
}
