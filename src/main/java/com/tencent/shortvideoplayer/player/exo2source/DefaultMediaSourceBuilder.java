/*
 * Chooses how a media URI is read, then wraps the chosen data source factory in an h_2 along with
 * a NowExtractorsFactory and the given handler. The URI scheme picks one of the base class
 * factories: file, raw resource, asset, or the general factory built from the user agent and
 * bandwidth meter.
 */
package com.tencent.shortvideoplayer.player.exo2source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.h.h_2;
import com.google.android.exoplayer2.h.j_2;
import com.google.android.exoplayer2.k.g_2;
import com.google.android.exoplayer2.k.w;
import com.tencent.shortvideoplayer.player.exo2render.NowExtractorsFactory;

/**
 * A {@link MediaSourceBuilder} to handle everything other
 * than HLS.
 *
 */
public class DefaultMediaSourceBuilder extends MediaSourceBuilder {

    @Override
    public j_2 build(final Context context, final Uri contentUri,
                           final String userAgent, final Handler mainHandler,
                           final w<? super g_2> bandwidthMeter) {
        if (contentUri.getScheme() == null)
            return getDefaultMediaSource(context, contentUri, userAgent, mainHandler, bandwidthMeter);
        else if (contentUri.getScheme().startsWith("file"))
            return new h_2(contentUri, buildFileDataSourceFactory(context, bandwidthMeter), new NowExtractorsFactory(), mainHandler, null);
        else if (contentUri.getScheme().startsWith("rawresource"))//Android support for use RawResources as a MediaSource
            return new h_2(contentUri, buildRawDataSourceFactory(context, contentUri, bandwidthMeter), new NowExtractorsFactory(), mainHandler, null);
        else if (contentUri.getScheme().startsWith("assets"))
            return new h_2(contentUri, buildAsstesDataSourceFactory(context, contentUri, bandwidthMeter), new NowExtractorsFactory(), mainHandler, null);
        else
            return getDefaultMediaSource(context, contentUri, userAgent, mainHandler, bandwidthMeter);
    }

    private j_2 getDefaultMediaSource(final Context context, final Uri contentUri,
                                            final String userAgent, final Handler mainHandler,
                                            final w<? super g_2> bandwidthMeter) {
        return new h_2(contentUri, buildDataSourceFactory(context, userAgent, bandwidthMeter), new NowExtractorsFactory(), mainHandler, null);
    }
}
