/*
 * Builds and drives a GL filter chain that takes camera frames to the hardware encoder. prepare
 * takes CameraParams and adds a watermark filter. Unless the config is preview-only, it also adds
 * a buffer filter and an HWEncoder. It then allocates one framebuffer with one texture at the
 * source size, and on any failure it calls release and returns false. filterTexture pushes each
 * frame through that chain, b and setStreamParam forward to the encoder, and release frees the
 * encoder and the GL objects made in prepare.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;

public final class HWEncoderCameraInput extends BaseFilter2 implements c.a.a.a.a.a_2.a_3 {
    public String logTag = "HWEncoderCameraInput";
    /**
     * Set by prepare and read by setStreamParam, which therefore needs prepare to have run first.
     */
    private CameraParams params = null;
    private WatermarkFilter inputFilter;
    c.a.a.a.a.a_2 bufferFilter;
    HWEncoder outputFilter;
    /**
     * One-element arrays owned by this object: created in prepare, then deleted and set back to
     * null in release.
     */
    protected int[] textureIds = null;
    protected int[] framebufferIds = null;

    @Override
    public final boolean prepare(BaseFilter2.FilterParams filterParams) {
        if (!(filterParams instanceof CameraParams)) {
            return false;
        }
        params = (CameraParams) filterParams;
        inputFilter = new WatermarkFilter();
        if (!inputFilter.init()) {
            release();
            return false;
        }
        inputFilter.onInputSizeChanged(params.sourceConfig.width, params.sourceConfig.height);
        inputFilter.onOutputSizeChanged(params.sourceConfig.width, params.sourceConfig.height);
        if (params.sourceConfig.watermark != null) {
            // Watermark offsets are the watermark position as a fraction of the source size, times
            // the scale; e.g. watermarkX 64 on a 640-wide source with a scale of 1.0 gives xOff
            // 0.1.
            float f = VideoEncodeConfig.calculateScale(params.sourceConfig.scaleWidth, params.sourceConfig.scaleHeight);
            float f2 = (((float) params.sourceConfig.watermarkX) / ((float) params.sourceConfig.width)) * f;
            float f3 = f * (((float) params.sourceConfig.watermarkY) / ((float) params.sourceConfig.height));
            TXLog.i(logTag, "scale=" + f + ",xOff=" + f2 + ",yOff=" + f3);
            inputFilter.setWatermark(params.sourceConfig.watermark, f2, f3, f);
            inputFilter.enableWatermark(true);
        } else {
            inputFilter.enableWatermark(false);
        }
        inputFilter.onOutputSizeChanged(params.sourceConfig.width, params.sourceConfig.height);
        addFilter(inputFilter);
        // Tracks whether every setup step so far has succeeded; preview-only mode has no encoder
        // to set up, so it starts as true there.
        boolean is_used_bufferfilter;
        if (!params.sourceConfig.previewOnly) {
            bufferFilter = new c.a.a.a.a.a_2();
            is_used_bufferfilter = bufferFilter.init();
            bufferFilter.setHasFrameBuffer(true);
            bufferFilter.onOutputSizeChanged(params.sourceConfig.width, params.sourceConfig.height);
            bufferFilter.setAttribPointer(c.a.a.a.a.a.a_2.e, c.a.a.a.a.a.a_2.a(c.a.a.a.a.m_2.a, false, false));
            addFilter(bufferFilter);
            // The encoder is built only when none exists yet, and it is sized only if both the
            // buffer filter and the encoder initialised; otherwise the flag drops to false and
            // prepare fails below.
            if (outputFilter == null) {
                outputFilter = new HWEncoder();
                if (is_used_bufferfilter && outputFilter.init()) {
                    outputFilter.onOutputSizeChanged(params.sourceConfig.width, params.sourceConfig.height);
                } else {
                    is_used_bufferfilter = false;
                }
            }
        } else {
            is_used_bufferfilter = true;
        }
        if (is_used_bufferfilter) {
            // Off-screen texture the buffer filter renders into before the encoder reads it
            framebufferIds = new int[1];
            textureIds = new int[1];
            GLES20.glGenFramebuffers(1, framebufferIds, 0);
            GLES20.glGenTextures(1, textureIds, 0);
            GLES20.glBindTexture(3553, textureIds[0]);
            GLES20.glTexImage2D(3553, 0, 6408, params.sourceConfig.width, params.sourceConfig.height, 0, 6408, 5121, null);
            GLES20.glTexParameterf(3553, 10240, 9728.0f);
            GLES20.glTexParameterf(3553, 10241, 9728.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLES20.glBindFramebuffer(36160, framebufferIds[0]);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[0], 0);
            GLES20.glBindTexture(3553, 0);
            GLES20.glBindFramebuffer(36160, 0);
            // Any GL error raised while allocating the framebuffer and texture marks the setup as
            // failed.
            if (GLES20.glGetError() != 0) {
                is_used_bufferfilter = false;
            } else {
                is_used_bufferfilter = true;
            }
        }
        // A second error check catches anything raised since; on any failure release undoes the
        // partial setup before false is returned.
        if (is_used_bufferfilter && GLES20.glGetError() == 0) {
            return true;
        }
        release();
        return false;
    }

    /**
     * Always returns the incoming texture id unchanged; with no filters added the frame is passed
     * straight through.
     */
    @Override
    public final int filterTexture(int iTextureID) {
        if (filters.isEmpty()) {
            return iTextureID;
        }
        if (bufferFilter != null) {
            // Encoding path: the watermark filter renders to a texture, that texture goes to the
            // buffer filter together with the framebuffer and texture from prepare, and the
            // texture the buffer filter returns is handed to the encoder.
            int onDrawToTexture = inputFilter.onDrawToTexture(iTextureID);
            outputFilter.onDrawToTexture(bufferFilter.onDrawToTexture(onDrawToTexture, this.framebufferIds[0], this.textureIds[0]));
        } else {
            // Without a buffer filter (preview-only) only the watermark filter draws the frame.
            this.inputFilter.onDrawFrame(iTextureID);
        }
        return iTextureID;
    }

    @Override
    public final void release() {
        // Base-class cleanup runs first; the null checks after it let release run again, as
        // prepare does on failure, without deleting anything twice.
        super.release();
        if (this.outputFilter != null) {
            this.outputFilter.destroy();
            this.outputFilter = null;
        }
        if (this.framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, this.framebufferIds, 0);
            this.framebufferIds = null;
        }
        if (this.textureIds != null) {
            GLES20.glDeleteTextures(1, this.textureIds, 0);
            this.textureIds = null;
        }
    }

    /**
     * Callback of the a_3 interface: a texture reaches the encoder only while TXRtmpApi reports
     * publishing, so frames drawn outside a stream are not encoded.
     */
    @Override
    public final void b(int textId) {
        if (TXRtmpApi.isPublishing()) {
            outputFilter.onDrawToTexture(textId);
        }
    }

    final void setStreamParam(TXRtmpApi.StreamParams streamParams) {
        // Preview-only configs have no encoder, so stream parameters are dropped for them.
        if (!this.params.sourceConfig.previewOnly && this.outputFilter != null) {
            this.outputFilter.setStreamParam(streamParams);
        }
    }

    public static final class CameraParams extends BaseFilter2.FilterParams {
        public VideoEncodeConfig.EncodeConfig sourceConfig = null;
        public c.a.a.a.a.a_2.a_3 listener = null;
        public ByteBuffer pixelBuffer = null;
    }
}
