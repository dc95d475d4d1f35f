/*
 * Records a fixed number of raw frames to a file on external storage and supplies static
 * pixel-format helpers for image and YUV buffers. A recorder starts disarmed; init() arms it,
 * after which each process() call appends one frame, the first call opening the file and the call
 * that reaches mMaxFrame closing it. getNV21FromFile chains getBitmap, getARGBBuffer and argb2nv21
 * to turn an image file into NV21 bytes. The remaining routines convert between NV21, NV12 and
 * I420 layouts, or mirror, rotate or crop buffers into a destination array.
 */
package com.tencent.mediasdk.opensdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoDataUtil {
    /**
     * Evaluated once when the class loads, so every recording goes under the external storage root
     * as it was at that moment.
     */
    public static final String AV_FOLDER =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/now_data/";
    private int mMaxFrame = 0;
    /**
     * Frames written so far; any value above mMaxFrame means the recorder is idle, which is why
     * the constructor starts it at mMaxFrame + 1 and process() moves it past mMaxFrame after
     * closing.
     */
    private int mWriteFrameCount = 0;
    private String mFileName = null;
    private int mWidth = 0;
    private int mHeight = 0;
    String mFormat = null;
    private DataOutputStream outFile = null;

    /**
     * 写入计数初始为 maxFrame + 1，调用 init() 之前不写文件
     *
     * @param maxFrame
     */
    public VideoDataUtil(int maxFrame, String fileName, int width, int height, String format) {
        this.mMaxFrame = maxFrame;
        this.mWriteFrameCount = this.mMaxFrame + 1;
        this.mFileName = fileName;
        this.mWidth = width;
        this.mHeight = height;
        this.mFormat = format;
    }

    public void init() {
        // Setting zero arms the recorder so the next process() call opens the file; a later
        // recording with the same name and size overwrites the earlier file, since the stream is
        // not opened for appending.
        this.mWriteFrameCount = 0;
    }

    /**
     * 写入一帧，写满 mMaxFrame 帧后关闭文件
     *
     * @param in
     * @param inLength
     */
    public void process(byte[] in, int inLength) {
        // The count is zero only on the first call after init(), so the file is opened once per
        // recording.
        if (this.mWriteFrameCount == 0) {
            openFile();
        }
        if (this.mWriteFrameCount < this.mMaxFrame) {
            writeImageDataToFile(in, inLength);
            this.mWriteFrameCount++;
        }

        // Example with mMaxFrame 3: the first three calls write and bring the count to 3, the
        // third then closes the file and sets the count to 4, and later calls do nothing until
        // init(). With mMaxFrame 0 the first call opens and closes an empty file.
        if (this.mWriteFrameCount == this.mMaxFrame) {
            closeFile();
            this.mWriteFrameCount++;
        }
    }
    /*******************************file handle*************************************************/
    private void openFile() {
        File dirs = new File(AV_FOLDER);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        try {
            // Example: name "cap", 640 by 480, format "yuv" gives AV_FOLDER followed by
            // "cap_640_480.yuv".
            String filePath =
                    AV_FOLDER
                            + mFileName
                            + "_"
                            + mWidth
                            + "_"
                            + mHeight
                            + "."
                            + mFormat;
            outFile = new DataOutputStream(new FileOutputStream(filePath));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void closeFile() {
        if (this.outFile != null) {
            try {
                this.outFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeImageDataToFile(byte[] image, int size) {
        if (outFile == null) {
            return;
        }
        // A null buffer or one shorter than size is dropped without notice, yet process() still
        // counts it as a written frame.
        if (image != null && image.length >= size) {
            try {
                outFile.write(image, 0, size);
            } catch (Exception exception) {
                exception.printStackTrace();
                // After a failed write the stream is closed, and any further writes in the same
                // recording throw and are only printed.
                this.closeFile();
            }
        }
    }
    /** several helper functions */
    public static void rgbaToRGB(byte[] rgba, byte[] rgb, int width, int height) {
        // Keeps the first three bytes of every four; rgb needs 3 * width * height bytes and rgba 4
        // * width * height. Example: pixel bytes 10 20 30 255 become 10 20 30.
        int numPixels = width * height;
        int rgbOffset = 0;
        int rgbaOffset = 0;

        // Convert RGBA array to RGB.
        for (int i = 0; i < numPixels; i++) {
            rgb[rgbOffset] = rgba[rgbaOffset];
            rgb[rgbOffset + 1] = rgba[rgbaOffset + 1];
            rgb[rgbOffset + 2] = rgba[rgbaOffset + 2];
            rgbOffset += 3;
            rgbaOffset += 4;
        }
    }

    public static Bitmap getBitmap(String filePath) {
        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Full-size decode: pixels are produced, not just bounds, with no subsampling.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError e) {
            // An out-of-memory error becomes a null result, which getNV21FromFile returns as null.
            bitmap = null;
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Holder pairing a pixel buffer with its width and height; it keeps the array reference it is
     * given.
     */
    public static class VideoInfo {
        public int width;
        public int height;
        public byte[] data;

        public VideoInfo(byte[] buffer, int w, int h) {
            this.width = w;
            this.height = h;
            this.data = buffer;
        }
    }

    public static VideoInfo getARGBBuffer(Bitmap bitmap) {
        // getPixels yields one packed int per pixel with alpha in the top byte; the loop splits
        // each into bytes in A, R, G, B order, giving 4 * width * height bytes in row order.
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        byte[] argb = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());

        int offset = 0;
        for (int i = 0; i < pix.length; i++) {
            // Example: 0x80FF4020 becomes 0x80, 0xFF, 0x40, 0x20; the alpha shift extends the
            // sign, but the byte cast keeps only the low eight bits.
            argb[offset + 0] = (byte) (((pix[i] & 0xff000000) >> 24));  //Alpha
            argb[offset + 1] = (byte) ((pix[i] & 0x00ff0000) >> 16);  //Red
            argb[offset + 2] = (byte) ((pix[i] & 0x0000ff00) >> 8 );  //Green
            argb[offset + 3] = (byte) (pix[i] & 0x000000ff);          //Blue
            offset += 4;
        }

        return new VideoInfo(argb, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Writes a width * height Y plane followed by interleaved V, U pairs sampled from the top-left
     * pixel of each 2 by 2 block; dst_nv21 needs width * height * 3 / 2 bytes, and the alpha byte
     * of each source pixel is ignored.
     */
    public static void argb2nv21(byte[] src_argb, byte[] dst_nv21,
                                 int width, int height) {
        int r, g, b;
        int u, v;
        int start = 0;
        int len_1 = width * height;
        int index = 0;
        int temp = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                r = src_argb[start + 1] & 0xFF;
                g = src_argb[start + 2] & 0xFF;
                b = src_argb[start + 3] & 0xFF;
                // Fixed-point weighted sum divided by 256, with +128 rounding. Example: white
                // (255, 255, 255) gives (56100 + 128) >> 8 = 219, plus 16 is 235.
                dst_nv21[index++] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((col % 2 == 0) && (row % 2 == 0)) {
                    u = ((-38 * r - 74 * g + 112 * b) >> 8) + 128;
                    v = ((112 * r - 94 * g - 18 * b) >> 8) + 128;
                    // Chroma is clamped before narrowing; luma needs no clamp because its weights
                    // keep it between 16 and 235 for any input.
                    u = ((u < 0) ? 0 : ((u <= 255) ? u : 255));
                    v = ((v < 0) ? 0 : ((v <= 255) ? v : 255));
                    // V takes the even slot and U the odd slot of each pair, the NV21 order; temp
                    // advances 2 per sampled pixel.
                    dst_nv21[len_1 + temp + 1] = (byte) u;
                    dst_nv21[len_1 + temp] = (byte) v;
                    temp += 2;
                }
                start += 4;
            }
        }
    }

    public static VideoInfo getNV21FromFile(String filePath) {
        Bitmap bitmap = getBitmap(filePath);
        if (bitmap == null) {
            return null;
        }
        VideoInfo videoInfo = getARGBBuffer(bitmap);

        // Y plane plus half as much again for the chroma pairs; 640 by 480 gives 460800 bytes.
        byte[] data0 = new byte[videoInfo.width * videoInfo.height * 3 / 2];

        argb2nv21(videoInfo.data, data0, videoInfo.width, videoInfo.height);
        // The returned VideoInfo carries only the NV21 bytes; the ARGB buffer is dropped.
        videoInfo = new VideoInfo(data0, videoInfo.width, videoInfo.height);
        return videoInfo;
    }

    /**
     * Splits the interleaved chroma in place from a copy: odd bytes (U) fill the first quarter
     * plane, even bytes (V) the second. Example for 4 by 2: ylen 8, quadsize 2, tail V0 U0 V1 U1
     * becomes U0 U1 V0 V1.
     */
    public static void nv21ToI420(byte[] data, int width, int height) {
        int ylen = width * height;
        int quadsize = ylen / 4;
        byte[] temp = new byte[ylen / 2];
        System.arraycopy(data, ylen, temp, 0, ylen / 2);
        for (int index = ylen, index2 = 1; index < ylen + quadsize; index++, index2 += 2) {
            data[index] = temp[index2];
        }
        for (int index = ylen + quadsize, index2 = 0; index < ylen + ylen / 2; index++, index2 += 2) {
            data[index] = temp[index2];
        }
    }

    /**
     * Returns a new array the size of data. The interleaved UV tail becomes a U plane followed by
     * a V plane.
     */
    public static byte[] nv12ToI420(byte[] data, int width, int height) {
        byte[] ret;

        int len = width * height;
        int uvlen = len / 4;

        // Y is copied unchanged; for 4 by 2 the tail U0 V0 U1 V1 becomes U0 U1 V0 V1.
        ret = new byte[data.length];
        System.arraycopy(data, 0, ret, 0, len);
        // Even bytes of the NV12 tail are U, odd bytes are V.
        for (int index = 0; index < uvlen; index++) {
            ret[len + index] = data[len + index * 2];
            ret[len + uvlen + index] = data[len + index * 2 + 1];
        }

        return ret;
    }

    /**
     * Mirrors each row left to right: the Y plane in rows of w, then h rows of w / 2, which cover
     * the U plane and then the V plane. Nothing is written if either buffer is null or shorter
     * than w * h * 3 / 2.
     */
    static void flipForI420(byte[] src, byte[] dst, int w, int h) {
        int i, j, k;

        if ((src == null) || (dst == null))
            return;
        if ((src.length < (w * h * 3) / 2) || (dst.length < (w * h * 3) / 2))
            return;

        for (j = 0, k = 0; j < h; j++) {
            for (i = 0; i < w; i++) {
                dst[k + i] = src[k + w - i - 1];
            }
            k += w;
        }

        int hstep = w / 2;

        for (j = 0; j < h; j++) {
            for (i = 0; i < hstep; i++) {
                dst[k + i] = src[k + hstep - i - 1];
            }
            k += hstep;
        }
    }

    // 顺时针旋转
    public static void rotateI420(byte[] src, byte[] dst, int w, int h, int roate) {
        switch (roate) {
            case 0:
                System.arraycopy(src, 0, dst, 0, w * h * 3 / 2);
                break;
            case 90:
                rotateI420_90(src, dst, w, h);
                break;
            case 180:
                rotateI420_180(src, dst, w, h);
                break;
            case 270:
                rotateI420_270(src, dst, w, h);
                break;
        }
    }


    /**
     * Source pixel at row i, column j goes to row j, column h - 1 - i of an h-wide plane. Example
     * for w 4, h 2: source index 0 lands at 1, index 4 at 0. The chroma planes repeat this at half
     * size, U at length and V at length + length / 4, with pos marking the current source chroma
     * row.
     */
    private static void rotateI420_90(byte[] src, byte[] dst, int w, int h) {
        int y = 0;
        int length = w * h;
        int offset = length / 4;
        int index = offset + length;
        int w2 = w / 2;
        int h2 = h / 2;
        int pos = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                dst[j * h + h - i - 1] = src[y++];
            }
        }
        for (int i = 0; i < h2; i++) {
            for (int j = 0; j < w2; j++) {
                dst[length + j * h2 + h2 - i - 1] = src[length + j + pos];
                dst[index + j * h2 + h2 - i - 1] = src[index + j + pos];
            }
            pos += w2;
        }
    }

    /**
     * Source pixel at row i, column j goes to row w - 1 - j, column i. Example for w 4, h 2:
     * source index 0 lands at 6. Chroma planes follow at half size as in the 90 case.
     */
    private static void rotateI420_270(byte[] src, byte[] dst, int w, int h) {
        int y = 0;
        int length = w * h;
        int offset = length / 4;
        int index = offset + length;
        int w2 = w / 2;
        int h2 = h / 2;
        int pos = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                dst[((w - j - 1) * h + i)] = src[y++];
            }
        }
        for (int i = 0; i < h2; i++) {
            for (int j = 0; j < w2; j++) {
                dst[length + i + (w2 - j - 1) * h2] = src[length + j + pos];
                dst[index + i + (w2 - j - 1) * h2] = src[index + j + pos];
            }
            pos += w2;
        }

    }

    private static void rotateI420_180(byte[] src, byte[] dst, int w, int h) {
    }

    // 居中裁剪
    public static void nv21_clip(byte[] src, int src_w, int src_h, byte[] dst, int dst_w, int dst_h) {
        // Dst is left untouched when the source is smaller in either dimension. Example: 640 by
        // 480 cropped to 480 by 480 gives delt_w 80 and delt_h 0.
        int src_wh = src_w * src_h;
        int temp_h = 0;
        int temp_h2 = 0;
        int src_pos = 0;
        int dst_pos = 0;
        int delt_w = 0;
        int delt_h = 0;

        if (src_w < dst_w || src_h < dst_h) {
            return;
        }

        delt_w = (src_w - dst_w) / 2;
        delt_h = (src_h - dst_h) / 2;

        src_pos += delt_h * src_w;
        src_pos += delt_w;

        for (int i = 0; i < dst_h; i++) {
            temp_h = src_pos + i * src_w;
            temp_h2 = dst_pos + i * dst_w;
            System.arraycopy(src, temp_h, dst, temp_h2, dst_w);
        }

        for (int i = 0; i < dst_h / 2; i++) {
            // Chroma rows hold src_w bytes of V, U pairs, half as many rows as Y, so the window
            // starts after the Y plane at (delt_h * src_w) / 2 + delt_w, and dst_h / 2 rows of
            // dst_w bytes are copied.
            temp_h = src_wh + (delt_h * src_w) / 2 + delt_w + i * src_w;
            temp_h2 = (dst_w * dst_h) + i * dst_w;
            System.arraycopy(src, temp_h, dst, temp_h2, dst_w);
        }

    }
}
