/*
 * Checks how BasePermissionActivity asks for camera and record-audio and reports back to its
 * listener. askFor builds the activity, registers a listener that records each boolean, and starts
 * the check. answer replies to whichever request the activity made last. In the tests, the two
 * permissions are requested one per request, and the listener is called once, only after the
 * second answer.
 */
package com.tencent.now.framework.baseactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasePermissionActivityTest {

    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Each boolean the listener got, in order. The tests count the callbacks by its size.
     */
    private final List<Boolean> results = new ArrayList<>();

    private BasePermissionActivity askFor(String[] permissions) {
        BasePermissionActivity activity = Robolectric.buildActivity(BasePermissionActivity.class).setup().get();
        activity.addPermissionResultListener(new BasePermissionActivity.IPermissionResultInterface() {
            @Override
            public void onPermissionGranted(boolean isGranted) {
                results.add(isGranted);
            }
        });
        activity.checkPermissionState(permissions, false);
        return activity;
    }

    /** Answers the request the activity made last, and returns the permission it asked for. */
    private String answer(BasePermissionActivity activity, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Sends a single result, which matches a request holding one permission, as both requests
        // in these tests do.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
        return request.requestedPermissions[0];
    }

    @Test
    public void grantedPermissionsReachTheGrantedCallback() {
        BasePermissionActivity activity = askFor(ASKED);
        assertEquals(Manifest.permission.CAMERA, answer(activity, PackageManager.PERMISSION_GRANTED));
        // No callback yet after the first grant; the result waits until the second permission is
        // answered.
        assertEquals(0, results.size());
        assertEquals(Manifest.permission.RECORD_AUDIO, answer(activity, PackageManager.PERMISSION_GRANTED));
        assertEquals(1, results.size());
        assertEquals(true, results.get(0));
    }

    @Test
    public void oneDeniedPermissionReachesTheCallbackAsDenied() {
        BasePermissionActivity activity = askFor(ASKED);
        answer(activity, PackageManager.PERMISSION_DENIED);
        // After a denial, the second answer still yields exactly one callback, and it carries
        // false.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, results.size());
        assertEquals(false, results.get(0));
    }
}
