/*
 * Shows a phone-binding prompt when an action is blocked, and reports which action triggered it.
 * showAlertWarning maps the warning text to a report action, sends a report, then builds a cancel
 * / bind dialog. The bind button opens the phone certification page. isForbidden reads the code
 * that UserBeatFilter keeps in multi-process storage. The lifecycle hooks do nothing.
 */
package com.tencent.now.app.userverify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

/**
 * 用于弹出手机认证提醒
 */
public class PhoneCertificationMgr implements RuntimeComponent {

  private static final String TAG = "UserVerifyMgr";
  private boolean mIsForbidden = false;

  @Override
  public void onCreate(Context context) {

  }

  @Override
  public void onDestroy() {

  }

  //当前是否被禁言
  public boolean isForbidden() {
    // Reads the stored code through UserBeatFilter.getCode on every call, so a code set by another
    // process is seen.
    return UserBeatFilter.getCode() == 9901;
  }

  public void showAlertWarning(final Context context, final String warning, int reason) {
    // warning must be non-null because equalsIgnoreCase is called on it. If it matches none of the
    // four texts, actionStr stays empty, no report is sent, and the dialog is still built.
    String actionStr = "";
    if (warning.equalsIgnoreCase(PhoneCertificationText.FOLLOW_TEXT)) {
      actionStr = "follow";
    } else if (warning.equalsIgnoreCase(PhoneCertificationText.CHAT_TEXT)) {
      actionStr = "comment";
    } else if (warning.equalsIgnoreCase(PhoneCertificationText.GIFT_TEXT)) {
      actionStr = "send_gifts";
    } else if (warning.equalsIgnoreCase(PhoneCertificationText.COMMENTS_TEXT)) {
      actionStr = "comment";
    }

    if (!TextUtils.isEmpty(actionStr)) {
      // A reason of -1 sends the report without the obj1 field. Any other value, including 0, is
      // attached as obj1.
      if (reason == -1) {
        new ReportTask().setModule("authentication_live_phone")
                        .setAction(actionStr)
                        .send();
      } else {
        new ReportTask().setModule("authentication_live_phone")
                        .setAction(actionStr)
                        .addKeyValue("obj1", reason)
                        .send();
      }
    }
    CustomizedDialog dialog = NowDialogUtil.createDialog(context, null,
            warning, "取消", "去绑定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // With no top activity, tapping the bind button does nothing.
                if (AppRuntime.getActivityMgr().getTopActivity() == null) {
                  return;
                }
                AppRuntime.getTNowHandler()
                          .handle(Uri.parse("tnow://openpage/phone_certification")
                              , new Bundle());
              }
            });
    dialog.setCancelable(true);
    // The dialog is only shown for an Activity context. For other contexts it is created but never
    // displayed. Show failures are caught and only logged.
    if (context instanceof Activity) {
      try {
        dialog.show();
      } catch (Exception e) {
        LogUtil.e(TAG, "dialog show exception: " + e.getMessage());
      }
    }
  }

}
