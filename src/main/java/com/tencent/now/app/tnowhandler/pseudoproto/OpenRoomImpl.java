/*
 * Handles an open-room request built from URI params and an optional bundle. If the requested room
 * is already the current room and the top activity is not the story player, it publishes an
 * OpenLivingRoomEvent and a cross-process "finish_web_record" event instead of opening the room.
 * Otherwise it destroys or dismisses the float window, starts the room activity through one of
 * three overloads chosen by key and index, and sends a click report. It returns true when the
 * request is handled or the room id is 0, and false on any exception.
 */
package com.tencent.now.app.tnowhandler.pseudoproto;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.event.OpenLivingRoomEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.proxy.NowBizEntryView;

import java.util.Map;

public class OpenRoomImpl implements Processor {
    final static String TAG = "openroom_log";


    @Override
    public boolean process(Map<String, String> params, Bundle bundle) {
        try {
            String roomId = params.get("roomid");
            String type = params.get("type");
            String anchorId = params.get("anchorId");
            String key = params.get("key");
            String url = params.get("url");
            String indexStr = params.get("index");
            String paramFromId = params.get("fromid");
            String paramSwitchSource = params.get("switch_source");
            String room_source = params.get("room_source");

            // switch_source defaults to "1" when missing or empty; only the plain overload uses
            // it.
            if (TextUtils.isEmpty(paramSwitchSource)) {
                paramSwitchSource = "1";
            }

            String paramListName = "";
            // listname comes only from the bundle and is passed only to the indexed overload.
            if (bundle != null && bundle.containsKey("listname")) {
                paramListName = bundle.getString("listname");
            }

            // Holds the numeric room id parsed from roomid; a missing or non-numeric value throws
            // here, so process returns false.
            long enterRoomStartTime = Long.valueOf(roomId);
            int roomType = 0;
            if (bundle != null) {
                roomType = bundle.getInt("roomtype", 0);
            }
            // A room id of 0 is accepted but opens nothing.
            if (enterRoomStartTime == 0) {
                return true;
            }
            LogUtil.i(TAG, "进房时间日志：观众端点击进房时间");
            int fromid = 0;
            // If type is present it must be an integer, or the call throws and returns false; its
            // value becomes fromid.
            if (!TextUtils.isEmpty(type)) {
                int type_number = Integer.valueOf(type).intValue();
                fromid = type_number;
            }
            Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
            // When the story player activity is on top, the same room is opened again rather than
            // reused.
            if (NowBizEntryView.currentRoomid == enterRoomStartTime
                    && !topActivity.getLocalClassName().equals("com.tencent.shortvideoplayer.StoryPlayVideoActivity")) {
                LogUtil.v(TAG, "正在打开的房间id " + enterRoomStartTime + "与正在开播/直播的房间号一致，不打开新的房间");

                NotificationCenter.defaultCenter().publish(new OpenLivingRoomEvent());

                AppRuntime.getComponent(MultiProcessEvent.class).post("finish_web_record", null);
            } else {
                // The float window is touched only when the room status is 2: it is destroyed when
                // its main room differs from the requested one, and dismissed when they match.
                if (AppRuntime.getComponent(RoomCenter.class).getRoomStatus() == 2) {
                    if (AppRuntime.getComponent(RoomCenter.class).getRoomContext().getMainRoomId() != enterRoomStartTime) {
                        AppRuntime.getComponent(FloatWindowComponent.class).destroy();
                    } else {
                        AppRuntime.getComponent(FloatWindowComponent.class).dismiss();
                    }
                }
                // Overload choice: a non-empty key picks the key overload; otherwise a present
                // index picks the indexed overload with the list name; otherwise the overload with
                // roomType and switch source is used. A non-numeric index throws.
                if (TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(indexStr)) {
                        int index = 0;
                        index = Integer.valueOf(indexStr).intValue();
                        NowBizEntryView.startRoomActivity(AppRuntime.getContext(), enterRoomStartTime, 0, url, fromid, paramListName,
                                index, room_source);
                    } else {
                        NowBizEntryView.startRoomActivity(AppRuntime.getContext(), roomType, enterRoomStartTime, 0, url,
                                fromid, paramSwitchSource, room_source);
                    }
                } else {
                    NowBizEntryView.startRoomActivity(AppRuntime.getContext(), enterRoomStartTime, key, room_source);
                    LogUtil.i("OpenRoomImpl", "secret live");
                }

                // The report carries the raw roomid and anchorId. Type "1" goes to module hot_tab
                // with the anchor mark, and anything else goes to follow_tab. The reuse path above
                // sends no report.
                int anchorMark = RoomContext.getAnchorMark(anchorId);
                ReportTask task = new ReportTask().setAction("click").addKeyValue("roomid", roomId)
                        .addKeyValue("anchor", anchorId);
                if ("1".equals(type)) {
                    task.setModule("hot_tab").addKeyValue("obj", anchorMark);
                } else {
                    task.setModule("follow_tab");
                }
                task.send();

            }
            return true;
        } catch (Exception e) {
            // Any exception, including a failed number parse, is logged and makes process return
            // false.
            LogUtil.e("psedoproto_log", "openroomimpl error: " + e.getMessage());
        }
        return false;
    }


}
