/*
 * Checks the floating-window permission and reports the outcome to a static listener. request
 * stores the listener and starts this activity in a new task. onCreate either opens the system
 * permission request through FloatWindowUtils or reports success and finishes at once.
 * onActivityResult checks again, reports success or failure, and finishes after 300 ms. onDestroy
 * clears the listener and any pending UI tasks.
 */
package com.tencent.now.app.room.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.room.floatwindow.listener.PermissionListener;
import com.tencent.now.app.room.floatwindow.utils.FloatWindowUtils;

/**
 * 悬浮窗权限请求
 * Open Float Window Permission Request activity
 */
public class FloatPermissionRequestActivity extends Activity implements ThreadCenter.HandlerKeyable {
  /**
   * Static so the static request method can hand it to the activity instance it starts; a second
   * request replaces the stored listener.
   */
  private static PermissionListener mPermissionListener;// 权限申请回调监听接口 request callback

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A blank full-screen view is the activity's only content.
    setContentView(new View(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // A request is made when hasPermission fails on API 23+ or checkOp fails on API 19+. Below API
    // 19 both tests are false, so the listener gets success and the activity finishes.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatWindowUtils.hasPermission())//6.0
        ||
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !FloatWindowUtils.checkOp())) {
      FloatWindowUtils.requestWindowPermission(this);
    } else {
      if (mPermissionListener != null) {
        mPermissionListener.onSuccess();
      }
      finish();
    }
  }

  /**
   * 设置权限申请结果回调接口
   *
   * @param permissionListener 监听器
   */
  public static synchronized void request(Context context, PermissionListener permissionListener) {
    // A null listener returns early and starts no activity.
    if (permissionListener == null) {
      return;
    }
    mPermissionListener = permissionListener;
    Intent intent = new Intent(context, FloatPermissionRequestActivity.class);
    // NEW_TASK is required when starting an activity from a non-Activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (mPermissionListener != null) {
      // Below API 19 the result is always success. On API 23+ a failed hasPermission still falls
      // through to checkOp, so passing either check counts as success.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && FloatWindowUtils.hasPermission()) {
          mPermissionListener.onSuccess();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && FloatWindowUtils.checkOp()) {
          mPermissionListener.onSuccess();
        } else {
          mPermissionListener.onFail();
        }
      } else {
        mPermissionListener.onSuccess();
      }
    }
    // The finish is posted with this activity as key, so the ThreadCenter.clear call in onDestroy
    // can drop it if it has not yet run.
    delayFinish();
  }

  private void delayFinish() {
    ThreadCenter.postDelayedUITask(this, new Runnable() {
      @Override
      public void run() {
        finish();
      }
    }, 300);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the static listener so it is not kept beyond this activity's life.
    mPermissionListener = null;
    ThreadCenter.clear(this);
  }
}
