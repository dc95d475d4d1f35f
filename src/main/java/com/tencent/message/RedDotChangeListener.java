package com.tencent.message;

/**
 * Hears the message red-dot count change (0: no red dot).
 */
public interface RedDotChangeListener {
    void onStatusChange(int count);
}
