package com.tencent.now.app.videoroom.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.freegiftsvr.pbfreegiftsvr;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.videoroom.widget.HeartAniView;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;

/**
 * Free flowers a viewer may give instead of a heart. The server says whether one is due
 * (1086/2 answers result 0); giving it (1086/1) uses it up, and the server is asked again.
 * The anchor's own room gives none.
 */
public class GiveFlowerAdapter {
    private static final String TAG = "GiveFlowerAdapter";
    private static final int SOURCE = 7;

    private RoomContext mRoomContext;
    private boolean mFlowerDue;
    private boolean mActive;

    public void init(boolean isSelfLive, HeartAniView view, RoomContext roomContext) {
        mRoomContext = roomContext;
        mActive = !isSelfLive;
        if (mActive) {
            queryFlower();
        }
    }

    public void unInit() {
        mActive = false;
        mFlowerDue = false;
        mRoomContext = null;
    }

    /** Gives the due flower to the anchor; false when none is due, so the caller gives a heart. */
    public boolean sendFreeGift(long anchorUin) {
        if (!mActive || !mFlowerDue || mRoomContext == null) {
            return false;
        }
        mFlowerDue = false;
        pbfreegiftsvr.GiveFreeGiftReq req = new pbfreegiftsvr.GiveFreeGiftReq();
        req.uin.set(anchorUin);
        User user = UserManager.getInstance().getUser();
        if (user != null && user.getName() != null) {
            req.user_name.set(ByteStringMicro.copyFromUtf8(user.getName()));
        }
        req.room_id.set((int) mRoomContext.getMainRoomId());
        req.sub_room_id.set((int) mRoomContext.getSubRoomId());
        req.gift_num.set(1);
        req.source.set(SOURCE);
        new CsTask().cmd(1086).subcmd(1).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                if (mActive) {
                    queryFlower();
                }
            }
        }).send(req.toByteArray());
        return true;
    }

    private void queryFlower() {
        pbfreegiftsvr.GetFreeGiftReq req = new pbfreegiftsvr.GetFreeGiftReq();
        req.room_id.set((int) mRoomContext.getMainRoomId());
        req.sub_room_id.set((int) mRoomContext.getSubRoomId());
        req.source.set(SOURCE);
        new CsTask().cmd(1086).subcmd(2).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                pbfreegiftsvr.GetFreeGiftRsp rsp = new pbfreegiftsvr.GetFreeGiftRsp();
                try {
                    rsp.mergeFrom(data);
                    mFlowerDue = mActive && rsp.result.get() == 0;
                } catch (Exception e) {
                    LogUtil.e(TAG, "free flower answer unreadable");
                }
            }
        }).send(req.toByteArray());
    }
}
