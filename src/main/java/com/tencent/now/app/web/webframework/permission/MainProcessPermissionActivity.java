/*
 * Adds nothing to BasePermissionActivity; request() launches this activity class.
 */
package com.tencent.now.app.web.webframework.permission;

public class MainProcessPermissionActivity extends BasePermissionActivity {}
