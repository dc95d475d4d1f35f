/* Stand-in for the WNS SDK's push record: the pushed bytes, carried in a broadcast Intent. */
package com.tencent.wns.data;

import android.content.Intent;

public class PushData {
    public static final String EXTRA_PUSH_DATA = "wns.push.data";

    private final byte[] data;

    public PushData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** The pushes a WNS push broadcast carries (one per byte array in its extra). */
    public static PushData[] fromIntent(Intent intent) {
        if (intent == null) {
            return new PushData[0];
        }
        byte[] one = intent.getByteArrayExtra(EXTRA_PUSH_DATA);
        return one == null ? new PushData[0] : new PushData[]{new PushData(one)};
    }
}
