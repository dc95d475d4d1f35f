/*
 * Single-method callback reporting a boolean outcome, used by LoveAnchorMgr.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

public interface IResultListener {
    public void onResult(boolean bResult);
}
