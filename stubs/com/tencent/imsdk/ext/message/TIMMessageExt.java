/* Stand-in for the Tencent IM SDK: read state of a message. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMLocalStore;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean isRead() {
        return TIMLocalStore.isRead(message);
    }
}
