/*
 * Holds one device-list entry, a model name and a full watermark file path, both set by
 * SourceManager while it parses the list.
 */
package com.tencent.now.framework.source;

public class DeviceInfo {
    private String mModel;
    private String mWaterMarkPath;

    public void setModel(String model) {
        mModel = model;
    }

    public String getModel() {
        return mModel;
    }

    public void setWaterMarkPath(String waterMarkPath) {
        mWaterMarkPath = waterMarkPath;
    }

    public String getWaterMarkPath() {
        return mWaterMarkPath;
    }
}
