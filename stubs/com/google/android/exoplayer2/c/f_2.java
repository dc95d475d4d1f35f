/*
 * Stand-in for ExoPlayer 2.7 (not served by a registry): the shrunk name of MediaDrmCallback, the
 * DRM licence callback a video view may be given. The app's players play no protected media.
 */
package com.google.android.exoplayer2.c;

public interface f_2 {
}
