/*
 * Extends the account User with an optional chat effect and a flag marking the local user. getSelf
 * and isSelf both read that same flag, which stays false until setSelf is called.
 */
package com.tencent.hy.module.room;

import com.tencent.hy.kernel.account.User;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;

public class RoomUser extends User {

    boolean isSelf  = false;
    public ilive_special_chat_effects_svr.Effect mChatEffects;

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public boolean getSelf() {
        return isSelf;
    }

    public boolean isSelf() {
        return isSelf;
    }


    public ilive_special_chat_effects_svr.Effect getmChatEffects() {
        return mChatEffects;
    }

    public void setmChatEffects(ilive_special_chat_effects_svr.Effect mChatEffects) {
        this.mChatEffects = mChatEffects;
    }
}
