/*
 * Reuses HardwareFileDecoder's extraction, pacing and looping but, through its two overrides,
 * reports itself as software in error codes and listener callbacks. It also turns each output
 * buffer into an RGBA byte array passed to onVideoDecodeFrame instead of drawing it on a surface.
 */
package com.tencent.mediasdk.videoplayer.decoder;

import android.media.Image;
import android.media.MediaCodec;

/**
 * Decodes a file's video track into memory and hands each frame on as RGBA bytes, for a render
 * that draws from memory instead of a surface.
 */
public class SoftwareFileDecoder extends HardwareFileDecoder {

    @Override
    protected boolean isHardware() {
        return false;
    }

    @Override
    protected void onOutputFrame(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        if (info.size > 0 && mListener != null) {
            Image image = codec.getOutputImage(index);
            if (image != null) {
                mListener.onVideoDecodeFrame(info.presentationTimeUs, toRGBA(image));
                // The image is closed before its buffer goes back to the codec.
                image.close();
            }
        }
        // Never drawn to a surface; the frame has already been copied out.
        codec.releaseOutputBuffer(index, false);
    }

    /** YUV 4:2:0 (any plane layout) to RGBA, BT.601. */
    private static byte[] toRGBA(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        Image.Plane[] p = image.getPlanes();
        byte[] rgba = new byte[w * h * 4];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int yy = p[0].getBuffer().get(y * p[0].getRowStride() + x * p[0].getPixelStride()) & 0xff;
                // Each 2x2 block of pixels shares one chroma sample, so pixel (5, 3) reads chroma
                // row 1, column 2; row and pixel strides handle both planar and interleaved
                // layouts.
                int uvOff1 = (y / 2) * p[1].getRowStride() + (x / 2) * p[1].getPixelStride();
                int uvOff2 = (y / 2) * p[2].getRowStride() + (x / 2) * p[2].getPixelStride();
                int u = (p[1].getBuffer().get(uvOff1) & 0xff) - 128;
                int v = (p[2].getBuffer().get(uvOff2) & 0xff) - 128;
                int i = (y * w + x) * 4;
                rgba[i] = clamp(yy + 1.402f * v);
                rgba[i + 1] = clamp(yy - 0.344f * u - 0.714f * v);
                rgba[i + 2] = clamp(yy + 1.772f * u);
                // Alpha is always opaque.
                rgba[i + 3] = (byte) 0xff;
            }
        }
        return rgba;
    }

    private static byte clamp(float c) {
        // Rounds and limits to 0..255 before the cast, so 250 + 1.402 × 40 = 306.08 becomes 255
        // instead of wrapping around.
        return (byte) Math.max(0, Math.min(255, Math.round(c)));
    }
}
