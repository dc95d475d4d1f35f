/*
 * Plays a clip with MediaPlayer into this view's own surface and forwards its callbacks to the
 * listener. playFile and playAssetsFile wrap the opening step in a Source and pass it to play.
 * play stops any earlier player, then runs the start at once if the surface exists, or keeps it in
 * pending. onSurfaceTextureAvailable creates the surface and runs that pending start. When the
 * surface is destroyed, the player and surface are released.
 */
package com.tencent.mediasdk.videoplayer.videoplayer.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoPLayListener;

import java.io.IOException;

/**
 * Plays a clip (a file or an asset) into a TextureView, so the frame can be read back with
 * getBitmap; tells the listener of start, size, first frame, end and errors. Playing before the
 * surface exists waits for it.
 */
public class PlayTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "PlayTextureView";

    private final IVideoPLayListener listener;
    private boolean loop;
    private MediaPlayer player;
    private Surface surface;
    /**
     * Holds at most one deferred start; a newer play or stop replaces or clears it.
     */
    private Runnable pending;

    public PlayTextureView(Context context, IVideoPLayListener listener) {
        super(context);
        this.listener = listener;
        setSurfaceTextureListener(this);
    }

    /** The platform player picks its own decoder, so the choice has no effect here. */
    public void initDecodeType(boolean hardware) {
    }

    public void setLoopState(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    public void playFile(final String path) {
        play(() -> {
            MediaPlayer p = new MediaPlayer();
            p.setDataSource(path);
            return p;
        });
    }

    public void playAssetsFile(final String name) {
        play(() -> {
            MediaPlayer p = new MediaPlayer();
            // openFd works only on assets stored uncompressed and throws an IOException otherwise.
            // try-with-resources closes the descriptor once setDataSource has taken it.
            try (AssetFileDescriptor fd = getContext().getAssets().openFd(name)) {
                p.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
            return p;
        });
    }

    public void stop() {
        // Clearing pending keeps a start queued before the surface existed from running later.
        pending = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private interface Source {
        MediaPlayer open() throws IOException;
    }

    private void play(final Source source) {
        // Stopping first means one player at a time, and a new play replaces any deferred start.
        stop();
        Runnable start = () -> {
            try {
                MediaPlayer p = source.open();
                // The player is stored before configuration, so stop can release it even if a
                // later step throws.
                player = p;
                p.setSurface(surface);
                p.setLooping(loop);
                p.setOnVideoSizeChangedListener((mp, w, h) -> notifySize(w, h));
                p.setOnInfoListener((mp, what, extra) -> {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                        listener.onFirstFrame();
                    }
                    return false;
                });
                p.setOnCompletionListener(mp -> {
                    if (listener != null) {
                        listener.onEnd();
                    }
                });
                p.setOnErrorListener((mp, what, extra) -> {
                    LogUtil.e(TAG, "play error " + what + "/" + extra);
                    if (listener != null) {
                        listener.onError(what);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and onEnd is not reported after onError.
                    return true;
                });
                p.setOnPreparedListener(mp -> {
                    // Playback begins only once preparation has finished, and onStart is reported
                    // after start.
                    mp.start();
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                p.prepareAsync();
            } catch (IOException | RuntimeException e) {
                LogUtil.e(TAG, "cannot play: " + e);
                if (listener != null) {
                    listener.onError(-1);
                }
            }
        };
        if (surface == null) {
            pending = start;
        } else {
            start.run();
        }
    }

    private void notifySize(int w, int h) {
        if (listener != null) {
            listener.onVideoSize(w, h);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The surface wraps the view's texture, so a start that was waiting for it can run now.
        surface = new Surface(texture);
        if (pending != null) {
            Runnable r = pending;
            pending = null;
            r.run();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is stopped before the surface it draws into is released. Returning true lets
        // TextureView release the SurfaceTexture itself.
        stop();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
