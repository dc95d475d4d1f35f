package com.tencent.avreportinfomanage;

import java.util.Map;

/**
 *  IAVReportChannel
 *  音视频上报通道
 */
public interface IAVReportChannel {
    /**
     *
     * @param dataItemMap 其中的key "recordDataName" 用于确定数据的处理方式
     */
    public boolean reportDataItemMap(Map<String, String> dataItemMap);
}
