/*
 * Adds no members to BasePermissionActivity and inherits all its request handling.
 */
package com.tencent.now.app.web.webframework.permission;

public class WebProcessPermissionActivity extends BasePermissionActivity {

}
