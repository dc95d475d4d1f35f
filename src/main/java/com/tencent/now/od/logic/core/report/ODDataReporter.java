/*
 * Sends client-side data reports through ODReportTask. Each static method starts a new task, sets
 * one Action name, fills the room id, string ext columns and int columns, and calls report(). init
 * forwards its settings unchanged to the DataReportManager singleton. Several methods put a
 * timestamp or duration in the room id column by casting a long to int. reportSSOFail adds the
 * room id only after a room-state check.
 */
package com.tencent.now.od.logic.core.report;

import android.content.Context;

import com.tencent.now.od.logic.datareport.DataReportManager;
import com.tencent.now.od.logic.datareport.ODReportTask;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ODDataReporter {

  /**
   * Action names passed to setAction; each report method below sends exactly one of them.
   */
  public interface Action {
    String SETTING_ROOM_MODEL = "settingRoomMode";
    String ENTER_ROOM_RESULT = "enterRoom";
    String SSO_FAIL = "sso_fail";
    String MINI_PROFILE_CLICK = "miniProfileClick";
    String SEND_GIFT = "sendGift";
    String SEND_MESSAGE = "sendMessage";
    String WATCH_TOTAL_TIME = "watchTotalTime";
    String START_LIVE = "startLive";
    String STOP_LIVE = "stopLive";

    // GV_AV
    String LINE_UP_ONSTAGE = "lineUpOnStage";
    String LINE_BUTTON_CLICK = "lineBtnClick";
    String ENTER_LINE_QUEUE = "enterLineQueue";
    String CHANGE_AV_STATUS = "changeAVStatus";
    String LINEUP_BTN_CLICK = "lineUpBtnClick";
    String IMM_BTN_CLICK = "immBtnClick";
    String ENTER_AV_ROOM_RESULT = "enterAvRoom";

    String ENTER_GVIDEO = "enter_gvideo";
    String ENTER_ROOM_SATRT = "enter_room_start";
    String ENTER_HALL = "enter_hall";

    String LOGIN_RESULT = "loginResult";
  }

  /**
   * The annotation has source retention and no elements, so it adds nothing at runtime; it is
   * declared next to the result codes 0 to 3.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ResultType {
  }

  /**
   * 成功
   */
  public static final int RESULT_TYPE_SUCCESS = 0;
  /**
   * 失败（非法访问）
   */
  public static final int RESULT_TYPE_NORMAL_FAIL = 1;
  /**
   * 失败（服务器返回错误）
   */
  public static final int RESULT_TYPE_SERVER_FAIL = 2;
  /**
   * 失败（客户端内部错误）
   */
  public static final int RESULT_TYPE_CLIENT_FAIL = 3;


  /**
   * 初始化数据上报
   * @param context
   * @param appId
   */
  public static void init(Context context, String appId,
                          long sAppId2, long key,
                          boolean debugMode, int deviceType,
                          int qqVer, int userVerMajor) {
    // All eight arguments are passed through unchanged, with no validation here.
    DataReportManager.getInstance().init(context, appId,
        sAppId2, key, debugMode,
        deviceType, qqVer, userVerMajor);
  }

  /**
   * 登陆结果上报
   * @param ret
   * @param uid
   * @param openId
   * @param costTime
   * @param seatStatus
   */
  public static void reportLoginResult(boolean ret, int uid, String openId,
                                       long costTime, boolean seatStatus) {
    // Success maps to "0" and failure to "1" in ExtCol1, while seatStatus maps to 1 or 2 in
    // IntCol1; the uid and cost time are sent as decimal strings.
    ODReportTask.newTask()
        .setAction(Action.LOGIN_RESULT)
        .setExtCol1(ret ? "0" : "1") // result
        .setExtCol2(String.valueOf(uid)) // uid
        .setExtCol3(openId) // openid
        .setExtCol4(String.valueOf(costTime)) // cost time
        .setIntCol1(seatStatus ? 1 : 2) // status
        .report();
  }

  public static void reportSettingRoomMode(int roomId, boolean isPortrait) {
    ODReportTask.newTask()
        .setAction(Action.SETTING_ROOM_MODEL)
        .setRoomId(roomId)
        .setExtCol1(isPortrait ? "1" : "2") // 1: 竖屏，2: 横屏
        .report();
  }

  public static void reportEnterRoomResult(long callCostTime, int roomId, long costTime,
                                           String errorMsg, long roomUid, int source) {
    // The room id column carries callCostTime cast to int, and the real roomId goes in ExtCol1 as
    // text. The cast keeps only the low 32 bits, so for example 3000000000 becomes -1294967296.
    ODReportTask.newTask()
        .setAction(Action.ENTER_ROOM_RESULT)
        .setRoomId((int) callCostTime)
        .setExtCol1(Integer.toString(roomId)) // 进房RoomId
        .setExtCol2(Long.toString(costTime)) // 进房耗时
        .setExtCol3(errorMsg)
        .setExtCol4(Long.toString(roomUid)) // 房主Uid
        .setExtCol5(Integer.toString(source)) // source
        .report();
  }

  public static void reportMiniProfileClick(int roomId, long obj1,
                                            int obj2, int obj3, boolean isVertical) {
    // obj1 is sent as text in ExtCol1, obj2 and obj3 as ints, and orientation as "1" or "2" in
    // ExtCol5.
    ODReportTask.newTask()
        .setAction(Action.MINI_PROFILE_CLICK)
        .setRoomId(roomId)
        .setExtCol1(String.valueOf(obj1)) // uid
        .setExtCol5(isVertical ? "1" : "2")
        .setIntCol1(obj2) // role
        .setIntCol2(obj3) // buttontype
        .report();
  }

  public static void reportSendGift(int roomId, int giftId, boolean isVertical) {
    ODReportTask.newTask()
        .setAction(Action.SEND_GIFT)
        .setRoomId(roomId)
        .setIntCol2(giftId)
        .setExtCol5(isVertical ? "1" : "2")
        .report();
  }

  public static void reportSendMessage(int roomId, int obj, boolean isVertical) {
    ODReportTask.newTask()
        .setAction(Action.SEND_MESSAGE)
        .setRoomId(roomId)
        .setIntCol2(obj) // 消息数
        .setExtCol5(isVertical ? "1" : "2")
        .report();
  }

  /**
   * Uses the same "1"/"2" orientation encoding; the long time is passed to IntCol1 without a cast.
   */
  public static void reportWatchTotal(int roomId, long time, boolean isVertical) {
    ODReportTask.newTask()
        .setAction(Action.WATCH_TOTAL_TIME)
        .setRoomId(roomId)
        .setIntCol1(time)
        .setExtCol5(isVertical ? "1" : "2")
        .report();
  }

  public static void reportStartLive(int roomId, boolean isVertical) {
    ODReportTask.newTask()
             .setAction(Action.START_LIVE)
             .setRoomId(roomId)
             .setExtCol5(isVertical ? "1" : "2")
             .report();
  }

  public static void reportStopLive(int roomId, long time, boolean isVertical) {
    ODReportTask.newTask()
        .setAction(Action.STOP_LIVE)
        .setRoomId(roomId)
        .setIntCol1(time)
        .setExtCol5(isVertical ? "1" : "2")
        .report();
  }

  /**
   * 连麦点击上报
   * @param roomId
   * @param buttonId
   */
  public static void reportLineBtnClick(long roomId, int buttonId) {
    // Casting the long room id to int keeps only its low 32 bits.
    ODReportTask.newTask()
             .setAction(Action.LINE_BUTTON_CLICK)
             .setRoomId((int) roomId)
             .setIntCol1(buttonId)
             .report();
  }

  /**
   * 进入连麦队列上报
   * @param time 上报为roomId
   */
  public static void reportEnterLineQueue(long time) {
    // The queue-entry time is stored in the room id column and truncated to 32 bits by the cast.
    ODReportTask.newTask()
             .setAction(Action.ENTER_LINE_QUEUE)
             .setRoomId((int) time)
             .report();
  }

  /**
   * 音视频状态变化上报
   * @param startTime
   * @param currentStatus
   * @param lastStatus
   * @param errCode
   */
  public static void reportChangeAVStatus(long startTime, int currentStatus, int lastStatus,
                                          long errCode) {
    // The start time fills the room id column. The current status is sent as text in ExtCol5,
    // while the last status and error code are sent as numbers.
    ODReportTask.newTask()
        .setAction(Action.CHANGE_AV_STATUS)
        .setRoomId((int) startTime)
        .setExtCol5(String.valueOf(currentStatus))
        .setIntCol1(lastStatus)
        .setIntCol2(errCode)
        .report();
  }

  public static void reportLineUpBtnClick(long startTime, int dialogId) {
    ODReportTask.newTask()
        .setAction(Action.LINEUP_BTN_CLICK)
        .setRoomId((int) startTime)
        .setIntCol1(dialogId)
        .report();
  }

  public static void reportImmBtnClick(long startTime) {
    ODReportTask.newTask()
             .setAction(Action.IMM_BTN_CLICK)
             .setRoomId((int) startTime)
             .report();
  }

  /**
   * Only the action is set; this task carries no room id and no column values.
   */
  public static void reportEnterGvideo() {
    ODReportTask.newTask()
            .setAction(Action.ENTER_GVIDEO)
            .report();
  }

  public static void reportEnterRoomStart() {
    ODReportTask.newTask()
            .setAction(Action.ENTER_ROOM_SATRT)
            .report();
  }


  public static void reportEnterHall() {
    ODReportTask.newTask()
            .setAction(Action.ENTER_HALL)
            .report();
  }

  public static void reportLineUpStageOn(long startTime) {
    ODReportTask.newTask()
             .setAction(Action.LINE_UP_ONSTAGE)
             .setRoomId((int) startTime)
             .report();
  }

  public static void reportSSOFail(long callCostTime, int result, int httpCode, String msg) {
    // The task is built in steps so that the room id can be added conditionally before the other
    // columns.
    ODReportTask task = ODReportTask.newTask()
                                .setAction(Action.SSO_FAIL);
    IODRoom IODRoom = ODRoom.getIODRoom();

    // 仅在房间内时带上房间号
    if (IODRoom != null && IODRoom.getState() == 2){
      // Reached only when a room exists and its state is 2; in every other case the event is
      // reported without a room id.
      task.setRoomId(IODRoom.getRoomId());
    }
    // Result and HTTP code go into the int columns, and the message and call cost go into the
    // string columns.
    task.setIntCol1(result)
        .setIntCol2(httpCode)
        .setExtCol1(msg)
        .setExtCol2(Long.toString(callCostTime));

    task.report();
  }

}
