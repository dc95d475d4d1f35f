package com.tencent.now.od.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates the view on all three axes in two back-to-back sine pulses, each rising from 0 to its
 * peak angles and back to 0.
 */
public class Shake3DAnimation
  extends Animation
{
  private Camera mCamera;
  private float[] mDeg1;
  private float[] mDeg2;
  private float mPeriod1;
  private float mCenterX;
  private float mCenterY;

  /**
   * 先按第一组角度、再按第二组角度做正弦式的三轴旋转，形成抖动效果。
   * @param deg1X 第一段绕 X 轴旋转的最大角度
   * @param deg1Y 第一段绕 Y 轴旋转的最大角度
   * @param deg1Z 第一段绕 Z 轴旋转的最大角度
   * @param deg2X 第二段绕 X 轴旋转的最大角度
   * @param deg2Y 第二段绕 Y 轴旋转的最大角度
   * @param deg2Z 第二段绕 Z 轴旋转的最大角度
   * @param centerX 旋转中心横坐标
   * @param centerY 旋转中心纵坐标
   * @param period 第一段所占的动画进度比例（0 到 1），其余进度为第二段。
   */
  public Shake3DAnimation(float deg1X, float deg1Y, float deg1Z,
                          float deg2X, float deg2Y, float deg2Z,
                          float centerX, float centerY, float period)
  {
    mDeg1 = new float[]{deg1X, deg1Y, deg1Z};
    mDeg2 = new float[] {deg2X, deg2Y, deg2Z};
    mPeriod1 = period;
    mCenterX = centerX;
    mCenterY = centerY;
    mCamera = new Camera();
  }

  //interpolatedTime:动画进度，取值范围是0.0到1.0
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    // Save and restore keep each frame's rotations from piling up on the shared Camera.
    mCamera.save();
    Matrix matrix = transformation.getMatrix();

    float deg; //正弦系数，用于缩放各轴的旋转角度
    if (interpolatedTime < mPeriod1) {
      // Expects 0 < period < 1. Example with period 0.4: t=0.2 gives sin(0.5π)=1, the full
      // first-set angles; t=0.7 gives sin(0.3π/0.6)=1, the second-set peak.
      deg = (float)Math.sin(interpolatedTime * Math.PI / mPeriod1);
      mCamera.rotateX(mDeg1[0] * deg);
      mCamera.rotateY(mDeg1[1] * deg);
      mCamera.rotateZ(mDeg1[2] * deg);
    } else {
      deg = (float)Math.sin((interpolatedTime - mPeriod1) * Math.PI / (1 - mPeriod1));
      mCamera.rotateX(mDeg2[0] * deg);
      mCamera.rotateY(mDeg2[1] * deg);
      mCamera.rotateZ(mDeg2[2] * deg);
    }
    mCamera.getMatrix(matrix);
    mCamera.restore();

    // Moves the pivot to the origin before rotating and back after, so the rotation centers on
    // (centerX, centerY).
    matrix.preTranslate(-mCenterX, -mCenterY);
    matrix.postTranslate(mCenterX, mCenterY);
  }
}
