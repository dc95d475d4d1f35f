/*
 * Base class for the media source builders: subclasses implement build and choose one of the
 * protected helpers. Each helper wraps its inner factory in an n_2 together with the context and
 * bandwidth meter. Only the general helper uses the user agent, while the raw and asset helpers
 * each create one data source up front and hand it out.
 */
package com.tencent.shortvideoplayer.player.exo2source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.k.c_2;
import com.google.android.exoplayer2.k.g_2;
import com.google.android.exoplayer2.k.j_2;
import com.google.android.exoplayer2.k.n_2;
import com.google.android.exoplayer2.k.p_2;
import com.google.android.exoplayer2.k.r_2;
import com.google.android.exoplayer2.k.s;
import com.google.android.exoplayer2.k.v;
import com.google.android.exoplayer2.k.w;
import com.tencent.shortvideoplayer.player.exo2.ExoMedia;

/**
 * Abstract class for building either progressive MediaSources or for
 * streaming MediaSources.
 *
 */
public abstract class MediaSourceBuilder {
    public abstract com.google.android.exoplayer2.h.j_2 build(final Context context, final Uri contentUri,
                                final String userAgent, final Handler mainHandler,
                                final w<? super g_2> bandwidthMeter);

    protected g_2.a_2 buildDataSourceFactory(Context context,
                                                        String userAgent,
                                                        w<? super g_2> bandwidthMeter) {

        // When an app-wide provider is set in ExoMedia.Data, it replaces the default p_2. Both
        // receive the same user agent and bandwidth meter.
        s.a_2 factory = ExoMedia.Data.httpDataSourceFactoryProvider != null ?
                ExoMedia.Data.httpDataSourceFactoryProvider.provide(userAgent, bandwidthMeter)
                : new p_2(userAgent, bandwidthMeter);

        return new n_2(context, bandwidthMeter, factory);
    }

    protected g_2.a_2 buildFileDataSourceFactory(Context context,
                                                              w<? super g_2> bandwidthMeter) {
        r_2 factory = new r_2(bandwidthMeter);
        return new n_2(context, bandwidthMeter, factory);

    }

    protected g_2.a_2 buildRawDataSourceFactory(final Context context,
                                                                    final Uri rawResourceUri,
                                                                    w<? super g_2> bandwidthMeter) {
        int rawResourceId = Integer.parseInt(rawResourceUri.toString().split(context.getPackageName() + "/")[1]);

        j_2 dataSpec = new j_2(v.a(rawResourceId));
        final v rawResourceDataSource = new v(context);
        try {
            // The source is opened here, before any player asks for it. If opening throws v.a_2,
            // the stack trace is printed and the same instance is still returned by the factory.
            rawResourceDataSource.a(dataSpec);
        } catch (v.a_2 e) {
            e.printStackTrace();
        }

        g_2.a_2 factory = new g_2.a_2() {
            @Override
            public g_2 createDataSource() {
                return rawResourceDataSource;
            }
        };

        return new n_2(context, bandwidthMeter, factory);

    }

    protected g_2.a_2 buildAsstesDataSourceFactory(final Context context,
                                                                    final Uri rawResourceUri,
                                                                    w<? super g_2> bandwidthMeter) {
        final c_2 assetDataSource = new c_2(context);
        // As with raw resources, every createDataSource call returns this one asset data source.
        // The URI argument is not read by this helper.
        g_2.a_2 factory = new g_2.a_2() {
            @Override
            public g_2 createDataSource() {
                return assetDataSource;
            }
        };

        return new n_2(context, bandwidthMeter, factory);

    }


}
