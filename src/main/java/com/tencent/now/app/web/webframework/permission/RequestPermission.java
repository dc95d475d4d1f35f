/*
 * Runtime-permission request built by chained setters: permission(), then optionally requestCode()
 * and callback(), then request(). On API 23 and up it collects the permissions not yet granted. If
 * there are any, it launches MainProcessPermissionActivity with them and registers itself as that
 * activity's static listener. The outcome comes back through onRequestPermissionsResult and goes
 * to the PermissionCallback as granted or denied, with the stored request code. Below API 23, or
 * when nothing is missing, the granted callback runs at once on the calling thread.
 */
package com.tencent.now.app.web.webframework.permission;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.permission.support.PermissionsPageManager;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission implements BasePermissionActivity.PermissionListener {

  private static final String TAG = "RequestPermission";

  private String[] mPermissions;
  private int mRequestCode;
  private PermissionCallback mCallback;
  private String[] mRequestedPermissions;

  public RequestPermission permission(String... permissions) {
    mPermissions = permissions;
    return this;
  }

  public RequestPermission requestCode(int requestCode) {
    mRequestCode = requestCode;
    return this;
  }

  public RequestPermission callback(PermissionCallback callback) {
    mCallback = callback;
    return this;
  }

  /**
   * On API 23 and up mPermissions must be non-null, because getDeniedPermissions iterates over it.
   */
  public void request() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      mRequestedPermissions = getDeniedPermissions(mPermissions);
      if (mRequestedPermissions.length > 0) {
        // The listener is set before the activity starts because the activity's onCreate reads it
        // to decide whether to ask.
        BasePermissionActivity.setPermissionListener(this);
        Intent intent = new Intent(AppRuntime.getContext(), MainProcessPermissionActivity.class);
        intent.putExtra(BasePermissionActivity.KEY_PERMISSION_LIST, mRequestedPermissions);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppRuntime.getContext().startActivity(intent);
      } else {
        onGranted();
      }
    } else {
      onGranted();
    }
  }

  /**
   * Keeps the input order. Example: [CAMERA, RECORD_AUDIO] with only CAMERA granted gives
   * [RECORD_AUDIO]; with both granted it gives an empty array.
   */
  private String[] getDeniedPermissions(String... permissions) {
    List<String> list = new ArrayList<>(1);
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(AppRuntime.getContext(), permission)
          != PackageManager.PERMISSION_GRANTED) {
        list.add(permission);
      }
    }
    return list.toArray(new String[list.size()]);
  }

  /**
   * An empty permissions array carries no answers, so the set that was asked for is checked again
   * and anything still not granted counts as denied. Otherwise each index whose grant result is
   * not PERMISSION_GRANTED is denied. Example: [CAMERA, RECORD_AUDIO] with [granted, denied]
   * reports [RECORD_AUDIO].
   */
  @Override public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
    List<String> deniedPermissions = new ArrayList<>();
    if (permissions.length == 0) {
      for (String permission : getDeniedPermissions(mRequestedPermissions)) {
        deniedPermissions.add(permission);
      }
    }
    for (int i = 0; i < permissions.length; i++) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        deniedPermissions.add(permissions[i]);
      }
    }
    if (deniedPermissions.isEmpty()) {
      onGranted();
    } else {
      onDenied(deniedPermissions);
    }
  }

  /**
   * Reports the full list passed to permission(), including permissions that were already granted
   * before the request.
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

  /**
   * Compares the process name of the current pid with a fixed name; false when no ActivityManager
   * is available or no entry matches.
   */
  private boolean isMainProcess() {
    int pid = android.os.Process.myPid();
    ActivityManager activityManager =
        (ActivityManager) AppRuntime.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    if (activityManager == null) {
      return false;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
      if (appProcess.pid == pid && "com.tencent.now".equals(appProcess.processName)) {
        LogUtil.i(TAG, "in main process");
        return true;
      }
    }
    LogUtil.i(TAG, "in web process");
    return false;
  }

  /**
   * Shows a dialog with an empty title and the given tips. The first button ("cancel") only
   * dismisses it; the second ("go to settings") opens the app's permission settings, then
   * dismisses. A null activity shows nothing.
   */
  public static void showNoPermissionTips(final Activity activity, String tips) {
    if (activity == null) {
      return;
    }
    NowDialogUtil.createDialog(activity, "", tips, "取消", "去设置",
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
              dialog.dismiss();
            }
          }
        }, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            PermissionsPageManager.gotoPermissionSetting(activity);
            dialog.dismiss();
          }
        }).show();
  }
}
