/*
 * Feeds frames that the application supplies as byte arrays, either raw or I420, NV12 or NV21 YUV,
 * into a GL filter chain. prepare adds a RawBufferFilter and then a watermark filter, and marks
 * the input ready. Each input call copies the caller's bytes into a FrameTask and posts it to the
 * GLRenderThread, which the params hold weakly. When that task runs, it uploads the bytes into the
 * RawBufferFilter and turns rendering on. release clears the ready flag, so later frames are
 * logged and dropped.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXLog;

import java.lang.ref.WeakReference;

public class RawBufferInput extends BaseFilter2 {
    public static final String TAG;

    static {
        TAG = "az";
    }

    /**
     * Set true by prepare and false by release; the input methods check it and drop frames while
     * it is false.
     */
    private boolean initialized = false;
    private RawBufferParams params = null;
    private RawBufferFilter rawFilter;

    @Override
    public final void release() {
        super.release();
        this.initialized = false;
    }

    /**
     * Layout codes used by RawBufferFilter: 1 for I420 here, 3 for inputNV21 and 2 for inputNV12.
     */
    public final void inputI420(byte[] iYUV420PBufBytes, int width, int height) {
        encodeFrame(iYUV420PBufBytes, width, height, 1);
    }

    public final void inputNV21(byte[] iYUVNV12BufBytes, int width, int height) {
        encodeFrame(iYUVNV12BufBytes, width, height, 3);
    }

    public final void inputNV12(byte[] iYUVNV12BufBytes, int width, int height) {
        encodeFrame(iYUVNV12BufBytes, width, height, 2);
    }

    /**
     * The bytes are copied because the task runs later on the render thread and the caller may
     * reuse its array meanwhile; if the weakly held render thread is gone, the frame is dropped
     * without notice.
     */
    public final void inputRaw(byte[] bytes, int width, int height) {
        if (this.initialized) {
            FrameTask task = new FrameTask();
            task.rawData = new byte[bytes.length];
            task.yuvData = null;
            task.width = width;
            task.height = height;
            System.arraycopy(bytes, 0, task.rawData, 0, bytes.length);
            if (!(this.params == null || this.params.listenerRef == null)) {
                GLRenderThread renderThread = this.params.listenerRef.get();
                if (renderThread != null) {
                    renderThread.postTask(task);
                }
            }
        } else {
            TXLog.e(TAG, "HWEncoderRawBuffInput not inited");
        }
    }

    private void encodeFrame(byte[] yuvBuf, int width, int height, int yuvType) {
        // Any exception, such as a null buffer failing at yuvBuf.length, is logged and the frame
        // dropped instead of reaching the caller.
        try {
            if (this.initialized) {
                FrameTask task = new FrameTask();
                task.rawData = null;
                task.yuvData = new byte[yuvBuf.length];
                task.width = width;
                task.height = height;
                task.yuvType = yuvType;
                System.arraycopy(yuvBuf, 0, task.yuvData, 0, yuvBuf.length);
                if (!(this.params == null || this.params.listenerRef == null)) {
                    GLRenderThread renderThread = this.params.listenerRef.get();
                    if (renderThread != null) {
                        renderThread.postTask(task);
                    }
                }
            } else {
                TXLog.e(TAG, "HWEncoderRawBuffInput not inited");
            }
        } catch (Exception e) {
            TXLog.e(TAG, "encodeYUV exception:" + e.toString());
        }
    }

    @Override
    public final boolean prepare(BaseFilter2.FilterParams filterParams) {
        if (filterParams == null || !(filterParams instanceof RawBufferParams)) {
            return false;
        }
        this.params = (RawBufferParams) filterParams;
        this.rawFilter = new RawBufferFilter();
        this.rawFilter.init();
        this.rawFilter.onOutputSizeChanged(this.params.sourceConfig.width, this.params.sourceConfig.height);
        addFilter(this.rawFilter);
        // The ready flag is set as soon as the raw filter is in the chain, before the watermark
        // filter is added after it.
        this.initialized = true;
        WatermarkFilter inputFilter = new WatermarkFilter();
        inputFilter.init();
        inputFilter.onInputSizeChanged(this.params.sourceConfig.width, this.params.sourceConfig.height);
        inputFilter.onOutputSizeChanged(this.params.sourceConfig.width, this.params.sourceConfig.height);
        if (this.params.sourceConfig.watermark != null) {
            // Same offset formula as the camera input: watermark position as a fraction of the
            // source size, times the scale.
            float f = VideoEncodeConfig.calculateScale(this.params.sourceConfig.scaleWidth, this.params.sourceConfig.scaleHeight);
            float f2 = (((float) this.params.sourceConfig.watermarkX) / ((float) this.params.sourceConfig.width)) * f;
            float f3 = f * (((float) this.params.sourceConfig.watermarkY) / ((float) this.params.sourceConfig.height));
            TXLog.i(TAG, "scale=" + f + ",xOff=" + f2 + ",yOff=" + f3);
            inputFilter.setWatermark(this.params.sourceConfig.watermark, f2, f3, f);
            inputFilter.enableWatermark(true);
        } else {
            inputFilter.enableWatermark(false);
        }
        inputFilter.onDisplaySizeChanged(this.params.sourceConfig.width, this.params.sourceConfig.height);
        addFilter(inputFilter);
        return true;
    }

    private final class FrameTask implements Runnable {
        byte[] rawData;
        byte[] yuvData;
        int yuvType;
        int width;
        int height;

        @Override
        public final void run() {
            // The input methods set only one of rawData and yuvData, so each task does one upload
            // before setRendering(true) is called on the render thread.
            if (RawBufferInput.this.rawFilter != null) {
                if (rawData != null) {
                    RawBufferInput.this.rawFilter.uploadRgbaFrame(rawData, width, height);
                }
                if (yuvData != null) {
                    RawBufferInput.this.rawFilter.uploadYuvFrame(yuvData, width, height, yuvType);
                }
                if (RawBufferInput.this.params.listenerRef != null) {
                    GLRenderThread renderThread = RawBufferInput.this.params.listenerRef.get();
                    if (renderThread != null) {
                        renderThread.setRendering(true);
                    }
                }
            }
        }
    }

    public static final class RawBufferParams extends BaseFilter2.FilterParams {
        /**
         * Held weakly so this input does not keep the render thread alive; a null or cleared
         * reference makes the input methods drop frames.
         */
        public WeakReference<GLRenderThread> listenerRef = null;
        public VideoEncodeConfig.EncodeConfig sourceConfig = null;
    }
}
