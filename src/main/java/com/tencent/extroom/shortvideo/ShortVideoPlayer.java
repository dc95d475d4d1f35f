/*
 * Plays a short video through an Android MediaPlayer and forwards the player's callbacks to an
 * IShortVideoPlayerListener. The caller sets a source and registers this object as the
 * SurfaceHolder callback. When the surface is created, surfaceCreated paints it, keeps the holder
 * and posts a UI task that calls prepareAsync. onPrepared then attaches the surface and starts
 * playback, so setSource has to run before the surface appears. After release, mPlayerListener is
 * null, so later player callbacks are no longer forwarded.
 */
package com.tencent.extroom.shortvideo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;

import java.io.IOException;

public class ShortVideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
  MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
  MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, ThreadCenter.HandlerKeyable {

  private static final String TAG = "ShortVideoPlayer";

  private MediaPlayer mPlayer;

  private SurfaceHolder mSurfaceHodler;

  private IShortVideoPlayerListener mPlayerListener;

  public ShortVideoPlayer(IShortVideoPlayerListener playerListener) {
    mPlayerListener = playerListener;
    mPlayer = new MediaPlayer();
    mPlayer.setOnCompletionListener(this);
    mPlayer.setOnBufferingUpdateListener(this);
    mPlayer.setOnErrorListener(this);
    mPlayer.setOnPreparedListener(this);
    mPlayer.setOnVideoSizeChangedListener(this);
    mPlayer.setOnSeekCompleteListener(this);

  }

  /**
   * reset returns the player to its idle state, so a new path can be set even after an earlier
   * clip was prepared or played. Preparing is left to the UI task posted from surfaceCreated.
   */
  public void setSource(String path) throws IOException {
    mPlayer.reset();
    mPlayer.setDataSource(path);
  }

  public void resume() {
    mPlayer.start();
  }

  public void pause() {
    mPlayer.pause();
  }

  public void stop() {
    mPlayer.stop();
  }

  public void seekTo(int msec) {
    mPlayer.seekTo(msec);
  }

  /**
   * Frees the native player first, then detaches every callback this constructor installed, and
   * drops the listener so the forwarding methods below become no-ops.
   */
  public void release() {
    if (mPlayer != null) {
      mPlayer.release();
      mPlayer.setOnCompletionListener(null);
      mPlayer.setOnBufferingUpdateListener(null);
      mPlayer.setOnErrorListener(null);
      mPlayer.setOnPreparedListener(null);
      mPlayer.setOnVideoSizeChangedListener(null);
      mPlayer.setOnSeekCompleteListener(null);
    }
    mPlayerListener = null;
  }


  @Override
  public void onSeekComplete(MediaPlayer mp) {
    if (mPlayerListener != null) {
      mPlayerListener.onSeekComplete();
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    if (mPlayerListener != null) {
      mPlayerListener.onMediaPlaybackEnded();
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    LogUtil.e(TAG, "onPrepared-----");
    if (mPlayerListener != null) {
      mPlayerListener.onPrepared();
    }
    // The holder is only stored in surfaceCreated, which is also what triggers prepareAsync, so on
    // the normal path it is already set here.
    if (mSurfaceHodler != null) {
      mPlayer.setDisplay(mSurfaceHodler);
    }

    // Playback begins as soon as preparation finishes, with no call from the caller; resume is
    // only needed after pause.
    mPlayer.start();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    LogUtil.e(TAG, "onError-----what = " + what);
    if (mPlayerListener != null) {
      // The extra code is handed over as a string, and the player object is passed through
      // unchanged.
      mPlayerListener.onExoPlayerError(mp, what, String.valueOf(extra));
    }
    // Returning false tells MediaPlayer the error was not handled, so it also calls onCompletion,
    // and the listener then gets onMediaPlaybackEnded as well.
    return false;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {
    LogUtil.e(TAG, "onBufferingUpdate-----");
    if (mPlayerListener != null) {
      mPlayerListener.onBufferUpdated(percent);
    }
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    if (mPlayerListener != null) {
      mPlayerListener.onVideoSizeChanged(width, height);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    LogUtil.e(TAG, "surfaceCreated-----");
    // Clear the new surface to white before playback starts
    Canvas canvas = holder.lockCanvas();
    canvas.drawColor(Color.WHITE);
    holder.unlockCanvasAndPost(canvas);
    mSurfaceHodler = holder;

    // The isPlaying guard stops a surface that is recreated during playback from preparing the
    // player a second time.
    ThreadCenter.postDefaultUITask( new Runnable() {
      @Override
      public void run() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
          mPlayer.prepareAsync();
          LogUtil.e(TAG, "异步准备视频");
        }

      }
    });

  }

  /**
   * Size changes need no work, because the player keeps drawing into the same holder.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  /**
   * Only logs; the stored holder is kept, and the player is not paused.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    LogUtil.e(TAG, "surfaceDestroyed-----");
  }


}
