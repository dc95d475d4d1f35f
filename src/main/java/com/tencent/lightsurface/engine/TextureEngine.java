/*
 * Puts a transparent MyTextureView into a root FrameLayout and runs a DrawSpriteThread for as long
 * as its SurfaceTexture exists. The thread is created when the texture becomes available. It is
 * stopped when the texture is destroyed or when the view reports a detach exception. Sprite calls
 * are forwarded to the thread and do nothing while no thread exists.
 */
package com.tencent.lightsurface.engine;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.lightsurface.sprite.ImageSprite;
import com.tencent.lightsurface.sprite.Sprite;
import com.tencent.misc.utils.DeviceManager;

public class TextureEngine implements TextureView.SurfaceTextureListener, IEngine {

  public static final String TAG = "TextureEngine";

  private DrawSpriteThread mThread;
  private MyTextureView mTextureView;
  private Paint mPaint;
  private FrameLayout mRootView;
  private Context mContext;
  private int mClearColor = Integer.MIN_VALUE;
  private Rect mSurfaceRect = new Rect();

  public TextureEngine(FrameLayout rootView) {
    mContext = rootView.getContext();
    mRootView = rootView;
    int dimen = 250;
    // The thread locks only this region for drawing: 95 by 250 dp, converted to pixels.
    mSurfaceRect.set(0, 0, DeviceManager.dip2px(mContext, 95), DeviceManager.dip2px(mContext, dimen));
  }

  private MyTextureView.TextureExceptionListener mListener = new MyTextureView.TextureExceptionListener() {
    @Override public void onTextureException() {
      LogUtil.i(TAG, "TextureView exception, just clear");
      stopEngine();
    }
  };

  @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    Log.i(TAG, "onSurfaceTextureAvailable");
    if (mThread == null) {
      // The current mPaint is captured here, so setPaint must be called before the surface becomes
      // available for it to take effect.
      mThread = new DrawSpriteThread("draw_thread", mPaint, new Surface(surface), mSurfaceRect);
      mThread.start();
    }
  }

  @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    Log.i(TAG, "onSurfaceTextureSizeChanged");
  }

  @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    Log.i(TAG, "onSurfaceTextureDestroyed");
    stopEngine();
    // Returning false tells TextureView not to release the SurfaceTexture itself.
    return false;
  }

  @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  public void setPaint(Paint paint) {
    mPaint = paint;
  }

  public void setClearColor(int color) {
    mClearColor = color;
  }

  public boolean isPausedEngine() {
    if (mThread != null) {
      return mThread.isPause();
    } else {
      // With no thread the engine counts as paused.
      return true;
    }
  }

  @Override public void initView() {
    initView(null);
  }

  @Override public void initView(FrameLayout.LayoutParams params) {
    mTextureView = new MyTextureView(mContext);
    mTextureView.setSurfaceTextureListener(this);
    mTextureView.setListener(mListener);
    if (params == null) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      mRootView.addView(mTextureView, layoutParams);
    } else {
      mRootView.addView(mTextureView, params);
    }
  }

  @Override public void resume() {
    // Only drops the reference. Until a new surface creates another thread, startSprite returns
    // false and getImageSprite returns null.
    mThread = null;
  }

  @Override public void pauseEngine() {

  }

  @Override public boolean startSprite(Sprite sprite) {
    if (mThread != null) {
      return mThread.addSprite(sprite);
    }
    return false;
  }

  @Override public void cancelSprite(Sprite sprite) {
    if (mThread != null) {
      mThread.removeSprite(sprite);
    }
  }

  /**
   * Sets the stop flag and interrupts to cut a pending sleep short. It then waits up to 150 ms for
   * the loop to end before dropping the queues and the pool.
   */
  @Override public void stopEngine() {
    if (mThread != null) {
      mThread.stopThread();
      try {
        mThread.interrupt();
        mThread.join(150L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mThread.threadClear();
      mThread = null;
    }
  }

  @Override public ImageSprite getImageSprite() {
    if (mThread != null) {
      return mThread.getImageSprite();
    }
    return null;
  }
}
