/*
 * Draws a video source held in a YUV texture onto a GL canvas, choosing which part of the source
 * image to sample and where in the view to draw it. In scaleLongSide mode, render fits the whole
 * image inside the view with black bars set as paddings and applies the zoom from setZoomIn. In
 * any other mode it crops the image so it fills the drawable area without stretching, via
 * noBorderClip, optionally through a destination size. It then swaps axes for sideways local
 * video, rotates the canvas in quarter turns about the view centre and draws the texture.
 * setZoomIn reads the source rectangle left by the previous render, so its result depends on the
 * last frame drawn.
 */
package com.cyvalix.videoview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.glrenderer.GLCanvas;
import com.tencent.av.opengl.utils.Utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用来显示视频源
 * 
 */
public class BaseVideoView extends GLVideoView {
    private static final Logger mLogger = LoggerFactory
            .getLogger("MediaSdk|" + BaseVideoView.class.getName());
    /**
     * Any value other than scaleLongSide takes the cropping path in render, so this default fills
     * the view and cuts off whatever does not fit.
     */
    private ScaleType scaleType = ScaleType.scaleShortSide;

    public BaseVideoView(Context context, GraphicRendererMgr renderMgr, boolean autoRender) {
        super(context, renderMgr, autoRender);

        // Java zero-fills these records, so a first check whose values are all zero reports no
        // change.
        isChangedForPrintDebugInts = new int[2][8];
        isRotateChangedForPrintDebugInts = new int[7];
    }

    // 缩放
    protected float mZoomIn = 1f;
    /**
     * Holds the zoom centre in texture source coordinates and is null until setZoomIn runs; render
     * reads it only while mZoomIn is above 1, and setZoomIn sets both together.
     */
    private PointF mZoomInCenter;

    /**
     * Maps a point given in view pixels to texture source coordinates and stores it with the
     * factor; factors below 1 are rejected. Example: angle 0, source width 640, content width 320
     * (no padding), centre (100, 50) gives s = 2, so the stored centre is (200 + left, 100 + top).
     */
    public void setZoomIn(float zoomIn, PointF center) {
        if (zoomIn < 1) {
            throw new IllegalArgumentException("比例不能小于1");
        }
        mZoomIn = zoomIn;
        int angle = mYuvTexture.getImgAngle();
        int width = mYuvTexture.getSourceWidth();
        int height = mYuvTexture.getSourceHeight();
        int left = mYuvTexture.getSourceLeft();
        int top = mYuvTexture.getSourceTop();

        Rect p = getPaddings();
        // For angles 1 and 3 the image lies across the view, so the view's x and y are swapped
        // before scaling.
        float x = (angle == 0 || angle == 2) ? center.x : center.y;
        float y = (angle == 0 || angle == 2) ? center.y : center.x;
        int x2, y2;
        // One factor from the width axis scales both coordinates, which assumes the source window
        // has the same aspect as the content area; a zero-sized content area makes this a division
        // by zero in floats.
        float s = (float) width / (float) ((angle == 0 || angle == 2) ? getWidth()
                - p.left - p.right : getHeight() - p.top - p.bottom);
        // Truncates to whole source pixels even though x and y stay floats.
        x = (int) (x * s);
        y = (int) (y * s);
        // Angle 1 counts y from the bottom edge, angle 2 counts x from the right edge and y from
        // the bottom edge, and angle 3 counts x from the right edge.
        // Any other angle puts the centre at (0, 0).
        switch (angle) {
        case 0:
            x2 = left + (int) x;
            y2 = top + (int) y;
            break;

        case 1:
            x2 = left + (int) x;
            y2 = top + height - (int) y;
            break;

        case 2:
            x2 = left + width - (int) x;
            y2 = top + height - (int) y;
            break;

        case 3:
            x2 = left + width - (int) x;
            y2 = top + (int) y;
            break;

        default:
            x2 = y2 = 0;
            break;
        }

        // render later centres the sampled window on this point and clamps it back inside the
        // image.
        mZoomInCenter = new PointF(x2, y2);

    }

    public boolean isZooming() {
        return mZoomIn > 1;
    }

    /**
     * With the factor back at 1, the next scaleLongSide render resets the source origin to (0, 0).
     */
    public void clearZoomIn() {
        mZoomIn = 1f;
        mZoomInCenter = null;
    }

    @Override
    public void setRender(String identifier, boolean isSelf, int videoSrcType) {
        super.setRender(identifier, isSelf, videoSrcType);
    }

    /**
     * The identifier must be set and not "0", the texture must report itself ready, and either
     * mHasVideo or the mCanRender override must be true; otherwise render draws nothing.
     */
    protected final boolean yuvTextureCanRender() {
        return mIdentifier != null
                && !mIdentifier.equals("0")
                && (mHasVideo || mCanRender) && mYuvTexture != null
                && mYuvTexture.canRender();
    }
    @Override
    protected void render(GLCanvas canvas) {
        if (yuvTextureCanRender()) {
            // 图像宽高与旋转角度
            float imgWidth = mYuvTexture.getImgWidth();
            float imgHeight = mYuvTexture.getImgHeight();
            int imgAngle = mYuvTexture.getImgAngle();
            // 视图区域高度和宽度;
            int uiSurWidth = getWidth();
            int uiSurHeight = getHeight();
            // Letterbox mode: the whole image stays visible and the unused part of the view
            // becomes padding.
            if (scaleType == ScaleType.scaleLongSide) {
                // 视图区域比例
                float uiAspactRatio = (float) uiSurWidth / uiSurHeight;

                // 图像比例
                float realAspectRatio = ((imgAngle == 0 || imgAngle == 2) ? imgWidth
                        : imgHeight)
                        / ((imgAngle == 0 || imgAngle == 2) ? imgHeight
                                : imgWidth);

                float test2;
                float newWidth = imgWidth;
                float newHeight = imgHeight;
                // The view is wider than the image, so the bars go left and right. Example: view
                // 1280x720, image 640x480 at angle 0 gives ratios 1.78 against 1.33 and test2 =
                // 960, so at zoom 1 each margin is 160.
                if (uiAspactRatio > realAspectRatio) {// 左右填黑
                    test2 = uiSurHeight * realAspectRatio;
                    int marginSpace = (int) ((uiSurWidth - test2 * mZoomIn) / 2);
                    // The zoomed image is wider than the view: margins drop to 0 and the source
                    // window is cut to the view's aspect. Example: the view above at zoom 2 gives
                    // margin -320, newWidth = 1280 * 640 / 1920 = 426, newHeight = 426 / 1.78 =
                    // 240.
                    if (marginSpace < 0) {
                        if (imgAngle == 0 || imgAngle == 2) {
                            newWidth = uiSurWidth * imgWidth
                                    / (test2 * mZoomIn);
                            newHeight = newWidth / uiAspactRatio;
                        } else {
                            newHeight = uiSurWidth * imgHeight
                                    / (test2 * mZoomIn);
                            newWidth = newHeight / uiAspactRatio;
                        }
                        marginSpace = 0;
                    } else {
                        // Margins still fit: the drawn area widens while only the source height
                        // shrinks, which zooms without distortion. Example: zoom 1.2 gives margin
                        // 64, a 1152x720 area and a 640x400 source window, both of aspect 1.6.
                        if (imgAngle == 0 || imgAngle == 2) {
                            newHeight = imgHeight / mZoomIn;
                        } else {
                            newWidth = imgWidth / mZoomIn;
                        }
                    }
                    setPaddings(marginSpace, 0, marginSpace, 0);
                } else {// 上下填黑
                    test2 = uiSurWidth / realAspectRatio;
                    int marginSpace = (int) ((uiSurHeight - test2 * mZoomIn) / 2);

                    if (marginSpace < 0) {
                        if (imgAngle == 0 || imgAngle == 2) {
                            newHeight = uiSurHeight * imgHeight
                                    / (test2 * mZoomIn);
                            newWidth = newHeight * uiAspactRatio;
                        } else {
                            newWidth = uiSurHeight * imgWidth
                                    / (test2 * mZoomIn);
                            newHeight = newWidth * uiAspactRatio;
                        }
                        marginSpace = 0;
                    } else {
                        if (imgAngle == 0 || imgAngle == 2) {
                            newWidth = imgWidth / mZoomIn;
                        } else {
                            newHeight = imgHeight / mZoomIn;
                        }
                    }
                    setPaddings(0, marginSpace, 0, marginSpace);
                }

                // The window size is set before the origin so the clamping below can use newWidth
                // and newHeight.
                mYuvTexture.setSourceSize((int) newWidth, (int) newHeight);

                // The window is centred on the zoom point, then pushed back inside the image; when
                // both limits apply, the right or bottom one wins.
                if (mZoomIn > 1f) {
                    float x = mZoomInCenter.x - newWidth * 0.5f;
                    if (x < 0) {
                        x = 0;
                    }
                    if (x + newWidth > imgWidth) {
                        x = imgWidth - newWidth;
                    }
                    float y = mZoomInCenter.y - newHeight * 0.5f;

                    if (y < 0) {
                        y = 0;
                    }
                    if (y + newHeight > imgHeight) {
                        y = imgHeight - newHeight;
                    }
                    mYuvTexture.setSourceLeft((int) x);
                    mYuvTexture.setSourceTop((int) y);
                } else {
                    mYuvTexture.setSourceLeft(0);
                    mYuvTexture.setSourceTop(0);
                }
            }
            // These paddings are the ones just set in letterbox mode; in other modes they are
            // whatever was set last.
            Rect p = getPaddings();
            int viewWidth = uiSurWidth;
            int viewHeight = uiSurHeight;
            uiSurWidth = uiSurWidth - p.left - p.right;
            uiSurHeight = uiSurHeight - p.top - p.bottom;

            // Maps angles from -4 to 3 into the 0 to 3 range of quarter turns.
            int rotation = (imgAngle + 4) % 4;
            // isRotateChangedForDebug makes this log line appear only when one of the logged
            // values changes.
            if (mLogger.isDebugEnabled()) {
                final int width = mYuvTexture.getImgWidth();
                final int height = mYuvTexture.getImgHeight();
                if (isRotateChangedForDebug(rotation, imgAngle, viewWidth,
                        viewHeight, width, height))
                    mLogger.debug(
                            "rotation={}, angle={}, uiWidth={}, uiHeight={}, imgW={}, imgH={}, id={}",
                            rotation, imgAngle, viewWidth, viewHeight,
                            mYuvTexture.getImgWidth(),
                            mYuvTexture.getImgHeight(), mIdentifier);
            }

            // Taken before the alignment below, so it stays the true image aspect.
            float aspactRatio = imgWidth / imgHeight;
            float tempX, tempY, tempWidth, tempHeight;
            tempX = p.left;
            tempY = p.top;
            tempWidth = uiSurWidth;
            tempHeight = uiSurHeight;

            // 视频中的一些比例需要求出来，这类比例可以转换为glcoords;
            if (mIsSelf
                    && (aspactRatio > 1f /* 横着存储 */|| rotation % 2 != 0)) {// 本地竖着的视频存储的是横的，需要换一下
                // 交换 uiSurHeight uiSurWidth，x, y
                int temp1 = uiSurWidth;
                uiSurWidth = uiSurHeight;
                uiSurHeight = temp1;

                // The swapped sizes also feed noBorderClip below, so the crop matches the area as
                // it will appear after the canvas rotation.
                float temp = tempWidth;
                tempWidth = tempHeight;
                tempHeight = temp;

                temp = tempX;
                tempX = tempY;
                tempY = temp;
            }

            // When the width is not a multiple of 8, both sizes shrink by width / (width rounded
            // up to 8). Example: 180 rounds up to 184, giving 180 * 180 / 184 = 176. These values
            // are used only by the OpenGL ES 1 step below.
            int aligned = ((int) imgWidth) % 8;
            if (aligned != 0) {
                aligned = ((int) imgWidth) / 8 + 1;
                imgWidth = ((float) ((int) (imgWidth) * (int) (imgWidth)))
                        / (float) (aligned * 8);
                imgHeight = imgWidth / aspactRatio;
            }

            // The target rectangle for draw, in canvas coordinates before rotation.
            mX = (int) tempX;
            mY = (int) tempY;
            mWidth = (int) tempWidth;
            mHeight = (int) tempHeight;
            if (scaleType != ScaleType.scaleLongSide) {
                // Remote video, or local video without a destination size, is cropped straight to
                // the drawable area's aspect.
                if (!mIsSelf || dstWidth == 0 || dstHeight == 0) {
                    // 这种情况需要计算一下
                    int[] noBorderClip = noBorderClip(mYuvTexture.getImgWidth(), mYuvTexture.getImgHeight(),
                            uiSurWidth, uiSurHeight);
                    mYuvTexture.setSourceSize(noBorderClip[0], noBorderClip[1]);
                    mYuvTexture.setSourceLeft(noBorderClip[2]);
                    mYuvTexture.setSourceTop(noBorderClip[3]);
                } else {
                    // 先按目标尺寸裁切，再按显示区域在目标尺寸内的裁切比例缩小并居中
                    int[] noBorderClipDst = noBorderClip(mYuvTexture.getImgWidth(), mYuvTexture.getImgHeight(),
                            dstWidth, dstHeight);
                    int[] noBorderClipDisp = noBorderClip(dstWidth, dstHeight,
                            uiSurWidth, uiSurHeight);
                    int[] finalDisp = new int[4];

                    // Example at GL version 2: image 1280x720, destination 720x720 gives {720,
                    // 720, 280, 0}; an area of 360x640 inside it gives {405, 720, 157, 0}; the
                    // final window is 405x720 at left 280 + 157 = 437, top 0.
                    finalDisp[0] = (int) ((float) noBorderClipDst[0] * noBorderClipDisp[0] / dstWidth);
                    finalDisp[1] = (int) ((float) noBorderClipDst[1] * noBorderClipDisp[1] / dstHeight);
                    finalDisp[2] = noBorderClipDst[2] + (int) (((float) (noBorderClipDst[0] - finalDisp[0])) / 2);
                    finalDisp[3] = noBorderClipDst[3] + (int) (((float) (noBorderClipDst[1] - finalDisp[1])) / 2);
                    mYuvTexture.setSourceSize(finalDisp[0], finalDisp[1]);
                    mYuvTexture.setSourceLeft(finalDisp[2]);
                    mYuvTexture.setSourceTop(finalDisp[3]);
                }
            }

            // OpenGL ES 1 ignores any crop from above and samples the whole aligned image from the
            // origin.
            if (Utils.getGLVersion(mContext) == 1) {
                mYuvTexture.setSourceSize((int) imgWidth, (int) imgHeight);
                mYuvTexture.setSourceLeft(0);
                mYuvTexture.setSourceTop(0);
            }
            // The transform state is saved so the translate and rotate below are undone by restore
            // after drawing.
            canvas.save(2);
            
            // Rotation is about the view centre: move the origin there, turn, then move back.
            if (rotation != 0) {
                float centerXForRotate = getWidth() / 2.0f;
                float centerYForRotate = getHeight() / 2.0f;
                canvas.translate(centerXForRotate, centerYForRotate);

                // A half turn keeps the axes, so the same offsets undo the move; a quarter turn
                // swaps them, so the offsets are swapped to place the already swapped rectangle
                // centred.
                if (rotation == 2) {
                    canvas.rotate(rotation * 90, 0, 0, 1);
                    canvas.translate(-centerXForRotate, -centerYForRotate);
                } else {
                    canvas.rotate(rotation * 90, 0, 0, 1);
                    canvas.translate(-centerYForRotate, -centerXForRotate);
                }
            }
            mYuvTexture.draw(canvas, mX, mY, mWidth, mHeight);
            canvas.restore();// 翻转或者平移，以及scale会导致img的坐标系变化，必须经过这一步；
        }
    }

    /**
     * 计算视频不发生拉伸的裁切区域；OpenGLES 1.0 时按补齐到2的幂的尺寸换算。
     * 
     * @return {裁切宽, 裁切高, 左边距, 上边距}
     */
    private int[] noBorderClip(int imageWidth, int imageHeight, int viewWidth,
            int viewHeight) {
        // The image is cut down along its longer side, relative to the view's aspect, and the cut
        // is centred. Example: a 1280x720 image in a 720x720 view keeps the full height, clips the
        // width to 720 and returns {720, 720, 280, 0}. Under OpenGL ES 1 the clipped length is
        // further scaled by size / next power of 2, so 640 scales by 640 / 1024.
        float aspectRatioOrigin = (float) imageWidth / (float) imageHeight;
        float aspectRatioDisp = (float) viewWidth / (float) viewHeight;
        int marginX = 0;
        int marginY = 0;
        int realW;
        int realH;
        if (aspectRatioOrigin > aspectRatioDisp) {
            realH = imageHeight;
            float clipW = aspectRatioDisp * imageHeight;

            if (Utils.getGLVersion(mContext) == 1) {
                clipW = clipW * imageWidth / Utils
                        .nextPowerOf2(imageWidth);
            }
            realW = (int) clipW;
            marginX = (int) ((imageWidth - clipW) / 2);
        } else {
            realW = imageWidth;
            float clipH = imageWidth / aspectRatioDisp;

            if (Utils.getGLVersion(mContext) == 1) {
                clipH = clipH * imageHeight / Utils
                        .nextPowerOf2(imageHeight);
            }
            realH = (int) clipH;
            marginY = (int) ((imageHeight - clipH) / 2);
        }

        int[] result = new int[] { realW, realH, marginX, marginY };
        return result;
    }

    private int[][] isChangedForPrintDebugInts;

    /**
     * Compares the values with record number index (0 or 1) and, if any differ, stores them and
     * returns true; others must hold at least four entries.
     */
    private boolean isChangedForPrintDebug(int index, int v0, int v1, int v2, int v3,
            int[] others) {
        int[] record = isChangedForPrintDebugInts[index];
        if (record[0] == v0 && record[1] == v1 && record[2] == v2
                && record[3] == v3 && record[4] == others[0]
                && record[5] == others[1] && record[6] == others[2]
                && record[7] == others[3]) {
            return false;
        }
        record[0] = v0;
        record[1] = v1;
        record[2] = v2;
        record[3] = v3;
        record[4] = others[0];
        record[5] = others[1];
        record[6] = others[2];
        record[7] = others[3];
        return true;
    }

    private int[] isRotateChangedForPrintDebugInts;

    /**
     * Same pattern with a single record, of which the first six slots are compared and
     * overwritten.
     */
    private boolean isRotateChangedForDebug(int rotation, int angle, int uiWidth, int uiHeight, int imgWidth,
            int imgHeight) {
        if (isRotateChangedForPrintDebugInts[0] == rotation
                && isRotateChangedForPrintDebugInts[1] == angle
                && isRotateChangedForPrintDebugInts[2] == uiWidth
                && isRotateChangedForPrintDebugInts[3] == uiHeight
                && isRotateChangedForPrintDebugInts[4] == imgWidth
                && isRotateChangedForPrintDebugInts[5] == imgHeight) {
            return false;
        }
        isRotateChangedForPrintDebugInts[0] = rotation;
        isRotateChangedForPrintDebugInts[1] = angle;
        isRotateChangedForPrintDebugInts[2] = uiWidth;
        isRotateChangedForPrintDebugInts[3] = uiHeight;
        isRotateChangedForPrintDebugInts[4] = imgWidth;
        isRotateChangedForPrintDebugInts[5] = imgHeight;
        return true;
    }

    /**
     * Takes effect on the next render. Only the letterbox branch calls setPaddings, so paddings it
     * set remain after switching to another mode.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
