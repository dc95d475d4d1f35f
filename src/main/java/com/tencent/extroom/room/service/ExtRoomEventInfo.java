/*
 * Pooled event payload carrying an error code, a message and extra key/value data. obtain reuses
 * an instance from a static thread-safe queue or builds a new one. recycle resets the fields and
 * puts the instance back, and clearPool empties the queue.
 */
package com.tencent.extroom.room.service;

import com.tencent.component.core.log.LogUtil;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ExtRoomEventInfo
{

    public int  errCode;
    public String errMsg;
    public HashMap<String,Object> extraData = new HashMap<String, Object>();

    private static final String TAG = "ExtRoomEventInfo";

    private static LinkedBlockingQueue<ExtRoomEventInfo> msgPool = new LinkedBlockingQueue<ExtRoomEventInfo>();

    private ExtRoomEventInfo()
    {
        //private
    }

    public static ExtRoomEventInfo obtain()
    {
        ExtRoomEventInfo msg = msgPool.poll();
        if (msg != null) {
            return msg;
        }
        return new ExtRoomEventInfo();
    }

    /**
     * The caller must stop using the instance after this call, because a later obtain may hand it
     * out again. errMsg resets to an empty string, not null, and the pool has no size limit.
     */
    public void recycle()
    {
        errCode = 0;
        errMsg  = "";
        extraData.clear();
        msgPool.offer(this);
    }

    public static void clearPool()
    {
        LogUtil.d(TAG, "clearPool: size:" + msgPool.size());
        msgPool.clear();
    }

}
