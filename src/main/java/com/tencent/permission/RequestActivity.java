/*
 * Shows the system permission prompt for PermissionManager. It reads the permission names and the
 * request code from its launching intent and requests them. It then passes the result to the
 * static callback and finishes without a transition.
 */
package com.tencent.permission;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class RequestActivity extends Activity {
    public static final String EXTRA_PERMISSION = "permissions";
    public static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String TAG = "PermissionManager";

    /**
     * Static and single-slot: whoever sets it last receives the next result, so only one request
     * may be outstanding.
     */
    public static InnerCallback sCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d(TAG, "onCreate" + System.currentTimeMillis());

        String[] permission = (String[]) getIntent().getSerializableExtra(EXTRA_PERMISSION);
        // Falls back to 0 if the extra is missing.
        int requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);

        // requestPermissions exists only from API 23 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permission != null) {
            requestPermissions(permission, requestCode);
            Log.d(TAG, "On RequestActivity requestPermission, instance: " + hashCode());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (sCallback != null) {
            sCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        finish();
        // Zero for both animations makes the close immediate and invisible.
        overridePendingTransition(0, 0);
    }

    public interface InnerCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions,
                                        int[] grantResults);
    }


}
