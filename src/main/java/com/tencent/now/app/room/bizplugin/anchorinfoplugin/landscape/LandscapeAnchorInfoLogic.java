/*
 * Keeps the landscape anchor-info panel's online viewer count current. After the base init,
 * initData shows an initial count, subscribes mRoomInfoListener to the room's info profile and
 * asks for the first page of the member list. Every listener callback that carries a count goes
 * through notifyUserCountChanged, which posts a UI task that displays the count minus one. unInit
 * removes the listener before the base teardown, so it must be paired with an earlier init.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.landscape;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.OnRoomInfoListener;
import com.tencent.hy.module.room.Room;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.List;
import java.util.Map;

/**
 * @Description 主播头像logic
 */
public class LandscapeAnchorInfoLogic extends AnchorInfoLogic {

    private final String TAG = "LandscapeAnchorInfoLogic";

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        initData();
    }


    private void initData() {
        if (mRoomContext == null) {
            return;
        }
        // Seeds the display before any server count arrives: 1 minus the offset of one shows 0.
        notifyUserCountChanged(1);
        Room room = mRoomContext.getRoom();
        if (room != null) {
            if (room.getRoomInfoProfile() != null) {
                room.getRoomInfoProfile().addListener(mRoomInfoListener);
            }
        }
        // 初始化在线人数显示，做一次分页请求
        pullMemberPage();
    }

    /**
     * 观众人数发生变化
     *
     * @param num 观众人数
     */
    private void notifyUserCountChanged(final int num) {
        // The refresh is posted as a UI task keyed by mAnchorInfoCtrl, so listener callbacks never
        // touch the view directly.
        ThreadCenter.postUITask(mAnchorInfoCtrl, new Runnable() {
            @Override
            public void run() {
                // Every reported count is shown one lower, so a count of 1 shows 0 and 101 shows
                // 100.
                refreshOnlineNum(num - 1);
            }
        });
    }

    /**
     * Only the pull-result, join, quit, online-count and user-change callbacks update the count;
     * the QTX, sub-room and room-state callbacks do nothing.
     */
    OnRoomInfoListener mRoomInfoListener = new OnRoomInfoListener() {
        @Override
        public void onPullMemberResult(int retCode, int viewerCount, long adminUin, boolean compleated,
                                       List<User> userList, int totalUserCount) {
            LogUtil.i(TAG, "onPullMemberResult: count=" + totalUserCount);
            notifyUserCountChanged(totalUserCount);
        }

        @Override
        public void onPullMemberResultQTX(int retCode, int viewerCount, long adminUin, boolean compleated,
                                          List<User> userList, int totalTime) {

        }

        @Override
        public void onUserJoinRoomEvent(int userCount, int joinUserType, User user, boolean isRobot, boolean isAdmin) {
            // Robot joins leave the displayed count unchanged.
            if (isRobot) {
                return;
            }
            LogUtil.i(TAG, "onUserJoinRoomEvent: count=" + userCount);
            notifyUserCountChanged(userCount);
        }

        @Override
        public void onUserQuitRoomEvent(int totleViewCount, int retCode, User user, boolean isAdmin) {
            // Admin quits leave the displayed count unchanged.
            if (isAdmin) {
                return;
            }
            LogUtil.i(TAG, "onUserQuitRoomEvent: count=" + totleViewCount);
            notifyUserCountChanged(totleViewCount);
        }

        @Override
        public void onGetRoomOnlineUserCount(int count) {
            notifyUserCountChanged(count);
        }


        @Override
        public void onUserChangeEvent(int userChangType, long roomId, long linkId, List<User> userList) {
            LogUtil.i(TAG, "onUserChangeEvent: count=" + userChangType);
            notifyUserCountChanged(userChangType);
        }

        @Override
        public void onQuerySubRoomsOnlines(int retCode, Map<String, Object> vctSubRoomList) {
        }

        @Override
        public void onQueryRoomState(int retCode) {

        }
    };


    /**
     * 主动分页请求观众列表
     */
    void pullMemberPage() {
        // Asks for page 0 of the viewer list; the answer comes back through onPullMemberResult,
        // which sets the count from totalUserCount.
        if (mRoomContext == null) {
            return;
        }
        Room room = mRoomContext.getRoom();
        if (room != null) {
            // 拉用户列表
            room.getRoomInfoProfile().pullRoomUserListWNS(0);
        }
    }

    @Override
    public void unInit() {
        // Detaching the listener here stops later room events from posting refreshes for this
        // logic.
        if (mRoomContext != null) {
            Room room = mRoomContext.getRoom();
            if (room != null) {
                if (room.getRoomInfoProfile() != null) {
                    room.getRoomInfoProfile().removeListener(mRoomInfoListener);
                }
            }
        }
        super.unInit();
    }

    @Override
    public boolean isLandScape() {
        return true;
    }
}
