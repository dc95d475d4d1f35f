/*
 * Dialog that explains the float window permission and lets the user request it. The right button
 * opens FloatPermissionRequestActivity; if that succeeds, FloatWindowComponent builds the window,
 * and if it fails, one HUAWEI model is set up for a delayed retry. Every way of closing the dialog
 * ends in onDismiss, which calls the show listener from doAfterShowFloatWindow at most once.
 */
package com.tencent.now.app.room.floatwindow;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.component.core.event.EventCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.floatwindow.listener.PermissionListener;
import com.tencent.room.R;

public class PermissionTipsDialog extends DialogFragment {

  private static final String TAG = "PermissionTipsDialog";
  private Dialog mDialog;
  private FloatWindowComponent.FloatWindowShowListener mFloatShowListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LayoutInflater mlayoutInflater = LayoutInflater.from(AppRuntime.getContext());
    // Inflates with the application context instead of the inflater passed in.
    View view = mlayoutInflater.inflate(R.layout.activity_permissiontips, container, false);
    mDialog = getDialog();
    // No title bar, cancel on outside touch, and a transparent window background so that only the
    // inflated layout is drawn.
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setCanceledOnTouchOutside(true);
    Window window = mDialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    initView(view);
    return view;
  }

  private void initView(View view) {
    view.findViewById(R.id.dialogLeftBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closing without requesting still reaches onDismiss, so the listener runs.
        dismissAllowingStateLoss();
      }
    });
    view.findViewById(R.id.dialogRightBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FloatPermissionRequestActivity.request(AppRuntime.getContext(), new PermissionListener() {
          @Override
          public void onSuccess() {
            // The window is built before the dialog is dismissed.
            AppRuntime.getComponent(FloatWindowComponent.class).showFloatWindowInternal();
            dismissAllowingStateLoss();
          }

          @Override
          public void onFail() {
            // On failure, one model is given a retry: the opened flag is set so the component's
            // 1000 ms delayed handler does not return early.
            handleHuaWei8_1();
            dismissAllowingStateLoss();
          }
        });
      }
    });
  }

  private void handleHuaWei8_1() {
    //如果是华为8.1系统, 开了权限需要1秒后再显示小窗口
    if ("HUAWEI".equals(Build.BRAND)
        && "CLT-AL01".equals(Build.MODEL)
        && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
      FloatWindowComponent.getInstance().setOpenedWindow();
      EventCenter.post(new FloatWindowComponent.DelayShowFloatWindowEvent());
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    invokeListenerAfterShow();
  }

  private void invokeListenerAfterShow() {
    if (mFloatShowListener != null) {
      mFloatShowListener.afterShow();
      //回调后释放监听，只回调一次
      mFloatShowListener = null;
    }
  }

  public void setFloatWindowShowListener(
      FloatWindowComponent.FloatWindowShowListener floatWindowShowListener) {
    mFloatShowListener = floatWindowShowListener;
  }
}
