/*
 * Listens for kickoff on the current account and relays it to the client processes, and separately
 * broadcasts an intent naming this package. onCreate must run before sendKickBroadcast, since the
 * context is set only there; setAccount may run any number of times.
 */
package com.tencent.lcs.module.kickout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.account.Account;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;

/**
 * The account was taken over elsewhere: tells the client processes (cmd 9, KEY_KICKOUT_MSG).
 * After a login here, sendKickBroadcast tells the app's other installs on this device.
 */
public class KickoutCenter implements LcsRuntimeComponent {

    static final String TAG = "lcs_kickout_log";
    public static final String ACTION_KICK = "com.tencent.now.action.KICKOUT";

    private Context context;
    private Account account;
    /**
     * One listener instance, so the same object can be removed from the account it was added to.
     */
    private final Account.OnKickoff onKickoff = new Account.OnKickoff() {
        @Override
        public void onKickoff(int reason, String desc) {
            LogUtil.e(TAG, "kicked off, reason " + reason + " " + desc);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_KICKOUT_MSG", desc);
            LcsRuntime.getInstance().push2Client(null, 9, bundle, true);
        }
    };

    @Override
    public void setAccount(Account account) {
        // Detaching from the previous account first keeps a replaced account from still pushing
        // kickoffs; passing null only detaches.
        if (this.account != null) {
            this.account.removeKickoffListener(onKickoff);
        }
        this.account = account;
        if (account != null) {
            account.addKickoffListener(onKickoff);
        }
    }

    public void sendKickBroadcast() {
        // Before onCreate this call does nothing.
        if (context != null) {
            Intent intent = new Intent(ACTION_KICK);
            intent.putExtra("package", context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
        setAccount(null);
    }
}
