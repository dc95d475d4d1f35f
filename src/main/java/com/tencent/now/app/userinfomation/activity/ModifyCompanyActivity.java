/*
 * A screen for editing one company text value. It reads the starting value from the launching
 * intent and enables the title-bar save button only while the text differs from that value. On
 * save it shows a loading dialog, subscribes mModifyAccountEventHandler to ModifyAccountEvent and
 * asks DetailInfoModifier to send the new text. The handler removes itself on its first event and
 * acts only on action 9: success finishes with RESULT_OK, results 17 and 18 open a one-button
 * dialog, and other results toast. MyLengthFilter caps the editor at 30 units as measured by
 * EditorUtil.getLength.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

public class ModifyCompanyActivity extends LiveCommonTitleActivity implements View.OnClickListener,
    TextWatcher {

  static final String TAG = ModifyCompanyActivity.class.getSimpleName();
  /**
   * Intent extra holding the starting company text; a missing extra is treated as an empty string.
   */
  static final String KEY_COMPANY = "company";

  EditText mEdit;
  /**
   * Starting text, never null after onCreate; afterTextChanged and onBackPressed compare the
   * editor content against it to detect unsaved changes.
   */
  String mOriginSignature;
  CustomizedDialog mDialog;
  Dialog mLoading;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_modify_company_activity);
    setTitle("修改公司");

    mTitle.setRightText(getString(R.string.edit_save));
    mTitle.setRightListener(this);
    // Save starts disabled; afterTextChanged turns it on only once the text differs from
    // mOriginSignature.
    mTitle.enableRightButton(false);

    mEdit = (EditText) findViewById(R.id.signature);
    // Because the filter is installed before setText below, an original longer than MAX is clipped
    // on load, then differs from mOriginSignature, so save starts enabled.
    mEdit.setFilters(new InputFilter[] {
        new MyLengthFilter()
    });

    mOriginSignature = getIntent().getStringExtra(KEY_COMPANY);
    if (mOriginSignature == null) {
      mOriginSignature = "";
    }

    // The listener is attached before setText so the call triggered by loading the original runs
    // and sets the save button for the loaded text.
    mEdit.addTextChangedListener(this);
    mEdit.setText(mOriginSignature);
    mEdit.requestFocus();
  }

  protected void onDestroy() {

    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }

    if (mDialog != null) {
      mDialog.dismiss();
    }

    // Removes the handler in case the activity is destroyed before the result event arrived.
    NotificationCenter.defaultCenter()
        .unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
    super.onDestroy();
  }

  public void onBackPressed() {

    String signature = mEdit.getText().toString();
    if (signature.equals(mOriginSignature)) {
      finish();
    } else {
      // The old dialog is dismissed before its reference is replaced, so no earlier dialog window
      // is left open.
      if (mDialog != null) {
        mDialog.dismiss();
      }

      mDialog = NowDialogUtil.createDialog(this, null, getString(R.string.save_modified_data),
          getString(R.string.buttonCancel), getString(R.string.edit_save),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
              finish();
            }
          }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Saving from the dialog keeps the activity open; it closes only when the handler
              // receives a successful result.
              save();
            }
          });

      mDialog.setCancelable(true);
      mDialog.show();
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
    mTitle.enableRightButton(!nick.equals(mOriginSignature));
  }

  protected void save() {
    LogUtil.i(TAG, "save");
    // A repeated save dismisses the previous loading dialog before showing a new one.
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }

    mLoading = UIUtil.showLoading(this, false);

    String signature = mEdit.getText().toString();

    // The handler is registered before modifyCompany is called, so it is in place when the
    // request's result event is published.
    NotificationCenter.defaultCenter()
        .subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);

    DetailInfoModifier modifier = new DetailInfoModifier();
    modifier.modifyCompany(signature);
  }

  private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler =
      new Subscriber<ModifyAccountEvent>() {

        @Override
        public void onEvent(ModifyAccountEvent event) {

          LogUtil.i(TAG, "result=" + event.result);
          // Unsubscribes on the first event received, whatever its action, so one save leads to
          // one handled event.
          NotificationCenter.defaultCenter()
              .unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);

          // No dialogs or toasts are shown once the activity is finishing.
          if (isFinishing()) {
            return;
          }

          if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
          }

          // only the company modification action is handled here
          switch (event.action) {
            // Action 9 is the company change; for other actions only the loading dialog is
            // dismissed.
            case 9:
              if (event.result == 0) {
                new ReportTask().setModule("edit_base_page").setAction("finish").addKeyValue("obj1", 3).send();
                setResult(RESULT_OK);
                finish();
                // 提示信息
                UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
              } else if (event.result == 17

                  || event.result == 18) {
                // Results 17 and 18 get a modal one-button dialog showing the server message, or
                // the generic failure text when it is empty; the activity stays open for another
                // edit.
                setResult(RESULT_FIRST_USER);
                if (mDialog != null) {
                  mDialog.dismiss();
                }
                String filterToast =
                    TextUtils.isEmpty(event.errorMsg) ? getString(R.string.modify_failed)
                        : event.errorMsg;
                mDialog =
                    NowDialogUtil.createOneBtnDialog(ModifyCompanyActivity.this, null, filterToast,
                        getString(R.string.buttonConfirm), true);
                mDialog.setCancelable(true);
                mDialog.show();
              } else {
                setResult(RESULT_FIRST_USER);
                String errMsg =
                    TextUtils.isEmpty(event.errorMsg) ? getString(R.string.modify_failed)
                        : event.errorMsg;
                UIUtil.showToast(errMsg, false, 0);
              }
              break;
          }
        }
      };

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Length filter that keeps the whole text within MAX units as counted by EditorUtil.getLength,
   * running inserted text through EditorUtil.filterEnter first.
   */
  static class MyLengthFilter implements InputFilter {

    static final int MAX = 30;

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {

      // Length of the text that survives the edit, i.e. everything outside the replaced range
      // [dstart, dend).
      int len = EditorUtil.getLength(dest.subSequence(0, dstart)) +
          EditorUtil.getLength(dest.subSequence(dend, dest.length()));

      // Example: with 25 units kept, remainLen is 5; an 8-unit insertion is clipped to 5, and once
      // 30 units are kept the insertion is rejected with "".
      int remainLen = MAX - len;
      if (remainLen <= 0) {
        return "";
      } else {
        CharSequence tmp = EditorUtil.filterEnter(source.subSequence(start, end));
        len = EditorUtil.getLength(tmp);

        if (remainLen >= len) { // 没有超出你最大的字数，不需要处理
          // Returning null accepts the source unchanged; if filterEnter produced a different
          // sequence, that one is inserted instead.
          return tmp == source ? null : tmp;
        } else {
          return EditorUtil.clip(tmp, 0, remainLen);
        }
      }
    }
  }
}
