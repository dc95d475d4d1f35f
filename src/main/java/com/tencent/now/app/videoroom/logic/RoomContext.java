/*
 * Holds the per-room state of a video room: room and anchor info, flags, timing values and several
 * in-memory user caches. Most fields are public and written directly by callers, while the getters
 * read mRoom and mAnchorInfo and return 0 when they are unset. User lookups go first to mUsers;
 * uins not found there are fetched through SimpleUserProfile, and the results are merged into both
 * mUsers and the simple-info cache before the listener is called. A static map shared by all
 * instances records a link-mic value per room id, which getAnchorMark turns into a mark number.
 */
package com.tencent.now.app.videoroom.logic;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.hy.kernel.account.BatchQueryUserInfoListener;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.LinkMicUserInfo;
import com.tencent.hy.module.room.RecordInfo;
import com.tencent.hy.module.room.Room;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.qt.framework.util.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomContext {

    private static String TAG = "RoomContext";

    /**
     * Must hold one of the LIVE_TYPE constants below. The annotation is only checked at compile
     * time, so nothing stops other ints at runtime.
     */
    @LIVE_TYPE
    public int mLiveType = LIVE_TYPE_VIDEO;

    /**
     * SOURCE retention means these marker annotations are gone after compilation; they only
     * document which int constants a field may hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ROOM_TYPE { }
    public static final int ROOM_TYPE_NORMAL        = 0;
    public static final int ROOM_TYPE_NORMAL_ROOM   = 2;
    public static final int ROOM_TYPE_KSONG         = 2001;
    public static final int ROOM_TYPE_GAME_ROOM     = 3001;
    public static final int ROOM_TYPE_DATING        = 10001;
    public static final int ROOM_TYPE_QZONE         = 101;
    public static final int ROOM_TYPE_CARTOON       = 100;
    public static final int ROOM_TYPE_ANSWER        = 8001;
    public static final int ROOM_TYPE_OFFICIAL      = 9001;
    public static final int ROOM_TYPE_CLAWM         = 4001;
    public static final int ROOM_TYPE_ONE_TO_ONE    = 5001;
    public static final int ROOM_TYPE_OFFLINE_KSONG_ROOM = 6001;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LIVE_TYPE { }
    public static final int LIVE_TYPE_VIDEO = 0;
    public static final int LIVE_TYPE_AUDIO = 1;

    public static long enterMoment = -1; //onResume调用的时间

    /**
     * A release build gives 5*60*1000 = 300000, and any other build gives 100*60 = 6000.
     */
    public static long WATCHING_VALID_TIME =  Config.isFinalRealse() ? 5 * 60 * 1000 : 100 * 60;
    // 房间id -> 是否连麦
    static Map<Long, Integer> sMapRoomToLinkmic  = new ConcurrentHashMap<Long, Integer>();

    // 房间初始化参数
    public RoomInitArgs mRoomInitArgs;
    private boolean mIsSelfLive;
    // 当前房间用户房间信息
    public Room mRoom;
    // 当前房间主播信息
    public AnchorInfo mAnchorInfo;
    // 当前主播连麦信息
    public LinkMicUserInfo mLinkMicUserInfo = new LinkMicUserInfo();
    // 是否有录制权限
    public int mUserIdentity;

    public RoomContextNew mRoomContextNew;

    public LocationInfo locationInfo = new LocationInfo();
    //游戏观看时间阈值
    public int accumulatedWatchGameTimethreshold = 180; // seconds
    public int singleWatchGameTimeTimethreshold = 20; // seconds

    /**
     * Kept in rank order, since getRankTop treats list position as the rank; setRankList replaces
     * the contents instead of the reference.
     */
    private List<User> mRankList = new ArrayList<>();

    // 房间初始时，流程是否执行失败
    public boolean mRoomFlowFail = false;

    // 房间初始时，EnterRoom 是否获取成功
    public boolean mEnterRoomSuc = false;

    // 视频准备就绪
    public boolean mVideoReady = false;

    public boolean mReportFailed = false;//是否已经上报了观看时长信息，:true 表示已经上报，false 表示未上报


    @ROOM_TYPE
    public int  mRoomType;

    //横竖屏
    public boolean mIsLandscape = false; //当前是否横屏


    //用户的状态，非连麦等状态
    public boolean isMeInLinkMic = false;
    //当前观看区的大小
    public int mMainViewWidth = 0;
    public int mMainViewHeight = 0;
    //录制
    private RecordInfo mRecordInfo;
    public boolean mRecordPanelShowing;
    public String record_url; //录制视频播放的url
    public String mCoverUrl;  //快播封面
    public String mKCoverUrl; //录制快照的封面
    public String mRoomNotice;
    public int record_status = 0; //录制状态

    public boolean mHasFetchHistoryMsg = false;
    public boolean mIsFreeFlow = false; //是否是免流播放
    public boolean mIsSubscribAnchor = false;
    public byte[] mFreeFlowLiveKey;

    public String mSecretLiveKey;

    /**
     * 获取主房间id
     *
     * @return
     */
    public long getMainRoomId() {
        // Returns 0 instead of throwing when the room or its main-room info has not been set yet,
        // so callers must treat 0 as "unknown".
        if (mRoom != null && mRoom.mMainRoomInfo != null) {
            return mRoom.mMainRoomInfo.roomId;
        } else {
            LogUtil.i(TAG, "RoomContext.getMainRoomId() exception!");
            return 0;
        }
    }

    /**
     * 获取房间时间戳
     *
     * @return
     */
    public long getRoomTimeStamp() {
        if (mRoom != null && mRoom.mMainRoomInfo != null) {
            // The timestamp is read from the main room's roomLogo field; like the other getters,
            // it falls back to 0 when the room is unset.
            return mRoom.mMainRoomInfo.roomLogo;
        } else {
            LogUtil.i(TAG, "getRoomTimeStamp() exception!");
            return 0;
        }
    }

    /**
     * 获取子房间id
     *
     * @return
     */
    public long getSubRoomId() {
        // Same fallback as getMainRoomId, but it reads the sub-room info, which can be missing
        // even when the main room is present.
        if (mRoom != null && mRoom.mSubRoomInfo != null) {
            return mRoom.mSubRoomInfo.roomId;
        } else {
            LogUtil.i(TAG, "RoomContext.getSubRoomId() exception!");
            return 0;
        }
    }


    /**
     * 设置主播信息
     *
     * @param info
     */
    public void setAnchorInfo(AnchorInfo info) {
        mAnchorInfo = info;
    }

    /** 获取主播信息 */
    public AnchorInfo getAnchorInfo() {
        return mAnchorInfo;
    }

    public long getAnchorUin() {
        if (getAnchorInfo() != null) {
            return getAnchorInfo().uin;
        }
        return 0;
    }

    /**
     * 设置房间信息
     *
     * @param room
     */
    public void setRoom(Room room) {
        mRoom = room;
    }

    /** 获取房间信息 */
    public Room getRoom() {
        return mRoom;
    }

    public boolean isSelfLive() {
        return mIsSelfLive;
    }

    public void setIsSelfLive(boolean isSelfLive) {
        mIsSelfLive = isSelfLive;
    }


    public boolean mIsRoomAdmin;
    //用户在未开播的情况下，已成为治安管理，不可更改
    //这个是确保后期不会出现主播非主播改变，上述mIsRoomAdmin,麦序可能改变
    public int mAdminOrOwnerIsOnline;

    public long mPresentId;


    public RoomContext(boolean isSelfLive) {
        mIsSelfLive = isSelfLive;
    }

    public void init() {
    }

    /** 资源释放 */
    public void uninit() {
        // Only the rank list is released; mUsers and the simple-info cache keep their entries.
        mRankList.clear();
    }

    public boolean isSecrectLive() {
        // A room counts as secret as soon as mSecretLiveKey is non-null and non-empty.
        return !TextUtils.isEmpty(mSecretLiveKey);
    }

    /**
     * 设置用户等级排行榜
     * @param newRankList
     */
    public void setRankList(List<User> newRankList) {
        // Clears and refills the owned list, so later changes to the caller's list do not show up
        // here.
        mRankList.clear();
        mRankList.addAll(newRankList);
    }

    /**
     * 获取当前用户在本地缓存的等级榜里第几名，如果不在榜单上，则返回0
     * @param uin
     * @return
     */
    public int getRankTop(long uin) {
        int r = 0;
        int top = 0;
        for (User item : mRankList) {
            // The counter goes up for every entry, including null ones, so the result is a 1-based
            // list position. For example, in [A, null, C], C gives 3 and an absent uin gives 0.
            r++;
            if (item != null && item.getUin() == uin) {
                top = r;
                break;
            }
        }

        return top;
    }

    /**
     * 是否是排行榜前5的用户
     * @param uin
     * @return
     */
    public boolean isRankTop5(long uin) {
        int top = getRankTop(uin);

        // Position 0 means the uin is absent, so only positions 1 to 5 pass.
        if (1 <= top && top <= 5) {
            return true;
        }

        return false;
    }

    public interface OnRoomContextListener {
        void onUserRecv(List<User> users);
    }

    /** 用户信息，缓存 */
    private List<User> mUsers = new ArrayList<User>();
    /** K歌分享得到的用户信息，缓存*/
    private List<User> mCachedSimepleUserInfo = new ArrayList<User>();
    /**
     * 获取用户信息
     *
     * @return
     */
    public List<User> getUsers(OnRoomContextListener listener, final long... uins) {
        // Sized for the worst case where every uin misses; ri counts how many slots are actually
        // used.
        final long[] request = new long[uins.length];
        List<User> result = new ArrayList<User>();
        int ri = 0;

        for (long uin : uins) {
            boolean hit = false;

            for (User item: mUsers) {
                if (uin == item.getUin()) {
                    result.add(item);
                    hit = true;
                    break;
                }
            }

            if (!hit) {
                request[ri] = uin;
                ri++;
            }
        }

        // When any uin misses, only the misses are queried, and the listener later gets just the
        // fetched users, not the cache hits. For example, for uins {1,2,3} with 2 cached, the
        // method returns [2] and queries {1,3}. With no listener, misses are never queried.
        if (ri > 0 && listener != null) {
            long[] tobeQuery = new long[ri];
            for (int i = 0; i < ri; i++) {
                tobeQuery[i] = request[i];
            }
            queryAnchorLogo(listener, tobeQuery);
        } else if (listener != null) {
            // With everything cached, the listener is called synchronously with the same list that
            // is returned.
            listener.onUserRecv(result);
        }

        return result;
    }

    /**
     * 获取用户信息
     * @param listener
     * @param uin
     * @return
     */
    public User getUser(OnRoomContextListener listener, final long uin) {
        User result = null;
        boolean hit = false;

        for (User item: mUsers) {
            if (uin == item.getUin()) {
                result = item;
                hit = true;
                break;
            }
        }

        // On a miss with a listener, the method starts an async query and returns null, and the
        // user arrives through onUserRecv. On a miss without a listener, it also returns null but
        // starts no query.
        if (!hit) {
            if (listener != null) {
                queryAnchorLogo(listener, uin);
                return null;
            }
        }

        return result;
    }

    /**
     * 获取用户简单信息
     * @param uin 用户uin
     * @return
     */
    public User getCachedUserSimpleInfo(long uin) {
        for (User item: mCachedSimepleUserInfo) {
            if (uin == item.getUin()) {
                return item;
            }
        }

        return null;
    }

    /**
     * 获取缓存的用户信息
     * @param uin
     * @return
     */
    public User getCachedUser(long uin) {
        for (User item: mUsers) {
            if (uin == item.getUin()) {
                return item;
            }
        }

        return null;
    }

    /**
     * 添加到用户列表
     *
     * @param user
     */
    public void addUsers(List<User> user) {
        mergeUsers(user);
    }

    /**
     * Ignores null users and uins that are already cached, so the first entry stored for a uin
     * stays.
     */
    public void addSimpleUserInfo(User user) {
        if (user == null) {
            return;
        }

        boolean hit = false;

        for (User item: mCachedSimepleUserInfo) {
            if (user.getUin() == item.getUin()) {
                hit = true;
                break;
            }
        }
        if (!hit) {
            mCachedSimepleUserInfo.add(user);
        }
    }

    /**
     * 添加到用户列表
     *
     * @param user
     */
    public void addUser(User user) {
        if (user == null) {
            return;
        }

        boolean hit = false;

        for (User item: mUsers) {
            if (user.getUin() == item.getUin()) {
                hit = true;
                break;
            }
        }
        if (!hit) {
            mUsers.add(user);
        }
    }

    /**
     * Adds incoming users whose uin is not already in mUsers, without replacing existing entries.
     */
    private void mergeUsers(List<User> users) {
        if (users == null) {
            return;
        }

        // Membership is checked against a snapshot taken before the loop, so two entries with the
        // same uin in the incoming list are both added.
        List<User> history = new ArrayList<User>(mUsers);
        for (User item : users) {
            boolean hit = false;
            for (User subitem : history) {
                if (item.getUin() == subitem.getUin()) {
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                mUsers.add(item);
            }
        }
    }

    /**
     * 获取主播用户信息
     * @param uins
     */
    private void queryAnchorLogo(final OnRoomContextListener listener,
                                 final long... uins) {

        // An empty uin list returns without calling the listener at all.
        if (uins.length <= 0) {
            return;
        }

        // The query uses roomId 0 when no room is set.
        long roomId =  0;
        Room room = mRoom;
        if (room != null) {
            roomId = room.mMainRoomInfo.roomId;
        }

        SimpleUserProfile profile = new SimpleUserProfile();
        profile.batchNewQueryUserInfos(0, roomId, 0, 0, new BatchQueryUserInfoListener() {
            @Override
            public void onDataReady(int resultCode, List<User> info) {
                // An empty or null result is passed to the listener unchanged, so onUserRecv may
                // receive null.
                if (CollectionUtils.isEmpty(info)) {
                    if (listener != null) {
                        listener.onUserRecv(info);
                    }
                    return;
                }

                // Fills both caches before notifying, so the listener can already find these users
                // through getCachedUser and getCachedUserSimpleInfo.
                mergeUsers(info);

                for (User item: info) {
                    addSimpleUserInfo(item);
                }

                if (listener != null) {
                    listener.onUserRecv(info);
                }
            }
        }, uins);
    }

    public static int getAnchorMark(String rid) {
        long roomId = 0;
        // Returns 0 for a room id that is not a number or is not in the map. A stored value of 1
        // gives 4 and any other stored value gives 1; for example, "123" mapped to 0 gives 1.
        try {
            roomId = Long.parseLong(rid);
        } catch (Exception e) {
            return 0;
        }

        if (!sMapRoomToLinkmic.containsKey(roomId)) {
            return 0;
        }

        return sMapRoomToLinkmic.get(roomId) == 1 ? 4 : 1;
    }

    public static void putIsLinkMic(Long rid, int isLink) {
        sMapRoomToLinkmic.put(rid, isLink);
    }

    /**
     * 区分是一起看还是K歌上报
     *
     * @return
     */
    public int getReportResType() {
        // Only the KSONG room type gives 4; every other type, including unknown ones, gives 0.
        switch (mRoomType) {
            case RoomContext.ROOM_TYPE_NORMAL:
                return 0;
            case RoomContext.ROOM_TYPE_KSONG:
                return 4;
        }
        return 0;
    }
    public volatile int mWawajiUserState = 0; //抓娃娃状态 1-空闲状态 2-排队状态 3-游戏中 4-游戏等待
    public int mCurrentStreamType = 0;

    public int odGameGiftMsgType = 0;
    public  long mAnchorOnStartTime = 0;
    /**
     * 竖屏重新拉流的标记位
     */
    public boolean isLandScapeStream = false;
    public long playUid = 0;
    public int mVideoHeight = 0;
    public int mVideoWidth = 0;

    // 房间初始时，发送initTask耗时
    public long mUICreateBeginTime = System.currentTimeMillis();
    public long mUICreateElpase = 0;         //发送initTask耗时
    public long mPreLoadElpase = 0;          // 判断后台是否可以ready耗时 initTask回调时间
    public long mEnterRoomElpase = 0;        //EnterRoom耗时
    public long mPullCdnUrlElpase = 0;      //DFire拉cdn url耗时
    public long mGetVideoStateElpase = 0;   //请求视频信息耗时
    public long mOpenVideoElpase = 0;       //设置拉流参数耗时
    public long mRoomFlowTotalElpase = 0;   //完整initTask耗时
    public long mEnterRoomBeginTime = 0;    //enterRoom前的时间


    public boolean mUseOrientation;
    public boolean isLandscapeState; // 是否是 Landscape 状态下

    public boolean mIsSwitchRoom = false;
    public boolean mIsQuitAV = true;//用于离开房间是否需要退出音视频，在没有挂起音视频的时候是true
    public boolean mIsSwitchOrientation;
    /**
     * Returns true when the two types are equal. Otherwise it returns false if either type is
     * ANSWER, CLAWM, KSONG or DATING, and true in all other cases. For example, NORMAL vs
     * GAME_ROOM gives true, but NORMAL vs KSONG gives false.
     */
    public static boolean isSameRoomType(int type, int except) {
        if (type == except) {
            return true;
        }

        if (except == ROOM_TYPE_ANSWER || except == ROOM_TYPE_CLAWM || except == ROOM_TYPE_KSONG || except == ROOM_TYPE_DATING) {
            return false;
        } else {

            if (type == ROOM_TYPE_ANSWER || type == ROOM_TYPE_CLAWM || type == ROOM_TYPE_KSONG || type == ROOM_TYPE_DATING) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void copyFromRoomContextNew(RoomContextNew sRoomContextNew) {
    }
}
