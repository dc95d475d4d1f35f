/*
 * Keeps the user's phone-verification state in process-wide static fields and asks the host app
 * over IPC to query that state or to open its verification page. Gating applies only in the QQ
 * browser plugin build; in any other build isPhoneAuthOk returns true and the query and open calls
 * send nothing. The state is stored through setPhoneAuthState. queryPhoneAuthState either replays
 * a settled state as an event or asks the host, and unInit resets the per-session flags.
 */
package com.tencent.now.app.videoroom.usercredit;

import android.os.Bundle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.event.UserPhoneAuthStateEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.channel.core.IPCHelper;

public class UserCreditManager {
    private static final String TAG = "UserCreditManager";

    public static final int RET_INIT = -1;


    public static final int RET_SUC = 0;

    public static final int RET_FAIL = 1;

    public static final int RET_SERVER_ERR = 2;

    /**
     * Starts at RET_INIT. Only RET_SUC and RET_FAIL count as a settled answer that
     * queryPhoneAuthState may replay without asking the host.
     */
    private static int phoneAuthState = RET_INIT;

    private static boolean phoneAuthPageShown = false;
    private static boolean ignoreAuthResult = true;

    public static void setPhoneAuthState(int authState){
        phoneAuthState = authState;
    }

    public static boolean isPhoneAuthOk(){
        if(AppConfig.isQQBrowserPlugin()){
            return phoneAuthState == RET_SUC;
        }
        return true;
    }

    public static boolean isIgnoreAuthResult(){
        return ignoreAuthResult;
    }

    /**
     * Guest users return before anything else, so the ignore flag is not updated for them.
     */
    public static void queryPhoneAuthState(boolean ignoreAuthResult){
        if (AppRuntime.getLoginMgr().isGuestStatus()) {
            LogUtil.i(TAG, "isGuestStatus so return");
            return;
        }
        if(AppConfig.isQQBrowserPlugin()){
            UserCreditManager.ignoreAuthResult = ignoreAuthResult;
            // A cached success or failure is posted as an event unless the caller asked to ignore
            // it. RET_INIT, RET_SERVER_ERR or an ignore request always go back to the host.
            if((phoneAuthState == RET_SUC || phoneAuthState == RET_FAIL) && !ignoreAuthResult){
                EventCenter.post(new UserPhoneAuthStateEvent(phoneAuthState));
            }else{
                Bundle bundle = new Bundle();
                // 27: host request to query the phone auth state
                IPCHelper.sendBizReqToHost(27,bundle, null);
            }
        }
    }

    public static void openPhoneAuthPage(){
        if(AppConfig.isQQBrowserPlugin()){
            // Already verified users get no page, and the shown flag is left untouched.
            if(phoneAuthState == RET_SUC)
                return;
            setPhoneAuthPageShown(true);
            Bundle bundle = new Bundle();
            // 28: host request to open the phone auth page
            IPCHelper.sendBizReqToHost(28,bundle, null);
        }
    }

    public static boolean isPhoneAuthPageShown(){
        return phoneAuthPageShown;
    }

    public static void setPhoneAuthPageShown(boolean shown){
        phoneAuthPageShown = shown;
    }

    /**
     * A success is kept across sessions, but a failure drops back to RET_INIT so the next query
     * asks the host again.
     */
    public static void unInit() {
        ignoreAuthResult = true;
        if(phoneAuthState == RET_FAIL){
            phoneAuthState = RET_INIT;
        }
    }
}
