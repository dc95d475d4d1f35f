/*
 * Sends follow, unfollow and follower-status requests to the server and turns the replies into
 * events published on NotificationCenter. A follow call first sends a report, then goes through
 * subScribe. subScribe stops early for guests or when the host handles following itself; otherwise
 * it sends a FollowActionReq, and the reply, error or timeout callback goes to onSubscribeResult
 * or onUnsubscribeResult. Those two parse the reply, report failures and publish an
 * AnchorSubscribeEvent. mAnchors is the shared state: onQueryMineAnchors fills it from a binary
 * payload through addSubscribeAnchor, and onReceiveAnchorResult updates its entries with online
 * status and room ids. The remaining parsers decode fans-house owner and intimacy protobufs into
 * their own events.
 */
package com.tencent.hy.module.room;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.fanslevel.pbFansLevelProtos;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.QTService;
import com.tencent.hy.kernel.net.QtMessage;
import com.tencent.ilive_new_anchor_follow_interface;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.CustomSubscribeMgr;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.pb.ProtocolProfileSvr;
import com.tencent.pb.Protocol_0x3300_AnchorOnline;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorService extends QTService {
    private static final String TAG = "AnchorService";

    /**
     * Source codes for a follow action; subscribeAnchor and unsubscribeAnchor put the caller's
     * value into the report's obj2 key and into FollowActionReq.source.
     */
    public static final int SUBSCRIBE_SOURCE_MINI_CARD = 100;// 迷你卡片关注
    public static final int SUBSCRIBE_SOURCE_ANCHOR_INFO = 101;// 主播信息面板关注
    public static final int SUBSCRIBE_SOURCE_GUIDE_DOWNLOAD = 102;// 引导下载关注
    public static final int SUBSCRIBE_SOURCE_FANS_GROUP = 103;// 粉丝团关注
    public static final int SUBSCRIBE_SOURCE_LIVE_OVER = 104;// 直播结束页关注
    public static final int SUBSCRIBE_SOURCE_WEB_JS = 105;// 页面js关注
    public static final int SUBSCRIBE_SOURCE_EXIST = 106;
    public static final int SUBSCRIBE_SOURCE_CHARGE = 107;
    public static final int SUBSCRIBE_SOURCE_SEND_GIFT = 108;// 送礼物时关注
    public static final int SUBSCRIBE_SOURCE_CHAT = 109;// 发表评论时关注
    public static final int SUBSCRIBE_ENTER_ROOM_30 = 110;
    public static final int SUBSCRIBE_GUIDE_FOLLOW = 111;// 引导关注

    /**
     * Written into FollowActionReq.action by subScribe; ACTION_FOLLOW is also the value passed to
     * notifyNoLogin for guests, whether they tried to follow or unfollow.
     */
    public static final int ACTION_FOLLOW = 1;// 关注
    public static final int ACTION_UNFOLLOW = 2;// 取消关注

    private long mRoomId;
    private long mSubRoomId;

    /**
     * Followed anchors, keyed by uin. The list stays null until addSubscribeAnchor adds the first
     * anchor, and onQueryMineAnchors clears it before each refill.
     */
    List<AnchorInfo> mAnchors;

    int mStoreType = 0;


    public void setRoomId(long roomIds, long subRoomIds)
    {
        mRoomId = roomIds;
        mSubRoomId = subRoomIds;
    }
    public void dealloc()
    {
        super.dealloc();
    }

    /**
     * Adds uin only if no entry with that uin exists yet, so adding 5, 7, 5 leaves [5, 7]. The
     * check is a linear scan, so n additions cost O(n²) comparisons.
     */
    protected void addSubscribeAnchor(long uin)
    {
        if (mAnchors == null)
        {
            mAnchors = new ArrayList<AnchorInfo>();
        }
        else
        {
            for (AnchorInfo anchorInfo: mAnchors)
            {
                if (anchorInfo.uin == uin)
                {
                    return;
                }
            }
        }

        AnchorInfo anchorInfo = new AnchorInfo();
        anchorInfo.uin = uin;
        mAnchors.add(anchorInfo);
    }

    /**
     * Returns the live list, not a copy, so callers see later clears and online-status updates; it
     * is null before any anchor has been added.
     */
    public List<AnchorInfo> getMineAnchors()
    {
        return mAnchors;
    }

    /**
     * 关注某个主播
     * @param anchorUin：主播id
     * @param cacuRoomId:当前直播间id，没有时为0
     * @param cacuSubRoomId：当前直播间id，没有时为0
     * @return 只有插件模式有返回值
     */
    public boolean subscribeAnchor(long anchorUin, int source, long cacuRoomId, long cacuSubRoomId)
    {
        // This report is sent before the plugin-mode check, so it goes out even when no request
        // follows; obj1 is 1 here and 0 in the unfollow report.
        new ReportTask().setModule(AppConfig.getPluginModule()).setAction("attend")
                .addKeyValue("anchor", anchorUin).addKeyValue("obj1", 1)
                .addKeyValue("obj2", source)
                .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                .addKeyValue("source", NowPluginProxy.getFromId())
                .addKeyValue("referer_id",NowPluginProxy.getFromId())
                .addKeyValue("userid", AppParam.sGUID).send();

        // Runs only when a core-action callback was registered; the anchor uin is passed as a
        // string under targetId.
        if (CustomFlagHelper.sIsRegisterCoreActionCallback){//注册了回调则传coreevent
            Bundle bundle = new Bundle();
            bundle.putInt("coreAction",7);
            bundle.putString("targetId",String.valueOf(anchorUin));
            NowPluginProxy.notifyCoreAction(bundle);
        }

        // Outside plugin mode the method returns false and sends no request; in plugin mode it
        // returns whatever subScribe returns.
        if(AppConfig.isPluginMode()) {
            return subScribe(true, anchorUin, cacuRoomId, cacuSubRoomId, source);
        }
        else {
            return false;
        }
    }

    /**
     * 取消关注某个主播
     * @param anchorUin：主播id
     * @param cacuRoomId:当前直播间id，没有时为0
     * @param cacuSubRoomId：当前直播间id，没有时为0
     */
    public boolean unsubscribeAnchor(long anchorUin, int source, long cacuRoomId, long cacuSubRoomId)
    {
        // Unlike subscribeAnchor, the report is limited to plugin mode, while the request goes
        // through subScribe in every mode.
        if(AppConfig.isPluginMode()) {
            new ReportTask().setModule(AppConfig.getPluginModule()).setAction("attend")
                    .addKeyValue("anchor", anchorUin).addKeyValue("obj1", 0)
                    .addKeyValue("obj2", source)
                    .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("referer_id",NowPluginProxy.getFromId())
                    .addKeyValue("userid", AppParam.sGUID).send();
        }
        return subScribe(false, anchorUin, cacuRoomId, cacuSubRoomId, source);
    }

    /**
     * Returns false only for a guest. It returns true once the call is handed to
     * CustomSubscribeMgr or the request is sent, so true means the request was dispatched, not
     * that the server accepted it; the outcome arrives later as an AnchorSubscribeEvent.
     */
    private boolean subScribe(final boolean subScribe, final long anchorUin, long cacuRoomId,
            long cacuSubRoomId, int source)
    {
        // Guests get a login prompt and a login_view report instead of a request, and no
        // AnchorSubscribeEvent is published for them.
        if(AppRuntime.getLoginMgr().isGuestStatus()){
            NowPluginProxy.notifyNoLogin(ACTION_FOLLOW);
            new ReportTask().setModule(AppConfig.getPluginModule())
                    .setAction("login_view").obj2(1)
                    .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                    .addKeyValue("roomid",AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                    .addKeyValue("source", NowPluginProxy.getFromId())
                    .addKeyValue("referer_id",NowPluginProxy.getFromId())
                    .addKeyValue("userid", AppParam.sGUID)
                    .send();
            LogUtil.i(TAG, "Now Plugin follow anchor onNoLogin.");
            return false;
        }
        // Both follow and unfollow go to CustomSubscribeMgr here, so none of this class's result
        // handlers run and no event is published from this path.
        if (NowPluginProxy.isUseCustomizedSubscribe()) {
            // 由宿主自定义的关注逻辑处理
            AppRuntime.getComponent(CustomSubscribeMgr.class).subscribe(anchorUin, subScribe);
            return true;
        }

        ilive_new_anchor_follow_interface.FollowActionReq followActionReq =
                new ilive_new_anchor_follow_interface.FollowActionReq();
        followActionReq.anchor_uin.set(anchorUin);
        followActionReq.client_type.set(AppConfig.getClientType());
        followActionReq.source.set(source);
        // Room ids are passed through as given; the javadoc uses 0 when there is no current room.
        followActionReq.roomid.set(cacuRoomId);
        followActionReq.subroom_id.set(cacuSubRoomId);
        followActionReq.action.set(subScribe ? ACTION_FOLLOW : ACTION_UNFOLLOW);

        // All three callbacks route on the captured subScribe flag. Error and timeout pass success
        // false with null data, which makes the handlers take their failure branch instead of
        // parsing.
        new CsTask().cmd(0x218).subcmd(0x40).onRecv(new OnCsRecv() {
            @Override public void onRecv(byte[] data) {
                if (subScribe)
                {
                    onSubscribeResult(true, anchorUin, data);
                }
                else
                {
                    onUnsubscribeResult(true, anchorUin, data);
                }
            }
        }).onError(new OnCsError() {
            @Override public void onError(int retCode, String errInfo) {
                if (subScribe)
                {
                    onSubscribeResult(false, anchorUin, null);
                }
                else
                {
                    onUnsubscribeResult(false, anchorUin, null);
                }
            }
        }).onTimeout(new OnCsTimeout() {
            @Override public void onTimeout() {
                if (subScribe)
                {
                    onSubscribeResult(false, anchorUin, null);
                }
                else
                {
                    onUnsubscribeResult(false, anchorUin, null);
                }
            }
        }).send(followActionReq);

        return true;
    }

    /**
     * 查询主播有没有被关注
     */
    public boolean queryAnchorSubscribed(long anchorUid, long roomId)
    {
        if (NowPluginProxy.isUseCustomizedSubscribe())
        {
            AppRuntime.getComponent(CustomSubscribeMgr.class)
                    .querySubscribeStatus(anchorUid);
            return true;
        }

        ilive_new_anchor_follow_interface.GetFansNumberReq getFansNumberReq =
                new ilive_new_anchor_follow_interface.GetFansNumberReq();
        getFansNumberReq.anchor_uid.set(anchorUid);
        getFansNumberReq.client_type.set(AppConfig.getClientType());

        new CsTask().cmd(0x218).subcmd(0x41).onRecv(new OnCsRecv() {
            @Override public void onRecv(byte[] data) {
                onQueryAnchorSubscriber(data);
            }
        }).onError(new OnCsError() {
            @Override public void onError(int retCode, String errInfo) {
            }
        }).send(getFansNumberReq);

        return true;
    }

    private boolean onReceiveAnchorResult(final QtMessage message)
    {
        // Any other subcommand returns false without parsing, leaving the message for another
        // handler.
        if (message.subcmd != 1)
        {
            return false;
        }
        try
        {

            Protocol_0x3300_AnchorOnline.GetOnlineAnchorRsp rsp
                    = new Protocol_0x3300_AnchorOnline.GetOnlineAnchorRsp();
            rsp.mergeFrom(message.payload);

            final int result = rsp.result.get();

            QueryAnchorStatusEvent event = new QueryAnchorStatusEvent();
            event.result = result;

            // A nonzero result publishes the event with only result set, and both anchor lists
            // left unset.
            if (result == 0)
            {
                int count = rsp.anchorList.size();

                LogUtil.i(TAG, "online anchors count = %d", count);
                if (count > 0)
                {
                    Map<Long,AnchorInfo> anchorInfoMap = new HashMap<Long,AnchorInfo>();
                    for (int i = 0; i < count; i++)
                    {
                        Protocol_0x3300_AnchorOnline.AnchorInfo anchor = rsp.anchorList.get(i);
                        AnchorInfo anchorInfo = new AnchorInfo();
                        // The mask reads each 32-bit field as unsigned, so a field holding -1
                        // becomes 4294967295L, which matches the long uins kept in mAnchors.
                        anchorInfo.uin = anchor.uin.get() & 0xffffffffL;
                        anchorInfo.mainRoomId = anchor.mainRoomId.get() & 0xffffffffL;
                        anchorInfo.subRoomId = anchor.subRoomId.get() &  0xffffffffL;
                        anchorInfo.online = true;
                        // The map is keyed by uin, so if the reply lists the same anchor twice,
                        // the later entry wins.
                        anchorInfoMap.put(anchorInfo.uin, anchorInfo);
                    }
                    List<AnchorInfo> onlineAnchors = new ArrayList<AnchorInfo>();
                    List<AnchorInfo> offlineAnchors = new ArrayList<AnchorInfo>();
                    // Existing mAnchors entries are updated in place, so holders of getMineAnchors
                    // see the new status. For example, with mAnchors uins [5, 7] and a reply
                    // listing only 7 in room 100, 7 goes online with mainRoomId 100 and 5 goes
                    // offline with room ids 0. Online anchors that are not in mAnchors are left
                    // out of both lists.
                    if(mAnchors !=null) {
                        for (AnchorInfo anchorInfo : mAnchors ) {
                            AnchorInfo anchorInfo1 = anchorInfoMap.get(anchorInfo.uin);
                            if(anchorInfo1 == null){
                                anchorInfo.online = false;
                                anchorInfo.mainRoomId = 0;
                                anchorInfo.subRoomId = 0;
                                offlineAnchors.add(anchorInfo);
                            }else{
                                anchorInfo.online = true;
                                anchorInfo.mainRoomId = anchorInfo1.mainRoomId;
                                anchorInfo.subRoomId = anchorInfo1.subRoomId;
                                onlineAnchors.add(anchorInfo);
                            }
                        }
                    }

                    event.onlineAnchors = onlineAnchors;
                    event.offlineAnchors = offlineAnchors;
                }
                else
                {
                    // With an empty online list, every followed anchor is put in offlineAnchors as
                    // it stands, with no field rewritten.
                    event.onlineAnchors = new ArrayList<AnchorInfo>();
                    if (mAnchors != null) {
                        event.offlineAnchors = new ArrayList<AnchorInfo>(mAnchors);
                    } else {
                        event.offlineAnchors = new ArrayList<AnchorInfo>();
                    }
                }
            }

            // The event is published for every result code. A parse exception skips publishing and
            // is only logged, and the method still returns true.
            NotificationCenter.defaultCenter().publish(event);
        }
        catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }

        return true;
    }

    /**
     * Subcommands 3 and 4 are accepted without reading the payload; any other returns false.
     */
    private boolean onReceiveVideoSubscribeResult(final QtMessage message)
    {
        if (message.subcmd == 3)
        {
            return true;
        }
        if (message.subcmd == 4)
        {
            return true;
        }

        return false;
    }

    /**
     * Reads the payload as integers in order: the result, then on success a 4-byte start index
     * that is skipped, the total, the count, and count uins. mAnchors is cleared first, so
     * afterwards it holds only this reply's anchors.
     */
    private void onQueryMineAnchors(final byte[] payload)
    {
        if (mAnchors != null)
        {
            mAnchors.clear();
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(payload);
        MineAnchorEvent event = new MineAnchorEvent();
        try {
            //result
            int result = (int) IOUtils.readInt(inputStream, true);
            LogUtil.i(TAG, "onQueryMineAnchors result= %d", result);
            event.result = result;
            if (result == 0)
            {
                //startIndex
                inputStream.skip(4);
                //total, count
                int nTotal = (int) IOUtils.readInt(inputStream, true);
                int nMax = (int) IOUtils.readInt(inputStream, true);
                LogUtil.i(TAG, "i subscribe %d anchors", nTotal);
                event.total = nTotal;
                event.count = nMax;

                // The loop runs nMax times, not nTotal times; total and count can differ, and only
                // count uins follow in the payload.
                for (int i = 0; i < nMax; i++)
                {
                    long uin = IOUtils.readInt(inputStream, true);
                    addSubscribeAnchor(uin);
                }

                // The event gets a snapshot copy, so later changes to mAnchors do not reach
                // subscribers. With a count of 0, anchors stays unset.
                if (nMax > 0) {
                    event.anchors = new ArrayList<AnchorInfo>(mAnchors);
                }
            }

            // If reading fails with an IOException, no event is published, but mAnchors may
            // already have been cleared and partly refilled.
            NotificationCenter.defaultCenter().publish(event);
        } catch (IOException e)
        {
        }
    }


    private void onQueryAnchorSubscriber(byte[] data)
    {
        ilive_new_anchor_follow_interface.GetFansNumberRsp getFansNumberRsp =
                new ilive_new_anchor_follow_interface.GetFansNumberRsp();
        QueryAnchorSubscriberEvent event = new QueryAnchorSubscriberEvent();

        try {
            getFansNumberRsp.mergeFrom(data);

            int ret = getFansNumberRsp.ret.get();
            LogUtil.i(TAG, "onQueryAnchorSubscriber result= %d", ret);
            event.result = ret;
            if (ret == 0) {
                event.anchorUin =  getFansNumberRsp.anchor_uid.get();
                event.fansCount =  getFansNumberRsp.fans_count.get();
                // Only is_fans == 1 counts as subscribed; any other value gives false.
                event.subscribed =  (getFansNumberRsp.is_fans.get() == 1);
            }

            NotificationCenter.defaultCenter().publish(event);
        } catch (IOException e)
        {

        }
    }

    /**
     * ret starts at -1. Transport failure (success false) sets result -1 and sends a real-time
     * report without an error code. A parsed nonzero ret is reported with its code. Plugin mode
     * catches only InvalidProtocolBufferMicroException, while the other branch catches
     * IOException.
     */
    private void onSubscribeResult(boolean success, long uin, byte[] data)
    {
        int ret = -1;

        AnchorSubscribeEvent event = new AnchorSubscribeEvent();
        event.uin = uin;
        event.subscribe = true;

        if (AppConfig.isPluginMode())
        {
            if (success) {
                ilive_new_anchor_follow_interface.FollowActionRsp followActionRsp =
                        new ilive_new_anchor_follow_interface.FollowActionRsp();

                try {
                    followActionRsp.mergeFrom(data);
                    ret = followActionRsp.ret.get();
                    LogUtil.i(TAG, "onSubscribeResult result= %d", ret);
                    event.result = ret;

                    // Only a nonzero server ret is reported; a ret of 0 publishes the event
                    // without sending any report.
                    if (event.result != 0) {
                        new ReportTask().setModule(AppConfig.getPluginModule())
                                .addKeyValue("subscribe_error", event.result).send();

                        new RTReportTask().moduleId(2231200).
                                cmd(0x218).subCmd(0x40).errCode(event.result).
                                addKeyValue("desc", "follow failed").
                                report();
                    }

                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                event.result = -1;
                new RTReportTask().moduleId(2231200).
                        cmd(0x218).subCmd(0x40).
                        addKeyValue("desc", "follow failed").
                        report();
            }
        }
        else if (success)
        {
            ilive_new_anchor_follow_interface.FollowActionRsp followActionRsp =
                    new ilive_new_anchor_follow_interface.FollowActionRsp();

            try {
                followActionRsp.mergeFrom(data);
                ret =  followActionRsp.ret.get();
                LogUtil.i(TAG, "onSubscribeResult result= %d", ret);
                event.result = ret;
                if (ret != 0)
                {
                    if (AppConfig.isPluginMode()) {
                        new ReportTask().setModule(AppConfig.getPluginModule())
                                .addKeyValue("subscribe_error",ret).send();
                    }else {
                        // Outside plugin mode, the error code goes to the subscribe module under
                        // the key error, rather than to the plugin module under subscribe_error.
                        new ReportTask().setModule("subscribe").addKeyValue("error", ret).send();
                    }

                    new RTReportTask().moduleId(2231200).
                            cmd(0x218).subCmd(0x40).errCode(ret).
                            addKeyValue("desc", "follow failed").
                            report();
                }
            } catch (IOException e)
            {
            }
        }
        else
        {
            event.result = -1;

            new RTReportTask().moduleId(2231200).
                    cmd(0x218).subCmd(0x40).
                    addKeyValue("desc", "follow failed").
                    report();
        }

        // Exactly one event is published per callback, with subscribe true, whichever branch ran.
        NotificationCenter.defaultCenter().publish(event);
    }

    /**
     * Mirrors onSubscribeResult for unfollow, with subscribe false and real-time reports under
     * module 2231202. On ret 0 it also broadcasts an Intent carrying the uin and bSubscribe false.
     */
    private void onUnsubscribeResult(boolean success, long uin, byte[] data)
    {
        int ret = -1;

        AnchorSubscribeEvent event = new AnchorSubscribeEvent();
        event.uin = uin;
        event.subscribe = false;

        if (AppConfig.isPluginMode()) {
            if (success) {
                ilive_new_anchor_follow_interface.FollowActionRsp followActionRsp =
                        new ilive_new_anchor_follow_interface.FollowActionRsp();

                try {
                    followActionRsp.mergeFrom(data);
                    ret = followActionRsp.ret.get();
                    LogUtil.i(TAG, "onUnsubscribeResult result= %d", ret);
                    event.result = ret;

                    if (event.result == 0) {
                        Intent intent = new Intent("com.tencent.user.subscribe.toweb");
                        intent.putExtra("uin", uin);
                        intent.putExtra("bSubscribe", false);
                        // The broadcast is sent only on server success; failures are reported to
                        // the unsubscribe module instead.
                        AppRuntime.getContext().sendBroadcast(intent);
                    } else {
                        new ReportTask().setModule("unsubscribe").
                                addKeyValue("error", event.result).send();

                        new RTReportTask().moduleId(2231202).
                                cmd(0x218).subCmd(0x40).errCode(event.result).
                                addKeyValue("desc", "unfollow failed").
                                report();
                    }

                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            } else {
                event.result = -1;

                new RTReportTask().moduleId(2231202).
                        cmd(0x218).subCmd(0x40).
                        addKeyValue("desc", "unfollow failed").
                        report();
            }
        } else if (success) {

            ilive_new_anchor_follow_interface.FollowActionRsp followActionRsp =
                    new ilive_new_anchor_follow_interface.FollowActionRsp();

            try {
                followActionRsp.mergeFrom(data);
                ret = followActionRsp.ret.get();
                LogUtil.i(TAG,"onUnsubscribeResult result= %d", ret);
                event.result = ret;
                if (ret == 0) {
                    Intent intent = new Intent("com.tencent.user.subscribe.toweb");
                    intent.putExtra("uin", uin);
                    intent.putExtra("bSubscribe", false);
                    AppRuntime.getContext().sendBroadcast(intent);
                } else {
                    new ReportTask().setModule("unsubscribe").addKeyValue("error", ret).send();

                    new RTReportTask().moduleId(2231202).
                            cmd(0x218).subCmd(0x40).errCode(ret).
                            addKeyValue("desc", "unfollow failed").
                            report();
                }
            } catch (IOException e) {
            }
        }
        else
        {
            event.result = -1;

            new RTReportTask().moduleId(2231202).
                    cmd(0x218).subCmd(0x40).
                    addKeyValue("desc", "unfollow failed").
                    report();
        }

        NotificationCenter.defaultCenter().publish(event);
    }

    /**
     * Subcommand 2 is handled as a store-room result; any other subcommand returns false.
     */
    private boolean onReceiveRoomInfoResult(final QtMessage message)
    {
        if (message.subcmd == 2)
        {
            onStoreRoomResult(message);
            return true;
        }

        return false;
    }

    /**
     * Reads only the leading integer result and publishes it; nothing after it in the payload is
     * parsed.
     */
    private void onStoreRoomResult(final QtMessage message)
    {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(message.payload);

        StoreRoomEvent event = new StoreRoomEvent();

        try {
            //result
            int result= (int) IOUtils.readInt(inputStream, true);
            LogUtil.i(TAG, "onStoreRoomResult result= %d", result);

            event.result = result;

            NotificationCenter.defaultCenter().publish(event);
        }
        catch (IOException e)
        {

        }
    }


    /**
     * Dispatches on the subcmd inside the protobuf, not the QtMessage's: 6 is the intimacy config
     * reply and 7 the apply reply. Other values publish nothing, and parse errors are logged.
     */
    private void onAnchorIntimacyProto(QtMessage message)
    {
        LogUtil.i(TAG, "response AnchorIntimacyProto");
        pbFansLevelProtos.FansLevelExProto resp = new pbFansLevelProtos.FansLevelExProto();
        try {
            resp.mergeFrom(message.payload);

            if (resp.subcmd.get() == 6) {
                onQueryAnchorIntimacyConf(resp);
            } else if (resp.subcmd.get() == 7) {
                onApplyAnchorIntimacy(resp);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Fills the event only from the first fans_house_info_list entry; an empty list sets
     * anchor_uin to 0. A parse failure returns false without publishing; otherwise it returns
     * true.
     */
    public boolean onQueryFansHouseOwnerInfo(final QtMessage message) {
        ProtocolProfileSvr.BtFetchFansHouseInfoRsp resp =
                new ProtocolProfileSvr.BtFetchFansHouseInfoRsp();

        try {
            resp.mergeFrom(message.payload);

            FansHouseOwnerEvent event = new FansHouseOwnerEvent();
            event.result = resp.result.get();
            if (resp.fans_house_info_list.size() > 0)
            {
                ProtocolProfileSvr.FansHouseOwnerInfo ownerInfo = resp.fans_house_info_list.get(0);
                event.anchor_uin =  ownerInfo.uin.get();
                event.anchor_nick = ownerInfo.user_nick.get().toString();
                event.gender = ownerInfo.gender.get();
                event.user_log_timestamp = ownerInfo.user_log_timestamp.get();
                event.user_log_url = ownerInfo.user_log_url.get().toString();
            }
            else
            {
                event.anchor_uin = 0;
            }

            NotificationCenter.defaultCenter().publish(event);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * type 1 marks a config reply, and type 2 (onApplyAnchorIntimacy) marks an apply reply. Both
     * fill the shared AnchorIntimacyEvent but set different fields: task_id and task_time here,
     * the next_* fields there.
     */
    private void onQueryAnchorIntimacyConf(pbFansLevelProtos.FansLevelExProto resp) {

        try {
            AnchorIntimacyEvent event = new AnchorIntimacyEvent();
            pbFansLevelProtos.GetIntimacyConfRsp confRsp = resp.get_intimacy_conf_rsp.get();

            event.result = resp.result.get();
            event.type = 1;
            event.echo_buf = new String(resp.echo_buf.get().toString());// bytes数据
            event.anchor_uin = confRsp.anchor_uin.get();
            event.user_uin = confRsp.user_uin.get();
            event.level = confRsp.level.get();
            event.score = confRsp.score.get();
            event.get_intimacy = confRsp.get_intimacy.get();
            event.task_time = confRsp.task_time.get();
            event.task_id = confRsp.task_id.get();
            event.is_full = confRsp.is_full.get();
            event.badge_num = confRsp.badge_num.get();

            NotificationCenter.defaultCenter().publish(event);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onApplyAnchorIntimacy(pbFansLevelProtos.FansLevelExProto resp) {

        try {
            AnchorIntimacyEvent event = new AnchorIntimacyEvent();

            pbFansLevelProtos.GetIntimacyRsp intimacyRsp = resp.get_intimacy_rsp.get();

            event.result = resp.result.get();
            event.type = 2;
            event.echo_buf = new String(resp.echo_buf.get().toString());// bytes数据
            event.anchor_uin = intimacyRsp.anchor_uin.get();
            event.user_uin = intimacyRsp.user_uin.get();
            event.level = intimacyRsp.level.get();
            event.score = intimacyRsp.score.get();
            event.is_full = intimacyRsp.is_full.get();
            event.badge_num = intimacyRsp.badge_num.get();
            event.next_get_intimacy = intimacyRsp.next_get_intimacy.get();
            event.next_task_id = intimacyRsp.next_task_id.get();
            event.next_task_time = intimacyRsp.next_task_time.get();

            NotificationCenter.defaultCenter().publish(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for every message, so this class handles no QtMessage through this entry
     * point.
     */
    @Override public boolean handle(QtMessage message) {
        return false;
    }
}
