/*
 * Stand-in for ExoPlayer 2.7 (not served by a registry): the shrunk name of MediaSource, a prepared
 * source a video view may be handed instead of a URI.
 */
package com.google.android.exoplayer2.h;

public interface j_2 {
}
