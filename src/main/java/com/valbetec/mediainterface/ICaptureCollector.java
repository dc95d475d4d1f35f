/*
 * Contract for a capture source: a listener receives its output buffers, capture is started and
 * stopped, settings use integer ids, and release comes before disposal.
 */
package com.valbetec.mediainterface;

import com.valbetec.mediatools.MediaBuffer;

public interface ICaptureCollector {
    /* 设置数据输出监听者 */
    void setOutDataUpdateListener(IOutDataUpdateListener l);

    /* 开始数据采集 */
    boolean startCapture();

    /* 停止数据采集 */
    boolean stopCapture();

    boolean setDescription(int id,Object stuff);
    Object getDescription(int id);

    /* 释放前调用 */
    void releaseICollector();

    /* broadcast complete data */
    void postOutputDataCompletely(MediaBuffer data);
}
