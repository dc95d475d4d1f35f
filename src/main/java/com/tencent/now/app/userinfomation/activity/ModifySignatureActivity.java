/*
 * Lets the user edit their profile signature and submit it. Text typed into the field passes
 * through a length filter, and each change updates the counter and turns the Save button on or off
 * against the signature that was passed in. Back and Save both lead into save(), which may show
 * warning dialogs for users with the privilege before modifySign() sends the request. The result
 * comes back as a ModifyAccountEvent to a subscriber that is registered just before the request
 * and unregistered when the event arrives or in onDestroy.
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
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

public class ModifySignatureActivity extends LiveCommonTitleActivity
    implements TextWatcher, View.OnClickListener {

  static final String TAG = ModifySignatureActivity.class.getSimpleName();


  /**
   * Intent extra that carries the current signature; it is the baseline for detecting unsaved
   * edits.
   */
  static final String KEY_SIGNATURE = "signature";
  EditText mEdit;
  TextView mTextCount;
  String mOriginSignature;

  CustomizedDialog mDialog;
  /**
   * Progress dialog shown while the modify request is pending; save, onDestroy and the result
   * handler dismiss it.
   */
  Dialog mLoading;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_modify_signature_activity);
    setTitle(getString(R.string.edit_signature));
    mTitle.setRightText(getString(R.string.edit_save));
    mTitle.setRightListener(this);
    mTitle.enableRightButton(false);

    mEdit = (EditText) findViewById(R.id.signature);
    mEdit.setFilters(new InputFilter[] { new MyLengthFilter() });
    mTextCount = (TextView) findViewById(R.id.textCount);

    mOriginSignature = getIntent().getStringExtra(KEY_SIGNATURE);
    if (mOriginSignature == null) {
      mOriginSignature = "";
    }
    // The listener is added before setText so afterTextChanged runs for the initial text: the
    // counter shows the starting length and Save stays disabled, since the text equals the
    // original.
    mEdit.addTextChangedListener(this);
    mEdit.setText(mOriginSignature);
    mEdit.requestFocus();
  }

  @Override
  protected void onDestroy() {
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
    if (mDialog != null) {
      mDialog.dismiss();
    }
    // Users with the privilege have their privilege data queried again on exit, because saving may
    // have changed their status.
    if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
      PrivilegeDataController.getInstance().queryMyPrivilege();
    }
    // Unsubscribing here covers a request still in flight when the activity closes; the handler
    // also unsubscribes itself on delivery.
    NotificationCenter.defaultCenter()
        .unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Only unsaved changes prompt; the negative button finishes and discards the edit, and the
    // positive button runs the full save() flow.
    if (!mEdit.getText().toString().equals(mOriginSignature)) {
      if (mDialog != null) {
        mDialog.dismiss();
      }
      mDialog = NowDialogUtil.createDialog(this, null,
          getString(R.string.save_modified_data),
          getString(R.string.buttonCancel),
          getString(R.string.edit_save),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              finish();
            }
          },
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              save();
            }
          }
      );
      mDialog.setCancelable(true);
      mDialog.show();
    } else {
      finish();
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.rightText || id == R.id.rightImage) {
      save();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Save is enabled only while the text differs from the original signature.
    mTitle.enableRightButton(!s.toString().equals(mOriginSignature));
    int len = EditorUtil.getLength(s);
    // The counter shows half the EditorUtil length, rounded up: a length of 5 gives (5+1)>>1 = 3,
    // and the filter's cap of 64 shows as 32/32.
    mTextCount.setText(((len + 1) >> 1) + "/32");
  }

  /**
   * Caps the EditorUtil length of the whole text at MAX and strips newlines via
   * EditorUtil.filterEnter from whatever is inserted.
   */
  static class MyLengthFilter implements InputFilter {

    static final int MAX = 64;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {

      // keep is the room left once the text outside the replaced range [dstart, dend) is counted;
      // for example, 60 units of existing text with nothing replaced leaves 4.
      int keep = MAX - (EditorUtil.getLength(dest.subSequence(0, dstart)) +
          EditorUtil.getLength(dest.subSequence(dend, dest.length())));
      if (keep <= 0) {
        // An empty result rejects the insertion when there is no room left.
        return "";
      }

      CharSequence filtered = EditorUtil.filterEnter(source.subSequence(start, end));

      if (keep >= EditorUtil.getLength(filtered)) {
        // null keeps the original input unchanged
        return filtered == source ? null : filtered;
      } else {
        // Input that is too long is cut down to the remaining room rather than rejected.
        return EditorUtil.clip(filtered, 0, keep);
      }
    }
  }

  /**
   * Branches on privilege: users without it go straight to modifySign(), and users with it go
   * through the confirmation dialogs first.
   */
  protected void save() {

    LogUtil.i(TAG, "save");
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }

    // Only an empty signature from a user with the privilege goes through this profile check.
    if (TextUtils.isEmpty(mEdit.getText().toString()) &&  PrivilegeDataController.getInstance().hasNowPrivilege()){
      NewUserCenterInfo.GetPersonalInfoRsp mineData = PersonalDataManager.getInstance().getMineData();
      if(mineData!=null) {

        NewUserCenterInfo.UserBasicInfo userBasicInfo = mineData.user_basic_info;
        NewUserCenterInfo.UserDetailInfo userDetailInfo = mineData.user_detail_info;

        // Counts filled profile fields: nickname, gender, hometown, birthday, career, mood, school
        // and company. For example, a nickname and a gender with nothing else gives 2.
        int count =  TextUtils.isEmpty(userBasicInfo.user_nick.get())?0:1;

        if(userBasicInfo.user_gender.has()){
          count++;
        }
        if(!TextUtils.isEmpty(userDetailInfo.qq_home_town.get())){
          count++;
        }
        if(userDetailInfo.bytes_birthday.has()){
          count++;
        }
        if(userDetailInfo.make_friend_career.has()){
          count++;
        }
        if(userDetailInfo.make_friend_mood.has()){
          count++;
        }
        if(!TextUtils.isEmpty(userDetailInfo.school.get())){
          count++;
        }
        if(!TextUtils.isEmpty(userDetailInfo.company.get())){
          count++;
        }

        // With exactly two fields filled, the dialog warns that the privileged status will be
        // lost. Confirming calls modifySign() directly and skips the monthly limit check and the
        // re-review dialog; cancelling does nothing.
        if(count == 2){
          NowDialogUtil.createDialog(this, null, "修改后的资料不符合达人条件，将取消达人身份，确定修改吗？",
              "取消",
              "确定",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
              },
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   modifySign();
                }
              }
          ).show();

          return;
        }

      }

    }

    if (PrivilegeDataController.getInstance().hasNowPrivilege()) {

      // When the monthly signature limit is reached, the only button closes the activity and
      // nothing is sent.
      if (!ModifyUserInfoLimitLogic.canModifySign()) {
        NowDialogUtil.createOneBtnDialog(this, null, "签名每月最多支持修改4次，本月已超过次数",
            "知道了", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finish();
              }
            }).show();

        return;
      }

      NowDialogUtil.createDialog(this, null, "修改资料后，需重新进行达人审核", "取消",
          "保存并重审", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The flag is set only on this path, where a user with the privilege confirms the
              // re-review save.
              ModifyUserInfoLimitLogic.hasModifySign = true;
              modifySign();
            }
          }).show();
    } else {
      modifySign();
    }
  }

  /**
   * A missing user service aborts with a failure toast before any loading UI or subscription is
   * set up.
   */
  private void modifySign() {
    SimpleUserProfile user = (SimpleUserProfile)
        ProtocolContext.getInstance().getSystemObject("user_service");
    if (user == null) {
      LogUtil.w(TAG, "user is null");
      UIUtil.showToast(getString(R.string.modify_failed), false, 0);
      return;
    }
    mLoading = UIUtil.showLoading(this, false);
    String signature = mEdit.getText().toString();
    // The subscription is made before the request is sent, so the result event cannot arrive
    // before it is being listened for.
    NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class,
        mModifyAccountEventHandler);
    DetailInfoModifier modifier = new DetailInfoModifier();
    modifier.modifySignature(signature);
  }

  private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler =
      new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent pME) {
          // The handler unsubscribes itself first, so each request is handled once; a finishing
          // activity then ignores the result.
          LogUtil.i(TAG, "result=" + pME.result);
          NotificationCenter.defaultCenter()
              .unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
          if (isFinishing()) {
            return;
          }
          if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
          }
          // A result of 0 is success: RESULT_OK is returned and the activity closes. Codes 17 and
          // 18 show the server message, or a default, in a dismissable dialog and keep the editor
          // open. Any other code shows a toast.
          if (pME.result == 0) {
            setResult(RESULT_OK);
            finish();
            UIUtil.showToast(ModifySignatureActivity.this.getString(R.string.modify_succeed),
                false, 2);
          } else if (pME.result == 17 ||
              pME.result == 18) {
            setResult(RESULT_FIRST_USER);
            if (mDialog != null) {
              mDialog.dismiss();
            }
            String md = TextUtils.isEmpty(pME.errorMsg) ? getString(R.string.modify_failed) :
                pME.errorMsg;
            mDialog = NowDialogUtil.createOneBtnDialog(ModifySignatureActivity.this, null, md,
                getString(R.string.buttonConfirm), true);
            mDialog.setCancelable(true);
            mDialog.show();

          } else {
            setResult(RESULT_FIRST_USER);
            String md = TextUtils.isEmpty(pME.errorMsg) ? getString(R.string.modify_failed) :
                pME.errorMsg;
            UIUtil.showToast(md, false, 0);
          }
        }
      };
}
