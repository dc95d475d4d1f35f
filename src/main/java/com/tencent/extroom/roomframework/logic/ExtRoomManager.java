/*
 * Enters, switches, exits and manages external-business rooms on top of an IRoom implementation.
 * openRoom stores the caller's callback, context and channel, then starts entry. The shared enter
 * listener translates the result into calls on that callback and, on success, copies the server's
 * RoomContextNew into the older RoomContext. switchRoom reuses the same listener through a
 * SwitchRoomCenter, and exitRoom tears down the channel, login observer and anchor-service room
 * ids. Create, destroy and info calls pass straight through to mRoomImpl.
 */
package com.tencent.extroom.roomframework.logic;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.extroom.roomframework.protocol.interfaces.IRoomCallback;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces.IRoom;
import com.tencent.extroom.roomframework.protocol.pbprotoimpl.roomimp.ExtRoomImpl;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.LiveVideoInfo;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.hy.module.roomaction.RoomStateInfo;
import com.tencent.hy.module.roomlist.RoomInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.logic.LoginObserverMgr;
import com.tencent.now.app.roommgr.switchroom.ISwitchRoomResult;
import com.tencent.now.app.roommgr.switchroom.SwitchRoomCenter;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.component.av.protocol.pblivestart.StreamExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class ExtRoomManager {
    private static final String TAG = "ExtRoomManager";
    /**
     * Built once in the constructor and shared by openRoom and switchRoom, so both entry paths
     * report through whatever mEnterRoomOutCallback was stored by the most recent openRoom.
     */
    private RoomInterface.OnEnterRoomListener mEnterRoomListener;
    private Channel mChannel;
    protected RoomContext mRoomContext;
    /**
     * The single room implementation used for every call here; it is created in the constructor
     * and given the channel in openRoom through init.
     */
    private IRoom mRoomImpl;
    /**
     * Set only in openRoom; the enter listener reads it for every outcome, including outcomes
     * reached through switchRoom.
     */
    private IRoomCallback.OnEnterRoom mEnterRoomOutCallback;
    private SwitchRoomCenter mSwitchRoomCenter;
    /** mStartEnterRoomTime记录进房开始时间 */
    private long mStartEnterRoomTime;
    /**
     * Room type captured from the init args at openRoom; exitRoom passes it to the exit request,
     * even after mRoomContext has been cleared.
     */
    private int mRoomType;

    public ExtRoomManager() {
        mEnterRoomListener = new RoomInterface.OnEnterRoomListener() {
            @Override
            public void OnSuccess(int code, RoomContextNew roomContext2) {
                LogUtil.e(TAG, "ENTER ROOM SUCCESS, Code = " + code);

                RoomReportHelper.reportEnterRoomTime();

                // Only code 0 counts as success. Code 101 is mapped to outer error 1000107, and
                // any other code is mapped to 1000100 with the raw code kept in the detail text.
                if (code == 0) {
                    // The room type requested by the local context is compared with the type the
                    // server returned. On a mismatch, nothing is copied and the caller gets the
                    // source URL and returned type so it can route elsewhere.
                    if (RoomContext
                            .isSameRoomType(mRoomContext.mRoomType, roomContext2.mRoomType)) {
                        ((AFChannelPush2Pull) mChannel).setRoomType(roomContext2.mRoomType);
                        mChannel.setChannelId(roomContext2.mSubRoomId);
                        // Must run before the anchor service update and onSuccess, because both
                        // read the room ids that this copy writes into mRoomContext.
                        copyRoomContext2ToRoomContext(mRoomContext, roomContext2);

                        AnchorService anchorService = (AnchorService) ProtocolContext
                                .getInstance().getSystemObject("anchor_service");
                        if (anchorService != null) {
                            anchorService.setRoomId(mRoomContext.getMainRoomId(),
                                    mRoomContext.getSubRoomId());
                        }
                        mEnterRoomOutCallback.onSuccess();
                    } else { // 房间类型不匹配
                        LogUtil.e(TAG, "ERROR: Room Type is Not Match, RoomType = "
                                + roomContext2.mRoomType + ", sourceTnow = "
                                + mRoomContext.mRoomInitArgs.sourceUrl);
                        mEnterRoomOutCallback.onRoomTypeNotMatch(mRoomContext.mRoomInitArgs.sourceUrl, roomContext2.mRoomType,
                                roomContext2.mRoomId, mRoomContext.mRoomInitArgs.listName);
                    }
                } else if (code == 101) {
                    LogUtil.e(TAG, "ENTER ROOM FAILED, errmsg" + roomContext2.mErrMsg + ", code = "
                            + code);
                    // For code 101 the server code itself is passed as the detail error code,
                    // whereas the generic branch below passes 1000100 and the code as a string.
                    String detailError = Util
                            .formatDetailError(
                                    "进业务房间失败:(秩序监管)" + roomContext2.mErrMsg,
                                    code, null, 16423,
                                    1, roomContext2.mRoomId,
                                    roomContext2.mSubRoomId, 0);
                    mEnterRoomOutCallback.onError(1000107, "0",
                            roomContext2.mErrMsg, detailError);

                } else {
                    LogUtil.e(TAG, "ENTER ROOM FAILED, errmsg" + roomContext2.mErrMsg + ", code = "
                            + code);
                    String detailError = Util
                            .formatDetailError(
                                    "进业务房间失败:" + roomContext2.mErrMsg,
                                    1000100,
                                    String.format("%d", code), 16423,
                                    1, roomContext2.mRoomId,
                                    roomContext2.mSubRoomId, 0);
                    mEnterRoomOutCallback.onError(1000100, "0",
                            roomContext2.mErrMsg, detailError);

                }
            }

            @Override
            public void OnError(int code, String errMsg) {
                RoomReportHelper.reportEnterRoomTime();
                LogUtil.e(TAG, "ENTER ROOM Error, code = " + code + ", errMsg = " + errMsg);
                // No room context is available on this path, so the room and sub-room ids in the
                // detail error are zero.
                String detailError = Util
                        .formatDetailError(
                                "进业务房间失败:" + errMsg,
                                1000100,
                                String.format("%d", code), 16423,
                                1, 0, 0, 0);
                mEnterRoomOutCallback.onError(1000100, "0", errMsg,
                        detailError);
            }
        };
        mRoomImpl = new ExtRoomImpl();
    }

    public void initSwitchCenter(ISwitchRoomResult switchResult, RoomInitArgs args) {
        // A center is created only for a fresh entry (fromSwitchRoom == 0) when none exists yet.
        // Otherwise an existing center receives the new args, and if there is no center the call
        // does nothing.
        if (args.fromSwitchRoom == 0 && mSwitchRoomCenter == null) {
            mSwitchRoomCenter = getSwitchRoomCenter(switchResult, args, mRoomImpl);
        } else {
            if (mSwitchRoomCenter != null) {
                mSwitchRoomCenter.setRoomInitArgs(args);
            }
        }
    }

    /**
     * 释放本中心
     */
    public void relaseSwitchCenter() {
        // Releases the center but keeps the field set, so a later initSwitchCenter updates this
        // instance instead of creating a new one.
        if (null != mSwitchRoomCenter) {
            mSwitchRoomCenter.release();
        }
    }

    public void getSwitchRoomList() {
        if (mSwitchRoomCenter != null) {
            mSwitchRoomCenter.getNeighborPreview();
        }
    }

    /**
     * 切换房间
     */
    public void switchRoom(RoomContext roomContext, int neighborRoomIndex) {
        // The new context must be stored before setupLoginObserver, which registers with
        // mRoomContext. The center then enters the chosen neighbor room using the shared enter
        // listener.
        mRoomContext = roomContext;
        setupLoginObserver();
        if (mSwitchRoomCenter != null) {
            mSwitchRoomCenter.setRoomContext(mRoomContext);
            mSwitchRoomCenter.getNeighborRooms(neighborRoomIndex, mEnterRoomListener);
        }
    }

    public void createRoom(Bundle roomInfo, IRoomCallback.OnCreateRoom onCreateRoom) {
        mRoomImpl.createKroom(roomInfo, onCreateRoom);
    }

    /**
     * **************************登陆房间相关接口************************
     */

    public void openRoom(RoomContext roomContext, Channel channel,
                         IRoomCallback.OnEnterRoom onEnterRoom) {

        // Starts the timing that the enter listener ends with reportEnterRoomTime on every
        // outcome.
        RoomReportHelper.setEnterRoomBeginTime();
        mEnterRoomOutCallback = onEnterRoom;

        mRoomContext = roomContext;
        mChannel = channel;
        // Kept separately from mRoomContext because exitRoom nulls the context but still needs the
        // type.
        mRoomType = mRoomContext.mRoomInitArgs.mRoomType;

        // Extra entry parameters built from the init args, passed to mRoomImpl.enter under these
        // string keys.
        Bundle enterRoomExtra = new Bundle();
        enterRoomExtra.putLong("ts", roomContext.mRoomInitArgs.timestamp);
        enterRoomExtra.putByteArray("free_flow_sig", roomContext.mRoomInitArgs.freeflowLiveKey);
        enterRoomExtra.putBoolean("free_flow_state", roomContext.mRoomInitArgs.isFreeFlow);
        enterRoomExtra.putInt("room_type", roomContext.mRoomInitArgs.mRoomType);

        enterRoomExtra.putString("private_key", roomContext.mRoomInitArgs.secretLiveKey);

        // 自己开播用2，否则用1
        int entertype = (roomContext.isSelfLive()) ? 2 : 1;


        // The referer is sent as its decimal string form.
        enterRoomExtra.putString("referer_id", String.valueOf(roomContext.mRoomInitArgs.referer));

        // The channel is reset and bound to the room implementation before entry, and the login
        // observer is registered before enter, so both are in place when the entry result arrives.
        mChannel.resetStatus();
        mRoomImpl.init(mChannel);
        setupLoginObserver();
        mStartEnterRoomTime = System.currentTimeMillis();
        // Casting the long room id to int keeps only its low 32 bits.
        mRoomImpl.enter((int) roomContext.mRoomInitArgs.roomId,
                entertype, enterRoomExtra, mEnterRoomListener);
    }

    /**
     * **************************退出房间相关接口************************
     */
    public void exitRoom(int roomid, int subRoomId) {
        LogUtil.e(TAG, "ExtRoomManager-----exitRoom----roomId = " + roomid);

        // Clearing the login observer and nulling mRoomContext happen first, so any later enter
        // callback or login event no longer sees this room's context.
        NowPluginProxy.setLoginObserver(null);
        mRoomContext = null;
        if (mChannel != null) {
            // Channel id 0 detaches the channel from the sub-room that the enter listener set.
            mChannel.setChannelId(0);
            mChannel.resetStatus();
        }
        Bundle exitRoomExtra = new Bundle();
        // Exit type 1 with an empty extra bundle; both results are ignored, so the local teardown
        // here does not depend on the server reply.
        mRoomImpl.exit(1, roomid, subRoomId, mRoomType,
                exitRoomExtra, new RoomInterface.OnExitRoomListener() {

                    @Override
                    public void OnSuccess(int code, byte[] buf) {
                    }

                    @Override
                    public void OnError(int code, String errMsg) {
                    }
                });

        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance()
                .getSystemObject("anchor_service");
        if (anchorService != null) {
            // Zero ids undo the setRoomId done on successful entry.
            anchorService.setRoomId(0, 0);
        }
    }

    public void setRoomInfo(Bundle param, IRoomCallback.OnSetRoomInfo onSetRoomInfo) {
        mRoomImpl.setRoomInfo(param, onSetRoomInfo);
    }

    public void destroyRoom(long roomId, IRoomCallback.OnDestroyRoom onDestroyRoom) {
        mRoomImpl.destroyRoom(roomId, onDestroyRoom);
    }

    public void getRoomInfo(long roomId, List<String> mark, IRoomCallback.OnGetRoomInfo onGetRoomInfo) {
        mRoomImpl.getRoomInfo(roomId, mark, onGetRoomInfo);
    }

    public void getRoomDestroyInfo(long roomId, float UserScore, float UserIP, IRoomCallback.OnGetDestroyRoomInfo callback) {
        mRoomImpl.getDestroyRroomInfo(roomId, UserScore, UserIP, callback);
    }

    /**
     * Copies the entry response into the legacy context field by field, creating missing
     * AnchorInfo, Room, RoomInfo, RoomStateInfo, RoomUser and list objects as needed. Called only
     * from the enter listener after a code 0 response whose room type matched.
     */
    private void copyRoomContext2ToRoomContext(RoomContext contextOld, RoomContextNew contextNew) {

        // 把新版进房间返回的数据拷贝到旧的RoomContext
        LogUtil.e(TAG, "copyRoomContext2ToRoomContext:");
        contextOld.mRoomContextNew = contextNew;

        if (contextOld.getAnchorInfo() == null) {
            contextOld.mAnchorInfo = new AnchorInfo();
        }

        LogUtil.e(TAG, "mRoomContextNew.mAnchorInfo.uin:" + contextNew.mAnchorInfo.uin);
        contextOld.mAnchorInfo.uin = contextNew.mAnchorInfo.uin;

        contextOld.mAnchorInfo.sex = contextNew.mAnchorInfo.sex;
        contextOld.mAnchorInfo.name = contextNew.mAnchorInfo.name;
        contextOld.mAnchorInfo.headLogoUrl = contextNew.mAnchorInfo.headLogoUrl;
        contextOld.mAnchorInfo.userType = contextNew.mAnchorInfo.userType;
        // Each returned video id is appended through addVideoInfo; the response's own mVideoID is
        // appended again further down.
        if (contextNew.mAnchorInfo.liveVideoInfos != null) {
            for (int i = 0; i < contextNew.mAnchorInfo.liveVideoInfos.size(); i++) {
                LiveVideoInfo vi = new LiveVideoInfo();
                vi.videoId = contextNew.mAnchorInfo.liveVideoInfos.get(i).videoId;
                LogUtil.i(TAG, "vi.videoId:" + vi.videoId);
                contextOld.mAnchorInfo.addVideoInfo(vi);
            }
        }
        contextOld.mAnchorInfo.mVideoStatus = contextNew.mAnchorInfo.mVideoStatus;
        // A new Room takes its main id from the init args, not from the response; the response's
        // mRoomId is written into mMainRoomInfo and the init args just below.
        if (contextOld.getRoom() == null) {
            LogUtil.i(TAG, "new Room:");
            if (contextOld.mRoom == null) {
                contextOld.mRoom = new Room(contextOld.mRoomInitArgs.roomId, contextNew.mSubRoomId);
            }
        }

        if (contextOld.mRoom.mMainRoomInfo == null) {
            contextOld.mRoom.mMainRoomInfo = new RoomInfo();
        }

        contextOld.mRoom.mMainRoomInfo.roomId = contextNew.mRoomId;
        contextOld.mRoom.mMainRoomInfo.defaultRoomId = contextNew.mSubRoomId;
        contextOld.mRoom.mMainRoomInfo.name = contextNew.mName;

        // Writing the returned ids back into the init args makes later reads of roomId and
        // subRoomId reflect the room actually entered.
        contextOld.mRoomInitArgs.roomId = contextNew.mRoomId;
        contextOld.mRoomInitArgs.subRoomId = contextNew.mSubRoomId;
        if (contextOld.mRoom.mStateInfo == null) {
            contextOld.mRoom.mStateInfo = new RoomStateInfo();
        }

        contextOld.mRoom.mStateInfo.joined_time = contextNew.mStateInfo.joined_time;
        contextOld.mRoom.mVideoID = contextNew.mVideoID;

        contextOld.mRoom.explicit_uid = contextNew.mAnchorInfo.explicit_uid;

        contextOld.mRoom.mIsSelfLive = contextNew.mIsSelfLive;
        contextOld.mRoom.mStType = contextNew.mStType;
        contextOld.mRoom.mVideoSig = contextNew.mStSig;
        contextOld.mRoom.mVideoKey = contextNew.mBufKey;
        if (contextOld.mAnchorInfo == null) {
            contextOld.mAnchorInfo = new AnchorInfo();
        }
        LiveVideoInfo vi = new LiveVideoInfo();
        vi.videoId = contextNew.mVideoID;
        LogUtil.i(TAG, "handleVideoState,vi.videoId:" + vi.videoId);
        contextOld.mAnchorInfo.addVideoInfo(vi);

        contextOld.mAnchorInfo.uin = contextNew.mAnchorInfo.uin;
        contextOld.mAnchorInfo.sex = contextNew.mAnchorInfo.sex;
        contextOld.mAnchorInfo.name = contextNew.mAnchorInfo.name;
        contextOld.mAnchorInfo.userType = contextNew.mAnchorInfo.userType;
        contextOld.mAnchorInfo.mVideoStatus = contextNew.mAnchorInfo.mVideoStatus;

        // Self-live is only ever set to true here, when the anchor uin equals the logged-in
        // account uid; it is not reset to false.
        if (contextOld.mAnchorInfo.uin == AppRuntime.getAccount().getUid()) {
            contextOld.setIsSelfLive(true);
        }

        if (contextOld.mRoom.mMineRoomeInfo == null) {
            contextOld.mRoom.mMineRoomeInfo = new RoomUser();
        }
        // This reads the context's room type before it is overwritten with contextNew.mRoomType at
        // the end of the method.
        if (contextOld.mRoomType == RoomContext.ROOM_TYPE_ANSWER) {
            // 该房间类型下用自己的uid作为自己的身份
            contextOld.mRoom.mMineRoomeInfo.setUin(AppRuntime.getAccount().getUid());

            contextOld.mRoom.mMineRoomeInfo.setUserType(contextNew.mRoomNew.mMineRoomeInfo.userType);
            // If no user is loaded, the name is left as it was.
            if (UserManager.getInstance().getUser() != null) {
                contextOld.mRoom.mMineRoomeInfo.setName(UserManager.getInstance().getUser().getName());
            }
        } else {
            contextOld.mRoom.mMineRoomeInfo.setUin(contextNew.mRoomNew.mMineRoomeInfo.uin);

            contextOld.mRoom.mMineRoomeInfo.setUserType(contextNew.mRoomNew.mMineRoomeInfo.userType);
            contextOld.mRoom.mMineRoomeInfo.setName(contextNew.mRoomNew.mMineRoomeInfo.name);
        }

        contextOld.mRoom.mVoiceUrl = contextNew.mAVInfo.mVoiceUrl;
        LogUtil.i("RoomFlow", "0x4002-0x1 return VoicesUrl=" + contextNew.mAVInfo.mVoiceUrl);
        // This overwrites the mVideoSig assigned from mStSig above, so mTptm is the value that
        // remains.
        contextOld.mRoom.mVideoSig = contextNew.mTptm;
        if (contextOld.mRoom.mVideoIPs == null) {
            contextOld.mRoom.mVideoIPs = new ArrayList<>();
        }
        contextOld.mRoom.mVideoIPs.clear();
        StreamExtraInfo.stream_extra_info extra_info = new StreamExtraInfo.stream_extra_info();
        // Live type 251 is the default and becomes 249 when a secret live key is present; for
        // example, a non-empty mSecretLiveKey gives 249.
        extra_info.uint32_live_type.set(251);

        if (!TextUtils.isEmpty(contextOld.mSecretLiveKey)) {
            extra_info.uint32_live_type.set(249);
        }
        // The serialized extra info is stored only when the room uses the new video list;
        // otherwise mBufStreamExtraInfo keeps its previous value.
        if (contextOld.mRoom.mUseNewVideoList) {
            contextOld.mRoom.mBufStreamExtraInfo = extra_info.toByteArray();
        }

        for (int i = 0; i < contextNew.mVideoList.size(); i++) {
            // The cast to int keeps only the low 32 bits of the server IP. The list holds only
            // the IPs of this response.
            int ip = contextNew.mVideoList.get(i).video_svr_ip;
            LogUtil.i(TAG, "onJoinRoom,info.video_svr_ip:" + ip);
            contextOld.mRoom.mVideoIPs.add(ip);
        }

        // Ports are cleared or created so that, like the IPs, the list holds only this response's
        // ports.
        if (contextOld.mRoom.mVideoPorts != null) {
            contextOld.mRoom.mVideoPorts.clear();
        }
        if (contextOld.mRoom.mVideoPorts == null) {
            contextOld.mRoom.mVideoPorts = new ArrayList<>();
        }
        for (int i = 0; i < contextNew.mPortList.size(); i++) {
            int port = contextNew.mPortList.get(i);
            LogUtil.i(TAG, "onJoinRoom,port:" + port);
            contextOld.mRoom.mVideoPorts.add(port);
        }

        contextOld.record_status = contextNew.record_status;
        contextOld.record_url = contextNew.mAVInfo.record_url;

        // For the user's own live, the existing live type is kept rather than replaced by the
        // server's.
        if ((!contextOld.isSelfLive())) {
            contextOld.mLiveType = contextNew.mLiveType;
        }

        contextOld.mUserIdentity = contextNew.mUserIdentity;
        contextOld.mAdminOrOwnerIsOnline = contextNew.mAdminOrOwnerIsOnline;
        // The room type is updated last, after the ANSWER check above has already used the earlier
        // value.
        contextOld.mRoomType = contextNew.mRoomType;
        contextOld.mKCoverUrl = contextNew.mKCoverUrl;
        contextOld.mRoomNotice = contextNew.mRoomNotice;
    }

    public void commonCreateRoom(int roomType, Bundle param,
                                 IRoomCallback.OnCreateRoom onCreateRoom) {
        mRoomImpl.commonCreateRoom(roomType, param, onCreateRoom);
    }

    /**
     * Factory hook for the switch center. The default ignores iRoom and builds a SwitchRoomCenter
     * from the result listener and args; a subclass may override it.
     */
    protected SwitchRoomCenter getSwitchRoomCenter(ISwitchRoomResult switchResult,
                                                   RoomInitArgs args, IRoom iRoom) {
        return new SwitchRoomCenter(switchResult, args);
    }

    private void setupLoginObserver() {
        // Binds login events to the current context and room implementation; exitRoom removes this
        // with NowPluginProxy.setLoginObserver(null).
        LoginObserverMgr.setupLoginObserver(mRoomContext, mRoomImpl);
    }
}
