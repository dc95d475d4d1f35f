/*
 * Drives up/down room switching for the party room. It asks ODRoomSwitchHelper for the neighbor
 * list, picks the previous or next room id on a swipe, repoints the CS channel and game room at
 * that id, and enters it through the IRoom. The result of enter goes back to the caller's listener
 * and, through mRoomListener, to the switch view as previews plus the room id that is now current.
 * mRoomCross holds the center room and its neighbors, and mDirection remembers the last requested
 * swipe so the listener can tell a preview-only update (0) from a switch.
 */
package com.tencent.now.od.odroom.logic;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces.IRoom;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomReqCallback;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.roommgr.switchroom.SwitchRoomCenter;
import com.tencent.now.app.videoroom.entity.RoomCross;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.entity.StoryRoom;
import com.tencent.now.od.cs.NowCSChannelAdapterService;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

/**
 * 主播 房间切换逻辑模块
 */

public class ODSwitchRoomCenter extends SwitchRoomCenter {
    private static final String TAG = "ODSwitchRoomCenter";

    /**
     * Starts with the current room in all three slots and is replaced only after a successful
     * enter.
     */
    private RoomCross mRoomCross;
    private ISwitchRoomResult mSwitchRoomView;
    private IRoom mRoomImpl;
    private RoomInitArgs mRoomArgs;
    private int mDirection = 0;

    private ODRoomSwitchHelper mODRoomSwitchHelper;
    private ISwitchRoomReqCallback mRoomListener = new ISwitchRoomReqCallback() {
        @Override
        public void onError(int code) {
            if (mSwitchRoomView == null) {
                return;
            }
            // Code 1 closes the room. Any other code repaints previews from the stored cross and,
            // after a swipe, also reports the center room, which after a failed enter is still the
            // old room.
            if (code == 1) {
                mSwitchRoomView.closeRoom();
            } else {
                if (mDirection == 0) {
                    mSwitchRoomView.showNeighborPreview(mRoomCross.top.url, mRoomCross.bottom.url);
                } else {
                    mSwitchRoomView.showNeighborPreview(mRoomCross.top.url,mRoomCross.bottom.url);
                    mSwitchRoomView.onNextRoom(1, mRoomCross.center.room_id);
                }
            }
        }

        @Override
        public void onRoomCrossArrived(RoomCross roomCross) {
            mRoomCross = roomCross;
            if (mSwitchRoomView == null) {
                return;
            }
            // With no swipe recorded, only previews are shown; after a swipe the view is also told
            // to move to the center room.
            if (mDirection == 0) {
                mSwitchRoomView.showNeighborPreview(roomCross.top.url, roomCross.bottom.url);
            } else {
                LogUtil.i(TAG, "switch room roomid:" + roomCross.center.room_id);
                mSwitchRoomView.showNeighborPreview(roomCross.top.url,roomCross.bottom.url);
                mSwitchRoomView.onNextRoom(0, roomCross.center.room_id);
            }
        }
    };

    public ODSwitchRoomCenter(ISwitchRoomResult mSwitchRoomView, RoomInitArgs mRoomArgs, IRoom iRoom, ODRoomManager.RoomSwitchDataListener listener) {
        super(mSwitchRoomView, mRoomArgs);
        mRoomImpl = iRoom;
        this.mRoomArgs = mRoomArgs;
        this.mSwitchRoomView = mSwitchRoomView;

        StoryRoom story = new StoryRoom();
        story.room_id = mRoomArgs.roomId;
        mRoomCross = new RoomCross();
        mRoomCross.center = story;
        mRoomCross.top = story;
        mRoomCross.bottom = story;

        // The helper is created once here with the referer from the first args, so later args
        // changes do not reach it.
        mODRoomSwitchHelper = new ODRoomSwitchHelper(mRoomArgs.referer, listener);
    }

    @Override
    public void setRoomInitArgs(RoomInitArgs mRoomArgs) {
        this.mRoomArgs = mRoomArgs;
    }

    @Override
    public void updateSwitchObserver(ISwitchRoomResult switchRoomView, RoomInitArgs roomArgs) {
        // Replacing the view with null makes later listener callbacks return without doing
        // anything.
        this.mSwitchRoomView = switchRoomView;
        this.mRoomArgs = roomArgs;
    }

    @Override
    public void getNeighborPreview() {
        // Fetches neighbors around the room in the latest args; the reply reaches the listener
        // handed in by ODRoomManager.
        mODRoomSwitchHelper.getRoomsFromServer((int)mRoomArgs.roomId);
    }

    @Override
    public void getNeighborRooms(int direction, final RoomInterface.OnEnterRoomListener enterRoomProcesser) {
        // Direction 1 picks the previous room and 2 the next; any other value is logged and
        // nothing is entered. When there is no neighbor in the chosen direction, the current room
        // id is kept and the steps below still run with it.
        this.mDirection = direction;
        int selectRoomId = (int) mRoomArgs.roomId;//默认为当前房间
        if (mDirection == 1) {
            if (mODRoomSwitchHelper.hasPre()) {
                selectRoomId = mODRoomSwitchHelper.getPreSwitchRoomInfo().roomId;
            } else {
                LogUtil.e(TAG, "getNeighborRooms hasPre : false");
            }
        } else if (mDirection == 2) {
            if (mODRoomSwitchHelper.hasNext()) {
                selectRoomId = mODRoomSwitchHelper.getNextSwitchRoomInfo().roomId;
            } else {
                LogUtil.e(TAG, "getNeighborRooms hasNext : false");
            }
        } else {
            LogUtil.e(TAG, "getNeighborRooms 不支持的direction:" + mDirection);
            return;
        }
        LogUtil.i(TAG, "getNeighborRooms direction:" + mDirection);

        // Entry parameters come from the inherited room context's init args, not from mRoomArgs.
        Bundle bundle = new Bundle();
        bundle.putLong("ts", mRoomContext.mRoomInitArgs.timestamp);
        bundle.putByteArray("free_flow_sig",mRoomContext.mRoomInitArgs.freeflowLiveKey);
        bundle.putBoolean("free_flow_state",mRoomContext.mRoomInitArgs.isFreeFlow);
        bundle.putInt("room_type",mRoomContext.mRoomInitArgs.mRoomType);
        bundle.putString("private_key",mRoomContext.mRoomInitArgs.secretLiveKey);

        // Enter type is 2 when the room context reports isSelfLive, and 1 otherwise.
        int enterType = mRoomContext.isSelfLive() ? 2 : 1;
        bundle.putString("referer_id", String.valueOf(mRoomContext.mRoomInitArgs.referer));
        final int finalRoomId = selectRoomId;
        // Read before enter, because a successful enter overwrites mRoomCross.center with the new
        // id.
        final int oldRoomId = (int) mRoomCross.center.room_id;

        //房间ID切换后，需要切换到新房间的cs channel
        NowCSChannelAdapterService.getInstance().setRoomId(finalRoomId);

        //主播切换房间需要退出之前的游戏房，获取新房间的游戏信息
        ODRoom.getIODRoom().exit(0);
        ODRoom.getIODRoom().getGameInfo(finalRoomId);

        //需要设置参数 表示当前加入房间是上下切换进房间
        ODRoom room = (ODRoom) ODRoom.getIODRoom();
        // Set before enter and not reset here on either outcome.
        room.isSwitchInRoom = true;

        // On success all three previews collapse to the new room and go through
        // onRoomCrossArrived. Failures are only logged, after the channel and game steps above
        // have already run for the new id; on failure they are pointed back at the old room and
        // the error is passed to the caller and the view.
        mRoomImpl.enter(selectRoomId, enterType, bundle, new RoomInterface.OnEnterRoomListener() {
            @Override
            public void OnSuccess(int code, RoomContextNew roomContext) {
                LogUtil.i(TAG, "OnSuccess code:" + code);
                if (enterRoomProcesser != null) {
                    enterRoomProcesser.OnSuccess(code, roomContext);
                }

                StoryRoom story = new StoryRoom();
                story.room_id = finalRoomId;
                mRoomCross.center = story;
                mRoomCross.top = story;
                mRoomCross.bottom = story;
                mRoomListener.onRoomCrossArrived(mRoomCross);
            }
            @Override
            public void OnError(int code, String errMsg) {
                LogUtil.e(TAG, "切换房间失败 enter OnError code:" + code + " errMsg:" + errMsg);
                NowCSChannelAdapterService.getInstance().setRoomId(oldRoomId);
                ODRoom.getIODRoom().getGameInfo(oldRoomId);
                if (enterRoomProcesser != null) {
                    enterRoomProcesser.OnError(code, errMsg);
                }
                // Any code other than 1 repaints previews. Because mDirection is 1 or 2 here, the
                // unchanged old center room is also reported to the view.
                mRoomListener.onError(6);
            }
        });
    }

    @Override
    public void release() {
        // Only cancels the helper's pending request; the room cross and view references are kept.
        if (mODRoomSwitchHelper != null) {
            mODRoomSwitchHelper.release();
        }
    }

    public ODRoomSwitchHelper getODRoomSwitchHelper() {
        return mODRoomSwitchHelper;
    }
}
