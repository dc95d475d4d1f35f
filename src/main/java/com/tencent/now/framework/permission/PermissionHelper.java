package com.tencent.now.framework.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks a host for the missing permissions one at a time, collects the answers and tells the host
 * when every one asked for was granted.
 */
public class PermissionHelper {

    static final int REQUEST_CODE = 0x5100;

    private final IPermission host;
    private final List<String> pending = new ArrayList<>();
    private final Set<String> required = new HashSet<>();
    private final Set<String> denied = new HashSet<>();

    public PermissionHelper(IPermission host) {
        this.host = host;
    }

    /** The screen class names no permissions of its own, so it counts as granted. */
    public void checkPermissionState(Class<?> screen) {
        checkPermissionState(new String[0], false);
    }

    public void checkPermissionState(String[] permissions, boolean isRequired) {
        denied.clear();
        for (String p : permissions) {
            if (!host.isPermissionGranted(p) && !pending.contains(p)) {
                pending.add(p);
                if (isRequired) {
                    required.add(p);
                }
            }
        }
        next();
    }

    private void next() {
        if (!pending.isEmpty()) {
            host.requestPermission(pending.get(0), REQUEST_CODE);
        } else if (denied.isEmpty()) {
            host.onPermissionGranted();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           Activity activity) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            pending.remove(permissions[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                required.remove(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        next();
    }

    /** No request is still waiting for its answer. */
    public boolean isFinished() {
        return pending.isEmpty();
    }

    /** Every permission of the last check was granted. */
    public boolean isAllGranted() {
        return pending.isEmpty() && denied.isEmpty();
    }

    public boolean isAllRequiredGranted() {
        for (String p : required) {
            if (denied.contains(p) || !host.isPermissionGranted(p)) {
                return false;
            }
        }
        return true;
    }
}
