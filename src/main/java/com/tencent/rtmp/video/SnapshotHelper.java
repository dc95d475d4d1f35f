/*
 * Hands one snapshot bitmap to a listener on the main thread. requestSnapshot stores the listener
 * and either asks a hardware player to snapshot or, without a player, answers at once with null;
 * deliverRgbaFrame and captureFromView turn raw pixels or a TextureView into a bitmap.
 * deliverSnapshot answers once and clears the listener, so each request gets at most one callback.
 */
package com.tencent.rtmp.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.player.RtmpMediaPlayer;

public final class SnapshotHelper {

    /**
     * A single volatile slot: a new request overwrites an earlier listener that has not yet been
     * answered.
     */
    private static volatile TXLivePlayer.ITXSnapshotListener sListener;

    public static void requestSnapshot(TXLivePlayer.ITXSnapshotListener listener, RtmpMediaPlayer hwPlayer) {
        // Stored before the player call so that a later delivery finds the listener.
        SnapshotHelper.sListener = listener;
        if(hwPlayer != null) {
            hwPlayer.snapshot();
            return;
        }

        if(SnapshotHelper.sListener == null) {
            return;
        }

        SnapshotHelper.deliverSnapshot(((Bitmap)null));
    }

    private static void deliverSnapshot(Bitmap bitmap) {
        if(SnapshotHelper.sListener == null) {
            return;
        }

        // Read and cleared before posting, so a second delivery for the same request finds null
        // and does nothing.
        TXLivePlayer.ITXSnapshotListener player = SnapshotHelper.sListener;
        SnapshotHelper.sListener = null;
        new Handler(Looper.getMainLooper()).post(new SnapshotDelivery(player, bitmap));
    }

    public static void deliverRgbaFrame(byte[] rgba, int width, int height) {
        int[] colors;
        int color;
        Bitmap bitmap;
        // A zero dimension still answers the listener, with null.
        if(width == 0 || height == 0) {
            SnapshotHelper.deliverSnapshot(((Bitmap)null));
            return;
        }

        // Each pixel takes four bytes: byte 3 becomes alpha, byte 2 red, byte 1 green and byte 0
        // blue. Example: bytes 10, 20, 30, 255 give 0xFF1E140A.
        colors = new int[width * height];
        color = 0;
        while(color < width * height) {
            int offset = color * 4;
            colors[color] = (rgba[offset + 3] & 255) << 24 | (int)(rgba[offset + 2] & 255) << 16 | (int)(rgba[offset + 1] & 255) << 8 | (int)(rgba[offset] & 255);
            ++color;
        }

        bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        SnapshotHelper.deliverSnapshot(bitmap);
    }

    public static void captureFromView(TextureView textureView) {
        Bitmap bitmap = null;
        // Without a pending listener no bitmap is copied.
        if(SnapshotHelper.sListener == null) {
            return;
        }

        if(textureView != null) {
            Bitmap source = textureView.getBitmap();
            if(source != null) {
                // The view's transform is applied so the copy matches what is shown on screen, and
                // the untransformed source is recycled afterwards.
                Matrix matrix = textureView.getTransform((Matrix)null);
                bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                source.recycle();
            }
        }
        SnapshotHelper.deliverSnapshot(bitmap);
    }
}
