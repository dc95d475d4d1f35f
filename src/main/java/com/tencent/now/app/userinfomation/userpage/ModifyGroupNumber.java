/*
 * Lets the user set or clear their fans group number. The field starts with the number passed
 * through KEY_NUMBER, and afterTextChanged enables the title's save button. save checks the text,
 * subscribes the one-shot mModifyAccountEventHandler and sends the change through
 * DetailInfoModifier. The handler removes itself, then finishes on success or shows the error.
 * Pressing back with unsaved changes asks whether to save, and onDestroy dismisses dialogs and
 * unsubscribes in case no result arrived.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

/**
 * 粉丝群号设置页
 */
public class ModifyGroupNumber extends LiveCommonTitleActivity implements TextWatcher, View.OnClickListener {
  static final String TAG = "ModifyGroupNumber";
  static final String KEY_NUMBER = "KEY_NUMBER";

  private final static  int FIRST_TIME_INPUT_GROUP_NUMBER = 0;
  private final static  int MODIFY_ORIGINAL_NUMBER = 1;

  /**
   * The input filter caps the text at 15 characters. save rejects non-empty text shorter than 5.
   */
  private final static int GROUP_NUMBER_MAX_LENGTH = 15;
  private final static int GROUP_NUMBER_MIN_LENGTH = 5;

  EditText mEdit;
  TextView mTextCount;

  Dialog mLoading;
  CustomizedDialog mDialog;
  /**
   * Number passed in through KEY_NUMBER, or -1 when the extra is missing. It is compared against
   * the text to decide whether anything changed.
   */
  long mOriginFansGroupNumber;

  /**
   * The number put here is read back in onCreate and shown only if it is positive.
   */
  public static Intent makeIntent(Context context, long groupNumber) {
    Intent intent = new Intent(context, ModifyGroupNumber.class);
    intent.putExtra(KEY_NUMBER, groupNumber);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_modify_group_number);
    setTitle(getString(R.string.title_fans_group));
    mTitle.setRightText(getString(R.string.edit_save), R.color.white_alpha_90);
    mTitle.setRightListener(this);
    // Save stays disabled until afterTextChanged finds an acceptable edit.
    mTitle.enableRightButton(false);

    mEdit = (EditText) findViewById(R.id.amgn_number_et);
    mTextCount = (TextView) findViewById(R.id.textCount);
    mOriginFansGroupNumber = getIntent().getLongExtra(KEY_NUMBER, -1);
    // Only a positive number is shown; 0 or a missing extra leaves the field empty.
    if (mOriginFansGroupNumber != -1 && mOriginFansGroupNumber > 0) {
      mEdit.setText(String.valueOf(mOriginFansGroupNumber));
    }
    // Added after the initial setText, so filling in the original number does not enable save.
    mEdit.addTextChangedListener(this);
    mEdit.setFilters(new InputFilter[]{new EditorUtil.MyLengthFilter(GROUP_NUMBER_MAX_LENGTH)});
    mEdit.requestFocus();
  }

  @Override
  protected void onDestroy() {
    if (null != mLoading && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    if (mDialog != null) {
      mDialog.dismiss();
    }
    NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Text equal to the original means no change. With no extra the original is -1, and with 0 the
    // field starts empty, so an untouched field still differs and the dialog shows.
    if (mEdit.getText().toString().equals(String.valueOf(mOriginFansGroupNumber))) {
      finish();
    } else {
      // Any earlier dialog is dismissed before mDialog is replaced, so none is left showing
      // without a reference.
      if (mDialog != null)
        mDialog.dismiss();

      // One button listener finishes without saving; the other calls save.
      mDialog = NowDialogUtil.createDialog(this, null, getString(R.string.save_modified_data),
          getString(R.string.buttonCancel), getString(R.string.edit_save), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          }, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              save();
            }
          });
      mDialog.setCancelable(true);
      mDialog.show();
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // The title's right text and right image both trigger save.
    if (id == R.id.rightText || id == R.id.rightImage) {
      save();
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    String numberStr = s.toString();
    boolean canSave = false;
    // Enabled when the field is empty, which clears the number, or when the text differs from the
    // original and has at least 5 digits. Example with original 12345: "" enables it; "12345" and
    // "1234" disable it; "123456" enables it.
    if (TextUtils.isEmpty(numberStr) || !((Long.parseLong(numberStr) == mOriginFansGroupNumber)
        || (!TextUtils.isEmpty(numberStr) && numberStr.length() < GROUP_NUMBER_MIN_LENGTH))) {
      canSave = true;
    }
    mTitle.enableRightButton(canSave);
  }

  protected void save() {
    LogUtil.i(TAG, "save");
    // A loading dialog left from an earlier attempt is closed before a new one is shown.
    if (null != mLoading && mLoading.isShowing()) {
      mLoading.dismiss();
    }

    // Without the "user_service" object nothing is sent and only a failure toast appears.
    SimpleUserProfile user = (SimpleUserProfile) ProtocolContext.getInstance().getSystemObject("user_service");
    if (null != user) {
      mLoading = UIUtil.showLoading(this, false);

      boolean isNumberValid = true;
      long groupNumber = -1;
      String numberStr = mEdit.getText().toString();
      DetailInfoModifier logic = new DetailInfoModifier();
      // Empty text is sent as SimpleUserProfile.CLEAR_GROUP_NUMBER, and 5 or more characters are
      // parsed and sent. 1 to 4 characters close the loading dialog and show the invalid-number
      // toast.
      if (TextUtils.isEmpty(numberStr) || numberStr.length() >= GROUP_NUMBER_MIN_LENGTH) {
        if (!TextUtils.isEmpty(numberStr)) {
          groupNumber = Long.parseLong(numberStr);
          // Subscribed just before each request; the handler removes itself on the first event.
          NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
          logic.modifyGroupNumber(groupNumber);
        } else {
          NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
          logic.modifyGroupNumber(SimpleUserProfile.CLEAR_GROUP_NUMBER);
        }
      } else {
        mLoading.dismiss();
        isNumberValid = false;
      }

      if (!isNumberValid) {
        UIUtil.showToast(getString(R.string.hint_fans_group_number_invalid), false, 2);
      }
    } else {
      LogUtil.w(TAG, "user is null");
      UIUtil.showToast(getString(R.string.modify_failed), false, 0);
    }
  }

  private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler = new Subscriber<ModifyAccountEvent>() {
    @Override
    public void onEvent(ModifyAccountEvent ret) {
      LogUtil.i(TAG, "result=" + ret.result);
      // Unsubscribes first, so the handler does not stay registered even when the page is
      // finishing.
      NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);

      if (isFinishing()) {
        return;
      }

      if (null != mLoading && mLoading.isShowing()) {
        mLoading.dismiss();
      }

      if (ret.result == 0) {
        setResult(RESULT_OK);

        // obj1 is 1 when the original was 0, or the text is empty, or it still equals the
        // original. It is 0 when a non-zero original was replaced by a different number.
        boolean isModifyOriginNumber = false;
        if (mOriginFansGroupNumber != 0
            && !TextUtils.isEmpty(mEdit.getText().toString())
            && Long.parseLong(mEdit.getText().toString()) != mOriginFansGroupNumber) {
          isModifyOriginNumber = false;
        } else {
          isModifyOriginNumber = true;
        }
        new ReportTask().setModule("group_set_suc")
            .setAction("state")
            .addKeyValue("obj1", isModifyOriginNumber ? 1 : 0)
            .addKeyValue("obj2", mEdit.getText().toString())
            .send();
        // Finishes with the RESULT_OK set above, then shows the success toast.
        finish();
        UIUtil.showToast(getString(R.string.hint_save_fans_group_success), false, 2);
      } else if (ret.result == 17 || ret.result == 18) {
        setResult(RESULT_FIRST_USER);

        if (mDialog != null)
          mDialog.dismiss();

        String errStr = TextUtils.isEmpty(ret.errorMsg) ? getString(R.string.modify_failed) : ret.errorMsg;
        mDialog = NowDialogUtil.createOneBtnDialog(ModifyGroupNumber.this, null, errStr, getString(R.string.buttonConfirm), true);
        mDialog.setCancelable(true);
        mDialog.show();
      } else {
        setResult(RESULT_FIRST_USER);

        String errStr = TextUtils.isEmpty(ret.errorMsg) ? getString(R.string.modify_failed) : ret.errorMsg;
        UIUtil.showToast(errStr, false, 0);
      }
    }
  };
}
