/*
 * Checks and requests Android runtime permissions through a fluent builder and reports the outcome
 * to a PermissionCallback. request() filters out the permissions already held; if any remain, it
 * registers this object as BasePermissionActivity's static listener and starts that activity,
 * which later calls onRequestPermissionsResult here. Both outcomes go through onGranted or
 * onDenied, which pass the stored request code to the callback.
 */
package com.tencent.falco.widget.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission implements BasePermissionActivity.PermissionListener{

    /**
     * The subset of mPermissions that was not held when request() ran, kept so that an empty
     * result can be checked again against it.
     */
    private String[] mRequestedPermissions;
    private Context mContext;
    private PermissionCallback mCallback;
    private String[] mPermissions;
    private int mRequestCode;

    public RequestPermission(Context context) {
        this.mContext = context;
    }

    public RequestPermission permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    public RequestPermission requestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public RequestPermission callback(PermissionCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * On API 23 and later, permission() must have been called first, because the denied-permission
     * check iterates mPermissions.
     */
    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGranted();
            return;
        }

        mRequestedPermissions = getDeniedPermissions(mPermissions);
        if (mRequestedPermissions.length > 0) {
            // The listener is static on the activity, so it has to be set before the activity
            // starts, and a later request replaces any listener still pending.
            BasePermissionActivity.setPermissionListener(this);
            Intent intent = new Intent(mContext, BasePermissionActivity.class);
            intent.putExtra(BasePermissionActivity.KEY_PERMISSION_LIST, mRequestedPermissions);
            // Lets the activity start from a context that is not an Activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            onGranted();
        }
    }

    /**
     * Returns each permission the app does not hold yet, in input order; duplicates in the input
     * stay duplicated.
     */
    private String[] getDeniedPermissions(String... permissions) {
        List<String> list = new ArrayList<>(1);
        for (String p: permissions) {
            if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }

        return list.toArray(new String[list.size()]);
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // grantResults is read by index in step with permissions. Empty arrays mean the request
        // was interrupted, so the current state of the requested permissions is checked instead.
        List<String> deniedPermissions = new ArrayList<>();
        if (permissions.length == 0) {
            for (String p : getDeniedPermissions(mRequestedPermissions)) {
                deniedPermissions.add(p);
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        // Example: permissions {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED} give
        // [RECORD_AUDIO] and onDenied.
        if (deniedPermissions.isEmpty()) {
            onGranted();
        } else {
            onDenied(deniedPermissions);
        }
    }

    /**
     * Reports the full list passed to permission(), not only the permissions that had to be
     * requested. With a null callback the outcome is dropped.
     */
    private void onGranted() {
        if (mCallback != null) {
            mCallback.onPermissionGranted(mPermissions, mRequestCode);
        }
    }

    private void onDenied(List<String> deniedPermissions) {
        if (mCallback != null) {
            mCallback.onPermissionDenied(deniedPermissions, mRequestCode);
        }
    }
}
