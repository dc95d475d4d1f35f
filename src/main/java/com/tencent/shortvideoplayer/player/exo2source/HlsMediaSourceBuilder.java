/*
 * Builds the HLS media source by giving the general data source factory (user agent plus bandwidth
 * meter) to the nested a_2 builder of com.google.android.exoplayer2.h.c.j_2, then passing the URI
 * and handler to its a method.
 */
package com.tencent.shortvideoplayer.player.exo2source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.h.j_2;
import com.google.android.exoplayer2.k.g_2;
import com.google.android.exoplayer2.k.w;

/**
 * A {@link MediaSourceBuilder} to handle building of
 * HLS streams.
 *
 */
public class HlsMediaSourceBuilder extends MediaSourceBuilder {

    @Override
    public j_2 build(final Context context, final Uri contentUri,
                         final String userAgent, final Handler mainHandler,
                         final w<? super g_2> bandwidthMeter) {
        return new com.google.android.exoplayer2.h.c.j_2.a_2(buildDataSourceFactory(context, userAgent, bandwidthMeter))
                .a(contentUri, mainHandler, null);

    }
}
