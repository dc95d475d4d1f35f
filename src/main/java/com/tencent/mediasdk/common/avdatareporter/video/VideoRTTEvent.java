/*
 * Measures packet round-trip times and tallies them into five latency buckets. pushPack stores a
 * packet number's send time. pollPack removes the matching entry and passes the elapsed
 * milliseconds to addGap. A packet left unanswered for at least a second counts as a 2000 ms gap.
 * cleanup zeroes only the counters, not the pending map.
 */
package com.tencent.mediasdk.common.avdatareporter.video;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoRTTEvent {
    private static final String AVTAG   = "AVTRACE";
    private long mGap_0_100_num         = 0;
    private long mGap_100_300_num       = 0;
    private long mGap_300_600_num       = 0;
    private long mGap_600_1000_num      = 0;
    private long mGap_morethan_1000_num = 0;

    /**
     * Pending packets: the packet number as text, mapped to its send time in milliseconds as text.
     */
    private HashMap<String, String> mMap = new HashMap<String, String>(200);

    public long get_Gap_0_100() {
        return mGap_0_100_num;
    }

    public long get_Gap_100_300() {
        return mGap_100_300_num;
    }

    public long get_Gap_300_600() {
        return mGap_300_600_num;
    }

    public long get_Gap_600_1000() {
        return mGap_600_1000_num;
    }

    public long get_Gap_morethan_1000() {
        return mGap_morethan_1000_num;
    }


    /**
     * Inspects only the first entry in HashMap iteration order, which is not send order, and drops
     * it as timed out if it is at least 1000 ms old. One call removes at most one entry, and parse
     * failures are ignored.
     */
    private void cleanTimeoutNode() {
        Iterator<Map.Entry<String, String>> it = mMap.entrySet().iterator();

        try {
            if (it.hasNext()) {
                Map.Entry<String, String> next = it.next();

                long lastTimestamp = Long.parseLong(next.getValue());
                long currTimestamp = System.currentTimeMillis();

                // 至少一秒未回应的包按超时计
                if ((currTimestamp - lastTimestamp) / 1000 >= 1) {
                    addGap(2000);
                    mMap.remove(next.getKey());
                }
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * A repeated packet number replaces its earlier send time.
     */
    public void pushPack(long packnum) {
        String packid = String.valueOf(packnum);
        cleanTimeoutNode();
        if (mMap != null) {
            mMap.put(packid, String.valueOf(System.currentTimeMillis()));
        }
    }

    public void pollPack(long packnum) {
        String packid           = String.valueOf(packnum);
        String lastTimeString   = null;
        if (mMap == null)
            return ;
        if (mMap.containsKey(packid)) {
            lastTimeString = mMap.get(packid);
            if (lastTimeString == null) {
                return ;
            }
            long lastTime = Long.parseLong(lastTimeString);
            mMap.remove(packid);

            addGap(System.currentTimeMillis() - lastTime);
        }

        // Once more than 200 packets are pending, all of them are discarded without being counted.
        if (mMap.size() > 200) {
            mMap.clear();
        }
    }

    /**
     * Upper bounds are inclusive: 100 ms lands in 0-100, 101 in 100-300, 1000 in 600-1000, and
     * 1001 or more in the last bucket. Gaps of zero or less are ignored.
     */
    public void addGap(long gap) {
        if (gap <= 0)
            return ;

        if (gap <= 100) {
            mGap_0_100_num++;
        }
        else if (gap <= 300) {
            mGap_100_300_num++;
        }
        else if (gap <= 600) {
            mGap_300_600_num++;
        }
        else if (gap <= 1000) {
            mGap_600_1000_num++;
        }
        else{
            mGap_morethan_1000_num++;
        }

    }

    public void cleanup() {
        mGap_0_100_num = 0;
        mGap_100_300_num =0 ;
        mGap_300_600_num =0 ;
        mGap_600_1000_num =0 ;
        mGap_morethan_1000_num = 0;
    }
}
