/*
 * Turns frames uploaded from byte arrays into an RGB image through one shader program.
 * uploadYuvFrame and uploadRgbaFrame write pixel data into four textures created in onInit and
 * record which kind of frame came last. onDraw then binds all four textures, sets uniforms saying
 * whether the input is YUV and in which layout, and draws so the fragment shader converts YUV to
 * RGB or samples the raw texture. Uploads and draws use GL, so they must run on the thread that
 * owns the GL context and after init. After each draw an a_3 listener is passed the texture id
 * given to onDraw.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class RawBufferFilter extends c.a.a.a.a.a_2 {
    /**
     * Four texture names: [0] luma, [1] U plane or interleaved chroma, [2] V plane, [3] the frame
     * from uploadRgbaFrame; all four are bound on every draw.
     */
    private int[] textureIds = null;
    private int yuvFlagLocation = 0;
    private int yuvTypeLocation = 0;
    private int rgbTextureLocation = 0;
    private int yTextureLocation = 0;
    private int uTextureLocation = 0;
    private int vTextureLocation = 0;
    private int textureSizeLocation = 0;
    /**
     * Selects in the shader between the YUV path and sampling texture [3] directly; each upload
     * method sets it for the last frame it uploaded.
     */
    private boolean isYUVInput = false;
    /**
     * Layout code passed to the shader: 1 is planar, while 2 and 3 are semi-planar and differ only
     * in which byte of each chroma pair is taken as U.
     */
    private int yuvType = 0;
    /**
     * Size sent to the shader as texture_size; only the semi-planar path sets it, to the chroma
     * texture's size, e.g. 640 by 240 for a 640x480 frame.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Staging array for chroma bytes, reused across frames and reallocated only when the needed
     * length changes.
     */
    private byte[] uvBuffer = null;

    public RawBufferFilter() {
        // The fragment shader subtracts 0.0625 from luma and 0.5 from each chroma value before the
        // dot products, so Y=0.0625 with U=V=0.5 gives black. For semi-planar input it rounds
        // x*texture_size.x to the nearest column, clears the lowest bit to get the even byte and
        // takes the next column as its partner, sampling both 0.2 texel into the texel. For column
        // 101.3 of a 640-wide texture that gives columns 100 and 101.
        super("attribute vec4 position;\nattribute highp vec4 inputTextureCoordinate;\nuniform highp mat4 u_st_matrix;\nvarying highp vec2 v_texCoord;\nvoid main() {\n  gl_Position = position;\n  v_texCoord = inputTextureCoordinate.xy;\n}\n", "\nprecision mediump float;\nvarying highp vec2 v_texCoord;\nuniform mediump vec2 texture_size;\nuniform sampler2D s_texture_2D;\nuniform sampler2D s_texture_2D_Y;\nuniform sampler2D s_texture_2D_U;\nuniform sampler2D s_texture_2D_V;\nuniform bool isYUV;\nuniform int yuvType;\nmediump vec3 yuv2rgb(in mediump vec3 yuv)\n{\n  // YUV offset\n  const mediump vec3 offset = vec3(-0.0625, -0.5, -0.5);\n  // RGB coefficients\n  const mediump vec3 Rcoeff = vec3( 1.164, 0.000,  1.596);\n  const mediump vec3 Gcoeff = vec3( 1.164, -0.391, -0.813);\n  const mediump vec3 Bcoeff = vec3( 1.164, 2.018,  0.000);\n\n  mediump vec3 rgb;\n\n\n  yuv += offset;\n\n  rgb.r = dot(yuv, Rcoeff);\n  rgb.g = dot(yuv, Gcoeff);\n  rgb.b = dot(yuv, Bcoeff);\n  return rgb;\n}\n\nmediump vec3 get_nv12_21_yuv()\n{\n    mediump vec3 yuv;\n\n    yuv.x = texture2D(s_texture_2D_Y, v_texCoord).x;\n\n    if(yuvType == 1)\n    {\n        yuv.y  = texture2D(s_texture_2D_U, v_texCoord).x;\n        yuv.z  = texture2D(s_texture_2D_V, v_texCoord).x;\n\n        return yuv;\n    }\n\n    // nv21 ro nv12\n\n    mediump vec2 tex_cord_U, tex_cord_V;\n\n    tex_cord_U.y = tex_cord_V.y = v_texCoord.y;\n\n    mediump vec2 XY_even_odd = v_texCoord * texture_size;\n\n    int XY_even_odd_x_rounded = int(XY_even_odd.x+0.5);\n\n\n    // Get the U and V values\n    int real_U_x = (int(XY_even_odd_x_rounded / 2)) * 2;\n    int real_V_x = real_U_x + 1;\n\n    tex_cord_U.x = float(real_U_x) / texture_size.x;\n    tex_cord_V.x = float(real_V_x) / texture_size.x;\n\n    tex_cord_U.x += 0.2 / texture_size.x;\n    tex_cord_V.x += 0.2 / texture_size.x;\n\n    highp float U = texture2D(s_texture_2D_U, tex_cord_U).x;\n    highp float V = texture2D(s_texture_2D_U, tex_cord_V).x;\n\n    if(yuvType == 3)\n    {\n        yuv.y = U;\n        yuv.z = V;\n    }else if(yuvType == 2)\n    {\n        yuv.y = V;\n        yuv.z = U;\n    }\n\n    return yuv;\n}\n\nvoid main() {\n    if(isYUV) {\n      mediump vec3 yuv;\n      if((yuvType == 1) || (yuvType == 2) || (yuvType == 3))\n      {\n        yuv = get_nv12_21_yuv();\n      }\n      gl_FragColor =  vec4(yuv2rgb(yuv), 1.0);\n    }\n    else {\n      gl_FragColor = texture2D(s_texture_2D, v_texCoord);\n    }\n}\n");
        mHasFrameBuffer = true;
    }

    public final void uploadYuvFrame(byte[] yuvData, int width, int height, int pixelFormat) {
        // Uploads are ignored until the base class marks the filter initialised, since textureIds
        // is only filled in onInit.
        if (!mIsInitialized) {
            return;
        }
        if (yuvData != null) {
            if (pixelFormat == 1) {
                // Planar input: Y, U and V each go into their own texture
                this.isYUVInput = true;
                // yuvData must hold at least width*height*3/2 bytes. For 640x480, i is 307200:
                // luma is bytes 0 to 307199, U is the next 76800 bytes and V the 76800 after, and
                // each chroma plane is uploaded as a 320x240 texture.
                int i = width * height;
                ByteBuffer wrap = ByteBuffer.wrap(yuvData, 0, i);
                GLES20.glActiveTexture(33987);
                GLES20.glBindTexture(3553, this.textureIds[0]);
                GLES20.glTexImage2D(3553, 0, 6409, width, height, 0, 6409, 5121, wrap);
                if (this.uvBuffer == null || this.uvBuffer.length != i / 4) {
                    this.uvBuffer = new byte[(i / 4)];
                }
                // The limit may be moved past the wrap's first limit, up to the array length; the
                // U quarter is copied out so it can be uploaded from a buffer of its own.
                wrap.position(i);
                int i2 = (i * 5) / 4;
                wrap.limit(i2);
                wrap.get(this.uvBuffer);
                ByteBuffer wrap2 = ByteBuffer.wrap(this.uvBuffer);
                GLES20.glActiveTexture(33988);
                GLES20.glBindTexture(3553, this.textureIds[1]);
                GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, wrap2);
                GLES20.glTexParameterf(3553, 10241, 9729.0f);
                GLES20.glTexParameterf(3553, 10240, 9729.0f);
                wrap.position(i2);
                wrap.limit((i * 3) / 2);
                // uvBuffer is overwritten with the V plane only after the U upload has returned,
                // so one array serves both planes.
                wrap.get(this.uvBuffer);
                ByteBuffer wrap3 = ByteBuffer.wrap(this.uvBuffer);
                GLES20.glActiveTexture(33989);
                GLES20.glBindTexture(3553, this.textureIds[2]);
                GLES20.glTexImage2D(3553, 0, 6409, width / 2, height / 2, 0, 6409, 5121, wrap3);
            } else if (pixelFormat == 2 || pixelFormat == 3) {
                // Semi-planar input: interleaved chroma goes into one full-width texture
                this.isYUVInput = true;
                // Semi-planar: luma is uploaded as in the planar case, then the width*height/2
                // interleaved chroma bytes go up as a width by height/2 single-channel texture
                // whose rows hold chroma pairs side by side; 640x480 gives a 640x240 chroma
                // texture.
                int i3 = width * height;
                ByteBuffer wrap4 = ByteBuffer.wrap(yuvData, 0, i3);
                GLES20.glActiveTexture(33987);
                GLES20.glBindTexture(3553, this.textureIds[0]);
                GLES20.glTexImage2D(3553, 0, 6409, width, height, 0, 6409, 5121, wrap4);
                if (this.uvBuffer == null || this.uvBuffer.length != i3 / 2) {
                    this.uvBuffer = new byte[(i3 / 2)];
                }
                wrap4.position(i3);
                wrap4.limit((i3 * 3) / 2);
                wrap4.get(this.uvBuffer);
                ByteBuffer wrap5 = ByteBuffer.wrap(this.uvBuffer);
                GLES20.glActiveTexture(33988);
                GLES20.glBindTexture(3553, this.textureIds[1]);
                GLES20.glTexImage2D(3553, 0, 6409, width, height / 2, 0, 6409, 5121, wrap5);
                // Filtering here differs from the planar chroma planes because the shader
                // addresses the even and odd texels of each pair one by one.
                GLES20.glTexParameterf(3553, 10241, 9728.0f);
                GLES20.glTexParameterf(3553, 10240, 9728.0f);
                this.width = width;
                this.height = height / 2;
            }
            // Recorded for onDraw, which passes it to the shader as yuvType.
            this.yuvType = pixelFormat;
        }
    }

    public final void uploadRgbaFrame(byte[] rgbData, int width, int height) {
        if (!mIsInitialized) {
            return;
        }
        if (rgbData != null) {
            // Switches the shader to sampling texture [3] on the next draw; the YUV textures keep
            // their last contents.
            this.isYUVInput = false;
            ByteBuffer wrap = ByteBuffer.wrap(rgbData);
            GLES20.glActiveTexture(33990);
            GLES20.glBindTexture(3553, this.textureIds[3]);
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, wrap);
        }
    }

    @Override
    public final boolean onInit() {
        // Texture setup runs only if the base program initialised, and success also requires
        // glGetError to report no error at the end.
        boolean isInitSuc = super.onInit();
        if (isInitSuc) {
            this.textureIds = new int[4];
            GLES20.glGenTextures(4, this.textureIds, 0);
            checkGlError("Init textures for RawBuffFilter glGenTextures");
            // The loop only checks that all four names were generated; a zero name skips the
            // parameter setup, and the result then depends on glGetError alone.
            int i = 0;
            while (true) {
                if (i >= 4) {
                    GLES20.glBindTexture(3553, this.textureIds[0]);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    checkGlError("Init textures for RawBuffFilter glBindTexture");
                    GLES20.glBindTexture(3553, this.textureIds[1]);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    checkGlError("Init textures for RawBuffFilter glBindTexture");
                    GLES20.glBindTexture(3553, this.textureIds[2]);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    checkGlError("Init textures for RawBuffFilter glBindTexture");
                    GLES20.glBindTexture(3553, this.textureIds[3]);
                    GLES20.glTexParameterf(3553, 10241, 9729.0f);
                    GLES20.glTexParameterf(3553, 10240, 9729.0f);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                    checkGlError("Init textures for RawBuffFilter glBindTexture");
                    break;
                } else if (this.textureIds[i] == 0) {
                    break;
                } else {
                    i++;
                }
            }
            // The texture-coordinate buffer is rebuilt at four bytes per element of a_5 and filled
            // from the same a_2.a(m_2.a, false, false) call that HWEncoderCameraInput passes to
            // setAttribPointer.
            this.mGLTextureBuffer = ByteBuffer.allocateDirect(c.a.a.a.a.a.a_2.a_5.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.mGLTextureBuffer.put(c.a.a.a.a.a.a_2.a(c.a.a.a.a.m_2.a, false, false)).position(0);
            // Uniform locations are looked up once here and reused by every onDraw.
            this.yuvFlagLocation = GLES20.glGetUniformLocation(this.mGLProgId, "isYUV");
            this.yuvTypeLocation = GLES20.glGetUniformLocation(this.mGLProgId, "yuvType");
            this.rgbTextureLocation = GLES20.glGetUniformLocation(this.mGLProgId, "s_texture_2D");
            this.yTextureLocation = GLES20.glGetUniformLocation(this.mGLProgId, "s_texture_2D_Y");
            this.uTextureLocation = GLES20.glGetUniformLocation(this.mGLProgId, "s_texture_2D_U");
            this.vTextureLocation = GLES20.glGetUniformLocation(this.mGLProgId, "s_texture_2D_V");
            this.textureSizeLocation = GLES20.glGetUniformLocation(this.mGLProgId, "texture_size");
            GLES20.glUseProgram(this.mGLProgId);
            // Defaults until the first upload: the raw-texture path, with layout code 1.
            GLES20.glUniform1i(this.yuvFlagLocation, 0);
            GLES20.glUniform1i(this.yuvTypeLocation, 1);
        }
        if (!isInitSuc || GLES20.glGetError() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.textureIds != null) {
            // All four names are deleted together, and null marks them gone so that a second
            // destroy skips this step.
            GLES20.glDeleteTextures(4, this.textureIds, 0);
            this.textureIds = null;
        }
    }

    /**
     * Draws only after init; the uniforms are refreshed on every call from the state of the most
     * recent upload.
     */
    @Override
    public final void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.mGLProgId);
        if (this.mIsInitialized) {
            cubeBuffer.position(0);
            GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, 5126, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, 5126, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
            // Format state is pushed on every draw because successive uploads may switch between
            // YUV and raw frames.
            GLES20.glUniform1i(this.yuvFlagLocation, this.isYUVInput ? 1 : 0);
            GLES20.glUniform1i(this.yuvTypeLocation, this.yuvType);
            GLES20.glUniform2fv(this.textureSizeLocation, 1, new float[]{(float) this.width, (float) this.height}, 0);
            // Each texture is bound in the same slot the upload methods used, and its sampler is
            // set to slot index 3, 4, 5 or 6 to match.
            GLES20.glActiveTexture(33987);
            GLES20.glBindTexture(3553, this.textureIds[0]);
            GLES20.glUniform1i(this.yTextureLocation, 3);
            GLES20.glActiveTexture(33988);
            GLES20.glBindTexture(3553, this.textureIds[1]);
            GLES20.glUniform1i(this.uTextureLocation, 4);
            GLES20.glActiveTexture(33989);
            GLES20.glBindTexture(3553, this.textureIds[2]);
            GLES20.glUniform1i(this.vTextureLocation, 5);
            GLES20.glActiveTexture(33990);
            GLES20.glBindTexture(3553, this.textureIds[3]);
            GLES20.glUniform1i(this.rgbTextureLocation, 6);
            // Four vertices are drawn, with positions from cubeBuffer and coordinates from
            // textureBuffer at two floats each.
            GLES20.glDrawArrays(5, 0, 4);
            GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
            GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
            GLES20.glBindTexture(3553, 0);
            // The listener gets the textureId passed into onDraw, not one of this filter's own
            // textures.
            if (this.mListener instanceof c.a.a.a.a.a_2.a_3) {
                this.mListener.b(textureId);
            }
        }
    }
}
