/*
 * Holds one push receiver and keeps it attached to the channel of whichever account is current;
 * setAccount moves it and onDestroy detaches it.
 */
package com.tencent.lcs.module.push;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;

/**
 * Forwards every push of the account's channel to the client processes as cmd 5
 * (KEY_PUSH_CMD, KEY_PUSH_DATA and, when the push names one, "rid").
 */
public class PushCenter implements LcsRuntimeComponent {

    private Account account;
    private final Channel.PushReceiver receiver = new Channel.PushReceiver(0, new Channel.OnPush() {
        @Override
        public void onPush(int cmd, byte[] data, Bundle extra) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PUSH_CMD", cmd);
            bundle.putByteArray("KEY_PUSH_DATA", data);
            if (extra != null) {
                // rid is copied only when an extra bundle came with the push, and it is 0 when
                // that bundle lacks it.
                bundle.putInt("rid", extra.getInt("rid", 0));
            }
            LcsRuntime.getInstance().push2Client(null, 5, bundle, true);
        }
    });

    @Override
    public void setAccount(Account account) {
        // The receiver leaves the old channel before it joins the new one, so pushes from a
        // replaced account stop; an account without a channel gets no receiver.
        if (this.account != null && this.account.getChannel() != null) {
            this.account.getChannel().removePushReceiver(receiver);
        }
        this.account = account;
        if (account != null && account.getChannel() != null) {
            account.getChannel().addPushReceiver(receiver);
        }
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        setAccount(null);
    }
}
