/*
 * Callback reporting success or failure with a reason code and error text.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

public interface IStageResultListener {
    public void onStageResult(boolean success, int reason, String errorTip);
}
