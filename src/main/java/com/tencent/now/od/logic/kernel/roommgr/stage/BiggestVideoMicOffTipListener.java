/*
 * Callback with one method that receives a boolean visibility flag.
 */
package com.tencent.now.od.logic.kernel.roommgr.stage;

public interface BiggestVideoMicOffTipListener {
    public void setVisibility(boolean isVisibility);
}
