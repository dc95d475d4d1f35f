package com.tencent.now.app.web.webframework.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.tencent.now.util.ActivityOrientationHelper;

public class BasePermissionActivity extends Activity {

  public static final String KEY_PERMISSION_LIST = "permission_list";

  /**
   * Static so RequestPermission can set it before the activity exists. Every exit path clears it,
   * except a recreation for a configuration change, whose new activity gets the result.
   */
  private static PermissionListener mPermissionListener;

  public static void setPermissionListener(PermissionListener listener) {
    mPermissionListener = listener;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Before super.onCreate, and only on API 26 for translucent or floating windows.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityOrientationHelper.isTranslucentOrFloating(
        this)) {
      ActivityOrientationHelper.fixOrientation(this);
    }
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Intent intent = getIntent();
    String[] persissionList = intent.getStringArrayExtra(KEY_PERMISSION_LIST);
    // With no list in the intent, the listener is dropped and the activity closes without asking.
    if (persissionList == null) {
      mPermissionListener = null;
      finish();
      return;
    }
    // Android 6.0以下动态权限默认都是赋予的，所以6.0以下就不调用了
    if (savedInstanceState == null && mPermissionListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The result callback does not check this request code. A recreated activity (e.g. after
      // rotation) does not ask again: the pending request's result comes to it.
      requestPermissions(persissionList, 1);
    }
  }

  @TargetApi(23) @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    if (mPermissionListener != null) {
      mPermissionListener.onRequestPermissionsResult(permissions, grantResults);
    }
    mPermissionListener = null;
    finish();
  }

  @Override protected void onDestroy() {
    // Kept across a configuration change, so the recreated activity hands the result over.
    if (!isChangingConfigurations()) {
      mPermissionListener = null;
    }
    super.onDestroy();
  }

  /**
   * Ignores orientation requests under the same API 26 translucent condition as onCreate.
   */
  @Override public void setRequestedOrientation(int requestedOrientation) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityOrientationHelper.isTranslucentOrFloating(
        this)) {
      return;
    }
    super.setRequestedOrientation(requestedOrientation);
  }

  public interface PermissionListener {
    void onRequestPermissionsResult(String[] permissions, int[] grantResults);
  }
}
