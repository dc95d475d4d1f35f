package com.tencent.falco.widget.permission;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

/**
 * Hosts one runtime permission request and hands the result to the static listener, which is
 * cleared whenever the activity finishes or is destroyed, except when it is recreated for a
 * configuration change.
 */
public class BasePermissionActivity extends Activity{

    public static final String KEY_PERMISSION_LIST = "permission_list";
    /**
     * Static so the caller can register before the activity exists. Only one request can be
     * pending; a later set replaces the earlier listener.
     */
    private static PermissionListener mPermissionListener;

    public static void setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSION_LIST);
        // Without a permission list there is nothing to ask, so finish at once.
        if (permissions == null) {
            mPermissionListener = null;
            finish();
        } else if (savedInstanceState == null && mPermissionListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Fixed request code; the result handler ignores it. A recreated activity (e.g. after
            // rotation) does not ask again: the pending request's result comes to it.
            this.requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null) {
            mPermissionListener.onRequestPermissionsResult(permissions, grantResults);
        }
        mPermissionListener = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Kept across a configuration change, so the recreated activity hands the result over.
        if (!isChangingConfigurations()) {
            mPermissionListener = null;
        }
        super.onDestroy();
    }

    public interface PermissionListener {
        void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }
}
