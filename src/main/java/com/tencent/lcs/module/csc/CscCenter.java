/*
 * Hosts a ConfigCenter and relays its ConfigModel to client processes. onCreate builds the center
 * and attaches two callbacks: reports go to ReportCenter, and model updates are pushed on code 13.
 * Clients request the current model with subcommand CMD_CSC_GET_MODEL. handleLoginSuccess feeds a
 * parsed login response into the center and pushes its timestamp. onCreate must run before any
 * other path, since each one uses mConfigCenter.
 */
package com.tencent.lcs.module.csc;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.utils.AppConfig;
import com.tencent.csc.ConfigCenter;
import com.tencent.csc.ConfigModel;
import com.tencent.csc.IConfigUpdateListener;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.module.report.ReportCenter;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.List;

/**
 * csc center
 *
 */
public class CscCenter implements LcsRuntimeComponent, ClientRequest {

    private ConfigCenter mConfigCenter;
    private static final String TAG = "CscCenter";

    @Override
    public void onCreate(Context context) {
        // isAppUpgrade also stores the current version code, so only the first onCreate after a
        // version change passes true.
        mConfigCenter = new ConfigCenter(context,
                CscUtils.isAppUpgrade(), mReporter,
                AppConfig.getTestEnv(), CscUtils.isDebugBuild());
        mConfigCenter.addUpdateListener(mUpdateListener);
    }

    /**
     * Turns each report into a flat bundle with a fixed tid, module "csc", the event as action,
     * and each data pair as a string entry. A pair keyed tid, module or action overwrites that
     * field.
     */
    private ConfigCenter.IReporter mReporter = new ConfigCenter.IReporter() {

        @Override
        public void onReport(String event, List<Pair<String, String>> data) {
            Bundle dataBundle = new Bundle();

            dataBundle.putString("tid", "personal_live_liveroom_quality");
            dataBundle.putString("module", CscConstant.REPORT_MODULE);
            dataBundle.putString("action", event);

            for (int i = 0; i < data.size(); ++i) {
                Pair<String, String> pair = data.get(i);
                dataBundle.putString(pair.first, pair.second);
            }
            LcsRuntime.getInstance().getComponent(ReportCenter.class)
                    .packAndCacheReportData(dataBundle);

        }

        @Override
        public void onLog(String tag, String msg) {
            LogUtil.i(tag, msg);
        }

    };

    private IConfigUpdateListener mUpdateListener = new IConfigUpdateListener() {

        @Override
        public void onUpdate(ConfigModel configModel) {
            // Null models are ignored. Otherwise the model is pushed tagged
            // PUSH_TYPE_CSC_CONFIG_MODEL, so receivers can tell it apart from the login-timestamp
            // push that shares code 13.
            if (null != configModel) {
                LogUtil.e(TAG, "[config] [CscCenter] onUpdate called " + configModel);
                Bundle push2Client = new Bundle(2);
                push2Client
                        .putInt(CscConstant.KEY_CSC_PUSH_TYPE, CscConstant.PUSH_TYPE_CSC_CONFIG_MODEL);
                push2Client.putParcelable(CscConstant.KEY_CSC_CONFIG_MODEL, configModel);
                LcsRuntime.getInstance().push2Client(null, 13,
                        push2Client);
            }
        }
    };

    @Override
    public void onDestroy() {
        mConfigCenter.clear();

    }

    @Override
    public void process(ToService toService) {
        // Other subcommands get no reply, and a null model also leaves the request unanswered.
        if (toService.subcmd == CscConstant.CMD_CSC_GET_MODEL) {
            ConfigModel configModel = mConfigCenter.getConfigModel(null);
            LogUtil.e(TAG, "[config] [CscCenter] " + toService.procname + " process called "
                    + configModel);
            if (null != configModel) {
                Bundle rsp = new Bundle(1);
                rsp.putParcelable(CscConstant.KEY_CSC_CONFIG_MODEL, configModel);
                LcsRuntime.getInstance().response2Client(toService, rsp);
            }
        }
    }

    @Override
    public int what() {
        // CMD_CSC_GET_MODEL is 0, so this returns 14.
        return CscConstant.CMD_CSC_GET_MODEL + 14;
    }

    private void handleLoginTimeStamp(long timeStamp) {
        LogUtil.e(TAG, "[config] [CscCenter] handleLoginTimeStamp timestamp " + timeStamp);
        // A zero or negative timestamp is not pushed. This includes the 0 that parseModel returns
        // when no type-2 item exists.
        if (timeStamp <= 0) {
            return;
        }

        Bundle push2Client = new Bundle(2);
        push2Client.putInt(CscConstant.KEY_CSC_PUSH_TYPE, CscConstant.PUSH_TYPE_CSC_TIMESTAMP_LOGIN);
        push2Client.putLong(CscConstant.KEY_CSC_TIMESTAMP_LOGIN, timeStamp);
        LcsRuntime.getInstance().push2Client(null, 13, push2Client);
    }

    /**
     * The cookie is set before parsing, so it is applied even when the response fails to decode.
     * The timestamp push happens before the model reaches the config center.
     */
    public void handleLoginSuccess(byte[] data) {
        mConfigCenter.setCookie(CscUtils.getCookie());

        Pair<Long, ConfigModel> pair = CscUtils.parseModel(data);
        if (null != pair) {
            handleLoginTimeStamp(pair.first);
            ConfigModel configModel = pair.second;
            LogUtil.e(TAG, "[config] [CscCenter] handleLoginSuccess called " + configModel);
            if (null != configModel) {
                mConfigCenter.handleLoginSuccess(configModel);
            }
        }
    }

    /**
     * The account is not kept here; getCookie reads it from AccountCenter when needed.
     */
    @Override
    public void setAccount(Account account) {
    }

}
