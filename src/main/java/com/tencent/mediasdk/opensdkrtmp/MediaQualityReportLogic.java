package com.tencent.mediasdk.opensdkrtmp;

import android.os.Bundle;

import com.tencent.mediasdk.common.avdatareporter.AVReportInfo;
import com.tencent.mediasdk.common.avdatareporter.AVReporterAgent;
import com.tencent.mediasdk.common.avdatareporter.AVReporterException;

/**
 * Play quality of the RTMP path: counters the player updates, the largest frame gap and cache
 * size seen, and the session / monitor reports sent through the report agent.
 */
public class MediaQualityReportLogic {

    /** Counters shared by the running player. */
    public static class QualityContent {
        public static long videoLag;
        public static long video_dec_fail;
        public static long audio_dec_fail;
        public static long first_idr_hw_dec_fail;
        public static long video_discountinue;
        public static long recv_lag;
        public static long videocache;
        public static long audiochache;
    }

    private long mMaxFrameGapMs;
    private long mMaxCacheGap;
    private long mLastCache = -1;

    public void calculateMediaFrameGapDuration(long gapMs) {
        if (gapMs > mMaxFrameGapMs) {
            mMaxFrameGapMs = gapMs;
        }
    }

    public void calculateMediaCacheGapSize(long cache) {
        if (mLastCache >= 0) {
            long gap = Math.abs(cache - mLastCache);
            if (gap > mMaxCacheGap) {
                mMaxCacheGap = gap;
            }
        }
        mLastCache = cache;
    }

    public long getMaxFrameGapMs() {
        return mMaxFrameGapMs;
    }

    /** Session report, sent when a play session ends. */
    public void report(Bundle session) {
        send(2, session);
    }

    /** Periodic monitor report. */
    public void reportAVMonitor(Bundle monitor) {
        monitor.putLong("max_frame_gap", mMaxFrameGapMs);
        monitor.putLong("max_cache_gap", mMaxCacheGap);
        send(1, monitor);
        mMaxFrameGapMs = 0;
        mMaxCacheGap = 0;
    }

    private void send(int channel, Bundle bundle) {
        if (!AVReporterAgent.isReportCheck() || bundle == null) {
            return;
        }
        try {
            AVReportInfo info = AVReporterAgent.createAVInfo(channel);
            for (String key : bundle.keySet()) {
                info.addReportItem(key, bundle.get(key));
            }
            info.reportAVInfo();
        } catch (AVReporterException e) {
            e.printStackTrace();
        }
    }
}
