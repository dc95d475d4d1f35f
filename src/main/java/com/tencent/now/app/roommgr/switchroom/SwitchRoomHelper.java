/*
 * Builds a protobuf room list request from the current RoomCross and RoomInitArgs, sends it
 * through CsTask, and on reply rebuilds the RoomCross by placing the returned rooms around the new
 * centre. Direction 0 also sets enter_room, and when an enter listener is given the embedded enter
 * reply is handed to EnterRoomRspCenter and its outcome reported to that listener. Outcomes go to
 * the ISwitchRoomReqCallback given at construction: onRoomCrossArrived with the same cross object
 * that was passed in, or onError with a code from 1 to 6. The sent task is kept so release can
 * cancel it.
 */
package com.tencent.now.app.roommgr.switchroom;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.logic.parse.EnterRoomRspCenter;
import com.tencent.now.app.videoroom.entity.RoomCross;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.entity.StoryRoom;
import com.tencent.now.app.visithistory.HistoryManagerUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.pbroom.SwitchAndEnterRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 从服务端拉取房间列表，并解析出中间及上下房间的关系
 */
public class SwitchRoomHelper {

    public static final String TAG = "SwitchRoomHelper";

    private ISwitchRoomReqCallback mSwitchRoomListener;

    /**
     * Sent as the sex field: 1 for male, 2 for female, and 0 when there is no user or gender, or
     * the gender is neither of these.
     */
    private int mUserGender = 0; // 性别

    private CsTask mCsTask = null;

    public SwitchRoomHelper(ISwitchRoomReqCallback switchRoomListener) {
        this.mSwitchRoomListener = switchRoomListener;
        if (UserManager.getInstance().getUser() != null) {
            if (UserManager.getInstance().getUser().getGender() != null) {
                Gender gt = UserManager.getInstance().getUser().getGender();
                if (gt.equals(Gender.female)) {
                    mUserGender = 2;
                } else if (gt.equals(Gender.male)) {
                    mUserGender = 1;
                }
            }
        }
    }

    /**
     * 从服务端获取房间切换
     *
     * @param direction 房间方向
     * @param chrs      RoomCross
     * @param roomArgs  RoomInitArgs
     */
    public void getRoomsFromWnsServer(final int direction, RoomCross chrs, RoomInitArgs roomArgs,
                                      final RoomInterface.OnEnterRoomListener enterRoomProcesser) {

        // A null roomArgs returns with no callback, so neither listener hears about this call.
        if (roomArgs == null) {
            return;
        }

        // 处理是否是进中
        int enterRoomOnSwitchRoom = 0;// 是否也执行进中,1是  0否
        long nextRoomId = 0;

        // Direction 0 asks around the current centre and enters it; 1 and 2 take the target id
        // from the cross's top or bottom; any other value leaves nextRoomId and enter_room at 0.
        switch (direction) {
            case 0:// 进中，设置enter_room
                enterRoomOnSwitchRoom = 1;
                break;
            case 1:// 切到上一个房间，设置next_room_id
                nextRoomId = chrs.top.room_id;
                break;
            case 2:// 切到下一个房间，设置next_room_id
                nextRoomId = chrs.bottom.room_id;
                break;
            // 3 and 4 send no request; error 1 is what SwitchRoomCenter turns into closing the
            // room.
            case 3:
            case 4:
                mSwitchRoomListener.onError(1);// 关闭界面
                return;
            default:
                break;
        }
        // 历史进房，填充上下滑进房时的next_room_id字段
        if (direction != 0) {
            // Also runs for unknown directions, in which case nextRoomId is still 0.
            HistoryManagerUtil.setWatch(nextRoomId);
        }
        final long startSwitchTime = System.currentTimeMillis();
        // The bundle and enter_type are used only by initRoomContextNew below.
        Bundle bundle = new Bundle();
        bundle.putLong("ts", roomArgs.timestamp);
        bundle.putString("private_key", roomArgs.secretLiveKey);
        bundle.putByteArray("free_flow_sig", roomArgs.freeflowLiveKey);
        bundle.putBoolean("free_flow_state", roomArgs.isFreeFlow);
        int enter_type = 1;
        // enter_type is 2 when isSelf is nonzero, otherwise 1.
        if (roomArgs.isSelf != 0) {
            enter_type = 2;
        }
        // Resetting fromSwitchRoom to 0 means this setup runs only on the first request made after
        // the flag is set to 1; cancelHeartRoom is called before the new room context is
        // initialised.
        if (roomArgs.fromSwitchRoom == 1) {
            RoomReportHelper.setEnterRoomBeginTime();
            AppRuntime.getComponent(EnterRoomRspCenter.class).cancelHeartRoom();
            AppRuntime.getComponent(EnterRoomRspCenter.class)
                    .initRoomContextNew(bundle, (int) roomArgs.roomId,
                            enter_type);
            roomArgs.fromSwitchRoom = 0;
        }

        SwitchAndEnterRoom.GetRoomListReq ping_req = new SwitchAndEnterRoom.GetRoomListReq();
        ping_req.direction.set(direction); //方向传0上下都拉，传1上一个，2下一个
        ping_req.source.set(roomArgs.referer); // 请求来源
        ping_req.next_room_id.set((int) nextRoomId); // 切换房间的下一个房间

        // The request is centred on the cross's current centre, which after an earlier reply is
        // the room the server put there.
        ping_req.room_id.set((int) chrs.center.room_id);
        ping_req.sex.set(mUserGender);
        ping_req.ext.set(ByteStringMicro.copyFromUtf8
                (roomArgs.listName == null ? "" : roomArgs.listName));

        // 请求的参数
        SwitchAndEnterRoom.SwitchAndEnterRoomReq req = new SwitchAndEnterRoom.SwitchAndEnterRoomReq();
        req.switch_req.set(ping_req);
        req.ts.set(roomArgs.timestamp);
        req.machineCode.set(DeviceUtils.getDeviceId());
        // enter_room is 1 only when direction is 0.
        if (enterRoomOnSwitchRoom != 0) {
            req.enter_room.set(1);
        } else {
            req.enter_room.set(0);
        }

        LogUtil.i(TAG, "----- wns request argus start ----");
        LogUtil.i(TAG, "topicName:" + roomArgs.listName);
        LogUtil.i(TAG, "source:" + roomArgs.referer);
        LogUtil.i(TAG, "direction:" + direction);
        LogUtil.i(TAG, "next_room_id:" + nextRoomId);
        LogUtil.i(TAG, "sex:" + 0);
        LogUtil.i(TAG, "room_id:" + chrs.center.room_id);
        LogUtil.i(TAG, "-----wns request argus end-----");

        // The value returned by send is kept in mCsTask, so release cancels only the most recent
        // request.
        mCsTask = new CsTask()
                .cmd(16421)
                .subcmd(3)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        LogUtil.i(TAG, "switch room data receive");
                        // startSwitchTime is captured as a final local before sending, so this log
                        // shows the round trip in milliseconds.
                        LogUtil.i("RoomReportHelper", "switch room data receive, total time = " + (System
                                .currentTimeMillis() -
                                startSwitchTime));
                        // 解析切换信息
                        SwitchAndEnterRoom.SwitchAndEnterRoomRsp ping_rsp = new SwitchAndEnterRoom.SwitchAndEnterRoomRsp();

                        try {
                            ping_rsp.mergeFrom(data);
                            int ret = ping_rsp.result.get();

                            // A nonzero server result reports 5 to the switch listener and to the
                            // enter listener, if any. The cross is left as
                            // it was.
                            if (ret != 0) {
                                LogUtil.i(TAG, "wrong ret code,use current room,retcode:" + ret);
                                mSwitchRoomListener.onError(5);
                                if (enterRoomProcesser != null) {
                                    enterRoomProcesser.OnError(5, "");
                                }
                                return;
                            }
                            SwitchAndEnterRoom.GetRoomListRsp switch_rsp = ping_rsp.switch_rsp;
                            int interval = switch_rsp.interval.get(); // 心跳间隔
                            int is_find = switch_rsp.is_find.get(); // 是否找到房间关系
                            int index = switch_rsp.index.get();
                            List<SwitchAndEnterRoom.RoomInfo> datas = switch_rsp.room_list.get();
                            // With an enter listener, EnterRoomRspCenter parses the enter_rsp
                            // bytes first. A missing room context or room id 0 fails both
                            // listeners with 6 (the enter listener gets the context's errCode when
                            // a context exists) and skips the cross update.
                            if (enterRoomProcesser != null) {
                                byte[] data_enter_rsp = ping_rsp.enter_rsp.get().toByteArray();
                                AppRuntime.getComponent(EnterRoomRspCenter.class).doEnterRoomRsp(data_enter_rsp);
                                RoomContextNew roomcontext = AppRuntime.getComponent(EnterRoomRspCenter.class)
                                        .getRoomContextNew();
                                if (roomcontext == null || roomcontext.mRoomId == 0) {
                                    // This check only logs; the failure is reported the same way
                                    // either way.
                                    if (datas == null || datas.isEmpty() || index == 100) {
                                        LogUtil.i(TAG, "empty room data");
                                    }
                                    enterRoomProcesser.OnError(roomcontext != null ? roomcontext.errCode : 6, "");
                                    mSwitchRoomListener.onError(6);
                                    return;
                                }
                                enterRoomProcesser.OnSuccess(roomcontext.errCode, roomcontext);

                            }
                            // An empty list ends here with no switch callback, so
                            // SwitchRoomCenter's view is not told; an enter success reported above
                            // still stands.
                            if (datas == null || datas.isEmpty()) {
                                return;
                            }

                            // 房间信息，存入列表
                            List<StoryRoom> childrenList = new ArrayList<>();
                            // Only the room id and url are copied from each RoomInfo.
                            for (int i = 0; i < datas.size(); i++) {
                                StoryRoom child = new StoryRoom();
                                child.room_id = datas.get(i).roomid.get();
                                child.url = datas.get(i).url.get();
                                childrenList.add(child);
                                LogUtil.e(TAG, "getRoomsFromWnsServer---room_id = " + child.room_id +
                                        ", url = " + child.url);
                            }

                            LogUtil.e(TAG, "getRoomsFromWnsServer---index = " + index);

                            // 解析房间关系
                            parseRoomCross(childrenList, direction, index, chrs);
                            // parseRoomCross changed chrs in place, so the listener receives the
                            // same object that was passed in.
                            mSwitchRoomListener.onRoomCrossArrived(chrs);

                        } catch (InvalidProtocolBufferMicroException e) {
                            // Reply bytes that fail to parse report 4 to both listeners.
                            LogUtil.i(TAG, "parse room data pb error");
                            mSwitchRoomListener.onError(4); // 解析切换的pb出错
                            if (enterRoomProcesser != null) {
                                enterRoomProcesser.OnError(4, "");
                            }
                        }

                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {

                        LogUtil.i(TAG, "get rooms data error | code:"
                                + code + ",msg:" + msg);
                        // Channel errors map to 3 and timeouts to 2; both leave the cross
                        // untouched.
                        mSwitchRoomListener.onError(3); // 获取房间信息失败
                        if (enterRoomProcesser != null) {
                            enterRoomProcesser.OnError(3, "");
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "get rooms data timeout");
                        mSwitchRoomListener.onError(2); // 获取房间信息超时
                        if (enterRoomProcesser != null) {
                            enterRoomProcesser.OnError(2, "");
                        }
                    }
                })
                .send(req);
    }

    /***
     * 房间关系处理
     *
     * @param rooms     房间信息
     * @param direction 方向
     * @param index     索引
     * @param crooms    RoomCross
     */
    private void parseRoomCross(List<StoryRoom> rooms, int direction,
                                int index, RoomCross crooms) {

        // The list is treated as a ring: stepping past either end wraps to the other, and every
        // slot that is set gets a fresh StoryRoom copy. An empty list leaves the cross as it was.
        if (rooms == null || rooms.size() <= 0) {
            LogUtil.w(TAG, "room size is 0, can't find the room ,use the first one");

            return;
        }

        // For an index outside the list and direction 0 with at least two rooms, top and centre
        // become the first room and bottom the last; with one room nothing changes. For a switch,
        // only the centre moves to the first room.
        if (index > rooms.size() - 1 || index < 0) { // 找不到index元素
            LogUtil.w(TAG, "can't find the room ,use the first one");
            if (direction == 0) {
                if (rooms.size() >= 2) {
                    StoryRoom child_ = new StoryRoom();
                    child_.room_id = rooms.get(0).room_id;
                    child_.url = rooms.get(0).url;
                    crooms.top = child_;
                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(rooms.size() - 1).room_id;
                    child_.url = rooms.get(rooms.size() - 1).url;
                    crooms.bottom = child_;

                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(0).room_id;
                    child_.url = rooms.get(0).url;
                    crooms.center = child_;
                }
            } else {
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(0).room_id;
                child_.url = rooms.get(0).url;
                crooms.center = child_;
            }

            return;
        }
        LogUtil.i(TAG, "data size:" + rooms.size() + ""
                + ", direction = " + direction);

        // Moving up, the room at index is the one just left, so it becomes bottom, index-1 becomes
        // centre and index-2 top. For 5 rooms and index 2: centre 1, bottom 2, top 0; with index
        // 1, top wraps to room 4.
        if (direction == 1) {
            // index变为bottom
            int preIndex = index - 1;
            if (preIndex >= 0) { // 处理边缘
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(preIndex).room_id;
                child_.url = rooms.get(preIndex).url;
                crooms.center = child_;

                child_ = new StoryRoom();
                child_.room_id = rooms.get(index).room_id;
                child_.url = rooms.get(index).url;
                crooms.bottom = child_;

                preIndex = preIndex - 1;
                if (preIndex >= 0) {
                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(preIndex).room_id;
                    child_.url = rooms.get(preIndex).url;
                    crooms.top = child_;
                } else {
                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(rooms.size() - 1).room_id;
                    child_.url = rooms.get(rooms.size() - 1).url;
                    crooms.top = child_;
                }
            } else {
                // Here index is 0, so the centre wraps to the last room and top to the one before
                // it. For 5 rooms: centre 4, bottom 0, top 3. With two or fewer rooms, top reuses
                // the bottom object.
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(rooms.size() - 1).room_id;
                child_.url = rooms.get(rooms.size() - 1).url;
                crooms.center = child_;
                child_ = new StoryRoom();
                child_.room_id = rooms.get(index).room_id;
                child_.url = rooms.get(index).url;
                crooms.bottom = child_;
                if (rooms.size() > 2) {
                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(rooms.size() - 2).room_id;
                    child_.url = rooms.get(rooms.size() - 2).url;
                    crooms.top = child_;
                } else {
                    crooms.top = child_;
                }
            }
        } else if (direction == 2) {
            // index变为top
            int nextIndex = index + 1;
            // Moving down mirrors the upward case: index becomes top, index+1 centre and index+2
            // bottom. For 5 rooms and index 2: top 2, centre 3, bottom 4; with index 3, bottom
            // wraps to room 0.
            if (nextIndex <= rooms.size() - 1) { // 处理边缘
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(nextIndex).room_id;
                child_.url = rooms.get(nextIndex).url;
                crooms.center = child_;

                child_ = new StoryRoom();
                child_.room_id = rooms.get(index).room_id;
                child_.url = rooms.get(index).url;
                crooms.top = child_;

                nextIndex = nextIndex + 1;
                if (nextIndex <= rooms.size() - 1) {
                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(nextIndex).room_id;
                    child_.url = rooms.get(nextIndex).url;
                    crooms.bottom = child_;
                } else {
                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(0).room_id;
                    child_.url = rooms.get(0).url;
                    crooms.bottom = child_;
                }
            } else {
                // Here index is the last room, so the centre wraps to room 0 and bottom to room 1.
                // For 5 rooms and index 4: top 4, centre 0, bottom 1. With two or fewer rooms,
                // bottom reuses the top object.
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(0).room_id;
                child_.url = rooms.get(0).url;
                crooms.center = child_;
                child_ = new StoryRoom();
                child_.room_id = rooms.get(index).room_id;
                child_.url = rooms.get(index).url;
                crooms.top = child_;
                if (rooms.size() > 2) {
                    child_ = new StoryRoom();
                    child_.room_id = rooms.get(1).room_id;
                    child_.url = rooms.get(1).url;
                    crooms.bottom = child_;
                } else {
                    crooms.bottom = child_;
                }
            }
        } else if (direction == 0) {// 上下都获取

            // A preview keeps the centre and fills only its neighbours, index-1 above and index+1
            // below, wrapping at the ends. For 5 rooms, index 0 gives top 4 and bottom 1, and
            // index 4 gives top 3 and bottom 0.
            int preIndex = index - 1;
            if (preIndex >= 0) { // 处理边缘
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(preIndex).room_id;
                child_.url = rooms.get(preIndex).url;
                crooms.top = child_;
            } else {
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(rooms.size() - 1).room_id;
                child_.url = rooms.get(rooms.size() - 1).url;
                crooms.top = child_;
            }

            int nextIndex = index + 1;
            if (nextIndex <= rooms.size() - 1) { // 处理边缘
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(nextIndex).room_id;
                child_.url = rooms.get(nextIndex).url;
                crooms.bottom = child_;
            } else {
                StoryRoom child_ = new StoryRoom();
                child_.room_id = rooms.get(0).room_id;
                child_.url = rooms.get(0).url;
                crooms.bottom = child_;
            }
        }
        // A direction other than 0, 1 or 2 reaches this point with the cross unchanged.
        LogUtil.e(TAG, "topUrl = " + crooms.top.url + ", bottomUrl = " + crooms.bottom.url
                + ", centerurl = " + crooms.center.url);
    }

    public void release() {
        // Cancels the task kept in mCsTask; before the first request there is nothing to cancel.
        if (mCsTask != null) {
            mCsTask.cancel();
        }
    }

}
