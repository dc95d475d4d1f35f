/*
 * Logs breakdown occurrences in a map, keyed by a running ordinal with the millisecond time of
 * each occurrence as the value. size gives the entries held since the last cleanup.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

import java.util.HashMap;

public class VideoBreakDownEvent {

    private long breakDownTimes         = 0;
    HashMap<String,String> BreakDownMap = null;

    VideoBreakDownEvent() {
        BreakDownMap = new HashMap<String, String>(30);
    }

    public void Happend() {
        breakDownTimes++;
        String key = String.valueOf(breakDownTimes);
        String value = String.valueOf(System.currentTimeMillis());
        if (BreakDownMap != null)
            BreakDownMap.put(key,value);
    }

    /**
     * Clears the entries but not the counter, so later keys keep counting up.
     */
    public void cleanup()
    {
        if (BreakDownMap != null)
            BreakDownMap.clear();
    }

    public int size() {
        int ret = 0;

        if (BreakDownMap != null)
            ret = BreakDownMap.size();

        return ret;
    }
}
