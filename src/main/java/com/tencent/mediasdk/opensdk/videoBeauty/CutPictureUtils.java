/*
 * Holds the last captured frame bytes and camera bytes in a lazily created single instance. It
 * writes both to external storage as a pair of files named by the current millisecond time.
 * Callers copy buffers in with the Copy methods and then call saveCutPicture. The frame file path
 * it records is returned by getPath, which the render reports read.
 */
package com.tencent.mediasdk.opensdk.videoBeauty;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutPictureUtils {

    public final static String TENCENT_NOW_CACHE_LIVE_OP_RTE = "/Tencent/now/cache/liveOpRte/";

    // 抓取的原始图像bytebuffer
    private byte[] mCutPictureBuffer = null;
    // 抓取的摄像头Buffer
    private byte[] mCutPictureCamBuffer = null;

    // 图片地址
    private String mPath;
    // Cam图片地址
    private String mPathCam;

    private CutPictureUtils(){
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static CutPictureUtils instance() {
        if (gInstance == null) {
            gInstance = new CutPictureUtils();
        }
        return gInstance;
    }

    private static CutPictureUtils gInstance = null;




    public boolean IsCutPictureBufferEmpty() {
        return mCutPictureBuffer == null;
    }

    public boolean IsCutPictureCamBufferEmpty() {
        return mCutPictureCamBuffer == null;
    }

    public void CopyCutPictureBuffer(byte[] buffer) {

        if (buffer != null) {

            // An existing array is reused when the lengths match and reallocated otherwise; null
            // input leaves the previous contents as they were.
            if (mCutPictureBuffer == null)
            {
                mCutPictureBuffer = new byte[buffer.length];
            } else if (mCutPictureBuffer.length != buffer.length) {
                mCutPictureBuffer = new byte[buffer.length];
            }

            System.arraycopy(buffer, 0, mCutPictureBuffer, 0, buffer.length);
        }
    }

    public void CopyCutPictureCamBuffer(byte[] buffer) {
        if (buffer != null) {

            if (mCutPictureCamBuffer == null) {
                mCutPictureCamBuffer = new byte[buffer.length];
            } else if (mCutPictureCamBuffer.length != buffer.length) {
                mCutPictureCamBuffer = new byte[buffer.length];
            }

            System.arraycopy(buffer, 0, mCutPictureCamBuffer, 0, buffer.length);
        }
    }

    // 保存图像
    public void saveCutPicture() {

        Long tsLong = System.currentTimeMillis();

        // Both paths are recorded before the existence check, so getPath returns the new path even
        // when nothing gets written.
        mPath = Environment.getExternalStorageDirectory()
                .getPath() + TENCENT_NOW_CACHE_LIVE_OP_RTE + tsLong;
        mPathCam = Environment.getExternalStorageDirectory()
                .getPath() + TENCENT_NOW_CACHE_LIVE_OP_RTE + tsLong + "cam";

        File file = new File(mPath);

        // If a file with this timestamp already exists, neither file is written.
        if (file.exists()) {
            return;
        }

        FileOutputStream outStream = null;
        try {
            // Creates the cache directory chain before the file.
            file.getParentFile().mkdirs();
            file.createNewFile();
            outStream = new FileOutputStream(file);
            outStream.write(mCutPictureBuffer);
            // Clearing after the write makes IsCutPictureBufferEmpty true again, so the next save
            // needs a fresh copy.
            mCutPictureBuffer = null;
            outStream.flush();
            outStream.close();

            // The camera file uses the same timestamp with a "cam" suffix.
            file = new File(mPathCam);
            file.createNewFile();
            outStream = new FileOutputStream(file);
            outStream.write(mCutPictureCamBuffer);
            mCutPictureCamBuffer = null;
            outStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Closes whichever stream was assigned last; the frame stream was already closed
            // above.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getPath() {
        return mPath;
    }
}
