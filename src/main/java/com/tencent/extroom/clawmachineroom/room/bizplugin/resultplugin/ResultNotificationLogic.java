/*
 * Listens for room push messages, decodes claw-game result messages from them, and passes each
 * outcome to one registered callback. init registers the push receiver with PushManager and unInit
 * removes it. Every push delivered in between goes to handleMsg, which parses the outer
 * PushCatchDollRoom body and acts only on the result message type. While no callback is set,
 * results are decoded and logged but then dropped.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.push.PushManager;
import com.tencent.wawaji.WawajiBinsessProto;

public class ResultNotificationLogic extends BaseRoomLogic {
    private static final String TAG = "ResultNotificationLogic";

    private Notifer notifer;

    /**
     * Sent as the freeChance argument with every result; nothing in this class assigns it, so it
     * stays at its initial value.
     */
    private int freeChance = 0;


    public interface Notifer {
        void notifyResult(boolean result, int freeChance, WawajiBinsessProto.PlayerInfo playerInfo);

    }
    public void setNotifer(Notifer notifer) {
        this.notifer = notifer;
    }

    @Override
    public void init(Context rootContext, RoomContext roomContext) {
        super.init(rootContext, roomContext);

        // Pushes arrive only after this registration; unInit must remove the same receiver object,
        // or callbacks would keep arriving after teardown.
        PushManager.getInstance().addReceiver(pushReceiver);
    }

    @Override
    public void unInit() {
        super.unInit();
        PushManager.getInstance().removeReceiver(pushReceiver);
    }

    /**
     * Forwards every delivered push to handleMsg. It is a single field instance so that add and
     * remove refer to the same object.
     */
    Channel.PushReceiver pushReceiver = new Channel.PushReceiver(4, new Channel.OnPush() {
        @Override
        public void onPush(int cmd, byte[] data, Bundle ext) {
            handleMsg(cmd, data, ext);
        }
    });

    private void handleMsg(int cmd, byte[] data, Bundle ext ) {
        Log.i(TAG, "cmd = " + cmd);
        // A null or empty payload is skipped before parsing, so no callback fires for it.
        if (data == null || data.length == 0) {
            return;
        }
        WawajiBinsessProto.PushCatchDollRoom body = new WawajiBinsessProto.PushCatchDollRoom();
        try {
            body.mergeFrom(data);

            LogUtil.i(TAG, "msg_id = " + body.msg_id.get());
            // Only msg_id 2 is handled as a result; any other id is logged and ignored.
            if (body.msg_id.get() == 2) {
                Log.i(TAG, "cmd = " + cmd + ", msg_id = " + body.msg_id.get());
                WawajiBinsessProto.NotifyResultMsg msg = new WawajiBinsessProto.NotifyResultMsg();
                // The nested message is turned back into bytes and parsed into a fresh
                // NotifyResultMsg, whose result flag and player_info feed the callback.
                msg.mergeFrom(body.notify_result_msg.get().toByteArray());
                Log.i(TAG, "play_id = " + msg.play_id.get());
                boolean result = msg.result.get();

                // The callback is cleared when the room is left, so a late push finds null here
                // and is dropped.
                if (notifer != null) {
                    notifer.notifyResult(result, freeChance, msg.player_info);
                }

            }

        } catch (InvalidProtocolBufferMicroException e) {
            // On malformed data the stack trace is printed and no notification is sent, even if
            // the outer message parsed.
            e.printStackTrace();
        }
    }
}
