// Stand-in for the QT base video library's native frame converter: NV21 camera frames to I420,
// rotated and optionally mirrored, done in Java.
package com.tencent.qt.base.video;

public class AVCEncoder {

    /**
     * Writes src (NV21, width x height) to dst as I420 (Y, then U, then V planes), rotated clockwise
     * by rotation degrees (0, 90, 180 or 270; 90 and 270 swap width and height) and, when mirror is
     * 1, flipped left to right after rotating.
     */
    public static void nv21toi420androtate(byte[] dst, byte[] src, int width, int height, int rotation, int mirror) {
        int rot = ((rotation % 360) + 360) % 360;
        boolean swap = rot == 90 || rot == 270;
        int dstW = swap ? height : width;
        int dstH = swap ? width : height;
        int frame = width * height;
        for (int y = 0; y < dstH; y++) {
            for (int x = 0; x < dstW; x++) {
                int s = source(x, y, dstW, width, height, rot, mirror == 1);
                dst[y * dstW + x] = src[s];
            }
        }
        int cw = width / 2;
        int ch = height / 2;
        int dcw = dstW / 2;
        int dch = dstH / 2;
        int uPlane = frame;
        int vPlane = frame + dcw * dch;
        for (int y = 0; y < dch; y++) {
            for (int x = 0; x < dcw; x++) {
                int s = source(x, y, dcw, cw, ch, rot, mirror == 1);
                int vu = frame + s * 2;
                dst[vPlane + y * dcw + x] = src[vu];
                dst[uPlane + y * dcw + x] = src[vu + 1];
            }
        }
    }

    /** Index in a w x h source plane of the pixel that lands at (x, y) of the rotated plane dstW wide. */
    private static int source(int x, int y, int dstW, int w, int h, int rot, boolean mirror) {
        if (mirror) {
            x = dstW - 1 - x;
        }
        int sx;
        int sy;
        switch (rot) {
            case 90:
                sx = y;
                sy = h - 1 - x;
                break;
            case 180:
                sx = w - 1 - x;
                sy = h - 1 - y;
                break;
            case 270:
                sx = w - 1 - y;
                sy = x;
                break;
            default:
                sx = x;
                sy = y;
                break;
        }
        return sy * w + sx;
    }
}
