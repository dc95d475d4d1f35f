/*
 * Declares a single hook for a surface that can be cleared on demand.
 */
package com.tencent.shortvideoplayer.player.exo2;

public interface ClearableSurface {

    void clearSurface();
}
