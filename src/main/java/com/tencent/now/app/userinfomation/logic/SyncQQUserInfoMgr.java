/*
 * Keeps one shared object that offers to sync the user's profile between the app's own ("Now")
 * profile and the QQ profile, then sends the chosen result to the server. queryNeedSync clears all
 * cached state and asks the server (command 26505, sub-command 1) whether a sync is needed. When
 * the status is 0 and both profiles are present, it stores them, builds the head-picture lists
 * through initHeadUrls, notifies observers and, 2.6 s later, opens the tip screen. UI code then
 * sets the profile type, head type, merged profile and selected heads, and startSyncProfile builds
 * a copy with one head album and passes it to syncUserInfo (sub-command 2). On success,
 * syncUserInfo opens the success screen and re-queries the user so a subscriber can refresh the
 * stored head logo. The Context saved by the last queryNeedSync is reused by every later
 * startActivity call.
 */
package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.BatchQueryUserInfoEvent;
import com.tencent.hy.kernel.account.SelfHeadChangeEvent;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.newuserinfo.SyncUserInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.conditionsearch.ConditionSearchManager;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.SyncProfileSuccActivity;
import com.tencent.now.app.userinfomation.activity.SyncProfileTipActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * Observers are notified with no argument, and notifySyncProfileSucc drops all of them right after
 * notifying, so each registered observer is called at most once.
 */
public class SyncQQUserInfoMgr extends Observable {
    private static final String TAG = "SyncQQUserInfoMgr";

    /**
     * Choose the source profile in startSyncProfile: NONE sends nothing, NOW and QQ send that
     * profile, and BOTH sends whatever setMergedProfileInfo stored.
     */
    public static final int PROFILE_TYPE_NONE = 0;
    public static final int PROFILE_TYPE_NOW = 1;
    public static final int PROFILE_TYPE_QQ = 2;
    public static final int PROFILE_TYPE_BOTH = 3;

    /**
     * Created eagerly; with the private constructor below, getInstance always returns this one
     * object.
     */
    private final static SyncQQUserInfoMgr syncQQUserInfoMgr = new SyncQQUserInfoMgr();

    /**
     * Profiles from the latest status-0 response; queryNeedSync resets both to null before each
     * request, and they are set only when the response carries both.
     */
    private SyncUserInfo.UserInfo mNowUserInfo;
    private SyncUserInfo.UserInfo mQQUserInfo;

    /**
     * Used by isJumpSelectHeadActivity, where the threshold is this value plus one, so a total
     * above 12 heads counts.
     */
    public static final int MAX_SELECT_HEAD_NUM = 11;

    /**
     * Set only by queryNeedSync, so it must have run before syncUserInfo's success path calls
     * startActivity.
     */
    protected Context mContext;

    private SyncQQUserInfoMgr() {}

    public static SyncQQUserInfoMgr getInstance() {
        return syncQQUserInfoMgr;
    }

    /**
     * Resets every cached field first so that a failed, timed-out or non-zero response leaves
     * nothing from an earlier query; timeouts and errors are only logged.
     */
    public void queryNeedSync(Context context) {
        mContext = context;
        LogUtil.d(TAG, "queryNeedSync");
        mNowUserInfo = null;
        mQQUserInfo = null;
        mQQHeadPicInfo = null;
        mNowHeadPicInfo = null;
        mSelectedHeadInfoList.clear();
        mTotalHeadInfoList.clear();
        SyncUserInfo.UserNeedSyncInfoReq req = new SyncUserInfo.UserNeedSyncInfoReq();
        new CsTask().cmd(26505).subcmd(1)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] rsp) {
                        LogUtil.e(TAG, "queryNeedSync onRecv");
                        SyncUserInfo.UserNeedSyncInfoRsp userNeedSyncInfoRsp = new SyncUserInfo
                                .UserNeedSyncInfoRsp();
                        try {
                            userNeedSyncInfoRsp.mergeFrom(rsp);
                            LogUtil.e(TAG, "queryNeedSync sync_status = " + userNeedSyncInfoRsp
                                    .sync_status.get() + ", nowInfo=" + (userNeedSyncInfoRsp
                                    .NowUserInfo != null) + ", qqInfo=" + (userNeedSyncInfoRsp
                                    .QQUserInfo != null));
                            // Only status 0 offers a sync; any other value leaves the state
                            // cleared and nothing is shown.
                            if (userNeedSyncInfoRsp.sync_status.get() == 0) {
                                if (userNeedSyncInfoRsp.NowUserInfo == null || userNeedSyncInfoRsp
                                        .QQUserInfo == null) {
                                    return;
                                }

                                mNowUserInfo = userNeedSyncInfoRsp.NowUserInfo;
                                mQQUserInfo = userNeedSyncInfoRsp.QQUserInfo;
                                // Must follow the two assignments above, because initHeadUrls
                                // reads the profiles through the getters.
                                initHeadUrls();
                                LogUtil.e(TAG, "queryNeedSync mTotalHeadInfoList.size = " +
                                        mTotalHeadInfoList.size());
                                notifySyncProfileSucc();
                                // Runs on the UI thread after 2600 ms and re-checks the two head
                                // infos, since initHeadUrls sets each only when its profile holds
                                // a picture with a non-empty URL, and a new queryNeedSync may
                                // clear them in the meantime.
                                ThreadCenter.postDefaultUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.d(TAG, "startActivity SyncProfileTipActivity");
                                        if (mQQHeadPicInfo == null || mNowHeadPicInfo == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(mContext,
                                                SyncProfileTipActivity.class);
                                        // A context that is not an Activity needs
                                        // FLAG_ACTIVITY_NEW_TASK; without it Android rejects the
                                        // startActivity call.
                                        if (!(mContext instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        mContext.startActivity(intent);
                                    }
                                }, 2600);
                            }
                        } catch (Exception e) {
                            // Parse or handling failures are logged only; observers are not
                            // notified on this path.
                            LogUtil.e(TAG, "queryNeedSync Exception e = " + e);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.e(TAG, "queryNeedSync onTimeout");
                    }
                })
                .onError(new

                        OnCsError() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                LogUtil.e(TAG, "queryNeedSync onError code = " + errCode);
                            }
                        }).send(req);
    }

    public SyncUserInfo.UserInfo getQQUserInfo() {
        return mQQUserInfo;
    }

    public SyncUserInfo.UserInfo getNowUserInfo() {
        return mNowUserInfo;
    }

    /**
     * Shows the loading dialog after handing off the request, and every response path (success,
     * non-zero result, exception, timeout, error) hides it again; only the error path shows a
     * toast, and timeout does not notify observers.
     */
    public void syncUserInfo(final SyncUserInfo.UserInfo userInfo) {
        SyncUserInfo.SyncUserInfoReq req = new SyncUserInfo.SyncUserInfoReq();
        req.confirm_user_info.set(userInfo);
        new CsTask().cmd(26505).subcmd(2)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] rsp) {
                        LogUtil.e(TAG, "syncUserInfo onRecv");
                        SyncUserInfo.SyncUserInfoRsp syncUserInfoRsp = new SyncUserInfo
                                .SyncUserInfoRsp();
                        try {
                            syncUserInfoRsp.mergeFrom(rsp);
                            LogUtil.e(TAG, "syncUserInfo result = " + syncUserInfoRsp.result.get());
                            if (syncUserInfoRsp.result.get() == 0) {
                                // The success screen is delayed 2000 ms per picture in the first
                                // head album, capped at 2000: 0 pictures gives 0 ms, while 3
                                // pictures give 6000, capped to 2000.
                                int delayTime = 0;
                                if (userInfo != null && userInfo.head_album.size() > 0) {
                                    delayTime = userInfo.head_album.get(0).photo_albums.size()
                                            * 2000;
                                }
                                if (delayTime > 2000) {
                                    delayTime = 2000;
                                }
                                LogUtil.d(TAG, "delayTime=" + delayTime);
                                ThreadCenter.postDefaultUITask(new Runnable() {
                                    @Override public void run() {
                                        hideLoading();
                                        notifySyncProfileSucc();
                                        Intent intent = new Intent(mContext,
                                                SyncProfileSuccActivity.class);
                                        if(!(mContext instanceof Activity)){
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        mContext.startActivity(intent);
                                    }
                                }, delayTime);
                                // 同步成功，更新普通用户数据
                                SimpleUserProfile mSimpleUserProfile = (SimpleUserProfile)
                                        ProtocolContext.getInstance().getSystemObject
                                                ("user_service");
                                // Subscribes before starting the batch query so the reply event
                                // can reach mUpdateUserInfoEvent, which unsubscribes itself on the
                                // first type-0 event.
                                if (mSimpleUserProfile != null) {
                                    NotificationCenter.defaultCenter().subscriber(
                                            BatchQueryUserInfoEvent.class,
                                            mUpdateUserInfoEvent);
                                    // Queries only the current account's uid, so the subscriber
                                    // looks for that one user.
                                    mSimpleUserProfile.batchNewQueryUserInfos(0, 0, 0, 1, new long[] {AppRuntime
                                            .getAccount().getUid()});
                                }
                            } else {
                                // A non-zero result hides loading and notifies observers but opens
                                // no success screen.
                                hideLoading();
                                notifySyncProfileSucc();
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "syncUserInfo Exception e = " + e);
                            hideLoading();
                            notifySyncProfileSucc();
                        }

                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        hideLoading();
                        LogUtil.e(TAG, "syncUserInfo onTimeout");
                    }
                })
                .onError(new

                        OnCsError() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                hideLoading();
                                LogUtil.e(TAG, "syncUserInfo onError code = " + errCode);
                                UIUtil.showToast("同步数据失败, errCode=" + errCode, true, Toast.LENGTH_SHORT);
                            }
                        }).send(req);

        showLoading();
    }

    /**
     * Independent of the sync state: fetches a config version and value and passes both to
     * ConditionSearchManager.checkUpdate; failures are only logged.
     */
    public void getPubConfig() {
        SyncUserInfo.GetPubConfigReq req = new SyncUserInfo.GetPubConfigReq();
        new CsTask().cmd(26505).subcmd(4)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] rsp) {
                        LogUtil.e(TAG, "getPubConfig onRecv");
                        SyncUserInfo.GetPubConfigRsp getPubConfigRsp = new SyncUserInfo
                                .GetPubConfigRsp();
                        try {
                            getPubConfigRsp.mergeFrom(rsp);
                            LogUtil.e(TAG, "getPubConfig version = " + getPubConfigRsp.version.get() + "," +
                                    " url = " + getPubConfigRsp.config.get());
                            ConditionSearchManager.get().checkUpdate(getPubConfigRsp.version.get(),
                                    getPubConfigRsp.config.get());
                        } catch (Exception e) {
                            LogUtil.e(TAG, "getPubConfig Exception e = " + e);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.e(TAG, "getPubConfig onTimeout");
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil.e(TAG, "getPubConfig onError code = " + errCode);
                    }
                }).send(req);

    }

    /**
     * Events whose type is not 0 are ignored and keep it subscribed; the first type-0 event
     * unsubscribes it even when userInfos is null. It copies the head logo of the entry matching
     * the current uid into the cached user and publishes a SelfHeadChangeEvent with that user's
     * headUrl.
     */
    private Subscriber<BatchQueryUserInfoEvent> mUpdateUserInfoEvent = new
            Subscriber<BatchQueryUserInfoEvent>() {
                @Override
                public void onEvent(BatchQueryUserInfoEvent event) {
                    if(event == null) return;
                    if (event.type == 0) {
                        NotificationCenter.defaultCenter().unsubscribe(BatchQueryUserInfoEvent.class, this);
                        if (event.userInfos == null) {
                            return;
                        }

                        for (User user : event.userInfos) {
                            // Stops at the first match; if no entry matches, nothing is updated or
                            // published.
                            if (user.getUin() == AppRuntime.getAccount().getUid()) {
                                UserManager.getInstance().getUser().setHeadLogo(user
                                        .getHeadLogo());
                                UserManager.getInstance().getUser().setHeadLogo(user
                                        .getHeadLogo());
                                //发送事件,通知头像更新了
                                SelfHeadChangeEvent selfHeadChangeEvent = new SelfHeadChangeEvent(user.headUrl);
                                NotificationCenter.defaultCenter().publish(selfHeadChangeEvent);
                                return;
                            }
                        }

                    }
                }
            };

    private void showLoading() {
        LoadingDialogMgr.showLoading();
    }

    private void hideLoading() {
        LoadingDialogMgr.hideLoading();
    }

    /**
     * The first picture with a non-empty URL in each profile, treated as that profile's current
     * head; null when the profile has none.
     */
    protected HeadPicInfo mNowHeadPicInfo;
    protected HeadPicInfo mQQHeadPicInfo;

    /**
     * Walks every album of the Now profile, then the QQ profile. Per profile, the first picture
     * with a non-empty URL becomes that profile's head and skips the list; later ones are appended
     * unless an equal entry (same id and URL) is present. Example: Now holds A, B and QQ holds B,
     * C, giving Now head A, QQ head B, and list [B, C], since the first-picture check runs before
     * the contains check. Head fields are only assigned here, so clearing them is left to
     * queryNeedSync.
     */
    public void initHeadUrls() {
        SyncUserInfo.UserInfo nowUserInfo = getNowUserInfo();
        SyncUserInfo.UserInfo qqUserInfo = getQQUserInfo();
        List<HeadPicInfo> list = new ArrayList<HeadPicInfo>();
        int index = 0;
        if (nowUserInfo != null) {
            List<SyncUserInfo.PhotoAlbums> nowPhotoAablums = nowUserInfo.head_album.get();
            if (nowPhotoAablums != null) {
                index = 0;
                for (SyncUserInfo.PhotoAlbums photoAalbums : nowPhotoAablums) {
                    for (SyncUserInfo.PictrueStuct pictrueStuct : photoAalbums.photo_albums.get
                            ()) {
                        String url = pictrueStuct.logo_url.get();
                        int id = pictrueStuct.head_id.get();
                        if (!TextUtils.isEmpty(url)) {
                            HeadPicInfo headPicInfo = new HeadPicInfo(url, id, pictrueStuct);
                            if (index == 0) {
                                index++;
                                mNowHeadPicInfo = headPicInfo;
                                LogUtil.d("SyncPicData", "mNowHeadPicInfo:" + mNowHeadPicInfo.toString());
                                continue;
                            }
                            if (!list.contains(headPicInfo)) {
                                list.add(headPicInfo);
                                LogUtil.d("SyncPicData", "add now pic:" + headPicInfo.toString());
                            }
                        }
                    }
                }
            }
        }
        if (qqUserInfo != null) {
            List<SyncUserInfo.PhotoAlbums> qqPhotoAlbums = qqUserInfo.head_album.get();
            if (qqPhotoAlbums != null) {
                index = 0;
                for (SyncUserInfo.PhotoAlbums photoAalbums : qqPhotoAlbums) {
                    for (SyncUserInfo.PictrueStuct pictrueStuct : photoAalbums.photo_albums.get
                            ()) {
                        String url = pictrueStuct.logo_url.get();
                        int id = pictrueStuct.head_id.get();
                        if (!TextUtils.isEmpty(url)) {
                            HeadPicInfo headPicInfo = new HeadPicInfo(url, id, pictrueStuct);
                            if (index == 0) {
                                index++;
                                mQQHeadPicInfo = headPicInfo;
                                LogUtil.d("SyncPicData", "mQQHeardPicInfo:" + mQQHeadPicInfo.toString());
                                continue;
                            }
                            if (!list.contains(headPicInfo)) {
                                list.add(headPicInfo);
                                LogUtil.d("SyncPicData", "add qq pic:" + headPicInfo.toString());
                            }
                        }
                    }
                }
            }
        }
        // The cast holds because list was created as an ArrayList above.
        mTotalHeadInfoList = (ArrayList<HeadPicInfo>) list;
        // Replaced by a new list rather than cleared, so a list obtained earlier from
        // getSelectHeadUrls is no longer the one read here.
        mSelectedHeadInfoList = new ArrayList<HeadPicInfo>();
    }

    /**
     * Returns the live list, not a copy, so changes made through it are what getSelectHeadPbList
     * and startSyncProfile later read.
     */
    public ArrayList<HeadPicInfo> getSelectHeadUrls() {
        return mSelectedHeadInfoList;
    }

    public ArrayList<HeadPicInfo> getHeadUrls() {
        return mTotalHeadInfoList;
    }

    public HeadPicInfo getNowHeadPicInfo() {
        return mNowHeadPicInfo;
    }

    public HeadPicInfo getQQHeadPicInfo() {
        return mQQHeadPicInfo;
    }

    /**
     * Maps the selected heads, in selection order, to the protobuf picture objects they were built
     * from.
     */
    public ArrayList<SyncUserInfo.PictrueStuct> getSelectHeadPbList() {
        LogUtil.d("SyncPicData", "getSelectHeadPbList, size=" + mSelectedHeadInfoList.size());
        ArrayList<SyncUserInfo.PictrueStuct> list = new ArrayList<SyncUserInfo.PictrueStuct>();
        for (HeadPicInfo headPicInfo : mSelectedHeadInfoList) {
            list.add(headPicInfo.convert2PBObject());
            LogUtil.d("SyncPicData", headPicInfo.toString());
        }
        return list;
    }



    /**
     * setChanged is needed because Observable.notifyObservers does nothing unless the changed flag
     * is set. Observers are then removed, so each hears only one call. It also runs on failure and
     * exception paths, so a call does not by itself mean the sync succeeded.
     */
    public void notifySyncProfileSucc() {
        LogUtil.d(TAG, "notifySyncProfileSucc");
        setChanged();
        notifyObservers();
        deleteObservers();
    }

    /**
     * True only when both profiles and both head infos are set; from is used only in the log line.
     */
    public boolean isSyncDataOk(String from) {
        boolean ret = mNowUserInfo != null
                && mQQUserInfo != null
                && mQQHeadPicInfo != null
                && mNowHeadPicInfo != null;
        LogUtil.d(TAG, "isSyncDataOk, ret=" + ret + ", from=" + from);
        return ret;
    }

    protected int mSelectProfileType = PROFILE_TYPE_NOW;

    public void setSelectProfileType(int type) {
        mSelectProfileType = type;
    }

    public int getSelectProfileType() {
        return mSelectProfileType;
    }

    /**
     * setSelectHeadType ignores any other value, so through the setter the head type stays 1 or 2.
     */
    private static final int HEAD_TYPE_NOW = 1;
    private static final int HEAD_TYPE_QQ = 2;

    protected int mSelectHeadType = HEAD_TYPE_NOW;

    public void setSelectHeadType(int type) {
        if (type == HEAD_TYPE_NOW || type == HEAD_TYPE_QQ) {
            mSelectHeadType = type;
        }
    }

    public int getSelectHeadType() {
        return mSelectHeadType;
    }

    protected SyncUserInfo.UserInfo mMergedProfileInfo = null;

    public void setMergedProfileInfo(SyncUserInfo.UserInfo userInfo) {
        mMergedProfileInfo = userInfo;
    }

    public SyncUserInfo.UserInfo getMergedProfileInfo() {
        return mMergedProfileInfo;
    }

    protected ArrayList<HeadPicInfo> mTotalHeadInfoList = new ArrayList<HeadPicInfo>();
    protected ArrayList<HeadPicInfo> mSelectedHeadInfoList = new ArrayList<SyncQQUserInfoMgr
            .HeadPicInfo>();

    /**
     * Counts the two profile heads plus the remaining list: both heads with 10 listed give 12,
     * which is false, and with 11 listed give 13, which is true. A picture that is one profile's
     * head and also listed from the other profile is counted twice.
     */
    public boolean isJumpSelectHeadActivity() {
        int headNum = 0;
        if (mNowHeadPicInfo != null) {
            headNum++;
        }
        if (mQQHeadPicInfo != null) {
            headNum++;
        }
        headNum += mTotalHeadInfoList.size();
        return headNum > MAX_SELECT_HEAD_NUM + 1;
    }

    /**
     * Returns null only when the head type is neither constant, in which case startSyncProfile
     * adds no main head.
     */
    public HeadPicInfo getSelectHeadPicInfo() {
        if (mSelectHeadType == HEAD_TYPE_NOW) {
            return mNowHeadPicInfo;
        } else if (mSelectHeadType == HEAD_TYPE_QQ) {
            return mQQHeadPicInfo;
        }
        return null;
    }

    /**
     * Returns the head of the profile not chosen, the mirror of getSelectHeadPicInfo.
     */
    public HeadPicInfo getOtherHeadPicInfo() {
        if (mSelectHeadType == HEAD_TYPE_NOW) {
            return mQQHeadPicInfo;
        } else if (mSelectHeadType == HEAD_TYPE_QQ) {
            return mNowHeadPicInfo;
        }
        return null;
    }

    /**
     * Chooses the source profile by type, copies it through serialize and merge so the cached
     * profile is not changed, and replaces all head albums with one album. That album holds the
     * selected head first, then the selected extra pictures. A null source, such as BOTH with no
     * merged profile set, throws at toByteArray and takes the exception path, which notifies
     * observers and sends nothing.
     */
    public void startSyncProfile() {
        int profileType = getSelectProfileType();
        switch (profileType) {
            case PROFILE_TYPE_NOW:
            case PROFILE_TYPE_QQ:
            case PROFILE_TYPE_BOTH:
                SyncUserInfo.UserInfo userInfo;
                if (profileType == PROFILE_TYPE_NOW) {
                    userInfo = getNowUserInfo();
                } else if (profileType == PROFILE_TYPE_QQ) {
                    userInfo = getQQUserInfo();
                } else {
                    userInfo = getMergedProfileInfo();
                }

                try {
                    // Round-tripping through bytes gives a separate message, so clearing
                    // head_album below leaves getNowUserInfo's and getQQUserInfo's data untouched.
                    SyncUserInfo.UserInfo newUserInfo = new SyncUserInfo.UserInfo();
                    byte[] userInfoByteArray = userInfo.toByteArray();
                    newUserInfo.mergeFrom(userInfoByteArray);
                    ArrayList<SyncUserInfo.PictrueStuct> headPbs = getSelectHeadPbList();
                    ArrayList<SyncUserInfo.PictrueStuct> photoPbs = new ArrayList<SyncUserInfo
                            .PictrueStuct>();
                    if (headPbs.size() > 0) {
                        photoPbs.addAll(headPbs);
                    }
                    HeadPicInfo selectHeadPicInfo = this.getSelectHeadPicInfo();
                    if (selectHeadPicInfo != null) {
                        // Index 0 puts the chosen main head in front of the extra pictures.
                        photoPbs.add(0, selectHeadPicInfo.pictrueStuct);
                    }

                    SyncUserInfo.PhotoAlbums photoAlbum = new SyncUserInfo.PhotoAlbums();
                    photoAlbum.photo_albums.set(photoPbs);
                    // Clearing before adding leaves the copy with exactly one head album.
                    newUserInfo.head_album.get().clear();
                    newUserInfo.head_album.add(photoAlbum);

                    syncUserInfo(newUserInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifySyncProfileSucc();
                }
                break;
            // NONE and unknown types send nothing and do not notify observers.
            case PROFILE_TYPE_NONE:
            default:
                break;
        }
    }

    /**
     * Pairs a picture's URL and id with the protobuf object it came from, so a selection can be
     * sent back unchanged; equals lets initHeadUrls skip duplicates through list.contains.
     */
    public static class HeadPicInfo {
        public String url;
        public int id;

        SyncUserInfo.PictrueStuct pictrueStuct;

        public HeadPicInfo(String url, int id, SyncUserInfo.PictrueStuct pictrueStuct) {
            this.url = url;
            this.id = id;
            this.pictrueStuct = pictrueStuct;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof HeadPicInfo)) {
                return false;
            }
            HeadPicInfo tarInfo = (HeadPicInfo) o;
            // A null URL never equals anything, not even the same object; initHeadUrls builds
            // entries only from non-empty URLs.
            return id == tarInfo.id && url != null && url.equals(tarInfo.url);
        }

        /**
         * Returns the stored protobuf object itself, so the album built in startSyncProfile holds
         * the same instances.
         */
        public SyncUserInfo.PictrueStuct convert2PBObject() {
            return pictrueStuct;
        }

        @Override
        public String toString() {
            return "[id=" + id + ", url=" + url + "]";
        }
    }
}
