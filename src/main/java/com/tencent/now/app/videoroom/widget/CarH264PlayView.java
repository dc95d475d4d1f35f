/*
 * Plays an H.264 gift video above a Lottie overlay built from the gift's sender details, and
 * relays playback callbacks to two optional listeners. play copies the gift text and loads the
 * sender's head image through ImageLoader into an off-screen ImageView. It then hands that bitmap
 * to the Lottie view, and the video file starts on the UI thread once the Lottie view reports it
 * is prepared. Video timestamps are passed on to the overlay, and an end or an error cancels the
 * overlay and signals animationEnd. All of these paths share mIsWorking and containerShow, and a
 * hidden container makes play end at once.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.mediasdk.common.AVCDecoderHelper;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoPLayListener;
import com.tencent.mediasdk.videoplayer.view.PlayView;
import com.tencent.room.R;

/**
 * 播放H264文件的view，同时显示消息
 */
public class CarH264PlayView extends FrameLayout {

  private static final String TAG = "GiftAnimation|CarH264PlayView";
  private PlayView mPlayView;
  private IH264PlayListener mH264PlayListener = null;
  private CarLottieView mLottieView;
  /**
   * Set true when play starts loading and when the video starts. Set false on end, error,
   * onDestroy and a hidden-container stop. stop() checks it before stopping the video.
   */
  private boolean mIsWorking = false;
  /**
   * One instance is reused for every play. setLottieGiftInfo copies fields into it, so the Lottie
   * view and the image callbacks read the latest gift rather than the caller's object.
   */
  private H264GiftShowView.LottieGiftInfo mCurrentLottieGiftInfo = new H264GiftShowView.LottieGiftInfo();
  private boolean containerShow = true;
  /**
   * The target ImageLoader loads the head bitmap into. It is not added to the layout here, and
   * stop() uses it to cancel a pending load.
   */
  private ImageView fakeImageView = new ImageView(getContext());
  private IGiftAnimation mAnimationListener;

  public CarH264PlayView(Context context) {
    this(context, null);
  }

  public CarH264PlayView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CarH264PlayView(Context context, AttributeSet attrs, int defstyle) {
    super(context, attrs, defstyle);
    init(context);
  }

  /**
   * Unlike stop(), this does not cancel the head-image load and sends no animationCancel.
   */
  public void onDestroy() {
    if (mLottieView != null) {
      mLottieView.cancelAnimation();
      mLottieView.clearAnimation();
    }
    mIsWorking = false;
    if (mPlayView != null) {
      mPlayView.stop();
    }
  }

  private void init(Context context) {
    mPlayView = new PlayView(context);
    mPlayView.initDecodeType(AVCDecoderHelper.isSupportAVCCodec());
    ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mLottieView = new CarLottieView(context);
    // The Lottie view is added first, so the video PlayView is drawn above it.
    addView(mLottieView, param);
    addView(mPlayView, param);

    mPlayView.setPlayListener(new IVideoPLayListener() {
      @Override public void onFirstFrame() {

      }

      @Override public void onVideoSize(int width, int height) {
        if (mH264PlayListener != null) {
          mH264PlayListener.onVideoSize(width, height);
        }
      }

      @Override public void onStart() {
        LogUtil.e(TAG, "PlayView onStart  t=" + System.currentTimeMillis());
        mIsWorking = true;
        if (mH264PlayListener != null) {
          mH264PlayListener.onStart();
        }
        LogUtil.e(TAG, "before change visible = " + mLottieView.getVisibility());

      }

      @Override public void onEnd() {
        LogUtil.e(TAG, "PlayView    end mAnimationListener is null? " + (mAnimationListener == null));
        // 停止动画
        mLottieView.setAnimState(false);
        mIsWorking = false;

        mLottieView.cancelAnimation();
        if (mH264PlayListener != null) {
          mH264PlayListener.onEnd();
        }
        if (mAnimationListener != null) {
          mAnimationListener.animationEnd();
        }
      }

      // Each video timestamp is passed to the Lottie view together with the current containerShow
      // flag.
      @Override public void onPlayAtTime(long time) {
        if (mH264PlayListener != null) {
          mH264PlayListener.onPlayAtTime(time);
        }
        mLottieView.onPlayAtTime(time, containerShow);
      }

      // An error ends the same way as onEnd, so the animation listener sees animationEnd in both
      // cases. Only the H264 listener receives the error code.
      @Override public void onError(int errorno) {
        LogUtil.e(TAG, "PlayView error code=" + errorno);
        mLottieView.setAnimState(false);
        mIsWorking = false;
        mLottieView.cancelAnimation();
        if (mH264PlayListener != null) {
          mH264PlayListener.onError(errorno);
        }
        if (mAnimationListener != null) {
          mAnimationListener.animationEnd();
        }
      }
    });
    LogUtil.e(TAG, " h264 init");
  }

  private void setLottieGiftInfo(H264GiftShowView.LottieGiftInfo lottieGiftInfo) {
    if (lottieGiftInfo == null) {
      return;
    }
    mCurrentLottieGiftInfo.senderName = lottieGiftInfo.senderName;
    mCurrentLottieGiftInfo.senderHeadUrl = lottieGiftInfo.senderHeadUrl;
    mCurrentLottieGiftInfo.effectId = lottieGiftInfo.effectId;
    mCurrentLottieGiftInfo.giftName = lottieGiftInfo.giftName;
    mCurrentLottieGiftInfo.effectNum = lottieGiftInfo.effectNum;
    mCurrentLottieGiftInfo.comment = lottieGiftInfo.comment;
  }

  /**
   * A null lottieGiftInfo keeps the previous gift's text. A null giftInfo or an empty media path
   * only logs, leaving mIsWorking unchanged and sending no listener callback.
   */
  public void play(final GiftInfo giftInfo, H264GiftShowView.LottieGiftInfo lottieGiftInfo) {
    if (!containerShow) {
      postToDirectStop();
      return;
    }
    setLottieGiftInfo(lottieGiftInfo);
    if (giftInfo != null && !TextUtils.isEmpty(giftInfo.mediaFilePath)) {
      mIsWorking = true;
      ImageLoader.getInstance()
              .displayImage(mCurrentLottieGiftInfo.senderHeadUrl, fakeImageView, getDisplayImageOptions(R.drawable
                      .default_head_img), new SimpleImageLoadingListener() {
                // A failed head download still plays, using the default head drawable.
                @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                  Bitmap headBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_img);
                  playInternal(giftInfo, headBitmap);
                  LogUtil.e(TAG, "head fetch fail");
                }

                @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                  LogUtil.i(TAG, "head fetch suc url=" + imageUri + "  mCur=" + mCurrentLottieGiftInfo.senderHeadUrl);
                  // A mismatch between the loaded URL and the current sender URL is only logged,
                  // and playback continues with the loaded image.
                  if (mCurrentLottieGiftInfo.senderHeadUrl == null || !mCurrentLottieGiftInfo.senderHeadUrl.equalsIgnoreCase(imageUri)) {
                    LogUtil.wtf(TAG, "bug, wrong image url");
                  }
                  if (loadedImage == null) {
                    loadedImage = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_img);
                  }
                  playInternal(giftInfo, loadedImage);
                }
              });
    } else {
      LogUtil.e(TAG, " h264GiftShowView giftInfo==null");
    }
  }

  private void postToDirectStop() {
    post(new Runnable() {
      @Override public void run() {
        mIsWorking = false;
        if (mH264PlayListener != null) {
          mH264PlayListener.onEnd();
        }
        if (mAnimationListener != null) {
          mAnimationListener.animationEnd();
        }
      }
    });
  }

  /**
   * The video does not start here. It starts in onPrepareStart, after the Lottie view has received
   * its config paths, the gift text and the head bitmap.
   */
  private void playInternal(final GiftInfo giftInfo, Bitmap headBitmap) {
    LogUtil.e(TAG, " playInternal headBitmap is null? " + (headBitmap == null));
    mLottieView.setConfig(giftInfo.lottiePlayConfigFilePath, giftInfo.lottieConfigFilePath,
            mCurrentLottieGiftInfo,
            headBitmap, new CarLottieView.LoadToPlayInterface() {
              @Override public void onPrepareStart() {
                LogUtil.e(TAG, " onPrepareStart");
                // Whatever thread onPrepareStart runs on, starting the file and announcing
                // animViewReady are posted to the UI thread.
                ThreadCenter.postDefaultUITask(new Runnable() {
                  @Override public void run() {
                    mPlayView.playFile(giftInfo.mediaFilePath);
                    if (mAnimationListener != null) {
                      mAnimationListener.animViewReady();
                    }
                  }
                });
              }
            });
  }

  /**
   * The video is stopped only while mIsWorking is true. The Lottie animation is still cancelled
   * and animationCancel is sent on every call, and mIsWorking itself is not cleared here.
   */
  public void stop() {
    ImageLoader.getInstance().cancelDisplayTask(fakeImageView);
    if (isWorking()) {
      mPlayView.stop();
    }
    if (mLottieView != null) {
      LogUtil.e(TAG, " dismiss dialog");
      mLottieView.cancelAnimation();
    }
    if (mAnimationListener != null) {
      mAnimationListener.animationCancel();
    }
  }

  public void setPlayListener(IH264PlayListener listener) {
    mH264PlayListener = listener;
  }

  public void setAnimationListener(IGiftAnimation listener) {
    mAnimationListener = listener;
  }

  public boolean isWorking() {
    return mIsWorking;
  }

  private DisplayImageOptions getDisplayImageOptions(int defaultImageResId) {
    return new DisplayImageOptions.Builder()
            .showImageForEmptyUri(defaultImageResId)
            .showImageOnFail(defaultImageResId)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(false)
            .build();
  }

  /**
   * Hiding sets the overlay to INVISIBLE, so it keeps its layout space, and schedules a video stop
   * through postToStop. If the view is shown again before that runnable runs, the stop is skipped
   * because the runnable checks containerShow again.
   */
  public void showCtrls(boolean containerShow) {
    LogUtil.e(TAG, "h264=" + containerShow);
    this.containerShow = containerShow;
    mLottieView.setVisibility(containerShow ? View.VISIBLE : View.INVISIBLE);
    mPlayView.setContentVisible(containerShow);
    postToStop();
  }

  private void postToStop() {
    if (!containerShow) {
      post(new Runnable() {
        @Override public void run() {
          if (containerShow) {
            return;
          }
          mIsWorking = false;
          if (mPlayView != null) {
            mPlayView.stop();
          }
        }
      });
    }
  }

  public interface IH264PlayListener {
    void onVideoSize(final int videoWidth, final int videoHeight);

    void onStart();

    void onEnd();

    void onPlayAtTime(final long ts);

    void onError(int what);
  }

  /**
   * The requested width is ignored and the measured width is always the screen width. The height
   * is the larger of the content view height and the offered height, so a 1700 px content view
   * with a 1920 px spec gives 1920.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    int width = dm.widthPixels;
    int height = DeviceManager.getContentViewHeight(getContext());

    int heightPixels = MeasureSpec.getSize(heightMeasureSpec);
    height = height >= heightPixels ? height : heightPixels;

    setMeasuredDimension(width,
            height);
  }

  public boolean isAnimViewReady() {
    return true;
  }
}
