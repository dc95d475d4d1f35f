/*
 * Fetches the room's public chat effects from the server when the room is entered, and stores the
 * decoded effect on the room's own room info. onEnterRoom builds a request that carries the
 * sub-room id, cancels any held task and sends a new one with two retries on error. Replies go to
 * parseRspData, while timeouts and errors are only logged. onExitRoom clears the stored effect and
 * cancels and drops the held task.
 */
package com.tencent.now.app.room.framework;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.Room;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * 特效消息管理类
 */
public class ChatEffectMgr {
    private String TAG = ChatEffectMgr.class.getSimpleName();

    private Room mRoom;
    private CsTask mTask;

    public ChatEffectMgr(Room room) {
            mRoom = room;
    }

    public void onEnterRoom() {
        ilive_special_chat_effects_svr.GetPublicChatEffectsReq req = new ilive_special_chat_effects_svr.GetPublicChatEffectsReq();
        // Without a room or sub-room info, the request goes out with roomid unset; the long id is
        // narrowed to int.
        if (mRoom != null && mRoom.mSubRoomInfo != null)
            req.roomid.set((int) mRoom.mSubRoomInfo.roomId);
        // Only one task is held at a time, and the earlier one is cancelled before it is replaced.
        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new CsTask().cmd(0x7503).subcmd(0x02).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.d(TAG, " time out");
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.d(TAG, " chat effect in error !!" + msg + " code=" + code);
            }
        }).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                parseRspData(data);

            }
        }).retryOnError(2).send(req);

    }
    public void onExitRoom() {
        LogUtil.d(TAG, "onExitRoom() called");
        // Unlike onEnterRoom, this line does not check mRoom, so the constructor must be given a
        // non-null room.
        mRoom.mMineRoomeInfo.setmChatEffects(null);
        if (mTask!=null) {
            mTask.cancel();
            mTask = null;
        }
    }

    private void parseRspData(byte[] data) {
        ilive_special_chat_effects_svr.GetPublicChatEffectsRsp  rsp = new ilive_special_chat_effects_svr.GetPublicChatEffectsRsp ();
        try {
            rsp.mergeFrom(data);
            ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
            // The effect comes as nested bytes inside special_effects and is decoded into an
            // Effect message in a second step.
            effect.mergeFrom(rsp.special_effects.get().toByteArray());
            mRoom.mMineRoomeInfo.setmChatEffects(effect);

            LogUtil.i(TAG, "parseRspData:  size=" + effect.elements.size());
            for (ilive_special_chat_effects_svr.EffectElement x : effect.elements.get()) {
                LogUtil.i(TAG, "parseRspData: type=" + x.el_type.get() + " fc=" + Integer.toHexString(x.el_fg_color.get())  + " bg="+Integer.toHexString(x.el_bg_color.get()));
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }


    }

}
