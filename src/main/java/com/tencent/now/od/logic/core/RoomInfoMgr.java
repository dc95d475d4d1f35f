/*
 * Keeps the current room's topic and cover URL, fetched from the server, and tells weakly held
 * listeners when the cover changes. onEnterRoom records the host, sends the first GetRoomInfoReq
 * and starts observing the room's stage info. Each stage change that brings in a new non-zero host
 * triggers another fetch, and onExitRoom stops the observation. Responses update mRoomInfo and
 * mRoomCover, which the getters read. onEnterRoom dereferences ODRoom's room and dating list
 * without checks, so they must already exist when it runs.
 */
package com.tencent.now.od.logic.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ilive_user_room.ilive_user_room;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.kernel.roommgr.IODDatingList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomInfoMgr {

    public interface OnGotInfoListener {
        void onGotInfo(String topic, String logo, int ret);
    }

    private static final RoomInfoMgr sInstance = new RoomInfoMgr();

    private Logger mLogger = LoggerFactory.getLogger(RoomInfoMgr.class.getSimpleName());
    /**
     * Null until the first response with ret 0, so getRoomTopic returns "" before then. onExitRoom
     * clears neither this nor mRoomCover, so the previous room's values stay until a new fetch
     * succeeds.
     */
    private ilive_user_room.RoomInfo mRoomInfo;
    private String mRoomCover = "";
    private List<WeakReference<OnRoomCoverChangeListener>> mRoomCoverListenerList =
            new LinkedList<WeakReference<OnRoomCoverChangeListener>>();
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * The host id seen at the last stage notification, used to tell a real host change apart from
     * repeated updates.
     */
    private long mAnchorUid;

    private RoomInfoMgr() {

    }

    public static RoomInfoMgr getInstance() {
        return sInstance;
    }

    public void onEnterRoom() {
        mAnchorUid = StageHelper.getHostId();
        loadInfo(ODRoom.getIODRoom().getRoomId(), null);
        ODRoom.getIODRoom().getDatingList().getRoomStageInfo().addObserver(mObserver);
    }

    public void onExitRoom() {
        IODDatingList datingList = ODRoom.getIODRoom().getDatingList();
        if (datingList != null && datingList.getRoomStageInfo() != null) {
            datingList.getRoomStageInfo().removeObserver(mObserver);
        }
    }

    public String getRoomTopic() {
        return mRoomInfo != null ? mRoomInfo.topic.get().toStringUtf8() : "";
    }

    public String getRoomLogo() {
        return mRoomCover != null ? mRoomCover : "";
    }

    private CommonSeqData.DataObserver mObserver = new CommonSeqData.DataObserver() {
        @Override
        public void notifyDataChange() {
            if (mLogger.isDebugEnabled()) {
                mLogger.debug("notifyDataChange");
            }
            final long hostId = StageHelper.getHostId();
            // Example: the host goes from 100 to 0 and back to 100. The first change has hostId 0,
            // so nothing is fetched, but mAnchorUid is still set to 0. The return to 100 therefore
            // counts as a change and fetches again.
            if ((mAnchorUid != hostId) && (hostId != 0)) {
                // 主播切换为自己时，延迟1秒再拉取房间信息
                if (hostId == ODCore.getSelfUserId()) {
                    // The delay is posted on the main looper. The room id is read when the
                    // Runnable runs, not when it is posted.
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInfo(ODRoom.getIODRoom().getRoomId(), null);
                        }
                    }, 1000);
                } else {
                    loadInfo(ODRoom.getIODRoom().getRoomId(), null);
                }
            }
            mAnchorUid = hostId;
        }
    };

    public interface OnRoomCoverChangeListener {
        void onRoomCoverChange(String cover);
    }

    /**
     * Duplicates are found by identity of the referent. Entries whose referent has been collected
     * stay in the list and are skipped when notifying.
     */
    public void addRoomCoverChangeListener(OnRoomCoverChangeListener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<OnRoomCoverChangeListener> reference : mRoomCoverListenerList) {
            if (reference.get() == listener) {
                return;
            }
        }
        mRoomCoverListenerList.add(new WeakReference<RoomInfoMgr.OnRoomCoverChangeListener>(listener));
    }

    public void removeRoomCoverChangeListener(OnRoomCoverChangeListener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<OnRoomCoverChangeListener> reference : mRoomCoverListenerList) {
            if (reference.get() == listener) {
                // Returning right after the removal matters. Continuing the for-each over the
                // LinkedList after removing from it would throw ConcurrentModificationException.
                mRoomCoverListenerList.remove(reference);
                reference.clear();
                return;
            }
        }
    }

    /**
     * Requests only the cover_url and topic attributes of roomId. Every caller in this class
     * passes a null listener, so results reach others only through the cached fields and cover
     * notifications.
     */
    private void loadInfo(int roomId, final OnGotInfoListener listener) {
        ilive_user_room.GetRoomInfoReq req = new ilive_user_room.GetRoomInfoReq();
        List<String> attrs = new ArrayList<String>();
        attrs.add("cover_url");
        attrs.add("topic");
        req.attrs.set(attrs);
        req.roomid.set(roomId);
        CsTask task = new CsTask()
                .cmd(16384).subcmd(6)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] resp) {
                        ilive_user_room.GetRoomInfoRsp rsp = new ilive_user_room.GetRoomInfoRsp();
                        try {
                            rsp.mergeFrom(resp);
                            if (mLogger.isInfoEnabled()) {
                                mLogger.info("GetRoomInfoRsp : {}", rsp);
                            }
                            // A non-zero ret leaves the cached info untouched. The listener below
                            // is still called, with the old topic and cover plus that ret.
                            if (rsp.ret.get() == 0) {
                                mRoomInfo = rsp.info;
                                if (mLogger.isDebugEnabled()) {
                                    mLogger.debug("rsp.info topic {}, cover {}", rsp.info.topic
                                            .get().toStringUtf8(), rsp.info.cover_url.get().toStringUtf8());

                                }
                                String cover = mRoomInfo.cover_url.get().toStringUtf8();
                                // Listeners fire only when the cover string differs. Reloading the
                                // same room after a host change is therefore silent if the cover
                                // has not changed.
                                if (!TextUtils.equals(cover, mRoomCover)) {
                                    mRoomCover = cover;
                                    notifyRoomCoverChange(mRoomCover);
                                }
                            }
                            if (listener != null) {
                                listener.onGotInfo(getRoomTopic(), getRoomLogo(), rsp.ret.get());
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            // A response that fails to parse only prints the stack trace, and the
                            // listener is not called.
                            e.printStackTrace();
                        }
                    }
                }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (mLogger.isDebugEnabled()) {
                            mLogger.debug("GetRoomInfoRsp onTimeout");
                        }
                        if (listener != null) {
                            // A timeout reports ret -1 with an empty topic and logo. onError
                            // passes the server's errCode instead.
                            listener.onGotInfo("", "", -1);
                        }
                    }

                }).onError(new OnCsError() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (mLogger.isDebugEnabled()) {
                            mLogger.debug("GetRoomInfoRsp onError");
                        }
                        if (listener != null) {
                            listener.onGotInfo("", "", errCode);
                        }
                    }
                });
        task.send(req.toByteArray());
    }

    private void notifyRoomCoverChange(String cover) {
        for (WeakReference<OnRoomCoverChangeListener> reference : mRoomCoverListenerList) {
            if (reference.get() != null) {
                reference.get().onRoomCoverChange(cover);
            }
        }
    }
}
