/*
 * Public-field carrier of a user's nickname, privilege text, uin, rankTop value, fan medal and a
 * special chat effect.
 */
package com.tencent.hy.module.room;

import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.now.app.medal.data.MedalInfo;

public class PrivilegeEvent {
    public String name;         //用户昵称
    public String content;      //特权信息
    public long uin;

    public int rankTop;

    public MedalInfo medalInfo; //粉丝牌信息

    public ilive_special_chat_effects_svr.Effect effect;

}
