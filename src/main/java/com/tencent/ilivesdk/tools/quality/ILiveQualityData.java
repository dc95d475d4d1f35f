/*
 * Immutable value holder: the constructor fixes all nine long figures for one sampling window,
 * nothing changes them afterwards, and toString is the one way this class exposes them.
 */
package com.tencent.ilivesdk.tools.quality;

/** A room's quality over one sampling period, as read from the AV SDK's quality text. */
public class ILiveQualityData {
    private final long mBegin;
    private final long mEnd;
    private final long mLossRateSend;
    private final long mLossRateRecv;
    private final long mCpuApp;
    private final long mCpuSys;
    private final long mSpeedSend;
    private final long mSpeedRecv;
    private final long mFpsEncode;

    public ILiveQualityData(long begin, long end, long lossRateSend, long lossRateRecv, long cpuApp, long cpuSys,
                            long speedSend, long speedRecv, long fpsEncode) {
        mBegin = begin;
        mEnd = end;
        mLossRateSend = lossRateSend;
        mLossRateRecv = lossRateRecv;
        mCpuApp = cpuApp;
        mCpuSys = cpuSys;
        mSpeedSend = speedSend;
        mSpeedRecv = speedRecv;
        mFpsEncode = fpsEncode;
    }

    @Override
    public String toString() {
        // Renders space-separated key=value pairs in constructor order and relabels some fields,
        // e.g. speedSend becomes kbpsSend and fpsEncode becomes fps, so anyone searching logs must
        // use these labels.
        return "begin=" + mBegin + " end=" + mEnd + " lossSend=" + mLossRateSend + " lossRecv=" + mLossRateRecv
                + " cpuApp=" + mCpuApp + " cpuSys=" + mCpuSys + " kbpsSend=" + mSpeedSend + " kbpsRecv=" + mSpeedRecv
                + " fps=" + mFpsEncode;
    }
}
