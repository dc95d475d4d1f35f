/*
 * On creation, a PermissionHelper checks the permissions declared for the concrete activity class
 * on Android 6.0 (M) and above. Older versions go straight to onPermissionGranted, which is empty
 * here for subclasses to override. Later checks go through checkPermissionState, and the system's
 * answers pass through onRequestPermissionsResult into the helper along with this activity. After
 * each step, the single result listener hears whether everything was granted, but only once the
 * helper says it has finished.
 */
package com.tencent.now.framework.baseactivity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.now.framework.permission.IPermission;
import com.tencent.now.framework.permission.PermissionHelper;

/**
 * Activity base that asks for runtime permissions through a PermissionHelper and reports the end
 * of each check to the result listener (granted or not).
 */
public class BasePermissionActivity extends FragmentActivity implements IPermission {

    public interface IPermissionResultInterface {
        void onPermissionGranted(boolean isGranted);
    }

    private PermissionHelper mPermissionHelper;
    private IPermissionResultInterface mPermissionResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissionHelper = new PermissionHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionHelper.checkPermissionState(getClass());
        } else {
            // Below M, permissions are granted at install, so nothing is requested.
            onPermissionGranted();
        }
    }

    /**
     * Holds one listener: a second call replaces the first instead of adding to it.
     */
    public void addPermissionResultListener(IPermissionResultInterface listener) {
        mPermissionResultListener = listener;
    }

    public void checkPermissionState(String[] permissions, boolean isRequired) {
        // Created here when this runs before onCreate.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this);
        }
        mPermissionHelper.checkPermissionState(permissions, isRequired);
        reportIfFinished();
    }

    public boolean isAllRequiredGranted() {
        // True while no helper exists, i.e. before onCreate and before any check.
        return mPermissionHelper == null || mPermissionHelper.isAllRequiredGranted();
    }

    @Override
    public boolean isPermissionGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which the platform gives when the request was interrupted, is
        // ignored and not passed to the helper.
        if (mPermissionHelper != null && grantResults.length > 0) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            reportIfFinished();
        }
    }

    private void reportIfFinished() {
        // Runs after every step, so across several checks the listener can hear more than once.
        if (mPermissionResultListener != null && mPermissionHelper.isFinished()) {
            mPermissionResultListener.onPermissionGranted(mPermissionHelper.isAllGranted());
        }
    }
}
