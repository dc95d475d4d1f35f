/*
 * Handler that AppActivity's onPermissionGranted invokes after each grant.
 */
package com.tencent.now.framework.baseactivity;

public interface OnPermissionGranted {
    void handle();
}
