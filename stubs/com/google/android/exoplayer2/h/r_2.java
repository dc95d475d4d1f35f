/*
 * Stand-in for ExoPlayer 2.7 (not served by a registry): the shrunk name of TrackGroupArray, the
 * tracks a renderer can choose from.
 */
package com.google.android.exoplayer2.h;

public class r_2 {
    public final int length;

    public r_2(int length) {
        this.length = length;
    }
}
