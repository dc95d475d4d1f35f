/*
 * Records timing points of entering a live room and reports them, along with entry errors and FPS
 * events, to a CGI reporter and a ReportTask. This happens only when onCreate finds the code
 * running as a plugin; before onCreate, or otherwise, every submit method returns at once. A cycle
 * starts with submitEnterTime, which sets a nonzero beginTime. The topic, protocol and video-URL
 * methods then record intermediate times, and submitFirstFrameTime sends the success report, while
 * a failed protocol result sends an error report instead. Either report calls clear, so a later
 * first frame or error reports nothing until submitEnterTime opens a new cycle.
 */
package com.tencent.litelive.module.videoroom;

import android.content.Context;

import com.tencent.component.av.FPSEvent;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.framework.cgireporter.CgiReporter;
import com.tencent.now.framework.cgireporter.TDWCgiReporter;
import com.tencent.now.framework.report.ReportTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件包加载耗时上报
 */

public class PluginQualityReport implements RuntimeComponent {

    String TAG = "PluginQualityReport_log";
    CgiReporter mCgiReporter = new TDWCgiReporter();
    long roomid;
    /**
     * Zero means no cycle is open; canReport and clear both rely on this.
     */
    long beginTime;
    boolean weMustReport;
    boolean isFirst;
    long firstFrameTime;
    /**
     * Taken when submitEnterTime runs, unlike beginTime, which the caller passes in, so str5
     * leaves out the time before that call.
     */
    long beginExcludePlugin;
    int errCode;
    String errSubcode;
    long protocolTime;
    long topicBegin;
    long topicEnd;
    long loadUrlBegin;

    /**
     * onCreate registers a listener on it that forwards each FPSEvent's type to submitFps.
     */
    Eventor fpsEventor;

    public PluginQualityReport() {
        weMustReport = false;
        isFirst = false;
        fpsEventor = new Eventor();
    }

    @Override
    public void onCreate(Context context) {
        // Decided once here; the constructor leaves it false, so calls made before onCreate are
        // ignored.
        weMustReport = BasicUtils.isRunningPlugin();
        LogUtil.e(TAG, "must report? " + weMustReport);

        fpsEventor.addOnEvent(new OnEvent<FPSEvent>() {
            @Override
            public void onRecv(FPSEvent tEvent) {
                submitFps(tEvent.type);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    public void submitRoomId(long roomId) {
        if (!weMustReport) {
            return;
        }
        LogUtil.e(TAG, "submit rid " +roomId);
        this.roomid = roomId;
    }

    /**
     * The log line comes before the weMustReport check, so the entry time is logged even when
     * nothing will be reported.
     */
    public void submitEnterTime(long beginTime, boolean isFirst) {
        LogUtil.e(TAG, "enter? " + beginTime);
        if (!weMustReport) {
            return;
        }
        LogUtil.e(TAG, "submit enter time " +beginTime);
        this.beginTime = beginTime;
        this.isFirst = isFirst;
        beginExcludePlugin = System.currentTimeMillis();
    }

    public void submitFirstFrameTime() {
        if (!weMustReport) {
            return;
        }
        // The first-frame time is recorded even without an open cycle, but the report below needs
        // beginTime to be set.
        firstFrameTime = System.currentTimeMillis();
        LogUtil.e(TAG, "submit first frame time " +firstFrameTime);
        if (!canReport()) {
            return;
        }
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("action", "enter_room");
        stringStringMap.put("roomid", String.valueOf(roomid));
        stringStringMap.put("int1", String.valueOf("0"));
        stringStringMap.put("int2", String.valueOf("0"));
        stringStringMap.put("int3", String.valueOf(isFirst ? 1 : 0));
        // int4 is the topic request duration; clear resets only beginTime, so any topic, URL or
        // protocol time not submitted again is reused from an earlier cycle.
        stringStringMap.put("int4", String.valueOf(topicEnd - topicBegin));
        stringStringMap.put("int5", String.valueOf(protocolTime));
        // For example, beginTime 1000, submitEnterTime called at 1200, video URL load begun at
        // 1500 and first frame at 2000 give str1 500, str5 800 and timeconsume 1000.
        stringStringMap.put("str1", String.valueOf(firstFrameTime - loadUrlBegin));
        stringStringMap.put("str5", String.valueOf(firstFrameTime - beginExcludePlugin));
        stringStringMap.put("timeconsume", String.valueOf(firstFrameTime - beginTime));

        for (Map.Entry<String, String> s : stringStringMap.entrySet()) {
            LogUtil.e(TAG, s.getKey()
                    + ", " + s.getValue());
        }

        // The same timings then go to a ReportTask tagged with the app id.
        mCgiReporter.reportPairs(stringStringMap);

        new ReportTask().setTid("personal_live_liveroom_quality").setModule("now_sdk_perf")
                .setAction("enter_room")
                .addKeyValue("channelid", AppConfig.getAppId())
                .addKeyValue("int1", String.valueOf("0"))
                .addKeyValue("int2", String.valueOf("0"))
                .addKeyValue("int4", String.valueOf(topicEnd - topicBegin))
                .addKeyValue("int5", String.valueOf(protocolTime))
                .addKeyValue("str1", String.valueOf(firstFrameTime - loadUrlBegin))
                .addKeyValue("str5", String.valueOf(firstFrameTime - beginExcludePlugin))
                .addKeyValue("timeconsume", String.valueOf(firstFrameTime - beginTime))
                .send();
        clear();
    }

    public void submitProtocolTimeConsumed(int errCode, String errSubCode,long protocolTime) {
        if (!weMustReport) {
            return;
        }
        this.errCode = errCode;
        this.errSubcode = errSubCode;
        this.protocolTime = protocolTime;
        LogUtil.e(TAG,"submit proto time consumed " +protocolTime);
        // A zero error code only stores the protocol time for the first-frame report; a nonzero
        // code ends the cycle with an error report.
        if (this.errCode == 0) {
            return;
        }
        if (!canReport()) {
            return;
        }
        LogUtil.e(TAG, "enter room error: " + this.errCode
                + "/" + errSubCode);

        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("channelid", String.valueOf(AppConfig.getClientType()));
        stringStringMap.put("module", "now_sdk_perf");
        stringStringMap.put("action", "enter_room");
        stringStringMap.put("roomid", String.valueOf(roomid));
        stringStringMap.put("int1", String.valueOf(this.errCode));
        stringStringMap.put("int2", String.valueOf(errSubCode));

        mCgiReporter.reportPairs(stringStringMap);

        new ReportTask().setTid("personal_live_liveroom_quality").setModule("now_sdk_perf")
                .setAction("enter_room")
                .addKeyValue("channelid", AppConfig.getAppId())
                .addKeyValue("roomid", String.valueOf(roomid))
                .addKeyValue("int1", String.valueOf(this.errCode))
                .addKeyValue("int2", String.valueOf(errSubCode))
                .send();
        clear();
    }

    public void submitLoadVideoUrlTime() {
        if (!weMustReport) {
            return;
        }
        loadUrlBegin = System.currentTimeMillis();
    }

    public void submitReqTopicBeginTime() {
        if (!weMustReport) {
            return;
        }
        topicBegin = System.currentTimeMillis();
    }

    public void submitReqTopicEndTime() {
        if (!weMustReport) {
            return;
        }
        topicEnd = System.currentTimeMillis();
    }

    /**
     * Resetting beginTime alone is enough to make canReport false until the next submitEnterTime.
     */
    void clear() {
        beginTime = 0;
    }

    boolean canReport() {
        return beginTime != 0;
    }

    /**
     * FPS events are sent whenever weMustReport holds, without needing an open cycle.
     */
    public void submitFps(int type) {
        if (!weMustReport) {
            return;
        }
        new ReportTask().setTid("personal_live_liveroom_quality").setModule("now_sdk_perf")
                .setAction("fps_event")
                .addKeyValue("channelid", AppConfig.getAppId())
                .addKeyValue("int1", String.valueOf(type))
                .send();
    }
}
