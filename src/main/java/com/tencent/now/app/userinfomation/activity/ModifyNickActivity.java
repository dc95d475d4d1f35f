/*
 * Lets the user edit their nickname and submit it. onCreate fills the field from the "nick" intent
 * extra, with null treated as "". It also caps input with a length filter and subscribes to
 * ModifyAccountEvent. Edits turn the title's save button on only when the text is non-empty and
 * differs from the original. save() cleans the text and submits it through DetailInfoModifier, or,
 * for users with privilege, first checks a monthly limit and asks for confirmation. The outcome
 * arrives later as a ModifyAccountEvent, whose handler sets the activity result; onDestroy
 * unsubscribes.
 */
package com.tencent.now.app.userinfomation.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.DetailInfoModifier;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;

public class ModifyNickActivity extends LiveCommonTitleActivity implements TextWatcher, View.OnClickListener {
    final static String TAG = ModifyNickActivity.class.getSimpleName();
    public final static String KEY_NICK = "nick";
    /**
     * Limit handed to EditorUtil.MyLengthFilter on the nick field.
     */
    final static int NICK_MAX_LENGTH = 32;

    protected DetailInfoModifier mInfoModifier = new DetailInfoModifier();
    EditText mEdit;
    /**
     * Nick passed in by the caller, normalized to "" when absent. Edits are compared against it to
     * decide whether save is enabled and whether back asks to save.
     */
    String mOriginNick;
    Dialog mLoading;
    /**
     * Holds the last back-press prompt or error dialog. Code that makes a new one dismisses the
     * old one first, and onDestroy dismisses whatever is left.
     */
    CustomizedDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_nick_activity);
        setTitle(getString(R.string.edit_nick));
        mTitle.setRightText(getString(R.string.edit_save));
        mTitle.setRightListener(this);
        // Save starts disabled; afterTextChanged enables it once the text differs from
        // mOriginNick.
        mTitle.enableRightButton(false);

        mEdit = (EditText) findViewById(R.id.nick);
        mEdit.setFilters(new InputFilter[] { new EditorUtil.MyLengthFilter(NICK_MAX_LENGTH) });
        mOriginNick = getIntent().getStringExtra(KEY_NICK);
        if (mOriginNick == null) {
            mOriginNick = "";
        }
        if (mOriginNick.length() > 0) {
            mEdit.setText(mOriginNick);
        }
        // 设置输入焦点
        mEdit.requestFocus();
        // The watcher is added after setText, so seeding the original nick does not fire
        // afterTextChanged and save stays disabled until the user edits.
        mEdit.addTextChangedListener(this);
        // Stays subscribed for the activity's lifetime; onDestroy removes this same handler
        // instance.
        NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEventHandler);
    }

    private Subscriber<ModifyAccountEvent> mModifyAccountEventHandler = new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent result) {
            LogUtil.i(TAG, "result=" + result.result);
            // Events that arrive after finish() are ignored, so no dialog or toast is raised for a
            // closing screen.
            if (isFinishing())
                return;
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
            if (result.result == 0) {
                setResult(RESULT_OK);
                finish();
                Toast.makeText(ModifyNickActivity.this, R.string.modify_succeed, Toast.LENGTH_SHORT).show();
                UIUtil.showToast(getString(R.string.modify_succeed), false, 2);
            }
            else if (result.result == 17 || result.result == 18) {
                setResult(RESULT_FIRST_USER);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                String tips = TextUtils.isEmpty(result.errorMsg) ? getString(R.string.modify_failed)
                        : result.errorMsg;
                mDialog = NowDialogUtil.createOneBtnDialog(ModifyNickActivity.this, null, tips, getString(R.string.buttonConfirm),
                        true);
                mDialog.setCancelable(true);
                mDialog.show();
            }
            else {
                // Any other non-zero code reports failure to the caller with RESULT_FIRST_USER and
                // keeps the screen open so the user can retry.
                setResult(RESULT_FIRST_USER);
                UIUtil.showToast(TextUtils.isEmpty(result.errorMsg) ? getString(R.string.modify_failed)
                        : result.errorMsg, false, 0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // 销毁时需要清理资源
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Only users with privilege trigger the refresh.
        if(PrivilegeDataController.getInstance().hasNowPrivilege()){
            PrivilegeDataController.getInstance().queryMyPrivilege();//更新VIP用户的特戒资料
        }
        NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEventHandler);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        String nick = mEdit.getText().toString();
        // Only a non-empty nick that differs from the original prompts. For example, original
        // "abc" edited to "abcd" shows the dialog, whose cancel button finishes and whose save
        // button calls save(). An empty or unchanged text exits directly.
        if (!TextUtils.isEmpty(nick)) {
            // 如果与原来的昵称不相等
            if (!nick.equals(mOriginNick)) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mDialog = NowDialogUtil.createDialog(this, null, getString(
                        R.string.save_modified_data), getString(R.string.buttonCancel),
                        getString(R.string.edit_save), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                save();
                            }
                        });
                mDialog.setCancelable(true);
                mDialog.show();
                return;
            }
        }
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int x, int y, int z) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        String nick = text.toString();
        // Compares the raw text, untrimmed. With original "abc", "abc" disables save, "" disables
        // save, and "abc " enables it.
        if (!TextUtils.isEmpty(nick) && !nick.equals(mOriginNick)) {
            mTitle.enableRightButton(true);
        }
        else {
            mTitle.enableRightButton(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the title's right text and right image act as save.
        if (id == R.id.rightText || id == R.id.rightImage) {
            save();
        }
    }

    protected void save() {
        LogUtil.i(TAG, "save");
        String text = mEdit.getText().toString();
        final String nick;
        if (text != null) {
            // Trims first, then removes every CR and LF left inside. For example, "  Tom\r\nLee "
            // becomes "Tom\r\nLee" and then "TomLee".
            nick = text.trim().replaceAll("\r|\n", "");
        }
        else
            nick = "";
        // Input made only of whitespace or line breaks ends up empty here, so nothing is sent.
        if (TextUtils.isEmpty(nick)) {
            UIUtil.showToast("昵称不能为空", false);
            return;
        }

        if (mLoading != null && mLoading.isShowing())
            mLoading.dismiss();
        //VIP用户的特戒资料
        if(PrivilegeDataController.getInstance().hasNowPrivilege()) {
            //判断下有没有超过本月修改次数
            if(!ModifyUserInfoLimitLogic.canModifyNick()){
                // Limit reached: the dialog's only button closes the screen without sending
                // anything.
                NowDialogUtil.createOneBtnDialog(this,null,"昵称每月最多支持修改4次，本月已超过次数","知道了",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
                return;
            }
            // Users with privilege must confirm. Cancel finishes without saving, and only the
            // confirm button marks the nick as modified and sends the request.
            NowDialogUtil.createDialog(this,
                    null,
                    "修改资料后，需重新进行达人审核",
                    "取消",
                    "保存并重审",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //修改达人资料前提示框客户点击保存按钮时再记录以修改昵称
                            ModifyUserInfoLimitLogic.hasModifyNick = true;
                            mInfoModifier.modifyDetailInfo(nick, null, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, null, null);
                        }
                    }).show();
            return;
        }
        // Users without privilege send immediately, passing only the nick with INVALID_VALUE and
        // null in the other slots; the result comes back through mModifyAccountEventHandler.
        mInfoModifier.modifyDetailInfo(nick, null, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, DetailInfoModifier.INVALID_VALUE, null, null);
    }

}
