/*
 * Fetches personal profile data over the CS channel and can keep the last profile of the current
 * user and of the anchor. It is a runtime component reached through getInstance. Both request
 * methods refuse to send while the logged-in uid is 0 and send a quality report instead; otherwise
 * they build a protobuf request and decode the reply on receipt. A requestData reply may be cached
 * by cache type before the listener runs. getMineData and getAnchorData read the caches, and the
 * reset methods clear them.
 */
package com.tencent.now.app.videoroom.logic;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;

/**
 * 个人资料卡片的信息管理者类
 * 同一个主播每次进入直播间，拉取一次就够了，所以本对象视为单例模式
 */
public class PersonalDataManager implements RuntimeComponent {

    /**
     * 拉取个人信息的标志，不缓存
     */
    public static final int NO_CACHE = 0;
    /**
     * 拉取个人信息的标志，缓存自己的信息
     */
    public static final int CACHE_MINE = 1;

    private static final String TAG = "PersonalDataManager";
    /**
     * 拉取个人信息的标志，缓存主播的信息，主播不变，所做的数据也只缓存一份
     */
    public static final int CACHE_ANCHOR = 2;
    private boolean mCancelRequest = false;

    /**
     * Filled only for CACHE_MINE when the target is the logged-in uid, or through
     * setmMineUserData; dropped in onDestroy.
     */
    private NewUserCenterInfo.GetPersonalInfoRsp mMineUserData;
    /**
     * Replaced by every CACHE_ANCHOR reply whatever the target, so only one anchor profile is held
     * at a time.
     */
    private NewUserCenterInfo.GetPersonalInfoRsp mAnchorUserData;

    @Override
    public void onCreate(Context context) {
        mCancelRequest = false;
    }

    @Override
    public void onDestroy() {
        // Only the own profile is cleared; the anchor cache survives.
        mCancelRequest = true;
        if (mMineUserData != null) {
            mMineUserData.clear();
            mMineUserData = null;
        }
    }

    /**
     * Returns whichever instance RuntimeCenter holds for this class; no static field is kept here.
     */
    public static PersonalDataManager getInstance() {
        return RuntimeCenter.getComponent(PersonalDataManager.class);
    }

    public void getQQProfileInfoData(final long uin, final PersonalQQDataManagerListener listener) {
        // Without a login the request is not sent and the listener is never called.
        if (AppRuntime.getAccount().getUid() == 0) {
            LogUtil.e(TAG, "user not logined");
            new ReportTask().setTid("personal_live_liveroom_quality").setModule("exception").setAction("uidnull")
                    .addKeyValue("obj1", "getQQProfileInfoData").send();
            return;
        }

        NewUserCenterInfo.GetQQPersonalInfoReq req = new NewUserCenterInfo.GetQQPersonalInfoReq();
        req.uid.set(uin);

        new CsTask().cmd(6002).subcmd(3).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] data) {
                // A parse failure is only logged and the listener gets no call, while error and
                // timeout report false with null.
                try {
                    NewUserCenterInfo.GetQQPersonalInfoRsp rsp = new NewUserCenterInfo.GetQQPersonalInfoRsp();
                    rsp.mergeFrom(data);

                    if (listener != null) {
                        listener.onDataReady(true, rsp);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtil.printStackTrace(e);
                }
            }

        }).onError(new OnCsError() {

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.e(TAG, "send fail, errCode=" + errCode + "errMsg=" + errMsg);
                if (listener != null) {
                    listener.onDataReady(false, null);
                }
            }

        }).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "timeout");
                if (listener != null) {
                    listener.onDataReady(false, null);
                }
            }

        }).send(req);
    }

    /**
     * cacheType为CACHE_MINE且目标为自己时缓存自己的资料，用来修改个人信息用；
     * cacheType为CACHE_ANCHOR时缓存主播的资料。
     */
    public void requestData(final int flags, int refer, final long targetUin, final int cacheType, final PersonalDataManagerListener listener) {
        if (AppRuntime.getAccount().getUid() == 0) {
            LogUtil.e(TAG, "user not logined");
            new ReportTask().setTid("personal_live_liveroom_quality").setModule("exception").setAction("uidnull")
                    .addKeyValue("obj1", "requestData").send();
            return;
        }

        NewUserCenterInfo.GetPersonalInfoReq req = new NewUserCenterInfo.GetPersonalInfoReq();
        req.from_uid.set(AppRuntime.getAccount().getUid());
        req.to_uid.set(targetUin);
        req.refer.set(refer);
        // The caller's flags are summed with bits 9, 11 and 12, that is 512 + 2048 + 4096 = 6656,
        // so flags 1 gives a bitmap of 6657.
        req.bitmap.set(flags + (1 << 9) + (1 << 11) + (1 << 12));

        new CsTask().cmd(6002).subcmd(1).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] data) {
                try {
                    NewUserCenterInfo.GetPersonalInfoRsp rsp = new NewUserCenterInfo.GetPersonalInfoRsp();
                    rsp.mergeFrom(data);

                    // Caching runs before the listener, so getMineData or getAnchorData inside the
                    // callback already return this reply.
                    if (cacheType != NO_CACHE) {// 缓存打开的就需要缓存回报数据
                        // CACHE_MINE for another user stores nothing: own uid 100 with targetUin
                        // 200 leaves mMineUserData as it was.
                        if (CACHE_MINE == cacheType && AppRuntime.getAccount().getUid() == targetUin) {
                            mMineUserData = rsp;
                        } else if (CACHE_ANCHOR == cacheType) {
                            mAnchorUserData = rsp;
                        }
                    }
                    if (listener != null) {
                        listener.onDataReady(true, rsp);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    // As with the QQ request, a decode failure skips both caching and the
                    // listener.
                    LogUtil.printStackTrace(e);
                }
            }

        }).onError(new OnCsError() {

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtil.e(TAG, "send fail, errCode=" + errCode + "errMsg=" + errMsg);
                if (listener != null) {
                    listener.onDataReady(false, null);
                }
            }

        }).onTimeout(new OnCsTimeout() {

            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "timeout");
                if (listener != null) {
                    listener.onDataReady(false, null);
                }
            }

        }).send(req);
    }

    public void cancelRequest() {
        mCancelRequest = true;
    }

    public NewUserCenterInfo.GetPersonalInfoRsp getMineData() {
        return mMineUserData;
    }

    /**
     * Replaces the own cache without a network call; passing null clears it like resetMineData.
     */
    public void setmMineUserData(NewUserCenterInfo.GetPersonalInfoRsp data) {
        this.mMineUserData = data;
    }

    public NewUserCenterInfo.GetPersonalInfoRsp getAnchorData() {
        return mAnchorUserData;
    }

    /**
     * 重置数据
     */
    public void resetMineData() {
        mMineUserData = null;
    }

    public void resetAnchorData() {
        mAnchorUserData = null;
    }

    /**
     * Success true comes with a decoded reply; false always comes with null.
     */
    public interface PersonalQQDataManagerListener {
        /**
         * getQQProfileInfoData()请求完成时回调，通过此回调获取需要的信息。
         */
        public void onDataReady(boolean success, NewUserCenterInfo.GetQQPersonalInfoRsp rsp);
    }

    /**
     * Same contract for requestData: false always arrives with null, and a cached reply is
     * delivered as the same object that is stored.
     */
    public interface PersonalDataManagerListener {
        /**
         * requestData()请求完成时回调，通过此回调获取需要的信息。
         */
        public void onDataReady(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp);
    }

}
