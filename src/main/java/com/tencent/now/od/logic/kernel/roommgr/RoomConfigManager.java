/*
 * Keeps a per-room cache of RoomConfig objects and tells one observer whenever an entry changes.
 * Each setter builds a nano protobuf request and sends it over ODCSChannel under its own command
 * id. Its Sink reports the outcome to an optional listener, and a timeout is reported as failure
 * with code 70002. The cache is fed by four paths: the fetch reply, pushes received between
 * onEnteredRoom and onExitedRoom, successful SetRoomConfigReq replies, and successful game
 * switches. Room mode, room name and chat mode changes report their result but leave the cache as
 * it was.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import android.util.Log;
import android.util.SparseArray;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.EditRoomBaseInfoReq;
import com.tencent.jungle.videohub.proto.nano.EditStageConfigReq;
import com.tencent.jungle.videohub.proto.nano.GetRoomConfigReq;
import com.tencent.jungle.videohub.proto.nano.GetRoomConfigRsp;
import com.tencent.jungle.videohub.proto.nano.RoomBaseInfo;
import com.tencent.jungle.videohub.proto.nano.RoomConfig;
import com.tencent.jungle.videohub.proto.nano.RoomGamePlayState;
import com.tencent.jungle.videohub.proto.nano.RoomGamePlayStateItem;
import com.tencent.jungle.videohub.proto.nano.SetRoomConfigReq;
import com.tencent.jungle.videohub.proto.nano.SetRoomConfigRsp;
import com.tencent.jungle.videohub.proto.nano.SetRoomGamePlayStateReq;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.kernel.roommgr.stage.IRoomConfigManager;

import java.util.Arrays;

/**
 * A single shared instance serves all callers, so the cache and observer below are common to every
 * room that uses it.
 */
public class RoomConfigManager implements IRoomConfigManager {
    private static final String TAG = "RoomConfigManager";

    /**
     * Created eagerly when the class loads; getInstance hands back this same object on every call.
     */
    private static IRoomConfigManager sInstance = new RoomConfigManager();

    /**
     * Keyed by room id; the capacity of 3 is only an initial size hint. Nothing in this class
     * removes entries, so a room's config stays until a later update overwrites it.
     */
    private SparseArray<RoomConfig> mRoomConfigCache = new SparseArray<>(3);
    /**
     * Holds one observer only: a new call replaces the previous one, and null turns notifications
     * off.
     */
    private IRoomConfigObserver mIRoomConfigObserver;

    /**
     * Each push payload is parsed as a SetRoomConfigRsp and stored under the roomId carried in the
     * message. A payload that fails to parse only prints a stack trace, and the cache is left
     * unchanged.
     */
    private SyncProcessUIPushListener mPushListener = new SyncProcessUIPushListener() {
        @Override
        protected void onReceivePushMessage(byte[] data) {
            try {
                SetRoomConfigRsp rsp = SetRoomConfigRsp.parseFrom(data);
                updateRoomConfig(rsp.roomId, rsp.roomConfig);
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
    };

    public static IRoomConfigManager getInstance() {
        return sInstance;
    }

    /**
     * 房间配置监听器
     */
    @Override
    public void setRoomConfigObserver(IRoomConfigObserver observer) {
        this.mIRoomConfigObserver = observer;
    }

    /**
     * 进入房间事件
     */
    @Override
    public void onEnteredRoom() {
        // Pushes reach the cache only between this call and onExitedRoom, which removes the same
        // listener object under the same id.
        ODCSChannel.addUIPushListener(10923, mPushListener);
    }

    /**
     * 退出房间事件
     */
    @Override
    public void onExitedRoom() {
        ODCSChannel.removeUIPushListener(10923, mPushListener);
    }

    /**
     * 从服务器更新房间配置
     */
    @Override
    public void updateRoomConfigFromServer(final int roomId) {
        // A failed result or a timeout here changes nothing and notifies no one, so getRoomConfig
        // keeps returning the previous entry, or null if there was none.
        GetRoomConfigReq req = new GetRoomConfigReq();
        req.roomId = roomId;
        ODCSChannel.Send(MessageNano.toByteArray(req),
                13101,
                new ODCSChannel.Sink() {
                    boolean test = false;

                    @Override
                    public boolean OnRecvReply(byte[] bufferRsp, byte[] attachData,
                                               int nSeq, int nResult, String errorMsg) {
                        if (test) {
                            return false;
                        }
                        Log.d(TAG, "get room setting from server result: errCode = " + nResult + ", errMsg = " + errorMsg);
                        // A non-zero result returns before parsing, leaving the cache as it was.
                        if (nResult != 0) {
                            return false;
                        }

                        try {
                            GetRoomConfigRsp rsp = GetRoomConfigRsp.parseFrom(bufferRsp);
                            // Keyed by the captured roomId argument rather than a field of the
                            // response.
                            updateRoomConfig(roomId, rsp.roomConfig);
                        } catch (InvalidProtocolBufferNanoException e) {
                            e.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] bufferReq, int nSeq) {
                        return false;
                    }
                }
        );
    }

    @Override
    public RoomConfig getRoomConfig(int roomId) {
        // Returns null until some update has stored this room. Otherwise it returns the cached
        // object itself, so changes a caller makes to it also change the cache.
        return mRoomConfigCache.get(roomId);
    }

    /**
     * 设置非成员主播能否看到房间
     */
    @Override
    public void setNonMemberAccessibility(final int roomId, boolean isOpen,
                           final IRoomConfigListener listener) {
        // Worked example: isOpen=true sends visitLimit 1, and isOpen=false sends 2. Only
        // visitLimit is set on the new RoomConfig; its other fields keep their defaults.
        int visitLimit = 1;
        if (!isOpen) {
            visitLimit = 2;
        }

        RoomConfig config = new RoomConfig();
        config.visitLimit = visitLimit;
        SetRoomConfigReq req = new SetRoomConfigReq();
        req.roomId = roomId;
        req.roomConfig = config;
        ODCSChannel.Send(MessageNano.toByteArray(req), 13102,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnTimeOut(byte[] bufferReq, int nSeq) {
                        Log.e(TAG, "writeRoomConfig failed : timeout");
                        if (listener != null) {
                            listener.onConfigResult(roomId, false, 70002, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean OnRecvReply(byte[] bufferRsp, byte[] attachData,
                                               int nSeq, int nResult, String errorMsg) {
                        Log.w(TAG, "modify room accessibility result: errCode = " + nResult + ", errMsg = " + errorMsg);
                        // On a server error the cache is not touched, but the listener below is
                        // still called, with success false and that error code.
                        if (nResult != 0) {
                            Log.e(TAG, "writeRoomConfig failed : err = " + nResult + ", msg = " + errorMsg);
                        } else {
                            try {
                                SetRoomConfigRsp rsp = SetRoomConfigRsp.parseFrom(bufferRsp);
                                // Overwrites the whole cached entry for this room with whatever
                                // config the server returned.
                                updateRoomConfig(roomId, rsp.roomConfig);
                            } catch (InvalidProtocolBufferNanoException e) {
                                e.printStackTrace();
                                Log.e(TAG, "writeRoomConfig failed : parse pb failed, " + e.getMessage());
                            }
                        }

                        if (listener != null) {
                            // Success depends only on nResult; the outcome of the parse above does
                            // not change it. The server's errorMsg is not passed on here.
                            listener.onConfigResult(roomId, nResult == 0, nResult, "");
                        }
                        return false;
                    }

                });

    }

    /**
     * 更新房间直播模式及额外类型
     */
    @Override
    public void setRoomMode(final int roomId, boolean isForPerform,
                            int liveExtraMode, final IRoomConfigListener listener) {
        EditStageConfigReq req = new EditStageConfigReq();
        req.roomId = roomId;
        // Worked example: isForPerform=true sends RoomMode.PERFORM (2), and false sends
        // RoomMode.FREE (1).
        req.stageMode = isForPerform ? RoomMode.PERFORM : RoomMode.FREE;
        req.liveExtraMode = liveExtraMode;
        ODCSChannel.Send(MessageNano.toByteArray(req),
                10129,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnTimeOut(byte[] bufferReq, int nSeq) {
                        if (listener != null) {
                            listener.onConfigResult(roomId, false, 70002, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean OnRecvReply(byte[] bufferRsp, byte[] attachData,
                                               int nSeq, int nResult, String errorMsg) {
                        Log.w(TAG, "set room " + roomId + " mode result: errCode = "
                                + nResult + ", errMsg = " + errorMsg);
                        // The reply is not parsed and the cache is not updated, so getRoomConfig
                        // keeps its old values until a fetch or push replaces them.
                        if (listener != null) {
                            listener.onConfigResult(roomId, nResult == 0, nResult, errorMsg);
                        }
                        return false;
                    }
                });
    }

    /**
     * 设置允许全体禁言
     *
     * @param forbid false=允许 true=禁止
     */
    @Override
    public void forbidAllChat(final int roomId, boolean forbid, final IRoomConfigListener listener) {
        SetRoomConfigReq req = new SetRoomConfigReq();
        req.roomId = roomId;
        req.roomConfig = new RoomConfig();
        // {1:forbid 2:allow}
        req.roomConfig.forbidAllWord = forbid ? 1 : 2;
        ODCSChannel.Send(MessageNano.toByteArray(req), 13102,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnRecvReply(byte[] bufferRsp, byte[] attachData,
                                               int nSeq, int nResult, String errorMsg) {
                        Log.d("ForbidSettingActivity", "room forbid all chat result : errCode = " + nResult + ", errMsg = " + errorMsg);
                        if (nResult == 0) {
                            try {
                                SetRoomConfigRsp rsp = SetRoomConfigRsp.parseFrom(bufferRsp);
                                // On success, the returned config replaces the cached entry, as in
                                // setNonMemberAccessibility.
                                updateRoomConfig(roomId, rsp.roomConfig);
                            } catch (InvalidProtocolBufferNanoException e) {
                                e.printStackTrace();
                                Log.e(TAG, "writeRoomConfig failed : parse pb failed, " + e.getMessage());
                            }
                        }
                        if (listener != null) {
                            listener.onConfigResult(roomId, nResult == 0, nResult, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] bufferReq, int nSeq) {
                        Log.d("ForbidSettingActivity", "room forbid all chat result : timeout");
                        if (listener != null) {
                            listener.onConfigResult(roomId, false, 70002, "");
                        }
                        return false;
                    }
                });
    }

    /**
     * 修改房间名
     */
    @Override
    public void setRoomName(final int roomId, String roomName, final IRoomConfigListener listener) {
        // The room id is set both on the request and inside the base info it carries. Like
        // setRoomMode, the reply only reaches the listener and leaves the cache alone.
        EditRoomBaseInfoReq req = new EditRoomBaseInfoReq();
        req.roomId = roomId;
        RoomBaseInfo info = new RoomBaseInfo();
        info.roomId = roomId;
        info.roomName = roomName;
        req.roomBaseInfo = info;
        ODCSChannel.Send(MessageNano.toByteArray(req), 11207,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnRecvReply(byte[] bufferRsp, byte[] attachData, int nSeq,
                                               int nResult, String errorMsg) {
                        Log.w(TAG, "modify room name result: errCode = "
                                + nResult + ", errMsg = " + errorMsg);

                        if (listener != null) {
                            listener.onConfigResult(roomId, nResult == 0, nResult, errorMsg);
                        }

                        return false;
                    }

                    @Override
                    public boolean OnTimeOut(byte[] bufferReq, int nSeq) {
                        if (listener != null) {
                            listener.onConfigResult(roomId, false, 70002, "");
                        }
                        return false;
                    }
                });
    }

    /**
     * 修改玩法开关
     *
     * @param switchResult 玩法开关最新状态
     */
    @Override
    public void gameSwitch(final int roomId, final int gameId, boolean switchResult,
                           final IRoomConfigListener listener) {
        // Final because the Sink's helper reads req.gameId and req.gameState after the reply
        // arrives.
        final SetRoomGamePlayStateReq req = new SetRoomGamePlayStateReq();

        req.roomId = roomId;
        req.gameId = gameId;
        // 1: open, 2: close
        req.gameState = switchResult ? 1 : 2;

        ODCSChannel.Send(MessageNano.toByteArray(req),
                13106,
                new ODCSChannel.Sink() {
                    // Applies the switch to the cached config in place instead of fetching it
                    // again, and does nothing if this room has no cache entry. Worked example:
                    // items [{gameId 5, state 1}] and a switch of game 7 to off. No item matches,
                    // so the array is copied to length 2 and {7, 2} is appended.
                    private void updateRoomConfigGameState() {
                        RoomConfig roomConfig = mRoomConfigCache.get(roomId);
                        if (roomConfig == null) {
                            return;
                        }

                        // The loop below reads items.length right after this object is built. Nano
                        // messages start repeated fields as empty arrays, which keeps that read
                        // valid.
                        if (roomConfig.roomGamePlayState == null) {
                            roomConfig.roomGamePlayState = new RoomGamePlayState();
                            roomConfig.roomGamePlayState.roomId = roomId;
                        }
                        boolean isFound = false;
                        for (int i = 0; i < roomConfig.roomGamePlayState.items.length; i++) {
                            if (roomConfig.roomGamePlayState.items[i].gameId != req.gameId) {
                                continue;
                            }
                            isFound = true;
                            roomConfig.roomGamePlayState.items[i].gameState = req.gameState;
                            break;
                        }
                        if (!isFound) {
                            RoomGamePlayStateItem[] items;
                            int length = roomConfig.roomGamePlayState.items.length;
                            // Arrays.copyOf returns a new array one slot longer whose last slot is
                            // null; the next lines fill that slot.
                            items = Arrays.copyOf(roomConfig.roomGamePlayState.items, length + 1);
                            items[length] = new RoomGamePlayStateItem();
                            items[length].gameId = req.gameId;
                            items[length].gameState = req.gameState;

                            roomConfig.roomGamePlayState.items = items;
                        }

                        // Stores the already-changed object again so that the observer is notified
                        // of the new game state.
                        updateRoomConfig(roomId, roomConfig);
                    }

                    @Override
                    public boolean OnTimeOut(byte[] bufferReq, int nSeq) {
                        if (listener != null) {
                            listener.onConfigResult(roomId, false, 70002, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean OnRecvReply(byte[] bufferRsp, byte[] attachData,
                                               int nSeq, int nResult, String errorMsg) {
                        Log.w(TAG, "gameSwitch result: errCode = " + nResult + ", errMsg = " + errorMsg);
                        // The local cache is touched only when the server accepted the change.
                        if (nResult == 0) {
                            updateRoomConfigGameState();
                        }
                        if (listener != null) {
                            listener.onConfigResult(roomId, nResult == 0, nResult, errorMsg);
                        }
                        return false;
                    }
                });
    }

    /**
     * 切换直播间自由聊天模式
     */
    @Override
    public void setChatMode(final int roomId,
                            int chatType,
                            final IRoomConfigListener listener) {
        EditStageConfigReq req = new EditStageConfigReq();
        req.roomId = roomId;
        // Only freeExtraType is set; the stage mode and live extra mode fields stay at their
        // defaults.
        req.freeExtraType = chatType;
        ODCSChannel.Send(MessageNano.toByteArray(req),
                10122,
                new ODCSChannel.Sink() {
                    @Override
                    public boolean OnTimeOut(byte[] bufferReq, int nSeq) {
                        if (listener != null) {
                            listener.onConfigResult(roomId, false, 70002, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean OnRecvReply(byte[] bufferRsp, byte[] attachData,
                                               int nSeq, int nResult, String errorMsg) {
                        Log.w(TAG, "modify setChatMode result: errCode = " + nResult + ", errMsg = " + errorMsg);

                        // As with setRoomMode, only the listener learns the result; the cached
                        // config is unchanged.
                        if (listener != null) {
                            listener.onConfigResult(roomId, nResult == 0, nResult, errorMsg);
                        }

                        return false;
                    }
                });
    }


    /**
     * 更新房间配置
     */
    private void updateRoomConfig(int roomId, RoomConfig config) {
        // Replaces any existing entry for roomId. A null config is stored as given, and
        // getRoomConfig then returns null for that room.
        mRoomConfigCache.put(roomId, config);
        // Called after the put, so an observer that calls getRoomConfig sees the new value.
        if (mIRoomConfigObserver != null) {
            mIRoomConfigObserver.onRoomConfigUpdate(roomId, config);
        }
    }

}
