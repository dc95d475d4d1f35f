/*
 * Tracks one live-room session: it opens a room through RoomManager, keeps a numeric room status
 * in RoomResultManager and relays enter and exit results to one outside observer. openOrSwitchRoom
 * sets status 1 and registers the inner listener, which then sets 2 on success or 3 on error. An
 * enter result that arrives before anyone subscribes is parked and delivered on
 * subcribeRoomResult. exitRoom resets the status to 0 and drops the observer.
 */
package com.tencent.now.app.roommgr;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.roommgr.logic.IRoomResultListener;
import com.tencent.now.app.roommgr.logic.RoomManager;
import com.tencent.now.app.roommgr.logic.RoomResultManager;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.roommgr.switchroom.SwitchRoomLatch;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 *直播场景管理逻辑类
 * 管理直播间初始化，房间切换，退出
 *
 */
public class RoomCenter implements RuntimeComponent {
    private static final String TAG = "RoomCenter";

    /**
     * Created in onCreate; the other methods dereference both managers, so onCreate must run
     * first.
     */
    private RoomManager mRoomManager;

    private RoomResultManager mRoomResultMgr;

    /**
     * Only one observer at a time: subscribing replaces it and exitRoom clears it.
     */
    private IRoomResultObserver mOuterObserver;

    private boolean mIsSendExitRoomCmd = true;

    private boolean mIsPopWindowSwitchNormal = false;


    @Override
    public void onCreate(Context context) {
        this.mRoomManager = new RoomManager();
        this.mRoomResultMgr = new RoomResultManager();
    }

    @Override
    public void onDestroy() {

    }


    public boolean isSendExitRoomCmd() {
        return this.mIsSendExitRoomCmd;
    }

    public void setIsSendExitRoomCmd(boolean flag) {

    }

    public boolean isPopWindowSwitchNoraml() {
        return this.mIsPopWindowSwitchNormal;
    }

    public void setPopWindowSwitchNormal() {

    }

    public RoomContext getRoomContext() {
        return this.mRoomManager.getRoomContext();
    }

    /**
     * Status values set by this class: 0 after exit, 1 while opening, 2 after a successful enter,
     * 3 after a failed one.
     */
    public int getRoomStatus() {
        return this.mRoomResultMgr.getRoomResult();
    }


    /**
     *订阅房间结果，若已有暂存的进房结果则立即回调
     */
    public void subcribeRoomResult(IRoomResultObserver roomResultObserver) {
        this.mOuterObserver = roomResultObserver;
        // A parked result exists only when onEnterRoom ran while no observer was set.
        if (this.mRoomResultMgr.getEnterRoomResult() != null) {
            handleEnterRoomRet(mRoomResultMgr.getEnterRoomResult(), mRoomResultMgr.getExtra());
        }
    }

    /**
     * Expects mOuterObserver to be set; any code other than 1000109, including 0, goes to
     * onEnterRoom.
     */
    private void handleEnterRoomRet(Bundle enterRoomRet, Bundle extra) {
        if (enterRoomRet.getInt("err_code") == 1000109) { //房间类型错误
            this.mOuterObserver.onRoomTypeNotMatch(extra.getString("source_tnow"),
                    extra.getInt("room_type"), extra.getLong("room_id"), extra.getString("list_name"));
        } else {
            this.mOuterObserver.onEnterRoom(enterRoomRet.getInt("err_code"),
                    enterRoomRet.getString("sub_err"),
                    enterRoomRet.getString("err_msg"), enterRoomRet.getString("err_info"));
        }
        // Clearing the parked result keeps a later subscription from receiving the same enter
        // result twice.
        this.mRoomResultMgr.updateEnterRoomResult(null, null);
    }


    /**
     *拉取切换房间用的相邻房间列表
     * @param switchRoomResult
     */
    public void pullNeighborRoomList(final ISwitchRoomResult switchRoomResult,
                                     final RoomInitArgs switchRoomInitArgs,
                                     SwitchRoomLatch switchRoomLatch) {
        this.mRoomManager.getSwitchRoomList(switchRoomResult, switchRoomInitArgs, switchRoomLatch);
    }



    /**
     *开启或者切换房间
     * @param initArgs
     * @param isFinish
     * @param homeType
     */
    public void openOrSwitchRoom(final RoomInitArgs initArgs, final boolean isFinish, final int homeType) {
        // Status 0 or 3 lets a new open proceed, so a failed room can be retried.
        if ((this.mRoomResultMgr.getRoomResult() == 2) || this.mRoomResultMgr.getRoomResult() == 1) { //已经在房间
            LogUtil.e(TAG, "openOrSwitchRoom----is Rooming, will return , not ReEnter");
            return;
        }
        // Set before openRoom so a repeated call during opening hits the check above.
        this.mRoomResultMgr.setRoomResult(1);
        this.mRoomManager.registerRoomResutListener(this.mRoomResultListner);
        this.mRoomManager.openRoom(initArgs, isFinish, homeType);
    }

    /**
     *退出场景
     */
    public void exitRoom(final boolean sendMsg, final int reason) {
        this.mRoomManager.destroy(sendMsg, reason);
        // With the observer gone, a later onExitRoom from the listener is not forwarded.
        this.mOuterObserver = null;
        this.mRoomResultMgr.setRoomResult(0);
        this.mIsPopWindowSwitchNormal = false;
        this.mIsSendExitRoomCmd = true;
    }



    /**
     *初始化房间结果监听
     */
    private IRoomResultListener mRoomResultListner = new IRoomResultListener() {
        @Override
        public void onEnterRoom(final Bundle bundle, final Bundle extra) {
            final int errCode = bundle.getInt("err_code", 0);
            // A failed switch only records status 3 and returns, so the result is neither
            // delivered nor parked.
            if (errCode != 0 && mRoomManager.getRoomContext().mRoomInitArgs.fromSwitchRoom == 1) { //切房间失败了
                LogUtil.e("Switch_Error", "RoomCenter-----onEnterRoom-----switch room Failed!");
                mRoomResultMgr.setRoomResult(3);
                return;
            }
            // A bundle without err_code reads as 0 and counts as success.
            if (errCode == 0) {
                mRoomResultMgr.setRoomResult(2);
            } else {
                mRoomResultMgr.setRoomResult(3);
            }
            if (mOuterObserver != null) { //已有订阅者，直接回调进房结果
                handleEnterRoomRet(bundle, extra);
            } else { //尚无订阅者，暂存进房结果，订阅时再回调
                mRoomResultMgr.updateEnterRoomResult(bundle, extra);
            }
        }

        @Override
        public void onExitRoom() {
            // Exit events go out only while an observer is subscribed; unlike enter results they
            // are never parked.
            if (RoomCenter.this.mOuterObserver != null) {
                RoomCenter.this.mOuterObserver.onExitRoom();
            }
        }
    };
}
