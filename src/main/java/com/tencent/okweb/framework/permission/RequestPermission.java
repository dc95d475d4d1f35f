/*
 * Builds a runtime permission request through the chained permission, requestCode and callback
 * setters; request then checks which permissions are still missing. If none are missing, or the
 * platform predates runtime permissions, the callback reports success at once. Otherwise a proxy
 * activity is started with the missing names. onRequestPermissionsResult turns the grant codes
 * into a granted or denied callback.
 */
package com.tencent.okweb.framework.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.tencent.okweb.framework.core.manager.OkWebManager;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission implements PermissionListener {

    private static final String TAG = "RequestPermission";

    /**
     * Full list the caller asked for; this list, not the missing subset, is what the granted
     * callback reports.
     */
    private String[] mPermissions;
    private String[] mRequestedPermissions;
    private PermissionCallback mCallback;
    private int mRequestCode;

    public RequestPermission() {

    }

    public RequestPermission permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public RequestPermission requestCode(int permissionCode) {
        mRequestCode = permissionCode;
        return this;
    }

    public RequestPermission callback(PermissionCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public void request(Class<? extends ProxyPermissionActivity> cls) {
        // Below Android M, permissions are granted at install time, so no check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGranted();
            return;
        }

        mRequestedPermissions = getDeniedPermissions(mPermissions);
        if (mRequestedPermissions.length <= 0) {
            onGranted();
        } else {
            Context appContext = OkWebManager.getInstance().getApplication().getApplicationContext();
            Intent intent = new Intent(appContext, cls);
            intent.putExtra("permission_list", mRequestedPermissions);
            // The application context is not an activity, so starting an activity from it needs a
            // new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    private String[] getDeniedPermissions(String... permissions) {
        List<String> deniedList = new ArrayList<>(1);
        Context appContext = OkWebManager.getInstance().getApplication().getApplicationContext();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(appContext, p)
                    != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(p);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // grantResults[i] is paired with permissions[i], so it must be at least as long as
            // permissions.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }

        if (deniedList.isEmpty()) {
            onGranted();
        } else {
            onDenied(deniedList);
        }
    }

    private void onGranted() {
        if (mCallback != null) {
            // Reports every permission originally asked for, not only the missing ones: asking for
            // A and B while A is already held still reports A and B.
            mCallback.onPermissionGranted(mPermissions, mRequestCode);
        }
    }

    private void onDenied(List<String> deniedPermissions) {
        if (mCallback != null) {
            mCallback.onPermissionDenied(deniedPermissions, mRequestCode);
        }
    }
}
