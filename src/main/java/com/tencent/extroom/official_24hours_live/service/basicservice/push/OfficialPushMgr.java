/*
 * Listens on channel push command 89 and re-dispatches each payload through the base room push
 * manager, under a command taken from the payload's push_sub_cmd field. init registers the channel
 * receiver after base initialisation, and unInit removes it after base teardown.
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.push;

import android.os.Bundle;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;
import com.tencent.now.framework.push.PushManager;

/**
 * 活动直播间
 */
public class OfficialPushMgr extends BaseRoomPushMgr {

    private Channel.PushReceiver mOfficialPushReceiver = new Channel.PushReceiver(89, new Channel.OnPush() {
        @Override
        public void onPush(int cmd, byte[] data, Bundle bundle) {
            parsePushData(data);
        }
    });
    @Override
    public void init(int mode) {
        super.init(2);
        PushManager.getInstance().addReceiver(mOfficialPushReceiver);
    }

    @Override
    public void unInit() {
        super.unInit();
        PushManager.getInstance().removeReceiver(mOfficialPushReceiver);
    }

    private void parsePushData(byte[] data){
        if (data == null) {
            return;
        }
        OfficialRoom.PushClient pb = new OfficialRoom.PushClient();
        try {
            pb.mergeFrom(data);
            int cmd = -1;
            // Sub-commands 513, 514 and 515 keep their value. Any other value leaves cmd at -1,
            // and the payload is still dispatched under -1.
            int subCmd = pb.push_sub_cmd.get();
            switch (subCmd) {
                //状态刷新
                case 514:
                    cmd = 514;
                    break;
                //活动信息刷新
                case 513:
                    cmd = 513;
                    break;
                //往回搭背景推送
                case 515:
                    cmd = 515;
                    break;
                default:
                    break;
            }
            dispatcherPush(cmd, data);
        } catch (Exception e) {
            // Any exception from parsing or dispatch ends handling here without logging.
            return;
        }
    }
}
