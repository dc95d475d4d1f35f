/*
 * Contract for a processing stage that fills an output buffer from an input buffer, with start,
 * stop, release and integer-keyed settings.
 */
package com.valbetec.mediainterface;

import com.valbetec.mediatools.MediaBuffer;

public interface IMediaProcessor {
    /* 数据填充输出缓存 */
    boolean processMediaData(MediaBuffer inputData, MediaBuffer outputData);

    boolean releaseProcessor();

    /* 使能数据处理*/
    boolean startProcessor();

    /* 数据处理结束 */
    boolean stopProcessor();

    /* 设置参数，包含启动参数/运行时动态参数 */
    boolean setDescription(int id,Object info);

    void setOutDataUpdateListener(IOutDataUpdateListener l);
}
