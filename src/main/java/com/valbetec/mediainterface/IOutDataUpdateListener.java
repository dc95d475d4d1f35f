/*
 * Callback through which capture and processing stages hand on output buffers.
 */
package com.valbetec.mediainterface;

import com.valbetec.mediatools.MediaBuffer;

public interface IOutDataUpdateListener {
    void outputUpdate(MediaBuffer stuff);
}
