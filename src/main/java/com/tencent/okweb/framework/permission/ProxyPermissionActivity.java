/*
 * Asks the system for the permissions named in its extra and closes as soon as the user answers,
 * whatever the answer. With no permissions given, it closes at once.
 */
package com.tencent.okweb.framework.permission;

import android.app.Activity;
import android.os.Bundle;

/** A see-through screen that asks for the permissions in its "permission_list" extra. */
public class ProxyPermissionActivity extends Activity {
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permission_list");
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant results are neither read nor passed on, so the caller has to check the
        // permissions itself afterwards.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
