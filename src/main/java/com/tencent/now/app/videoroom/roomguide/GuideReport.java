/*
 * Sends room-guide analytics events. Each static method builds a ReportTask under module
 * sdk_now_room with its own action and puts the caller's int in obj1. It then attaches the anchor
 * and room ids held by RoomReportMgr, the plugin's from-id and the device GUID, and sends the task
 * at once. The methods share no state, so they can be called in any order.
 */
package com.tencent.now.app.videoroom.roomguide;

import com.tencent.common_interface.AppParam;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;

public class GuideReport
{

  /**
   * 首次进入的退出场景
   */
  public static void reportFirstScene(int type)
  {
    // The same from-id value fills both the source and referer_id keys. The anchor and room ids
    // are whatever RoomReportMgr holds at the moment of the call.
    new ReportTask().setModule("sdk_now_room")
        .setAction("quit_guide")
        .obj1(type)
        .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
        .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
        .addKeyValue("source", NowPluginProxy.getFromId())
        .addKeyValue("referer_id", NowPluginProxy.getFromId())
        .addKeyValue("userid", AppParam.sGUID)
        .send();
  }

  /**
   * 首次进入的切换房间
   */
  public static void reportSecondScene(int type)
  {

    new ReportTask().setModule("sdk_now_room")
        .setAction("room_change")
        .obj1(type)
        .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
        .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
        .addKeyValue("source", NowPluginProxy.getFromId())
        .addKeyValue("referer_id", NowPluginProxy.getFromId())
        .addKeyValue("userid", AppParam.sGUID)
        .send();
  }

  /**
   * 首次进入关注
   */
  public static void reportThirdScene(int status)
  {
    new ReportTask().setModule("sdk_now_room")
        .setAction("follow")
        .obj1(status)
        .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
        .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
        .addKeyValue("source", NowPluginProxy.getFromId())
        .addKeyValue("referer_id", NowPluginProxy.getFromId())
        .addKeyValue("userid", AppParam.sGUID)
        .send();
  }

  /**
   * The index goes into obj2 only when it is positive. For example, reportRecommend(1, 3) sends
   * obj1=1 and obj2=3, while reportRecommend(1, 0) or a negative index sends obj1=1 with no obj2.
   */
  public static void reportRecommend(int status, int index)
  {

    ReportTask task = new ReportTask().setModule("sdk_now_room")
        .setAction("recommend")
        .obj1(status)
        .addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
        .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
        .addKeyValue("source", NowPluginProxy.getFromId())
        .addKeyValue("referer_id", NowPluginProxy.getFromId())
        .addKeyValue("userid", AppParam.sGUID);
    if (index > 0)
    {
      task.obj2(index);
    }
    task.send();
  }
}
