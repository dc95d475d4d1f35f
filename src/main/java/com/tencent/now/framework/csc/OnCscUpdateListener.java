/*
 * Callback with no arguments, run after a pushed config replaces CscMgr's copy.
 */
package com.tencent.now.framework.csc;

public interface OnCscUpdateListener {
    void onUpdate();
}
