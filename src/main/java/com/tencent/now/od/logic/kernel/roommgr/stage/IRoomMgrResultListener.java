/*
 * Single-method callback that delivers an integer result code.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

public interface IRoomMgrResultListener {
    public void onResult(int nResult);
}
