/*
 * Keeps the contribution ranking for one anchor's room, fills it from a queried response and from
 * pushed broadcasts, adds head-logo data, and reports changes to registered observers.
 * queryRankInfo records the anchor and room ids and sends the request. onRankInfoReceive and
 * onBroadcastRankUpdate parse their payload, sort it by score, then post to the UI thread to swap
 * in the new list. While a head-logo lookup is in flight (mHeadLogoUpdating), new lists are parked
 * in mWaitUpdateRankDataList and applied by onQueryHeadLogo, which schedules the next lookup 2 s
 * later. resetState clears all data and sends CLEAR_LIST; dealloc undoes the push registration
 * made by the constructor.
 */
package com.tencent.hy.module.room;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.InBuffer;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserProfile;
import com.tencent.hy.kernel.net.MessageHandler;
import com.tencent.hy.kernel.net.QtMessage;
import com.tencent.now.app.update.IObservable;
import com.tencent.now.app.userinfomation.logic.UserInformationHelper;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.PushManager;
import com.tencent.pb.ProtocalVipRank;
import com.tencent.qt.framework.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnchorContributionRank implements ThreadCenter.HandlerKeyable, MessageHandler, IObservable<AnchorContributionRank.IRankObserver> {
    private static final String TAG = "AnchorContributionRank";
    /**
     * Only broadcasts whose leading int equals this value are handled as rank updates;
     * onBroadcastRankUpdate returns false for any other value.
     */
    private final int CSBROADCAST_AppID_RANKUPDATE = 1012;
    /**
     * Orders items by descending score: for scores 10 and 30, compare(item10, item30) returns 30 -
     * 10 = 20, so the 30-point item sorts first. Equal scores return 0, and Collections.sort is
     * stable, so their arrival order is kept.
     */
    private static final Comparator<RankDataItem> BY_SCORE_DESC = new Comparator<RankDataItem>() {
        @Override
        public int compare(RankDataItem lhs, RankDataItem rhs) {
            return rhs.score - lhs.score;
        }
    };
    private long mSubRoomId;
    private long mAnchorUin;
    private long mRoomId;
    /**
     * Current list shown to observers. It is null after construction or resetState (isClearState),
     * and an empty list from queryRankInfo until data is applied.
     */
    private List<RankDataItem> mRankDataList;
    /**
     * Latest list that arrived while a head-logo lookup was running; onQueryHeadLogo makes it
     * current.
     */
    private List<RankDataItem> mWaitUpdateRankDataList;
    /**
     * True from the moment queryRankListHeadLogo issues a user-info request until onQueryHeadLogo
     * runs.
     */
    private boolean mHeadLogoUpdating = false;
    /**
     * True after construction and after resetState. While it is true, the first non-empty
     * broadcast replaces the list without compareRank having to report a change. Processing any
     * response or broadcast sets it back to false.
     */
    private boolean mResetState = true;
    private IObservable.ObManager<IRankObserver> mObserverableMgr = new IObservable.ObManager<IRankObserver>();
    /**
     * 排行榜广播Receiver
     */
    private Channel.PushReceiver mRankUpdate = new Channel.PushReceiver(0x30, new Channel.OnPush() {
        @Override
        public void onPush(int cmd, byte[] data, Bundle extra) {
            LogUtil.i(TAG, "mRankUpdate : onPush cmd = %s", cmd);

            // Null payloads are dropped; onBroadcastRankUpdate filters everything else by app id,
            // broadcast type and anchor.
            if (data != null) {
                onBroadcastRankUpdate(data);
            }
        }
    });

    /**
     * Linear scan of the whole current list; returns false when no list is set.
     */
    public boolean isInRankList(long uin) {
        if (mRankDataList == null) return false;
        for (RankDataItem item : mRankDataList) {
            if (item.uin == uin) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the first five entries, which hold the highest scores because stored lists are
     * sorted; i counts visited items and the loop stops after the fifth.
     */
    public boolean isInRankListTop5(long uin) {
        if (mRankDataList == null) return false;
        int i = 0;
        for (RankDataItem item : mRankDataList) {
            if (item.uin == uin) {
                return true;
            }
            if (++i >= 5) break;
        }
        return false;
    }

    /**
     * Returns the head key of the first item with this uin. Returns null when the user is absent,
     * the list is unset, or the logo has not been fetched yet.
     */
    public String GetRankHeadKey(long uin) {
        if (mRankDataList == null) return null;
        for (RankDataItem item : mRankDataList) {
            if (item.uin == uin) {
                return item.headLogoKey;
            }
        }
        return null;
    }

    public String GetRankHeadUrl(long uin) {
        if (mRankDataList == null) return null;
        for (RankDataItem item : mRankDataList) {
            if (item.uin == uin) {
                return item.headLogoUrl;
            }
        }
        return null;
    }

    @Override
    public boolean addObserver(IRankObserver observer) {
        return mObserverableMgr.addObserver(observer);
    }

    @Override
    public boolean removeObserver(IRankObserver observer) {
        return mObserverableMgr.removeObserver(observer);
    }

    /**
     * Drops observers, cancels every UI task posted with this object as key (pending list swaps
     * and delayed logo lookups), and unregisters the receiver added in the constructor.
     */
    public void dealloc() {
        mObserverableMgr.clearObservers();
        ThreadCenter.clear(this);
        PushManager.getInstance().removeReceiver(mRankUpdate);
    }

    public AnchorContributionRank() {
        // Registration happens here, so broadcasts can arrive before queryRankInfo; they are
        // matched against mAnchorUin, which stays 0 until a query sets it.
        PushManager.getInstance().addReceiver(mRankUpdate);
    }

    /**
     * 获取排行榜数据
     *
     * @return List<RankDataItem>
     */
    public List<RankDataItem> getRankDataList() {
        if (mRankDataList != null) {
            // The new ArrayList gives callers their own membership, but the items are shared, so
            // field changes made on either side are seen by both.
            return new ArrayList<RankDataItem>(mRankDataList);
        }
        return null;
    }

    /**
     * Up to the first five items in score order. An empty list yields an empty list; an unset list
     * yields null.
     */
    public List<RankDataItem> getRankDataListTop5() {
        if (mRankDataList != null) {
            List<RankDataItem> list = new ArrayList<>();
            for (int i = 0; i < mRankDataList.size(); i++) {
                if (i >= 5) break;
                list.add(mRankDataList.get(i));
            }
            return list;
        }
        return null;
    }

    /**
     * True only before the first queryRankInfo or after resetState.
     */
    public boolean isClearState() {
        return (mRankDataList == null);
    }

    public boolean isFirstPositionInRank(long uin) {
        // False both for an unset list and for an empty one.
        if (mRankDataList == null) return false;
        if (mRankDataList.size() > 0) {
            return mRankDataList.get(0).uin == uin;
        }
        return false;
    }

    public void resetState() {
        if (mRankDataList != null) {
            mRankDataList.clear();
            mRankDataList = null;
        }
        if (mWaitUpdateRankDataList != null) {
            mWaitUpdateRankDataList.clear();
            mWaitUpdateRankDataList = null;
        }
        if (mHeadLogoUpdating) {
            mHeadLogoUpdating = false;
        }
        // Only the delayed logo-lookup runnable is removed here; dealloc clears all tasks keyed by
        // this object.
        ThreadCenter.removeUITask(this, queryHeadLogoRunnable);

        // Observers receive CLEAR_LIST with a null list.
        notifyObserver(EventType.CLEAR_LIST, null);
        // Setting this last means the next non-empty broadcast is applied unconditionally.
        mResetState = true;
    }

    /**
     * 请求排行榜数据
     */
    public boolean queryRankInfo(long anchorUin, long roomId, long subRoomId) {
        // mAnchorUin filters responses and broadcasts, and mRoomId is passed to the user-info
        // lookup; mSubRoomId is only sent in the request.
        mAnchorUin = anchorUin;
        mRoomId = roomId;
        mSubRoomId = subRoomId;
        // isClearState turns false at once, before any data arrives.
        mRankDataList = new ArrayList<RankDataItem>();
        LogUtil.v(TAG, "queryRankInfo, anchorUin=%d, roomId=%d, subRoomId=%d",
                anchorUin, roomId, subRoomId);
        ProtocalVipRank.QueryVIPRankNormalNewReq queryVipRankNewReq = new ProtocalVipRank.QueryVIPRankNormalNewReq();
        queryVipRankNewReq.anchor_uin.set(anchorUin);
        // The request fields take ints, so the room ids are narrowed by the cast and values above
        // Integer.MAX_VALUE lose their high bits.
        queryVipRankNewReq.room_id.set((int) roomId);
        queryVipRankNewReq.subroom_id.set((int) subRoomId);
        ProtocalVipRank.VIPRankProto req = new ProtocalVipRank.VIPRankProto();
        req.query_viprank_normal_new_req.set(queryVipRankNewReq);
        // Response bytes go to onRankInfoReceive. The timeout handler is empty, so on a timeout
        // the list stays empty and the method still returns true.
        new CsTask().
                cmd(0x4007).
                subcmd(0x5).
                onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] buffer) {
                        onRankInfoReceive(buffer);

                    }
                }).
                onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                    }
                }).
                send(req);
        return true;
    }

    /**
     * @see MessageHandler#handle(QtMessage)
     */
    @Override
    public boolean handle(final QtMessage req) {
        // Claims messages with this command and subcommand pair by returning true without reading
        // them; every other message returns false.
        if (req.command == 0x021A &&
                req.subcmd == 0x05) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * 处理排行榜请求的回包
     *
     * @param data 回包数据
     */
    private void onRankInfoReceive(byte[] data) {
        LogUtil.v(TAG, "OnRankInfoReceive");
        // protobuf解析
        ProtocalVipRank.VIPRankProto vipRankProtocal;
        // A parse failure logs and returns without posting anything, so the current list is
        // unchanged.
        try {
            vipRankProtocal = new ProtocalVipRank.VIPRankProto();
            vipRankProtocal.mergeFrom(data);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            LogUtil.w(TAG, "ProtocalVipRank ParseFrom failed!");
            return;
        }
        LogUtil.v(TAG, "OnRankInfoReceive vipRankProtocal.query_viprank_normal_new_rsp = " + vipRankProtocal.query_viprank_normal_new_rsp);
        LogUtil.v(TAG, "OnRankInfoReceive mAnchorUin  = " + mAnchorUin);
        LogUtil.v(TAG, "vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get() =  " + vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get());
        final List<RankDataItem> newRankList = new ArrayList<RankDataItem>();
        if (vipRankProtocal.query_viprank_normal_new_rsp != null) {
            // Entries are kept only when the response's anchor uin matches the one last queried.
            // Otherwise newRankList stays empty, and that empty list is still posted and replaces
            // the current one.
            if (mAnchorUin == vipRankProtocal.query_viprank_normal_new_rsp.anchor_uin.get()) {
                if (vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get() != null) {
                    for (int i = 0; i < vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.size(); i++) {
                        RankDataItem item = new RankDataItem();
                        item.uin = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).user_uin.get();
                        item.name = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).qt_name.get();
                        item.score = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).con_num.get();
                        // Only responses fill clientType; queryRankListHeadLogo sends it per user
                        // alongside the uin.
                        item.clientType = vipRankProtocal.query_viprank_normal_new_rsp.user_vip_infos.get(i).client_type.get();
                        LogUtil.v(TAG, "uin = " + item.uin + "  item.name = " + item.name + " item.score = " + item.score);
                        newRankList.add(item);
                    }
                }
            }

        }
        // The list is sorted before posting, so the UI task only swaps in data that is already in
        // score order.
        Collections.sort(newRankList, BY_SCORE_DESC);
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                mResetState = false;
                // If a logo lookup is in flight, the new list waits; otherwise it becomes current
                // and a lookup starts. An empty response list is applied too, but
                // queryRankListHeadLogo does nothing for it, so observers get no event.
                if (mHeadLogoUpdating) {
                    if (mWaitUpdateRankDataList != null) {
                        mWaitUpdateRankDataList.clear();
                    }
                    mWaitUpdateRankDataList = new ArrayList<RankDataItem>(newRankList);
                } else {
                    if (mRankDataList != null) {
                        mRankDataList.clear();
                    }
                    mRankDataList = new ArrayList<RankDataItem>(newRankList);
                    queryRankListHeadLogo();
                }
            }
        });
    }

    /**
     * Reads the broadcast in this order: an int app id, an int count and a short length (both
     * skipped), a byte type that must be 4, a short payload length, then the payload as a
     * protobuf. Returns false when the packet is filtered out or unparsable, and true once a UI
     * task is posted.
     */
    private boolean onBroadcastRankUpdate(byte[] buf) {
        final List<RankDataItem> newRankList = new ArrayList<RankDataItem>();
        try {
            InBuffer request = new InBuffer(buf);
            int appId = request.readInt();
            if (appId != CSBROADCAST_AppID_RANKUPDATE) {
                return false;
            }
            request.readInt();//群发Uin数量，忽略
            request.readShort();//群发Uin长度，忽略
            int broadcastType = request.readByte();
            if (broadcastType != 4) {
                return false;//目前排行榜的推送是这种包
            }
            // A zero or negative length leaves newRankList empty.
            int msgLength = request.readShort();
            if (msgLength > 0) {
                byte[] broadcastData = new byte[msgLength];
                request.readBuffer(broadcastData);
                ProtocalVipRank.BroadcastInfoVIPRankNoamalNew broadcast;
                try {
                    broadcast = new ProtocalVipRank.BroadcastInfoVIPRankNoamalNew();
                    broadcast.mergeFrom(broadcastData);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    LogUtil.w(TAG, "onBroadcastRankUpdate ParseFrom failed!");
                    return false;
                }

                // Broadcast items carry no clientType, so it stays 0 for them.
                if (broadcast.anchor_uin.get() == mAnchorUin) {
                    if (broadcast.user_vip_infos.get() != null) {
                        for (int i = 0; i < broadcast.user_vip_infos.size(); i++) {
                            RankDataItem item = new RankDataItem();
                            item.uin = broadcast.user_vip_infos.get(i).user_uin.get();
                            item.name = broadcast.user_vip_infos.get(i).qt_name.get();
                            item.score = broadcast.user_vip_infos.get(i).con_num.get();

                            newRankList.add(item);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // 读取失败时按已解析的数据继续处理
        }

        final List<RankDataItem> changedRankList = new ArrayList<RankDataItem>(newRankList);
        Collections.sort(changedRankList, BY_SCORE_DESC);
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                // A non-empty list replaces the current one and starts a logo lookup when the
                // object was just reset, or when compareRank finds a new user or a new leader (it
                // also flags those items). Otherwise the logo fields of matching users are copied
                // from the current list and UPDATE_LIST goes out at once. Example: current [A, B]
                // and broadcast [B, A] means a new leader and a lookup; broadcast [A, B] with new
                // scores takes the copy path.
                if (changedRankList != null && changedRankList.size() > 0
                        && (mResetState || compareRank(changedRankList))) {
                    if (mHeadLogoUpdating) {
                        if (mWaitUpdateRankDataList != null) {
                            mWaitUpdateRankDataList.clear();
                        }
                        mWaitUpdateRankDataList = new ArrayList<RankDataItem>(changedRankList);
                    } else {
                        if (mRankDataList != null) {
                            mRankDataList.clear();
                        }
                        mRankDataList = new ArrayList<RankDataItem>(changedRankList);
                        queryRankListHeadLogo();
                    }
                } else {
                    // Keeps already fetched logos, so the list sent below needs no new lookup.
                    for (RankDataItem item : changedRankList) {
                        for (RankDataItem rankItem : mRankDataList) {
                            if (item.uin == rankItem.uin) {
                                item.headLogoKey = rankItem.headLogoKey;
                                item.headLogoUrl = rankItem.headLogoUrl;
                            }
                        }
                    }
                    if (mRankDataList != null) {
                        mRankDataList.clear();
                    }
                    mRankDataList = new ArrayList<RankDataItem>(changedRankList);
                    // Observers receive the stored list object itself, not a copy.
                    notifyObserver(EventType.UPDATE_LIST, mRankDataList);
                }
                mResetState = false;
                // This empties only the local list; mRankDataList and mWaitUpdateRankDataList were
                // built as their own copies above.
                changedRankList.clear();
            }
        });
        return true;

    }


    /**
     * Re-runs the logo lookup. onQueryHeadLogo posts it with a 2000 ms delay, and resetState
     * cancels it.
     */
    private Runnable queryHeadLogoRunnable = new Runnable() {
        @Override
        public void run() {
            queryRankListHeadLogo();
        }
    };

    /**
     * 查询排行榜用户头像
     */
    private void queryRankListHeadLogo() {
        LogUtil.v(TAG, "queryRankListHeadLogo");
        UserProfile userProfile = (UserProfile) ProtocolContext.getInstance().
                getSystemObject("user_service");
        // No lookup is issued without the "user_service" system object or with an empty list;
        // mHeadLogoUpdating then stays false, so later lists apply directly.
        if (userProfile != null) {
            if (mRankDataList != null && mRankDataList.size() > 0) {


                // userArray[i] and clientList index i describe the same ranked user, in rank
                // order.
                long[] userArray = new long[mRankDataList.size()];
                List<Integer> clientList = new ArrayList<Integer>(mRankDataList.size());
                for (int i = 0; i < mRankDataList.size(); i++) {
                    userArray[i] = mRankDataList.get(i).uin;
                    clientList.add(i, mRankDataList.get(i).clientType);
                }
                // Set before the request, so lists that arrive meanwhile are parked in
                // mWaitUpdateRankDataList.
                mHeadLogoUpdating = true;
                List<Integer> tags = new ArrayList<Integer>();
                tags.add(5);
                tags.add(8);
                UserInformationHelper.getUserInfo(tags, new UserInformationHelper.UserInfoListener()
                {
                    @Override
                    public void onGetUserInfo(int result, List<User> users) {
                        LogUtil.v(TAG, "onGetUserInfo");
                        // Any non-zero result or null users becomes onQueryHeadLogo(null), which
                        // still clears mHeadLogoUpdating and applies any waiting list.
                        if (result == 0 && users != null) {
                            onQueryHeadLogo(users);
                        } else {
                            onQueryHeadLogo(null);
                        }
                    }
                }, mRoomId, clientList, userArray);
            }
        }
    }

    /**
     * Fills logo fields by uin and then notifies. If compareRank flagged any items, they go out at
     * once as IN_RANK; otherwise a copy of the full list goes out as UPDATE_LIST 1500 ms later.
     * Nothing is sent when no returned user matches an item.
     */
    private void onQueryHeadLogo(List<User> users) {
        mHeadLogoUpdating = false;
        boolean rankInfoChanged = false;
        if (!CollectionUtils.isEmpty(users)) {
            if (mRankDataList != null) {
                for (User newUser : users) {
                    for (RankDataItem item : mRankDataList) {
                        if (newUser.getUin() == item.uin) {
                            item.headLogoKey = newUser.getHeadKey();
                            item.headLogoUrl = newUser.getHeadLogo();
                            rankInfoChanged = true;
                            // Each returned user updates only the first item with its uin.
                            break;
                        }
                    }
                }
            }
            if (rankInfoChanged) {
                //通知更新
                List<RankDataItem> changedRank = new ArrayList<RankDataItem>();
                for (RankDataItem item : mRankDataList) {
                    if (item.inRank) {
                        changedRank.add(item);
                    }
                }
                if (changedRank.size() <= 0) {
                    final List<RankDataItem> notifyRank = new ArrayList<RankDataItem>(mRankDataList);
                    ThreadCenter.postDelayedUITask(this, new Runnable() {
                        @Override
                        public void run() {
                            notifyObserver(EventType.UPDATE_LIST, notifyRank);
                        }
                    }, 1500);
                } else {
                    notifyObserver(EventType.IN_RANK, changedRank);
                }
            }
        }

        // A waiting list becomes current, and its lookup is scheduled 2000 ms later rather than at
        // once. mHeadLogoUpdating is false during that delay, so lists arriving in the window
        // replace mRankDataList directly, and the delayed lookup uses whatever list is current
        // then.
        if (mWaitUpdateRankDataList != null && mWaitUpdateRankDataList != mRankDataList) {
            if (mRankDataList != null) {
                mRankDataList.clear();
            }
            mRankDataList = new ArrayList<RankDataItem>(mWaitUpdateRankDataList);
            if (mWaitUpdateRankDataList != null) {
                mWaitUpdateRankDataList.clear();
                mWaitUpdateRankDataList = null;
            }
            ThreadCenter.postDelayedUITask(this, queryHeadLogoRunnable, 2000);
        }
    }

    private void notifyObserver(EventType eventType, List<RankDataItem> rankList) {
        if (mObserverableMgr != null) {
            // Each observer is called in turn, in the order getObservers returns them, before this
            // method returns.
            for (IRankObserver observer : mObserverableMgr.getObservers()) {
                observer.onRankChange(eventType, rankList);
            }
        }
    }

    //判断广播中的排行榜数据榜排名是否有上升
    private boolean compareRank(List<RankDataItem> newRank) {
        // Returns true when the broadcast has a user missing from the current list or a different
        // first-place user, and sets inRank on those items. Example: current [A, B] and new [C,
        // A]: C is new and also the new leader, so C is flagged and the result is true. With no
        // current list, every item is flagged.
        if (newRank == null || newRank.size() == 0) {
            return false;
        }

        if (mRankDataList == null || mRankDataList.size() == 0) {
            for (RankDataItem item : newRank) {
                item.inRank = true;
            }
            return newRank.size() > 0;
        }

        boolean hasSame = false;
        boolean hasNew = false;
        // The caller already sorted this list, so the order does not change here.
        Collections.sort(newRank, BY_SCORE_DESC);

        for (RankDataItem item : newRank) {
            hasSame = false;
            for (RankDataItem rankItem : mRankDataList) {
                if (item.uin == rankItem.uin) {
                    hasSame = true;
                    break;
                }
            }
            if (!hasSame) {
                item.inRank = true;
                hasNew = true;
            }
        }
        boolean hasChanged = hasNew;
        if (newRank.size() > 0) {
            // mRankDataList has at least one item here because of the empty check above.
            if (newRank.get(0).uin != mRankDataList.get(0).uin) {
                hasChanged = true;
                newRank.get(0).inRank = true;
            }
        }
        return hasChanged;
    }

    /**
     * 排行情况发生改变事件：进入，更新
     */
    public enum EventType {
        IN_RANK,
        UPDATE_LIST,
        CLEAR_LIST,
    }

    public interface IRankObserver extends IObservable.Observer {
        void onRankChange(EventType eventType, List<RankDataItem> rankList);
    }

    /**
     * 类{@code RankDataItem}用来描述排行榜的数据结构，
     *
     */
    public static class RankDataItem {
        public long uin;
        public String name;
        /**
         * Scores are compared by subtraction in BY_SCORE_DESC.
         */
        public int score;
        public String headLogoKey;
        public String headLogoUrl;
        /**
         * Only query responses fill this; items from broadcasts keep 0.
         */
        public int clientType;
        /**
         * compareRank sets this for users new to the list or newly in first place, and
         * onQueryHeadLogo reads it to choose IN_RANK.
         */
        private boolean inRank = false;

    }
}
