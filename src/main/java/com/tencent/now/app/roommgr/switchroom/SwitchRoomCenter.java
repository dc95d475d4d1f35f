/*
 * Keeps the current room and its upper and lower neighbours in one RoomCross, asks
 * SwitchRoomHelper to refresh it, and turns the helper's callbacks into calls on an
 * ISwitchRoomResult view. The helper is built with the private listener, which reads mDirection
 * and the view, so the direction stored before each request decides how the answer is shown. The
 * helper fills the same RoomCross it was handed and passes it back, so the cross the view reads is
 * also the centre of the next request.
 */
package com.tencent.now.app.roommgr.switchroom;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.now.app.videoroom.entity.RoomCross;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.entity.StoryRoom;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 切换房间
 *
 */
public class SwitchRoomCenter {
    private static final String TAG = "SwitchRoomCenter";

    private static final int MODE_NO_TOPIC = 0; // 无topic
    private static final int MODE_MULTI_TOPIC = 1; // 多topic
    private static final int MODE_SINGLE_TOPIC = 2; // 单topic

    private ISwitchRoomResult mSwitchRoomView;
    private String mTopicName = "";
    private List<String> mTopicList = new ArrayList<>();

    private int mDirection = 0;
    protected RoomContext mRoomContext;
    private int requestMode = MODE_NO_TOPIC;

    private RoomInitArgs mRoomArgs;

    private SwitchRoomHelper mSwitchRoomHelper;

    private RoomCross chils;

  private HashMap<String, StoryRoom> mRoomMaps = new HashMap<>();

    public SwitchRoomCenter(ISwitchRoomResult switchRoomView,
                            RoomInitArgs roomArgs) {
        this.mRoomArgs = roomArgs;
        // 设置切换观察者
        mSwitchRoomView = switchRoomView;
        
        // mRoomListener is set by a field initializer, which runs before this constructor body, so
        // the helper gets a non-null listener here.
        mSwitchRoomHelper = new SwitchRoomHelper(mRoomListener);

        // 先用当前房间填充中间及上下房间
        StoryRoom roomInfoPreview = new StoryRoom();
        roomInfoPreview.room_id = roomArgs.roomId;
        // All three slots share one StoryRoom that holds only the starting room id, so until an
        // answer arrives, the centre, up and down all point at that room.
        chils = new RoomCross();
        chils.center = roomInfoPreview;
        chils.top = roomInfoPreview;
        chils.bottom = roomInfoPreview;
    }

    public void setRoomInitArgs(RoomInitArgs roomArgs) {
        mRoomArgs = roomArgs;
    }

    /***
     * 观察者
     *
     * @param switchRoomView
     * @param roomArgs
     */
    public void updateSwitchObserver(ISwitchRoomResult switchRoomView,
                                     RoomInitArgs roomArgs) {

        mSwitchRoomView = switchRoomView;
        mRoomArgs = roomArgs;
    }

    /**
     * 获取预览
     */
    public void getNeighborPreview() {
        getNeighborRooms(0, null);
    }

    /***
     * 获取上下左右房间信息 , enterRoomListener:为null表示是预览roomid
     *
     * @param direction
     */
    public void getNeighborRooms(int direction, RoomInterface.OnEnterRoomListener enterRoomListener) {
        // Stored so the listener, which gets no direction of its own, can tell a preview (0) from
        // a switch when the answer comes back.
        mDirection = direction;
        mSwitchRoomHelper.getRoomsFromWnsServer(direction, chils, mRoomArgs,
                enterRoomListener);
    }

    /**
     * 资源释放
     */
    public void release() {
        mSwitchRoomHelper.release();
    }

    /**
     * 获取bean
     *
     * @return RoomCross
     */
    public RoomCross getRoomCross() {
        return chils;
    }

    public void setRoomContext(RoomContext roomContext) {
        this.mRoomContext = roomContext;
    }


    private ISwitchRoomReqCallback mRoomListener = new ISwitchRoomReqCallback() {

        @Override
        public void onError(int errCode) {
            if (mSwitchRoomView != null) {
                // The helper sends code 1 for directions 3 and 4; any other code keeps the last
                // known cross, and a switch is still reported with flag 1 and the unchanged centre
                // id.
                if (errCode == 1) {
                    mSwitchRoomView.closeRoom();
                } else {
                    if (mDirection == 0) {
                        mSwitchRoomView.showNeighborPreview(chils.top.url, chils.bottom.url);
                    } else {
                        mSwitchRoomView.showNeighborPreview(chils.top.url, chils.bottom.url);
                        mSwitchRoomView.onNextRoom(1, chils.center.room_id);
                    }
                }
            }
        }

        @Override
        public void onRoomCrossArrived(RoomCross roomCross) {
            // Adopting the returned object keeps a single cross shared between this class and the
            // next helper request.
            chils = roomCross;
            if (mSwitchRoomView != null) {
                if (mDirection == 0) {
                    mSwitchRoomView.showNeighborPreview(chils.top.url, chils.bottom.url);
                } else {
                    LogUtil.i(TAG, "switch room roomid:" + chils.center.room_id);
                    mSwitchRoomView.showNeighborPreview(chils.top.url, chils.bottom.url);
                    // Flag 0 marks a switch whose cross was refilled from the server list, unlike
                    // the flag 1 sent from onError.
                    mSwitchRoomView.onNextRoom(0, chils.center.room_id);
                }
            }
        }
    };
}
