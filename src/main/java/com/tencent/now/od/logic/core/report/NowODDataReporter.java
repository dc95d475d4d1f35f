/*
 * Builds analytics events for the room and its matchmaking game and sends them through ReportTask,
 * with one static method per event. Each method sets a module and an action string, adds its
 * arguments under numbered keys such as obj1..obj3 and res1..res6, and calls send() once at the
 * end. Most methods first read the current room from ODRoom.getIODRoom() and attach its game id
 * under "source". That id falls back to 0 when there is no room or no game. The only shared
 * mutable field is sPageSource, which reportEnterRoom reads.
 */
package com.tencent.now.od.logic.core.report;

import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.core.report.reporterItems.BillboardReporterItem;
import com.tencent.now.od.logic.core.report.reporterItems.OperatorLogicItem;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 按照技术上报文档数据统一格式输出
 */
public class NowODDataReporter
{
    /**
     * The logger is looked up by a fixed string name rather than by class, so log configuration
     * has to match "NowODDataReporter".
     */
    private static final Logger sLogger = LoggerFactory.getLogger("NowODDataReporter");

    /**
     * Public mutable page source, written from outside this class and read only by reportEnterRoom
     * as res3. It stays -1 until someone assigns it, so an enter-room event sent before that
     * reports -1.
     */
    public static int sPageSource = -1;

    /**
     * 点击观看主播视频点击事件上报
     * @param anchorUin 主播UIN
     */
    public static void reportAnchorListShow(int anchorUin)
    {
        // The game id defaults to 0 and is replaced only when both the room and its game are
        // non-null, so reports sent outside a room or before a game exists carry source 0. Most
        // methods below repeat this lookup.
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // Module "od_list" with action "click": the anchor uin goes in obj1 and the game id in
        // source.
        new ReportTask()
                .setModule("od_list")
                .setAction("click")
                .addKeyValue("obj1",anchorUin)
                .addKeyValue("source",gameId)
                .send();
    }

    /**
     * 抢麦成功上报
     * @param anchorUin 抢麦的UIN
     */
    public static void reportAnchorOnStage(int anchorUin)
    {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // Same "od_list" module as the list click but with action "type"; obj2 records the local
        // user's id from ODCore next to the stage user's uin in obj1.
        new ReportTask()
                .setModule("od_list")
                .setAction("type")
                .addKeyValue("obj1",anchorUin)
                .addKeyValue("obj2", ODCore.getSelfUserId())
                .addKeyValue("source",gameId)
                .send();
    }

    /**
     * 点击候场列表
     * @param position
     */
    public static void reportClickWaitingList(int position, int clickUid) {
        int gameId = 0;
        IODRoom viewODRoom = ODRoom.getIODRoom();
        if (viewODRoom != null && viewODRoom.getGame() != null) {
            gameId = viewODRoom.getGame().getGameId();
        }

        // Position (obj1) and clicked uid (obj2) are sent exactly as passed; no range check is
        // applied, so a position of -1 reaches the report unchanged.
        new ReportTask()
                .setModule("od_game")
                .setAction("click_list")
                .addKeyValue("obj1", position)
                .addKeyValue("obj2", clickUid)
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * 房主 管理员操作数据上报
     * @param operation 操作类型
     * @param kickedOutUin 下麦/禁麦用户的UIN
     * @param actionReason 下麦的原因
     */
    public static void reportAdminOpt(int operation, int kickedOutUin , int actionReason)
    {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // Operation, target uin and reason go into obj1..obj3 unchanged; the meaning of each
        // numeric code is fixed by the callers.
        new ReportTask()
                .setModule("od_manage")
                .setAction("click")
                .addKeyValue("obj1",operation)
                .addKeyValue("obj2",kickedOutUin)
                .addKeyValue("obj3",actionReason)
                .addKeyValue("source",gameId)
                .send();
    }


    /**
     * 榜单操作数据上报
     * @param billboardReporterItem 榜单参数
     */
    public static void reportBillBoardAction(BillboardReporterItem billboardReporterItem)
    {
        // The item is dereferenced before anything else, so it must be non-null. Its period is
        // read here but sent only when the button is 3.
        int button = billboardReporterItem.getButton();
        int btnOp = billboardReporterItem.getPeriod();

        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        ReportTask reportTask = new ReportTask();
        reportTask.setModule("od_game")
                .setAction("click_pal")
                .addKeyValue("obj1", button)
                .addKeyValue("source", gameId);

        // Buttons 0, 1 and 2 send obj1 only, and button 3 also sends the period as obj2. Any other
        // value returns before send(), so no event goes out. Example: button 3 with period 7 sends
        // obj1=3 and obj2=7, while button 4 sends nothing.
        switch (button) {
            case 0:
            case 1:
            case 2: {
                break;
            }
            case 3: {
                reportTask.addKeyValue("obj2", btnOp);
                break;
            }
            default:
                // 其他按钮不上报
                return;
        }

        // Reached only for buttons 0 to 3, because the default branch returns early.
        reportTask.send();
    }

    /**
     * 加入游戏按钮点击
     * @param clickType 点击类型
     * @param role 角色编号
     */
    public static void reportJoinGameBtnClick(int clickType,int role)
    {
        //
        // ---------上报---------
        // module: od_game
        // action: click
        // obj1: clickType
        // obj2: role

        if (sLogger.isInfoEnabled()) {
            // The isInfoEnabled guard skips the logging call entirely when info logging is off;
            // the {} placeholders are filled by the logger in argument order.
            sLogger.info("上报加入游戏按钮点击：module=od_game, action=click, "
                    + "obj1(clickType)={}, obj2(role)={}", clickType, role);
        }

        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // The fields mirror the log line above: clickType in obj1, role in obj2, and the current
        // game id in source.
        new ReportTask()
                .setModule("od_game")
                .setAction("click")
                .addKeyValue("obj1", clickType)
                .addKeyValue("obj2", role)
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * 上报候场用户数据列表入口点击
     * @param maleAudienceCount 观众-男
     * @param femaleAudienceCount 观众-女
     * @param role 角色编号
     */
    public static void reportWaitingUserCountEntryClick(int maleAudienceCount, int femaleAudienceCount, int role)
    {
        //
        // ---------上报---------
        // module: od_game
        // action: click_wait
        //点击候场列表入口
        //
        //
        // obj1: 观众人数，男
        // obj2: 观众人数，女
        // obj3: role 角色编号
        if (sLogger.isInfoEnabled()) {
            sLogger.info("上报候场列表入口点击：module=od_game, action=click_wait, "
                    + "obj1(maleCount)={}, obj2(femaleCount)={}, obj3(role)={}",
                    maleAudienceCount, femaleAudienceCount, role);
        }

        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // Male count, female count and role go into obj1..obj3 in that order, matching the log
        // line above.
        new ReportTask()
                .setModule("od_game")
                .setAction("click_wait")
                .addKeyValue("obj1", maleAudienceCount)
                .addKeyValue("obj2", femaleAudienceCount)
                .addKeyValue("obj3", role)
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * 上报相亲交友入口点击
     * @param mode
     */
    public static void reportODGameTitleClick(int mode)
    {
        // ---------上报---------
        // module: od_game
        // action: click_stage
        // 相亲交友入口点击上报
        //
        //
        // obj1: 点击时的阶段
        if (sLogger.isInfoEnabled()) {
            sLogger.info("上报相亲交友入口点击：module=od_game, "
                    + "action=click_stage, obj1(stage)={}", mode);
        }

        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // The mode is sent as obj1 without any validation, together with the current game id.
        new ReportTask()
                .setModule("od_game")
                .setAction("click_stage")
                .addKeyValue("obj1", mode)
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * 上报牵手结果
     * @param pairCount
     * @param selectedUserCount
     * @param unSelectedUserCount
     *
     * ---------上报---------
     *      * module: od_game
     *      * action: result
     *      *
     *      *
     *      * obj1：pairCount
     *      * obj2：selectedUserCount
     *      * obj3：unSelectedUserCount
     *      * source：当前选择的游戏编号
     */
    public static void reportODGameResult(int pairCount,int selectedUserCount,int unSelectedUserCount)
    {
        if (sLogger.isInfoEnabled()) {
            sLogger.info("上报牵手结果：module=od_game, "
                    + "action=result, obj1(pairCount)={}, "
                    + "obj2(selectedUserCount)={}, "
                    + "obj3(unSelectedUserCount)={}",pairCount,selectedUserCount,unSelectedUserCount);
        }

        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // The three counts go into obj1..obj3 unchanged; nothing checks that they are non-negative
        // or consistent with each other.
        new ReportTask()
                .setModule("od_game")
                .setAction("result")
                .addKeyValue("obj1", pairCount)
                .addKeyValue("obj2", selectedUserCount)
                .addKeyValue("obj3", unSelectedUserCount)
                .addKeyValue("source", gameId)
                .send();
    }

    /*
    进房时间打点上报
obj1：sso请求结果，成功（true），失败（false）
obj2：sso请求耗时，ms
obj3：QAV 开始初始化到初始化成功耗时，ms
res1：GetRoomInfo 请求耗时，ms
res2：hall.GetUserProfile 请求耗时，ms
res3：QAV上/下麦请求耗时，ms
res4:gvideo请求耗时
res5:gvideo初始化耗时
res6:gvideo启动耗时
source:游戏编号
     */

    public static void reportODRoomEnterTime(boolean ssoResult, long ssoTime, long qavTime, long getRoomInfoTime, long getUserProfileTime,
                                             long qavEnterTime,long gvideoCgiTime,long gvideoInitTime,long gvideoStartTime) {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // obj1 is sent as the string "true" or "false" through Boolean.toString rather than as a
        // number, while all the timing values are sent as longs.
        new ReportTask()
                .setModule("od_room")
                .setAction("enter_room_time")
                .addKeyValue("obj1", Boolean.toString(ssoResult))
                .addKeyValue("obj2", ssoTime)
                .addKeyValue("obj3", qavTime)
                .addKeyValue("res1", getRoomInfoTime)
                .addKeyValue("res2", getUserProfileTime)
                .addKeyValue("res3", qavEnterTime)
                .addKeyValue("res4", gvideoCgiTime)
                .addKeyValue("res5", gvideoInitTime)
                .addKeyValue("res6", gvideoStartTime)
                .addKeyValue("source", gameId)

                .send();
    }
    /**
     * 进房上报
     * @param roomId
     */
    public static void reportEnterRoom(long roomId) {
        // Here the game id is sent as res2 rather than source, unlike most other methods.
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }
        // obj1 records whether a room id was given: any non-zero id, including a negative one,
        // sends 1, and 0 sends 2. Example: reportEnterRoom(0) sends obj1=2, res2=the game id and
        // res3=sPageSource.
        new ReportTask()
                .setModule("od_room")
                .setAction("od_in")
                .addKeyValue("obj1", roomId != 0 ? 1 : 2)
                .addKeyValue("res2", gameId)
                .addKeyValue("res3", sPageSource)
                .send();
    }

    /**
     * 房间观看总时长上报
     * @param roomid
     * @param timeLong
     * @param isVertical
     */
    public static void reportWatchTotal(int roomid, long timeLong, boolean isVertical) {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }
        // Orientation is sent as the string "1" for vertical and "2" otherwise; roomid and
        // timelong use named keys instead of obj slots.
        new ReportTask()
                .setModule("od_room")
                .setAction("od_watch_time")
                .addKeyValue("roomid", roomid)
                .addKeyValue("timelong",timeLong)
                .addKeyValue("obj1",isVertical?"1":"2")
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * 进麦总时长上报
     * @param timeLong
     */
    public static void reportLineTotal(long timeLong) {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        // Only the duration and the game id are sent; no room id is attached.
        new ReportTask()
                .setModule("od_list")
                .setAction("od_list_time")
                .addKeyValue("timelong",timeLong)
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * 底部操作按钮上报
     * @param item
     */
    public static void reportBottomOperate(OperatorLogicItem item) {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }
        // The item is dereferenced here, so it must be non-null. Mic and channel are read for
        // every button, although each is sent for only one button.
        int button =  item.getButton();
        OperatorLogicItem.micOperate micEnabled = item.getMic();
        OperatorLogicItem.channelId channelId = item.getChannel();
        boolean isOwner = item.isAnchor();

        // The action depends on isAnchor: "click_anchor" when it is true and "click_user"
        // otherwise, both under module "od_record".
        ReportTask reportTask = new ReportTask().setModule("od_record").setAction(isOwner ? "click_anchor" : "click_user")
                .addKeyValue("obj1", button)
                .addKeyValue("source", gameId);
        // Button 2 adds the mic state as obj2 and button 5 adds the channel as obj3, each
        // converted to an int by OperatorLogicItem's static helpers. Every other button keeps only
        // obj1 and source and, unlike in reportBillBoardAction, is still sent.
        switch(button) {
            case 2:
                reportTask.addKeyValue("obj2", OperatorLogicItem.switchMicOperate2Int(micEnabled));
                break;
            case 5:
                reportTask.addKeyValue("obj3", OperatorLogicItem.switchChannel2Int(channelId));
                break;

        }
        reportTask.send();
    }


    /**
     * Reports the room-entry outcome: the result as the string "true" or "false" in obj1, the QAV
     * error code in obj2, four stage timings in res1..res4, and the current game id.
     */
    public static void reportODRoomEnterResult(boolean result,int qavError,long costLogin,long costRegist,long costRouter,long costStart) {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }

        /*
        result: 进房结果true || false
        res1   :QAV login用时
        res2   :QAV regist用时
        res3   :QAV roomMgr用时
        res4   :QAV startRoom用时
         */
        new ReportTask()
                .setModule("od_room")
                .setAction("enter_room_result")
                .addKeyValue("obj1", Boolean.toString(result))
                .addKeyValue("obj2", qavError)
                .addKeyValue("res1", costLogin)
                .addKeyValue("res2", costRegist)
                .addKeyValue("res3", costRouter)
                .addKeyValue("res4", costStart)
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * The caller's oldGameId goes in obj1 and the elapsed time in res1. Source carries the game id
     * read from the room at send time, so both ids appear in one event.
     */
    public static void reportODRoomGameResult(int oldGameId,long useTime) {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }
        new ReportTask()
                .setModule("od_room")
                .setAction("enter_game_result")
                .addKeyValue("obj1", oldGameId)
                .addKeyValue("res1",useTime)
                .addKeyValue("source", gameId)
                .send();
    }

    /**
     * Sends ctrl as obj1 under module "od_lucky", together with the current game id.
     */
    public static void reportODRoomLuckDrawEntryClick(int ctrl) {
        int gameId = 0;
        IODRoom IODRoom = ODRoom.getIODRoom();
        if (IODRoom != null && IODRoom.getGame() != null) {
            gameId = IODRoom.getGame().getGameId();
        }
        new ReportTask()
                .setModule("od_lucky")
                .setAction("click")
                .addKeyValue("obj1", ctrl)
                .addKeyValue("source", gameId)
                .send();
    }


    /**
     * 退出房间上报
     * @param gameId 上报为res4
     * @param node   上报为source
     */
    public static void reportODRoomSwitchCount(int gameId, int node) {
        // There is no room lookup here: the gameId argument is sent as res4, and source holds the
        // node value instead of a game id.
        new ReportTask()
                .setModule("od_room")
                .setAction("od_quit")
                .addKeyValue("res4", gameId)
                .addKeyValue("source", node)
                .send();
    }


    /**
     * Sent under module "recommend_now" with opername "now_friend" and no game id; roleType goes
     * in obj2 and roomId in res2.
     */
    public static void reportODRoomFeedListRoomClick(int roleType,int roomId) {
        /**
         * obj2 主播角色
         */
        new ReportTask()
                .setModule("recommend_now")
                .setAction("room_feeds_clk")
                .addKeyValue("opername", "now_friend")
                .addKeyValue("obj2", roleType)
                .addKeyValue("res2", roomId)
                .send();

    }

    /**
     * Unlike the room click above, the role type goes in res2 rather than obj2, and no room id is
     * attached.
     */
    public static void reportODRoomFeedListClick(int roleType) {
        /**
         res2 主播角色
         */
        new ReportTask()
                .setModule("recommend_now")
                .setAction("feeds_clk")
                .addKeyValue("opername", "now_friend")
                .addKeyValue("res2",roleType)
                .send();
    }


    /**
     * 计算VIP上麦用户
     * @param topUin    VIP用户UIN
     * @param season    VIP等级
     * @param totalTime 上麦时长（分钟）
     * @param roomId    房间号
     * @param roomUid   主播UID
     */
    public static void reportTopWealthSeatUser(long topUin, int season, int totalTime, int roomId, long roomUid) {
        // No game id is attached; the uin and season go in obj1 and obj2, the minutes in res1, and
        // the anchor uid and room id under named keys.
        new ReportTask()
                .setModule("od_room")
                .setAction("VIP_seat")
                .addKeyValue("opername", "now_friend")
                .addKeyValue("obj1", topUin)
                .addKeyValue("obj2", season)
                .addKeyValue("res1", totalTime) // mins
                .addKeyValue("anchor", roomUid)
                .addKeyValue("roomid", roomId)
                .send();
    }

    /**
     * 连麦按钮点击点击上报
     * @param roleType  当前观看直播间身份
     * @param anchorUin 当前主播号
     * @param roomId    当前房间号
     */
    public static void reportLinkMicBtnClick(int roleType, long anchorUin, int roomId, long playTime) {
        // Module "radio_page" with action "phone_click": the role goes in obj1, and the anchor,
        // room id and play time use the named keys anchor, roomid and timelong.
        new ReportTask().addKeyValue("opername", "now_friend")
                .setModule("radio_page")
                .setAction("phone_click")
                .addKeyValue("obj1", roleType )
                .addKeyValue("anchor", anchorUin)
                .addKeyValue("roomid",roomId)
                .addKeyValue("timelong",playTime)
                .send();
    }

    /**
     * 申请连接对麦点击上报
     * @param anchorUin
     * @param roomId
     */
    public static void reportLinkMicClickToJoinLink(long anchorUin, int roomId) {
        // Sends only the anchor and the room id under action "phone_apply", with no role and no
        // game id.
        new ReportTask().addKeyValue("opername", "now_friend")
                .setModule("radio_page")
                .setAction("phone_apply")
                .addKeyValue("anchor", anchorUin  )
                .addKeyValue("roomid",roomId)
                .send();
    }

    /**
     * Detail for one link-mic action: role, invite type and room uin go in obj1..obj3, currentTime
     * in res1 and the isSuccess int in res2. Host, room and play time go under named keys.
     */
    public static void reportLinkMicActionDetail(int roleType, int inviteType, long roomUin, int currentTime, long hostUin, int roomId, int isSuccess, long playTime) {
        new ReportTask()
                .addKeyValue("opername", "now_friend")
                .setModule("radio_page")
                .setAction("phone_list_detail")
                .addKeyValue("obj1", roleType)
                .addKeyValue("obj2", inviteType)
                .addKeyValue("obj3", roomUin)
                .addKeyValue("res1", currentTime)
                .addKeyValue("res2", isSuccess)
                .addKeyValue("anchor", hostUin)
                .addKeyValue("roomid", roomId)
                .addKeyValue("timelong", playTime)
                .send();
    }

    /**
     * 连麦列表用户上报
     * @param timeMs
     * @param linkTimes
     * @param listSize
     * @param anchorRoom
     * @param anchorUin
     */
    public static void reportLinkMicListTotal(int timeMs, int linkTimes, int listSize, int anchorRoom, long anchorUin) {
        // Aggregate for the link-mic list: obj1..obj3 carry listSize, linkTimes and timeMs, which
        // is the reverse of the parameter order.
        new ReportTask()
                .addKeyValue("opername", "now_friend")
                .setModule("radio_page")
                .setAction("phone_list")
                .addKeyValue("anchor", anchorUin)
                .addKeyValue("roomid",anchorRoom)
                .addKeyValue("obj1",listSize)
                .addKeyValue("obj2",linkTimes)
                .addKeyValue("obj3",timeMs)
                .send();
    }
}
