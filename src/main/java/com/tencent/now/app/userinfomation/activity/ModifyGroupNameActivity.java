/*
 * A screen for renaming a fans group owned by the anchor uin passed through makeIntent. The save
 * button is enabled only for non-empty text that differs from the original name. save() trims the
 * text, removes CR and LF, keeps the result in nickString and sends a ModifyGroupInfoReq through
 * CsTask with command 1315, subcommand 5. Timeouts and channel errors go to onSaveFailed, and
 * responses go to parseRspData. On result 0, parseRspData reports the name, publishes
 * FansGroupNameEvent and finishes with the name in the "newName" extra; results 17 and 18 open a
 * dialog, and others toast.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.ilive_activity_business.ilive_group_business;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.app.userinfomation.logic.EmojiFilter;
import com.tencent.now.app.videoroom.logic.FansGroupNameEvent;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class ModifyGroupNameActivity extends LiveCommonTitleActivity implements View.OnClickListener,
    TextWatcher {

  static final String TAG = ModifyGroupNameActivity.class.getSimpleName();
  public static final String KEY_NICK = "nick";
  public static final String KEY_UIM = "uim";

  /**
   * Limit handed to EditorUtil.MyLengthFilter; units are counted by that filter.
   */
  static final int NICK_MAX_LENGTH = 6;

  EditText mEdit;
  String mOriginNick;
  CustomizedDialog mDialog;
  Dialog mLoading;
  /**
   * Anchor uin read from KEY_UIM, 0 when the extra is absent; sent as anchor_uin in the request.
   */
  long mUim;

  /**
   * Builds the launch intent with the current name under KEY_NICK and the anchor uin under
   * KEY_UIM, the keys onCreate reads back.
   */
  public static Intent makeIntent(Context context, String nick, long uin) {
    Intent intent = new Intent(context, ModifyGroupNameActivity.class);
    intent.putExtra(KEY_NICK, nick);
    intent.putExtra(KEY_UIM, uin);
    return intent;
  }

  /**
   * Ignores the passed title and always shows the fans-group-name string for every
   * setTitle(CharSequence) call on this activity.
   */
  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(getString(R.string.edit_fans_group_name));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_modify_nick_activity);
    setTitle(getString(R.string.edit_fans_group_name));
    mTitle.setRightText(getString(R.string.edit_save));
    mTitle.setRightListener(this);
    mTitle.enableRightButton(false);
    mEdit = (EditText) findViewById(R.id.nick);

    if (getIntent() != null) {
      String nick = getIntent().getStringExtra(KEY_NICK);
      // The original name is trimmed, so comparisons in afterTextChanged and onBackPressed use the
      // trimmed form.
      mOriginNick = nick != null ? nick.trim() : null;
      mUim = getIntent().getLongExtra(KEY_UIM, 0);
    }

    LogUtil.i(TAG, " name=" + mOriginNick);

    if (mOriginNick == null) {
      mOriginNick = "";
    }
    // A blank original leaves the editor empty rather than filling it with spaces.
    if (mOriginNick.trim().length() > 0) {
      mEdit.setText(mOriginNick);
    }
    // Filters are set after setText, so the original name is loaded without being clipped to
    // NICK_MAX_LENGTH.
    mEdit.setFilters(new InputFilter[] {
        new EditorUtil.MyLengthFilter(NICK_MAX_LENGTH),
        new EmojiFilter()
    });
    mEdit.requestFocus();

    // The listener is attached after setText, so loading the original does not trigger
    // afterTextChanged and save stays disabled from onCreate.
    mEdit.addTextChangedListener(this);
  }

  protected void onDestroy() {
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    if (mDialog != null) {
      mDialog.dismiss();
    }
    super.onDestroy();
  }

  public void onBackPressed() {
    String nick = mEdit.getText().toString();
    // Empty text closes without asking, since an empty name could not be saved anyway.
    if (TextUtils.isEmpty(nick) || nick.equals(mOriginNick)) {
      finish();
    } else {
      if (mDialog != null) {
        mDialog.dismiss();
      }

      mDialog =
          DialogUtil.createDialog(this, null, getString(R.string.save_modified_data),
              getString(R.string.buttonCancel), getString(R.string.edit_save),
              new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                  finish();
                }
              }, new CustomizedDialog.OnDialogBtnClickListener() {
                @Override
                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                  save();
                }
              });

      mDialog.setCancelable(true);
      // The confirmation is shown as a fragment under the tag "exitConfirm".
      mDialog.show(this.getFragmentManager(), "exitConfirm");
    }
  }

  public void onClick(View v) {
    int nId = v.getId();
    if (nId == R.id.rightText || nId == R.id.rightImage) {
      save();
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    String nick = s.toString();
    // Both checks must pass: clearing the field disables save even though it differs from the
    // original.
    mTitle.enableRightButton(
        !TextUtils.isEmpty(nick) && !nick.equals(mOriginNick));
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  protected void save() {
    LogUtil.i(TAG, "save");
    String nick = mEdit.getText().toString();
    // nickString is kept in a field because parseRspData reads it later for the report, event and
    // result extra. Example: "  ab\n" becomes "ab", and "a\nb" becomes "ab".
    nickString = "";
    if (nick != null) {
      nickString = nick.trim().replaceAll("\r|\n", "");
    }
    // Whitespace-only or line-break-only input ends empty, so it is rejected before any loading
    // dialog or request.
    if (TextUtils.isEmpty(nickString)) {
      UIUtil.showToast("昵称不能为空", false);
      return;
    }

    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }

    mLoading = UIUtil.showLoading(this, false);

    ilive_group_business.ModifyGroupInfoReq groupInfoReq = new ilive_group_business.ModifyGroupInfoReq();
    groupInfoReq.anchor_uin.set(mUim);
    groupInfoReq.group_name.set(nickString);
    CsTask csTask = new CsTask();
    // Command 1315 with subcommand 5 carries the modify request; retryOnError(10) is set on the
    // task, and timeout and error callbacks share onSaveFailed.
    csTask.cmd(1315).subcmd(
        5).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.d(TAG, " time out");
        onSaveFailed();
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int errorCode, String errorMsg) {
        LogUtil.d(TAG, " in error !!" + errorMsg + " code=" + errorCode);
        onSaveFailed();
      }
    }).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        parseRspData(data);
      }
    }).retryOnError(10).send(groupInfoReq);

  }

  /**
   * Hides the loading dialog and shows a generic failure toast; no result is set and the editor
   * stays open for a retry.
   */
  private void onSaveFailed() {
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    UIUtil.showToast(getString(R.string.modify_failed), false, 0);
  }

  private String nickString;

  /**
   * Always dismisses the loading dialog first, then decodes the response and branches on its
   * result code.
   */
  private void parseRspData(byte[] data) {
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    ilive_group_business.ModifyGroupInfoRsp modifyGroupInfoRsp = new ilive_group_business.ModifyGroupInfoRsp();
    try {
      modifyGroupInfoRsp.mergeFrom(data);
      LogUtil.i(TAG, "msg=" + modifyGroupInfoRsp.msg.get() + " code=" + modifyGroupInfoRsp.result
          .get());

      // The server message is shown in the dialog or toast when non-empty; otherwise the generic
      // failure text is used.
      String filterToast = modifyGroupInfoRsp.msg.get();
      if (modifyGroupInfoRsp.result.get() == 0) {
        // The report is sent only when BasicUtils.isRunningPlugin() is false.
        if (!BasicUtils.isRunningPlugin()) {
          new ReportTask().setModule("fans_group").setAction("fans_name").addKeyValue("obj1", nickString).send();
        }
        UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
        // Publishing FansGroupNameEvent lets subscribers learn the new name, while the "newName"
        // extra returns it to the caller.
        NotificationCenter.defaultCenter().publish(new FansGroupNameEvent(nickString));

        Intent intent = new Intent();
        intent.putExtra("newName", nickString);
        setResult(RESULT_OK, intent);

        finish();

      } else if (modifyGroupInfoRsp.result.get()
          == 17

          || modifyGroupInfoRsp.result.get()
          == 18) {

        if (mDialog != null) {
          mDialog.dismiss();
        }

        mDialog =
            DialogUtil.createOneBtnDialog(this, null, TextUtils.isEmpty(filterToast) ?
                    getString(R.string.modify_failed)
                    :
                    filterToast, getString(R.string.buttonConfirm),
                true);
        mDialog.setCancelable(true);
        mDialog.show(this.getFragmentManager(), "errorConfirm");
      } else {
        UIUtil.showToast(TextUtils.isEmpty(filterToast) ? getString(R.string.modify_failed)
                : filterToast, false,
            0);
      }

    } catch (InvalidProtocolBufferMicroException e) {
      // A response that cannot be decoded is only printed; the loading dialog is already gone, so
      // the screen returns to editing without a message.
      e.printStackTrace();
    }
  }
}
