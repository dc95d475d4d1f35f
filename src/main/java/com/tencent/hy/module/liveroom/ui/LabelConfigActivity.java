/*
 * Shows one on/off switch for the user's label setting, backed by two server requests over CsTask.
 * onCreate shows a progress dialog and fetches the current state. parseGetLabel then sets the
 * toggle and only afterwards attaches this activity as its listener, so the programmatic
 * setChecked does not send a change back. Each later user flip goes through onCheckedChanged,
 * which reports the action, sends the new value and records RESULT_OK or RESULT_FIRST_USER from
 * the reply, error or timeout.
 */
package com.tencent.hy.module.liveroom.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.tencent.component.core.log.LogUtil;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.common.widget.CommonToggleButton;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 标签设置
 * @see CommonToggleButton
 */

public class LabelConfigActivity extends LiveCommonTitleActivity implements CompoundButton.OnCheckedChangeListener {

    private String TAG="LabelConfigActivity";

    /**
     * Opens the screen with a plain intent carrying no extras; all state is loaded from the server
     * in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LabelConfigActivity.class);
        context.startActivity(intent);
    }

    private CommonToggleButton toggleButton;
    /**
     * Holds the most recently shown progress dialog; showLoading(false) cancels only this one, and
     * it is null until the first showLoading(true).
     */
    private QTXProgressDialog mLoadingProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_config);

        setTitle(getString(R.string.title_now_label));
        toggleButton = (CommonToggleButton) findViewById(R.id.label_config_toggle);

        showLoading(true);
        // The toggle has no listener yet, so no set request can be sent until this fetch finishes.
        getLabelState();
    }

    private void getLabelState() {
        ilive_special_chat_effects_svr.GetUserLabelSwitchReq req= new ilive_special_chat_effects_svr.GetUserLabelSwitchReq();
        // Fetch request, retried twice on error; the recv path hides the dialog and hands the
        // bytes to parseGetLabel, where the listener is attached.
        new CsTask()
                .cmd(29955).subcmd(6)
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        showLoading(false);
                        // Attaches the listener even though the state failed to load, so the user
                        // can still change the setting from whatever position the toggle has.
                        toggleButton.setOnCheckedChangeListener(LabelConfigActivity.this);
                        LogUtil.e(TAG," code-"+errCode+ " msg="+errMsg);
                    }
                })
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] result) {
                        showLoading(false);
                        try {
                            parseGetLabel(result);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                })
                .retryOnError(2)
                .send(req);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs only after the listener is attached, so each call here comes from a user flip, not
        // from the initial load.
        showLoading(true);
        new ReportTask().setModule("tag_setting")
                .setAction(isChecked?"tag_on":"tag_off").send();

        ilive_special_chat_effects_svr.SetUserLabelSwitchReq req = new ilive_special_chat_effects_svr.SetUserLabelSwitchReq();;
        LogUtil.e(TAG," isChecked "+isChecked);
        ilive_special_chat_effects_svr.LableInfo info= new ilive_special_chat_effects_svr.LableInfo();
        // Inverse of parseGetLabel: checked is sent as 0 and unchecked as 1.
        info.show_my_lable.set(isChecked?0:1);
        req.lable_info.set(info);

        new CsTask()
                .cmd(29955).subcmd(5)
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        showLoading(false);
                        // Error and timeout both record RESULT_FIRST_USER, the same result as a
                        // reply with a nonzero err_code.
                        setResult(RESULT_FIRST_USER);
                        LogUtil.e(TAG," code-"+errCode+ " msg="+errMsg);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        setResult(RESULT_FIRST_USER);
                    }
                })
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] result) {
                        showLoading(false);
                        try {
                            parseUserLabel(result);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                })

                .send(req);

    }

    public void parseGetLabel(byte[] data) throws InvalidProtocolBufferMicroException {
        ilive_special_chat_effects_svr.GetUserLabelSwitchRsp msg= new ilive_special_chat_effects_svr.GetUserLabelSwitchRsp();
        msg.mergeFrom(data);
        // A state of 0 checks the toggle and any other value unchecks it, e.g. 1 leaves it off.
        int state =msg.lable_info.get().show_my_lable.get();
        LogUtil.e(TAG," state ="+ state);
        toggleButton.setChecked(state==0);
        // Attached after setChecked so the state just loaded is not echoed back as a set request.
        toggleButton.setOnCheckedChangeListener(this);
    }

    /**
     * Parses the set reply; the result recorded here replaces any earlier setResult value.
     */
    private void parseUserLabel(byte[] data) throws InvalidProtocolBufferMicroException {
        ilive_special_chat_effects_svr.SetUserLabelSwitchRsp msg = new ilive_special_chat_effects_svr.SetUserLabelSwitchRsp();
        msg.mergeFrom(data);
        LogUtil.e(TAG," set errcode="+msg.err_code.get()+" end/");
        if (msg.err_code.get() == 0) {
            // Callers see success only when
            // err_code is 0.
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_FIRST_USER);
        }

    }

    public void showLoading(boolean show) {
        if(show) {
            // Each call opens a new dialog with an empty message and stores it, replacing the
            // previous reference.
            mLoadingProgress = QTXProgressDialog.show(this, "", 10);
        } else {
            if(mLoadingProgress != null) {
                mLoadingProgress.cancel();
            }
        }
    }
}
