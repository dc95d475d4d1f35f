/*
 * Parses enter-room and re-enter-room protobuf responses into one RoomContextNew and keeps a
 * periodic room heartbeat running. initRoomContextNew must run first. It builds the context from
 * launch bundle extras and creates the shared timer. doEnterRoomRsp then copies base fields and,
 * on a zero result, runs the handler chain in parsePbToRoomContextNew and starts the heartbeat.
 * The heartbeat task sends a request on each tick and reschedules itself when a reply reports a
 * different interval. Both response paths finish by pushing room fields to RoomReportMgr, and
 * onDestroy drops the context and stops the timer.
 */
package com.tencent.now.app.roommgr.logic.parse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.inner.AVInfo;
import com.tencent.component.interfaces.room.inner.AnchorInfoNew;
import com.tencent.component.interfaces.room.inner.CdnUrlInfoNew;
import com.tencent.component.interfaces.room.inner.IPUtilNew;
import com.tencent.component.interfaces.room.inner.LiveVideoInfoNew;
import com.tencent.component.interfaces.room.inner.RoomInfoNew;
import com.tencent.component.interfaces.room.inner.RoomNew;
import com.tencent.component.interfaces.room.inner.RoomStateInfoNew;
import com.tencent.component.interfaces.room.inner.RoomUserNew;
import com.tencent.component.interfaces.room.inner.VideoSvrInfoNew;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom.EnterRoomRsp;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom.Extinfo;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom.RichTitleElement;
import com.tencent.component.room.protocol.pbexit_heart_list_room.pbexit_heart_list_room.LeaveLiveRoomReq;
import com.tencent.component.room.protocol.pbexit_heart_list_room.pbexit_heart_list_room.UserHeartBeatRsp;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.RoomReportMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one RoomContextNew at a time. Each initRoomContextNew call replaces it with a fresh
 * object, so fields parsed for an earlier room are discarded.
 */
public class EnterRoomRspCenter implements RuntimeComponent
{
    private static final String TAG = "EnterRoomRspCenter";
    public int currentRoomState = 0;// 0  关闭， 1  开启
    private static final int DEFAULT_HEART_BEAT_INTERVAL = 30 * 1000;
    /**
     * Heartbeat period in milliseconds, 30000 by default. heartRoom replaces it with any positive
     * value the server sends and reschedules. Within an instance it is never set back to the
     * default.
     */
    private int mHeartbeatInterval = DEFAULT_HEART_BEAT_INTERVAL;

    private RoomContextNew mRoomContextNew;

    /**
     * Static, so all instances share it. startNextHeartbeat and doEnterRoomRsp skip scheduling
     * while it is null, and cancelHeartRoom sets it to null.
     */
    private static Timer mTimer;

    public RoomContextNew getRoomContextNew()
    {
        return mRoomContextNew;
    }

    /**
     * Must be called before either response handler, because both do nothing while the context is
     * null. A timer is created only if none exists, so any task already scheduled on an existing
     * timer keeps running.
     */
    public void initRoomContextNew(Bundle bundle, int roomId, int enterRoomType)
    {
        if (mTimer == null)
    	{
    		mTimer = new Timer();
    	}
        LogUtil.i(TAG, "--initRoomContextNew--");
        mRoomContextNew = new RoomContextNew();

        mRoomContextNew.mAVInfo = new AVInfo();
        mRoomContextNew.mMainRoomInfo = new RoomInfoNew();
        mRoomContextNew.mSubRoomInfo = new RoomInfoNew();
        mRoomContextNew.mStateInfo = new RoomStateInfoNew();

        if (mRoomContextNew.mAnchorInfo == null)
        {
            mRoomContextNew.mAnchorInfo = new AnchorInfoNew();
        }

        if (mRoomContextNew.mCdnUrlInfos == null)
        {
            mRoomContextNew.mCdnUrlInfos = new ArrayList<CdnUrlInfoNew>();
        }

        if (mRoomContextNew.mRoomNew == null)
        {
            mRoomContextNew.mRoomNew = new RoomNew();
        }

        if (mRoomContextNew.mRoomNew.mMineRoomeInfo == null)
        {
            mRoomContextNew.mRoomNew.mMineRoomeInfo = new RoomUserNew();
        }

        mRoomContextNew.mRoomId = roomId;
        mRoomContextNew.mEnterRoomType = enterRoomType;
        // Only type 1 clears mIsSelfLive; every other value, 0 included, sets it.
        if (enterRoomType == 1)
        {
            mRoomContextNew.mIsSelfLive = false;
        }
        else
        {
            mRoomContextNew.mIsSelfLive = true;
        }
        if (null != bundle)
        {
            // ts is only logged, never stored.
            if (bundle.containsKey("ts")) LogUtil.i(TAG, "enter,ts:" + bundle.getLong("ts"));
            // A private_key that is present but empty leaves the room non-secret. Only a non-empty
            // key turns on mIsSecretLive and is copied into mAVInfo.
            if (bundle.containsKey("private_key"))
            {
                if (!TextUtils.isEmpty(bundle.getString("private_key")))
                {
                    LogUtil.i(TAG, "enter,mRoomContextNew.mIsSecretLive(before):" + mRoomContextNew.mIsSecretLive);
                    mRoomContextNew.mIsSecretLive = true;
                    LogUtil.i(TAG, "enter,mRoomContextNew.mIsSecretLive(after):" + mRoomContextNew.mIsSecretLive);
                    mRoomContextNew.mAVInfo.mSecretLiveKey = (bundle.getString("private_key"));
                }
                LogUtil.i(TAG, "enter,private_key is empty:" + TextUtils.isEmpty(bundle.getString("private_key")));
            }
            // The free-flow signature and state are copied as-is only when their keys exist;
            // otherwise the AVInfo defaults stay.
            if (bundle.containsKey("free_flow_sig"))
            {
                mRoomContextNew.mAVInfo.mFreeFlowSig = (bundle.getByteArray("free_flow_sig"));
            }
            if (bundle.containsKey("free_flow_state"))
            {
                mRoomContextNew.mAVInfo.mIsFreeFlow = (bundle.getBoolean("free_flow_state"));
            }
        }
    }

    /**
     * Returns true whenever the bytes parse and every read succeeds, even if the server result is
     * nonzero. It returns false only when the context is null or an exception is thrown. Callers
     * must read mRoomContextNew.errCode for the server outcome.
     */
    public boolean doEnterRoomRsp(byte[] data)
    {
        EnterRoomRsp rsp = new EnterRoomRsp();
        if (mRoomContextNew != null)
        {
            try
            {
                rsp.mergeFrom(data);

                // These base fields are copied before the result check, so an error response still
                // leaves its code, message, signature and room ids in the context and in the
                // report data.
                mRoomContextNew.errCode = rsp.result.get();
                mRoomContextNew.mErrMsg = rsp.err_msg.get() + "";
                mRoomContextNew.mAVInfo.mRoomSig = rsp.sdk_info.sig.get().toByteArray();
                mRoomContextNew.mAVInfo.mSigPeriod = rsp.sdk_info.time.get();
                mRoomContextNew.mAVInfo.mSdkType = rsp.sdk_info.mode.get();
                mRoomContextNew.mRoomId = rsp.room_info.roomid.get();
                mRoomContextNew.mSubRoomId = rsp.room_info.subroomid.get();
                mRoomContextNew.mLiveType = rsp.av_info.av_type.get();
                mRoomContextNew.mRoomType = rsp.room_info.room_type.get();
                mRoomContextNew.mUserIdentity = rsp.self_info.user_role.get();
                mRoomContextNew.mAdminOrOwnerIsOnline = rsp.room_info.room_status.get();
                mRoomContextNew.mKCoverUrl = rsp.room_info.full_logo.get();
                mRoomContextNew.mRoomLogo = rsp.room_info.logo.get();
                String noticeMsg = new String(rsp.room_info.announcement.get().toByteArray());
                mRoomContextNew.mRoomNotice = noticeMsg;
                // Label texts are appended to the existing list and null entries are skipped. A
                // null or empty list adds nothing.
                List<RichTitleElement> tempList = rsp.room_info.room_labels.get();
                if(tempList != null && tempList.size() >0){
                    for(int i=0; i<tempList.size(); i++){
                        if(tempList.get(i) != null){
                            mRoomContextNew.mAnchorLables.add(tempList.get(i).string_text.get());
                        }
                    }
                }

                // Only a zero result runs the full parse chain and starts the heartbeat.
                if (rsp.result.get() == 0)
                {
                    LogUtil.i(TAG, "enter room success!");

                    parsePbToRoomContextNew(rsp);

                    // The timer is null after cancelHeartRoom or onDestroy until
                    // initRoomContextNew runs again. In that case no heartbeat starts here.
                    if (mTimer != null) startNextHeartbeat(mRoomContextNew.mRoomType, mRoomContextNew.mRoomId,
                            mRoomContextNew.mSubRoomId);
                }

                byte[] mRoomSig = mRoomContextNew.mAVInfo.mRoomSig;
                LogUtil.i(TAG,
                        "enterRoom,onRecv,result,mErrMsg:" + rsp.result.get() + "," + mRoomContextNew.mErrMsg
                                + ", sig is empty?" + (mRoomSig == null) + ", roomid = "
                                + mRoomContextNew.mRoomId);

                // Runs for nonzero results too, so RoomReportMgr is marked in-room even when entry
                // failed.
                saveRoomReportData(mRoomContextNew);

                return true;
            }
            catch (Exception e)
            {
                LogUtil.i(TAG, "enterRoom,Exception:");
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Refreshes the context after a re-entry. On a zero result it updates the caller's own info,
     * live type and SDK signature, then restarts the heartbeat on a fresh timer. Room and sub-room
     * ids come from the context; room type comes from the response. Exceptions are logged and
     * swallowed, and nothing is returned.
     */
    public void doReEnterRoomRsp(byte[] data)
    {
        EnterRoomRsp rsp = new EnterRoomRsp();
        if (mRoomContextNew != null)
        {
            try
            {
                rsp.mergeFrom(data);
                LogUtil.i(TAG, "ReenterRoom,onRecv,mRoomSig,mPlayerType(before):"
                        + rsp.sdk_info.sig.get().toByteArray() + ',' + rsp.sdk_info.mode.get());

                mRoomContextNew.errCode = rsp.result.get();
                mRoomContextNew.mErrMsg = rsp.err_msg.get() + "";
                if (rsp.result.get() == 0)
                {
                    mRoomContextNew.mRoomNew.mMineRoomeInfo.setUin(rsp.self_info.userid.get() & 0xffffffffL);
                    mRoomContextNew.mRoomNew.mMineRoomeInfo.setUserType(rsp.self_info.user_type.get());
                    mRoomContextNew.mRoomNew.mMineRoomeInfo.setName(rsp.self_info.name.get());
                    processUserData(rsp);

                    mRoomContextNew.mLiveType = rsp.av_info.av_type.get();

                    mRoomContextNew.mAVInfo.mRoomSig = rsp.sdk_info.sig.get().toByteArray();
                    mRoomContextNew.mAVInfo.mSigPeriod = rsp.sdk_info.time.get();
                    mRoomContextNew.mAVInfo.mSdkType = rsp.sdk_info.mode.get();

                    LogUtil.i(TAG, "ReenterRoom room success!");

                    // Cancelling first stops the old periodic task; otherwise old and new tasks
                    // would both send heartbeats. The cancel nulls the static timer, so a new one
                    // must exist before scheduling.
                    cancelHeartRoom();
                    mTimer = new Timer();
                    startNextHeartbeat(rsp.room_info.room_type.get(), mRoomContextNew.mRoomId,
                            mRoomContextNew.mSubRoomId);
                }

                LogUtil.i(TAG, "ReenterRoom,onRecv,result,mErrMsg:" + rsp.result.get() + "," + mRoomContextNew.mErrMsg);

                saveRoomReportData(mRoomContextNew);
            }
            catch (Exception e)
            {
                LogUtil.i(TAG, "ReenterRoom,Exception:");
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters. handleVideoState adds the anchor's video entry before startAVPlay reads
     * getFittingVideoInfo. handleOpenSDK sets mContentType before doEnterRoomRsp calls
     * saveRoomReportData. handleQuizInfo runs last and writes mToken and mIsShowMedia again after
     * handleRoomToken and handleMediaShow.
     */
    private void parsePbToRoomContextNew(EnterRoomRsp rsp)
    {
        LogUtil.i(TAG, "setRoomContextNew:" + rsp.result.get());

        handleRecordState(rsp);
        ExtractInterfaceInfo(rsp);
        handleVideoCdnInfo(rsp);
        handleVideoState(rsp);
        handleOpenSDK(rsp);
        handleOther(rsp);
        startAVPlay(rsp);
        onJoinRoom(rsp);
        handleCRoom(rsp);
        handleRoomToken(rsp);
        handleMediaShow(rsp);
        handleQuizInfo( rsp );
    }

    /**
     * The share URL is built from raw bytes with the platform default charset, while the share
     * title and description are read directly as strings.
     */
    private void handleQuizInfo(EnterRoomRsp rsp)
    {
        mRoomContextNew.mToken = rsp.token.get().toByteArray();
        if (rsp.close_media.has())
        {
            // close_media 0 means media is shown and any other value hides it. An absent field
            // leaves the flag as it was.
            mRoomContextNew.mIsShowMedia = (rsp.close_media.get() == 0);
        }
        mRoomContextNew.mBuz_data = rsp.buz_data.get().toByteArray();
        String quizInfoJson = new String(rsp.room_info.share_url.get().toByteArray());
        mRoomContextNew.mShareUrl = quizInfoJson;
        mRoomContextNew.mShareTitle = rsp.room_info.share_title.get();
        mRoomContextNew.mShareDesc = rsp.room_info.share_desc.get();
        mRoomContextNew.mActionUrl = rsp.endpage_jump_url.get();
        mRoomContextNew.isShowRankList = rsp.enable_rank_list.get();
        LogUtil.i( TAG, "---handleQuizInfo---mShareUrl=" + mRoomContextNew.mShareUrl +  " ;mActionUrl="
                + mRoomContextNew.mActionUrl + ";isShowRankList=" + mRoomContextNew.isShowRankList );
    }

    private void handleCRoom(EnterRoomRsp rsp)
    {
        // The second camera's uid is taken from index 1. With fewer than two camera entries,
        // mSecondCameraUid keeps its earlier value.
        if (rsp.catch_doll_video_info.camera_info.get().size() >= 2)
        {
            mRoomContextNew.mSecondCameraUid = rsp.catch_doll_video_info.camera_info.get().get(1).uid.get();
        }
    }

    private void handleRoomToken(EnterRoomRsp rsp)
    {
        if (rsp.token.has())
        {
            mRoomContextNew.mToken = rsp.token.get().toByteArray();
        }
    }

    private void handleMediaShow(EnterRoomRsp rsp)
    {
        if (rsp.close_media.has())
        {
            mRoomContextNew.mIsShowMedia = (rsp.close_media.get() == 0);
        }
    }

    private void handleRecordState(EnterRoomRsp rsp)
    {
        LogUtil.i(TAG, "handleRecordState:" + rsp.record_info.has());
        // Record status and URL are copied only when record_info is present; the URL bytes are
        // decoded as UTF-8.
        if (rsp.record_info.has())
        {
            mRoomContextNew.record_status = rsp.record_info.record_status.get();
            mRoomContextNew.mAVInfo.record_url = rsp.record_info.record_url.get().toStringUtf8();
            LogUtil.i(TAG, "handleRecordState:" + mRoomContextNew.record_status + "," + mRoomContextNew.mAVInfo.record_url);
        }
    }

    private void ExtractInterfaceInfo(EnterRoomRsp rsp)
    {
        mRoomContextNew.media_data = rsp.media_data.get().toByteArray();
    }


    private void handleVideoCdnInfo(EnterRoomRsp rsp)
    {
        LogUtil.i(TAG, "handleVideoCdnInfo:");
        // Each CDN entry becomes one CdnUrlInfoNew appended in response order. The list is not
        // cleared here, so entries added earlier to the same context remain.
        for (int i = 0, len = rsp.video_info.cdn_infos.get().size(); i < len; i++)
        {
            CdnUrlInfoNew cuin = new CdnUrlInfoNew();
            cuin.hostUrl = rsp.video_info.cdn_infos.get().get(i).url_host.get();
            cuin.paramWithoutVid = rsp.video_info.cdn_infos.get().get(i).url_param.get();
            LogUtil.i(TAG, "handleVideoCdnInfo:" + cuin.hostUrl + "," + cuin.paramWithoutVid);
            mRoomContextNew.mCdnUrlInfos.add(cuin);
        }
    }

    private void handleVideoState(EnterRoomRsp rsp)
    {
    	
        LogUtil.i(TAG, "handleVideoState,anchor_info:" + rsp.anchor_info.get() + ','
                + rsp.anchor_info.userid.get() + ',' + rsp.anchor_info.sex.get() + ','
                + rsp.anchor_info.name.get() + ',' + rsp.anchor_info.logo.get() + ','
                + rsp.anchor_info.user_type.get() + ',' +rsp.anchor_info.explicit_uid.get());
        LogUtil.i(TAG, "handleVideoState,self_info:" + rsp.self_info.get() + ','
                + rsp.self_info.userid.get() + ',' + rsp.self_info.sex.get() + ','+ rsp.self_info.name.get()
                + ',' + rsp.self_info.logo.get() + ',' + rsp.self_info.user_type.get()
                + ',' + rsp.self_info.explicit_uid.get());
        // Masking keeps the low 32 bits as a non-negative long, so an id read as -1 becomes
        // 4294967295.
        mRoomContextNew.mAnchorInfo.uin = rsp.anchor_info.userid.get() & 0xffffffffL;
        mRoomContextNew.mAnchorInfo.sex = rsp.anchor_info.sex.get();
        mRoomContextNew.mAnchorInfo.name = rsp.anchor_info.name.get();
        mRoomContextNew.mAnchorInfo.headLogoUrl = rsp.anchor_info.head_url.get();
        mRoomContextNew.mAnchorInfo.userType = rsp.anchor_info.user_type.get();
        mRoomContextNew.mAnchorInfo.explicit_uid = rsp.anchor_info.explicit_uid.get();
        // A nonzero vip_explicit_uid replaces explicit_uid. If it is absent or zero, the plain
        // value stays.
        if (rsp.anchor_info.vip_explicit_uid.has() && rsp.anchor_info.vip_explicit_uid.get() != 0)
        {
            mRoomContextNew.mAnchorInfo.explicit_uid = rsp.anchor_info.vip_explicit_uid.get();
        }
        LogUtil.i(TAG, "handleVideoState,uin:" + mRoomContextNew.mAnchorInfo.uin + ','
                + mRoomContextNew.mAnchorInfo.sex + ',' + mRoomContextNew.mAnchorInfo.name + ','
                + mRoomContextNew.mAnchorInfo.userType + ',' + mRoomContextNew.mAnchorInfo.explicit_uid);
        LiveVideoInfoNew lvin = new LiveVideoInfoNew();
        lvin.videoId = rsp.video_info.video_id.get();
        LogUtil.i(TAG, "handleVideoState,vi.videoId:" + lvin.videoId);
        // The video id becomes an anchor video entry, from which startAVPlay later picks mVideoID
        // through getFittingVideoInfo.
        mRoomContextNew.mAnchorInfo.addVideoInfo(lvin);
        // Only status 3 makes currentRoomState 1; every other status gives 0.
        mRoomContextNew.mAnchorInfo.mVideoStatus = rsp.video_info.video_status.get();
        currentRoomState = mRoomContextNew.mAnchorInfo.mVideoStatus == 3 ? 1 : 0;// 设置房间开播状态
        LogUtil.i(TAG, "handleVideoState,mVideoStatus:" + mRoomContextNew.mAnchorInfo.mVideoStatus);
        mRoomContextNew.mIsHasVideo = true;
    }

    /**
     * Fills the playback URLs and SDK type in mAVInfo. All the work sits in one try block. If an
     * exception occurs part-way, for example Long.valueOf on a non-numeric
     * default_use_resolution_level value, every later field is left unset and the earlier ones
     * stay.
     */
    private void handleOpenSDK(EnterRoomRsp rsp)
    {
        LogUtil.i(TAG, "handleOpenSDK,mJumpType,mJumpUrl:" + rsp.jump_type.get() + ','
                + rsp.jump_url.get().toStringUtf8());
        try
        {
        	LogUtil.i(TAG, "---handleOpenSDK---mJumpType---mJumpUrl---" + rsp.jump_type.get() + "---" 
        			+ rsp.jump_url.get().toStringUtf8() + "rsp.rtmp_url.get():" + rsp.rtmp_url.get().size());
            mRoomContextNew.mAVInfo.mJumpType = rsp.jump_type.get();
            mRoomContextNew.mAVInfo.mJumpUrl = rsp.jump_url.get().toStringUtf8();
            mRoomContextNew.mAVInfo.mCloseJumpUrl = rsp.close_jump_url.get().toString();
            LogUtil.i(TAG, "---handleOpenSDK---mCloseJumpUrl---" + rsp.close_jump_url.get());
            // rtmp_url is read by position: index 0 is the default stream, 1 high, 2 low and 3
            // lowest. With two entries, only mRtmp_url and mRtmp_url_high are set and the low ones
            // keep their old values.
            if(rsp.rtmp_url.get().size() > 0){
            	mRoomContextNew.mAVInfo.mRtmp_url = rsp.rtmp_url.get().get(0).toString();
            }

            // 获取不同分辨率的rtmp地址
            long defaultResolutionLevel = Long.valueOf(SystemDictionary.instance()
                    .load("default_use_resolution_level"));
            mRoomContextNew.mAVInfo.mDefaultResolutionLevel = defaultResolutionLevel;
            if (rsp.rtmp_url.get().size() > 1) {
            	mRoomContextNew.mAVInfo.mRtmp_url_high = rsp.rtmp_url.get().get(1).toString();
            }
            if (rsp.rtmp_url.get().size() > 2) {
            	mRoomContextNew.mAVInfo.mRtmp_url_low = rsp.rtmp_url.get().get(2).toString();
            }
            if (rsp.rtmp_url.get().size() > 3) {
            	mRoomContextNew.mAVInfo.mRtmp_url_lowest = rsp.rtmp_url.get().get(3).toString();
            }
            // 获取hls地址和h5地址
            if (rsp.hls_url.size() > 0){
            	mRoomContextNew.mAVInfo.mHLS_url = rsp.hls_url.get(0);
            }
            // h5_url uses the same positional layout as rtmp_url; from hls_url only the first
            // entry is taken.
            if (rsp.h5_url.size() > 0){
            	mRoomContextNew.mAVInfo.mH5_url = rsp.h5_url.get(0);
            }
            if (rsp.h5_url.size() > 1){
            	mRoomContextNew.mAVInfo.mH5_url_high = rsp.h5_url.get(1);
            }
            if (rsp.h5_url.size() > 2){
            	mRoomContextNew.mAVInfo.mH5_url_low = rsp.h5_url.get(2);
            }
            if (rsp.h5_url.size() > 3){
            	mRoomContextNew.mAVInfo.mH5_url_lowest = rsp.h5_url.get(3);
            }
            // 获取rtmp播放类型
            mRoomContextNew.mAVInfo.mRtmpType = rsp.use_url.get();
            if (mRoomContextNew.mAVInfo.mSdkType == 1 && mRoomContextNew.mAVInfo.mRtmpType == 2)
            {
            	mRoomContextNew.mAVInfo.mSdkType = 2;
            }
            mRoomContextNew.mAVInfo.mSdkType = 2;
            LogUtil.i("TXCAVPlayer", "PB return result stream_type[2 flv , !=2 rtmp ]= " + mRoomContextNew.mAVInfo.mRtmpType +
                    " sdk_type[1 openSDK;2 RTMP SDK; 3 FLV SDK;]= " + mRoomContextNew.mAVInfo.mSdkType);
            // ext_info is parsed only when non-empty. Its content_type becomes mContentType, which
            // saveRoomReportData reports as the room type.
            byte[] tmpBuf = rsp.ext_info.get().toByteArray();
            if (tmpBuf != null && tmpBuf.length > 0)
            {
                Extinfo extinfo = new Extinfo();
                extinfo.mergeFrom(tmpBuf);
                mRoomContextNew.mAVInfo.mContentType = extinfo.content_type.get();
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "handleOpenSDK,mJumpType,mJumpUrl(after):" + mRoomContextNew.mAVInfo.mJumpType + ','
                + mRoomContextNew.mAVInfo.mJumpUrl);

        LogUtil.i(TAG, "handleOpenSDK,mRoomContextNew.mAVInfo.mRtmp_url:" + mRoomContextNew.mAVInfo.mRtmp_url);
    }

    private void handleOther(EnterRoomRsp rsp)
    {
        LogUtil.i(TAG, "handleOther:" + rsp.room_info.name.get());
        mRoomContextNew.mSubRoomId = rsp.room_info.subroomid.get();
        mRoomContextNew.mName = rsp.room_info.name.get();

        // Stored as-is from buz_time, with no unit conversion here.
        mRoomContextNew.getAnswerRankListDelaytime = rsp.buz_time.get();// 答题房间的排行榜获取时间间隔

        try
        {
            // Only the first voice URL and the first video URL are kept, decoded as UTF-8; empty
            // lists leave the old values. The try block keeps a decoding failure from aborting the
            // rest of parsePbToRoomContextNew.
            if (rsp.voice_info.bytes_voice_urls.get() != null && rsp.voice_info.bytes_voice_urls.get().size() > 0)
            {
            	mRoomContextNew.mAVInfo.mVoiceUrl = new String(rsp.voice_info.bytes_voice_urls.get().get(0).toByteArray(), "UTF-8");
            }
            LogUtil.i(TAG, "mRoomContextNew.mVoiceUrl:" + mRoomContextNew.mAVInfo.mVoiceUrl);

            if (rsp.video_info.bytes_video_urls.get() != null && rsp.video_info.bytes_video_urls.get().size() > 0)
            {
            	mRoomContextNew.mAVInfo.mVideoUrl = new String(rsp.video_info.bytes_video_urls.get().get(0).toByteArray(), "UTF-8");
            }
            LogUtil.i(TAG, "mRoomContextNew.mVideoUrl:" + mRoomContextNew.mAVInfo.mVideoUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when the anchor info is null, leaving the room ids, st data and join time
     * unset.
     */
    private void startAVPlay(EnterRoomRsp rsp)
    {
        LogUtil.i(TAG, "startAVPlay:" + mRoomContextNew.mAnchorInfo);
        if (mRoomContextNew.mAnchorInfo == null)
        {
            return;
        }

        if (mRoomContextNew.mAnchorInfo.getFittingVideoInfo() != null)
        {
        	mRoomContextNew.mVideoID = mRoomContextNew.mAnchorInfo.getFittingVideoInfo().videoId;
        }

        // Room ids are masked to unsigned values as in handleVideoState; onJoinRoom repeats these
        // two assignments.
        mRoomContextNew.mMainRoomInfo.roomId = mRoomContextNew.mRoomId & 0xffffffffL;
        mRoomContextNew.mSubRoomInfo.roomId = mRoomContextNew.mSubRoomId & 0xffffffffL;
        LogUtil.i(TAG, "mRoomContextNew.mMainRoomInfo.roomId,mRoomContextNew.mSubRoomInfo.roomId:"
                + mRoomContextNew.mMainRoomInfo.roomId + ',' + mRoomContextNew.mSubRoomInfo.roomId);

        mRoomContextNew.mStType = rsp.st_type.get();
        mRoomContextNew.mStSig = rsp.sig.get().toByteArray();

        // Join time in milliseconds since the epoch.
        mRoomContextNew.mStateInfo.joined_time = new Date().getTime();
    }

    private void onJoinRoom(EnterRoomRsp rsp)
    {
        LogUtil.i(TAG, "onJoinRoom:");
        mRoomContextNew.mMainRoomInfo.roomId = mRoomContextNew.mRoomId & 0xffffffffL;
        mRoomContextNew.mSubRoomInfo.roomId = mRoomContextNew.mSubRoomId & 0xffffffffL;
        // The main room's default room id is set to the sub-room id.
        mRoomContextNew.mMainRoomInfo.defaultRoomId = mRoomContextNew.mSubRoomInfo.roomId;

        // The user's own uin, type and name go into the room's self entry, and processUserData
        // mirrors the response into the app-wide user.
        mRoomContextNew.mRoomNew.mMineRoomeInfo.setUin(rsp.self_info.userid.get() & 0xffffffffL);
        mRoomContextNew.mRoomNew.mMineRoomeInfo.setUserType(rsp.self_info.user_type.get());
        mRoomContextNew.mRoomNew.mMineRoomeInfo.setName(rsp.self_info.name.get());
        processUserData(rsp);

        mRoomContextNew.mBufKey = rsp.buff_login_key.get().toByteArray();
        
        // The video server list is created only if missing and is then appended to. The port list
        // below is cleared first instead.
        if (mRoomContextNew.mVideoList == null)
        {
        	mRoomContextNew.mVideoList = new ArrayList<VideoSvrInfoNew>();
        }

        LogUtil.i(TAG, "onJoinRoom,video_svr_ip.size,video_svr_port.size:" + rsp.video_info.video_svr_ip.get().size()
                + ',' + rsp.video_info.video_svr_port.get().size());
        for (int j = 0; j < rsp.video_info.video_svr_ip.get().size(); j++)
        {
            VideoSvrInfoNew vsin = new VideoSvrInfoNew();
            // Each server IP is passed through IPUtilNew.ntohl before storing.
            vsin.video_svr_ip = IPUtilNew.ntohl(rsp.video_info.video_svr_ip.get().get(j));
            LogUtil.i(TAG, "onJoinRoom,info.video_svr_ip:" + rsp.video_info.video_svr_ip.get().get(j) + ","
                    + vsin.video_svr_ip);

            mRoomContextNew.mVideoList.add(vsin);
        }

        mRoomContextNew.mTptm = rsp.video_info.tptm.get().toByteArray();
        LogUtil.i(TAG, "onJoinRoom,mRoom.mTptm:" + mRoomContextNew.mTptm);
        
        if (mRoomContextNew.mPortList != null)
        {
        	mRoomContextNew.mPortList.clear();
        }
        if (mRoomContextNew.mPortList == null)
        {
        	mRoomContextNew.mPortList = new ArrayList<Integer>();
        }
        
        for (int j = 0; j < rsp.video_info.video_svr_port.get().size(); j++)
        {
        	int port = rsp.video_info.video_svr_port.get().get(j);
            LogUtil.i(TAG, "onJoinRoom,port:" + port);
            mRoomContextNew.mPortList.add(port);
        }

        // Each iteration overwrites video_mgr_ip, so only the last entry remains. With three
        // entries the third is kept; with none, the old value stays.
        for (int j = 0; j < rsp.video_info.video_mgr_ip.get().size(); j++)
        {
        	mRoomContextNew.video_mgr_ip = rsp.video_info.video_mgr_ip.get().get(j);
            LogUtil.i(TAG, "onJoinRoom,mRoom.video_mgr_ip:" + mRoomContextNew.video_mgr_ip);
        }
    }

    // 开启轮询心跳包
    public void startNextHeartbeat(final int roomType, final int roomId, final int subRoomId)
    {
        // The task runs immediately, with delay 0, and then every mHeartbeatInterval milliseconds,
        // using the value read at scheduling time. A later change to the interval applies only
        // after rescheduling. With no timer, nothing is scheduled.
        LogUtil.i(TAG, "startNextHeartbeat(final int roomId, final int subRoomId):" + roomId + "," + subRoomId);
        if (mTimer != null)
        {
        	mTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    heartRoom(roomType, roomId, subRoomId);
                }
            }, 0, mHeartbeatInterval);
        }
    }

    // 发送的上报房间心跳包
    private void heartRoom(final int roomType, final int roomId, final int subRoomId)
    {
        LogUtil.i(TAG, "heartRoom(final int roomId, final int subRoomId):" + roomId + "," + subRoomId);
        // The request carries the room and sub-room id. Errors and timeouts are only logged, and
        // the periodic task keeps firing on its schedule regardless.
        LeaveLiveRoomReq pb = new LeaveLiveRoomReq();
        pb.roomid.set(roomId);
        pb.sub_roomid.set(subRoomId);
        new CsTask().cmd(0x7500).subcmd(0x04).onRecv(new OnCsRecv()
        {

            @Override
            public void onRecv(byte[] data)
            {
                LogUtil.i(TAG, "heartRoom,onRecv:" + data);
                UserHeartBeatRsp rsp = new UserHeartBeatRsp();
                try
                {
                    rsp.mergeFrom(data);
                    LogUtil.i(TAG, "heartRoom,onRecv,mHeartbeatInterva(before):" + mHeartbeatInterval);
                    // Reschedules only for a positive interval that differs from the current one
                    // while the timer exists. For example, with a current 30000 and a server
                    // 10000, it cancels, builds a new timer and schedules at 0 and then every
                    // 10000 ms. A server value of 0 or 30000 changes nothing. A null timer means
                    // the heartbeat was cancelled, so a late reply does not restart it.
                    if (mHeartbeatInterval != rsp.interval.get() && mTimer != null && rsp.interval.get() > 0)
                    {
                        mHeartbeatInterval = rsp.interval.get();
                        // cancelHeartRoom nulls the static timer, which is why it is recreated
                        // just below.
                        cancelHeartRoom();
                        if (mTimer == null)
                        {
                            mTimer = new Timer();
                        }
                        startNextHeartbeat(roomType, roomId, subRoomId);
                    }
                    LogUtil.i(TAG, "heartRoom,onRecv,mHeartbeatInterval:" + mHeartbeatInterval);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).onError(new OnCsError()
        {

            @Override
            public void onError(int errCode, String errMsg)
            {
                LogUtil.i(TAG, "heartRoom,onError,errCode,msg:" + errCode + "," + errMsg);
            }

        }).onTimeout(new OnCsTimeout()
        {

            @Override
            public void onTimeout()
            {
                LogUtil.i(TAG, "heartRoom,onTimeout:");
            }

        }).send(pb.toByteArray());
    }

    // 取消心跳
    public void cancelHeartRoom()
    {
        // Cancelling the static timer stops heartbeats for every instance. Purge drops the
        // cancelled tasks, and nulling the timer makes later scheduling a no-op until a new Timer
        // is created.
        LogUtil.i(TAG, "cancelHeartRoom:");
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

    }

    @Override
    public void onCreate(Context context)
    {
    }

    @Override
    public void onDestroy()
    {
    	// Once the context is null, both response handlers return without parsing.
    	mRoomContextNew = null;
        cancelHeartRoom();
    }

    /**
     * Updates the app-wide user only when self_info and its name are both set. Any exception is
     * logged, so the caller's parse continues.
     */
    private void processUserData(EnterRoomRsp rsp)
    {
        try
        {
            if (rsp.self_info.has() && rsp.self_info.name.has())
            {
                UserManager.getInstance().getUser().setName(rsp.self_info.name.get());
                UserManager.getInstance().getUser().setHeadLogo(rsp.self_info.head_url.get());
                UserManager.getInstance().getUser().setExplicitUid(rsp.self_info.explicit_uid.get());
                UserManager.getInstance().getUser().setGender(Gender.valueOf(rsp.self_info.sex.get()));
                LogUtil.i(TAG, "get self info, " + UserManager.getInstance().getUser().getName());
            }
        }
        catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }
    }

    // 保存直播相关的上报数据。
    private void saveRoomReportData(RoomContextNew rcn)
    {
        LogUtil.d("ReportCenter", "--saveRoomReportData--");
        // Skips reporting if the context, its anchor info or its AV info is missing. Otherwise
        // mContentType is reported as the room type, mLiveType as the mode and mRoomType as the
        // game type.
        if (rcn == null || rcn.mAnchorInfo == null || rcn.mAVInfo == null) return;
        AppRuntime.getComponent(RoomReportMgr.class).setAnchorUin(rcn.mAnchorInfo.uin);
        AppRuntime.getComponent(RoomReportMgr.class).setRoomId(rcn.mRoomId);
        AppRuntime.getComponent(RoomReportMgr.class).setRoomType(rcn.mAVInfo.mContentType);
        AppRuntime.getComponent(RoomReportMgr.class).setRoomMode(rcn.mLiveType);
        AppRuntime.getComponent(RoomReportMgr.class).setRoomGameType(rcn.mRoomType);
        AppRuntime.getComponent(RoomReportMgr.class).setInRoom(true);
    }

    // 清除直播相关的上报数据。
    public void clearRoomReportData()
    {
        // Marks the user as out of the room before the stored report fields are cleared.
        AppRuntime.getComponent(RoomReportMgr.class).setInRoom(false);
        AppRuntime.getComponent(RoomReportMgr.class).clear();
    }
}
