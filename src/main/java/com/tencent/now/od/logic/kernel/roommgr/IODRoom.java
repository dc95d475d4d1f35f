/*
 * Declares the room contract: entering and exiting, room id, mode, user count and source, the
 * dating list, waiting lists and game. Observers register through IODObservable; state changes and
 * room info updates are delivered as string-keyed events, and IODRoomObserver turns them back into
 * typed callbacks. The room moves through the four STATE_ROOM constants, and a Reason carries the
 * error code and messages for each change.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import com.tencent.mediasdk.common.RequestKey;
import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.common.eventcenter.ODEventObserver;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.kernel.roommgr.stage.IRoomMgrResultListener;
import com.tencent.now.od.logic.waiting.CommonSeqWaitingLists;

import room.enter.proto.RoomInfo;

public interface IODRoom extends IODObjLifeCycle,
        IODObservable<IODRoom.IODRoomObserver> {

    void setOnRoomExitListener(OnRoomExitListener listener);

    public interface OnRoomExitListener {

        void onException(Exception e);
    }

    /**
     * Fields are package-private, so only code in this package can fill in the new state and
     * reason before posting under this key.
     */
    public final static class ODRoomStateChangeEvt {

        public static String event = "od_room_state_change";
        int newState;
        Reason reason;
    }

    public final static class ODRoomEssentialInfo {

        public static String event = "od_room_info_updated";
        public IODRoom room;
        public RoomInfo info;
    }

    /**
     * A class rather than an interface so subclasses override only the hooks they need; the
     * defaults do nothing.
     */
    public class IODRoomObserver implements ODEventObserver {

        public void onStateChange(int newState, Reason reason) {
        }

        /**
         * Package-private, so only observers in this package can override it; onEvent never calls
         * it.
         */
        void onHeartBeatInfo() {
        }

        void onODRoomInfoUpdated(final IODRoom room, RoomInfo info) {
        }

        @Override
        public void onEvent(String eventKey, Object object) {
            // eventKey must be non-null because equals is called on it; keys other than the two
            // below are ignored.
            if (eventKey.equals(ODRoomEssentialInfo.event)) {
                // The payload is cast by key, so posting a different type under this key throws
                // ClassCastException; a null payload is skipped.
                ODRoomEssentialInfo info = ((ODRoomEssentialInfo) object);
                if (info != null) {
                    onODRoomInfoUpdated(info.room, info.info);
                }
            } else if (eventKey.equals(ODRoomStateChangeEvt.event)) {
                ODRoomStateChangeEvt evt = ((ODRoomStateChangeEvt) object);
                if (evt != null) {
                    onStateChange(evt.newState, evt.reason);
                }
            }
        }
    }

    public static class Reason {

        public long errorCode;
        /**
         * Besides errorCode, only toString and code in this package can read the two message
         * fields.
         */
        String errorMessage; // 能够反映模块名字及所处的逻辑
        String userTips;

        public Reason(long errorCode_, String errorMessage_, String userTips_) {
            errorCode = errorCode_;
            errorMessage = errorMessage_;
            userTips = userTips_;
        }

        @Override
        public String toString() {
            return "Reason{" + "errorCode=" + errorCode + ", errorMessage='" + errorMessage + '\''
                    + ", userTips='" + userTips + '\'' + '}';
        }
    }

    public interface SelfManageInfoChangeListener {

        void onSelfManageInfoChange(int selfManageType);
    }

    /**
     * A negative local code, apart from any result code a server returns.
     */
    int LOCAL_ERROR_CODE_TIMEOUT = -100001;

    /**
     * The four room states, from out through entering and in to exiting, numbered 0 to 3.
     */
    int STATE_ROOM_OUT = 0;
    int STATE_ROOM_ENTERING = 1;
    int STATE_ROOM_IN = 2;
    int STATE_ROOM_EXITING = 3;

    void removeSelfManageInfoListener(final SelfManageInfoChangeListener listener);

    void addSelfManageInfoListener(final SelfManageInfoChangeListener listener);

    void loadSelfMgrType(IRoomMgrResultListener iRoomMgrResultListener);

    String getSource();

    int getRoomId();

    int getRoomMode();

    void setUserCount(int userCount);

    int getUserCount();

    void setSource(String source);

    int getLiveExtraMode();

    int getSelfIdentityFlag();

    /**
     * Both enter and exit return a boolean; what true means is left to the implementation.
     */
    boolean enter(RequestKey requestKey);

    boolean exit(int reason);

    int getState();

    IODDatingList getDatingList();

    CommonSeqWaitingLists getWaitingLists();

    boolean isLiveMaixuMode();

    void setGame(int result);

    IGame getGame();

    boolean isGameOnCreate();

    boolean isGameReady();

    void getGameInfo(int seq);

    void onEnterNowBizRoomResult(int result);
}
