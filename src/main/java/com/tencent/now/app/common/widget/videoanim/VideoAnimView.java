/*
 * Plays a video animation inside a FrameLayout, switching between a placeholder/loading view, an
 * error view, an end view and a PlayTextureView. Callers configure it with chained setters and
 * then call play() or playAssetsFile() on the main thread. play() asks the VideoAnimDownloader
 * component for a local file, downloading it if absent. It checks the optional MD5 and deletes and
 * re-fetches bad files a bounded number of times before playing. Player callbacks then drive which
 * child is visible, while isPlaying and isFindingFile reject overlapping calls until stopPlaying()
 * or unInit() tears things down.
 */
package com.tencent.now.app.common.widget.videoanim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoPLayListener;
import com.tencent.mediasdk.videoplayer.videoplayer.view.PlayTextureView;
import com.tencent.misc.utils.FileUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.falco.webview.offline.download.IDownLoadListener;
import com.tencent.qt.R;

import java.io.File;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class VideoAnimView extends FrameLayout {
  private static final String TAG = "VideoAnimView";
  PlayTextureView mPlayView;
  private boolean isPlaying = false;
  /**
   * True from the start of play() until the file path passes the MD5 filter, fails, or is
   * disposed; a second play() in that window is ignored.
   */
  private boolean isFindingFile = false;
  String mFileMd5;

  View mLoadingView;
  ImageView mPlaceHolderImage;
  View mErrorView;
  View mEndView;

  Runnable mStartCallback;

  /**
   * Used whenever errorHandle() is never called, so failures are at least logged.
   */
  static final Consumer<? super Throwable> DEFAULT_ERROR_HANDLER = new Consumer<Throwable>() {
    @Override
    public void accept(Throwable throwable) throws Exception {
      LogUtil.printStackTrace(throwable);
    }
  };
  Consumer<? super Throwable> mErrorHandler = DEFAULT_ERROR_HANDLER;
  Runnable mEndHandler;

  static final int MAX_RETRY_TIMES = 3;
  /**
   * Counts re-downloads caused by MD5 mismatch; it is only reset by unInit(), so the limit applies
   * across repeated play() calls on one view.
   */
  int retryTimes = 0;
  private String mUrl;
  /**
   * Holds only the listener of the most recent download, which unInit() passes back to
   * cancelDownload().
   */
  IDownLoadListener mDownloadToken = null;
  io.reactivex.disposables.Disposable subscribe;

  /**
   * Makes firstFrame() run once per playback; it is cleared on end and on error so the next
   * playback reveals the player again.
   */
  boolean mIsFirstFrameConsumed = false;
  /**
   * Position threshold for onPlayAtTime(): the texture view becomes visible only once a reported
   * position exceeds it.
   */
  private static final long MAGIC_NUM = 40000L;
  private static boolean DEBUG;

  /**
   * Indexed by the placeholder scale-type attribute, so valid values are 0 to 7 in this order.
   */
  private static final ImageView.ScaleType[] sScaleTypeArray = {
      ImageView.ScaleType.MATRIX,
      ImageView.ScaleType.FIT_XY,
      ImageView.ScaleType.FIT_START,
      ImageView.ScaleType.FIT_CENTER,
      ImageView.ScaleType.FIT_END,
      ImageView.ScaleType.CENTER,
      ImageView.ScaleType.CENTER_CROP,
      ImageView.ScaleType.CENTER_INSIDE
  };

  public VideoAnimView(Context context) {
    this(context, null);
  }

  public VideoAnimView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoAnimView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoAnimView);
    Drawable drawable =
        typedArray.getDrawable(R.styleable.VideoAnimView_default_placeholder_image);
    if (drawable != null) {
      mPlaceHolderImage = new ImageView(context);
      mPlaceHolderImage.setImageDrawable(drawable);

      // Default -1 keeps the ImageView's own scale type; any value of 0 or above is used directly
      // as an array index.
      int scaleType =
          typedArray.getInt(R.styleable.VideoAnimView_default_placeholder_scale_type, -1);
      if (scaleType >= 0) {
        mPlaceHolderImage.setScaleType(sScaleTypeArray[scaleType]);
      }
      LayoutParams imgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      // The placeholder doubles as the loading view, so showLoadingView() reveals it until the
      // first frame.
      mLoadingView = mPlaceHolderImage;
      addView(mLoadingView, imgParams);
    }
    typedArray.recycle();

    // Added after the placeholder, so the video draws above it; looping is on unless
    // loopState(false) is called later.
    mPlayView = new PlayTextureView(context, mIVideoPLayListener);
    mPlayView.initDecodeType(false);
    mPlayView.setOpaque(false);
    mPlayView.setLoopState(true);
    LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(mPlayView, videoParams);

    // Starts with the player hidden, so only the placeholder (if any) shows until playback passes
    // MAGIC_NUM.
    showLoadingView();
  }

  public VideoAnimView url(String url) {
    mUrl = url;
    return this;
  }

  public static void enableDebug() {
    DEBUG = true;
  }

  /**
   * Replaces any earlier loading view, including the placeholder from XML; unlike error and end
   * views it is added with its current visibility.
   */
  public VideoAnimView loadingView(View loading) {
    if (mLoadingView != null) {
      removeView(mLoadingView);
    }
    mLoadingView = loading;
    addView(mLoadingView);
    return this;
  }

  public VideoAnimView errorView(View error) {
    if (mErrorView != null) {
      removeView(mErrorView);
    }
    mErrorView = error;
    addView(mErrorView);
    mErrorView.setVisibility(GONE);
    return this;
  }

  public VideoAnimView endView(View endView) {
    if (mEndView != null) {
      removeView(mEndView);
    }
    mEndView = endView;
    addView(mEndView);
    mEndView.setVisibility(GONE);
    return this;
  }

  public PlayTextureView getPlayView() {
    return mPlayView;
  }

  /**
   * 动画播放开始回调
   *
   * @param runnable 如果需要展示动画图，在该回调中执行
   */
  public VideoAnimView onStart(Runnable runnable) {
    mStartCallback = runnable;
    return this;
  }

  public VideoAnimView errorHandle(Consumer<? super Throwable> errorHandler) {
    mErrorHandler = errorHandler;
    return this;
  }

  public VideoAnimView onEnd(Runnable endHandler) {
    mEndHandler = endHandler;
    return this;
  }

  public VideoAnimView loopState(boolean need) {
    mPlayView.setLoopState(need);
    return this;
  }

  /**
   * 播放本地资源文件，不走动画下载流程
   */
  public void playAssetsFile(String assetsBgName) {
    // Skips download and MD5 checks entirely; the view is switched to the player later by
    // onPlayAtTime(), not here.
    checkThread();
    if (!isPlaying) {
      mPlayView.playAssetsFile(assetsBgName);
      isPlaying = true;
    } else {
      LogUtil.w(TAG, "playAssetsFile: Error cause state is playing");
    }
  }

  /**
   * 设置文件md5，用于校验下载的文件是否合法；为空时忽略，未设置时不做校验
   */
  public VideoAnimView md5Check(String md5) {
    // An empty value leaves any earlier MD5 in place rather than clearing it.
    if (TextUtils.isEmpty(md5)) {
      LogUtil.w(TAG, "md5Check: md5 can't be null!");
      return this;
    }
    mFileMd5 = md5;
    return this;
  }

  /**
   * Silently returns if no URL was set or the downloader component is missing.
   */
  public void play() {
    checkThread();
    if (TextUtils.isEmpty(mUrl) || AppRuntime.getComponent(VideoAnimDownloader.class) == null) {
      LogUtil.e(TAG, "play: url or downloader is empty!");
      return;
    }
    if (isPlaying) {
      LogUtil.w(TAG, "play: Error cause state is playing!");
      return;
    }

    if (isFindingFile) {
      LogUtil.w(TAG, "play: Error cause now is finding anim File!");
      return;
    }
    // Set before subscribing so a repeated play() during the async lookup is rejected.
    isFindingFile = true;
    if (DEBUG) {
      LogUtil.d(TAG, "play: url:%s", mUrl);
    }

    // File lookup and MD5 hashing run on the IO scheduler, and playback on the main thread.
    // retry(MAX_RETRY_TIMES) resubscribes to getFilePath() after a download error, which may start
    // a new download. Only when those retries are exhausted does the error consumer run.
    subscribe = getFilePath(mUrl).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .filter(new Predicate<String>() {
          @Override
          public boolean test(String s) throws Exception {
            LogUtil.i(TAG, "play: filePath:%s", s);
            boolean valid = checkMd5Vailid(s);
            // Cleared here on the IO thread before reDownloadAndPlay(), so the play() it later
            // posts to the main thread is not rejected by the isFindingFile guard.
            isFindingFile = false;
            if (!valid) {
              reDownloadAndPlay(s);
            }
            return valid;
          }
          //a failed download is retried here
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .retry(MAX_RETRY_TIMES)
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            playInternal(s);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            //called if it still fails after the retries.
            LogUtil.e(TAG, "play: %s", throwable);
            // Lets a later play() start over after all retries have failed.
            isFindingFile = false;
            showErrorView();
            mErrorHandler.accept(throwable);
          }
        });
  }

  @SuppressLint("CheckResult")
  void reDownloadAndPlay(final String filePath) {
    // Once three re-downloads have happened, an invalid file is simply dropped: the filter rejects
    // it and nothing plays.
    if (retryTimes == MAX_RETRY_TIMES) {
      LogUtil.i(TAG, "reDownloadAndPlay: Max retry Times!");
      return;
    }
    retryTimes++;

    LogUtil.i(TAG, "reDownloadAndPlay: start!");
    // Deletes the bad file off the main thread, then calls play() on the main thread. With the
    // file gone, getFilePath() takes the download branch.
    Observable.just("").observeOn(io.reactivex.schedulers.Schedulers.io())
        .doOnNext(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            File file = new File(filePath);
            if (file.exists()) {
              file.delete();
            }
          }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            play();
          }
        });
  }

  /**
   * Called on the main thread after the MD5 filter has passed; the player view stays hidden until
   * onPlayAtTime() crosses MAGIC_NUM.
   */
  void playInternal(String file) {
    mPlayView.playFile(file);
    isFindingFile = false;
    isPlaying = true;
  }

  boolean checkMd5Vailid(String filePath) {
    // With no expected MD5 set, every file is accepted.
    if (!TextUtils.isEmpty(mFileMd5)) {
      byte[] bytes = FileUtils.getFileMD5(new File(filePath));
      if (bytes == null) {
        LogUtil.e(TAG, "play error, can't calc file md5!");
        return false;
      }
      // Compared by exact string equality, so the value passed to md5Check() must match encode16's
      // output format exactly.
      String s = BasicUtils.encode16(bytes);
      if (!mFileMd5.equals(s)) {
        LogUtil.e(TAG, "play error, md5 not equals! expect:%s,current:%s", mFileMd5, s);
        return false;
      }
    }

    return true;
  }

  private Observable<String> getFilePath(final String url) {
    return Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
        // An existing file is emitted at once. Otherwise the path is emitted from the download
        // callback, so the stream stays open until the download reports. It never signals
        // completion.
        if (AppRuntime.getComponent(VideoAnimDownloader.class).isFileExist(url)) {
          emitter.onNext(
              AppRuntime.getComponent(VideoAnimDownloader.class).generateFilePath(url).get());
        } else {
          mDownloadToken = AppRuntime.getComponent(VideoAnimDownloader.class)
              .downloadNow(url, new IDownLoadListener() {
                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onCompleted(String s, int errorCode) {
                  LogUtil.i(TAG, "onCompleted url:%s,errorCode:%d", s, errorCode);
                  if (errorCode == 0) {
                    emitter.onNext(AppRuntime.getComponent(VideoAnimDownloader.class)
                        .generateFilePath(s).get());
                  } else {
                    // A non-zero code becomes an error, which triggers the retry in play().
                    emitter.onError(new RuntimeException("download error,errorCode:" + errorCode));
                  }
                }
              });
        }
      }
    });
  }

  /**
   * Must run on the main thread. While a file is still being found it only disposes the
   * subscription; a download already in flight is cancelled only by unInit().
   */
  public void stopPlaying() {
    checkThread();
    if (isFindingFile) {
      LogUtil.i(TAG, "stopPlaying: isFindingFile,Don't need to stop!");
      subscribe.dispose();
      isFindingFile = false;
    } else if (isPlaying) {
      LogUtil.i(TAG, "stopPlaying: isPlaying now!");
      if (DEBUG) {
        LogUtil.i(TAG, "stopPlaying: isPlaying now!%s", this);
      }
      // Hides the player before stopping, so the placeholder shows again.
      showLoadingView();
      mPlayView.stop();
      isPlaying = false;
    } else {
      LogUtil.w(TAG, "stopPlaying: Error cause state isn't playing.");
    }
  }

  void firstFrame() {
    LogUtil.i(TAG, "firstFrame!");
    if (DEBUG) {
      LogUtil.d(TAG, "firstFrame: %s", toString());
    }
    showAnimView();
    mIsFirstFrameConsumed = true;
  }

  /**
   * Assumes mEndView is set; the only caller, onEnd(), checks that first.
   */
  void showEndView() {
    if (mLoadingView != null) {
      mLoadingView.setVisibility(GONE);
    }
    if (mErrorView != null) {
      mErrorView.setVisibility(GONE);
    }

    if (mPlayView != null) {
      mPlayView.setVisibility(GONE);
    }
    mEndView.setVisibility(VISIBLE);
  }

  /**
   * Without an error view, falls back to showing the loading view, and the player is hidden in
   * both cases.
   */
  void showErrorView() {
    if (mErrorView != null) {
      mErrorView.setVisibility(VISIBLE);
      if (mLoadingView != null) {
        mLoadingView.setVisibility(GONE);
      }
      mPlayView.setVisibility(GONE);
    } else {
      if (mLoadingView != null) {
        mLoadingView.setVisibility(VISIBLE);
      }
      if (mEndView != null) {
        mEndView.setVisibility(GONE);
      }
      mPlayView.setVisibility(GONE);
    }
  }

  void showAnimView() {
    if (mLoadingView != null) {

      mLoadingView.setVisibility(GONE);
    }
    if (mErrorView != null) {
      mErrorView.setVisibility(GONE);
    }
    if (mEndView != null) {
      mEndView.setVisibility(GONE);
    }
    mPlayView.setVisibility(VISIBLE);
  }

  void showLoadingView() {
    if (mLoadingView != null) {

      mLoadingView.setVisibility(VISIBLE);
    }
    if (mErrorView != null) {
      mErrorView.setVisibility(GONE);
    }
    if (mEndView != null) {
      mEndView.setVisibility(GONE);
    }
    mPlayView.setVisibility(GONE);
  }

  /**
   * Throws rather than logs, so calling play(), playAssetsFile() or stopPlaying() off the main
   * thread fails fast.
   */
  void checkThread() {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new RuntimeException(
          "Only the original thread that created a view hierarchy can touch its views.");
    }
  }

  public void unInit() {
    // Reset first so the view can use all re-download attempts again if it is reused.
    retryTimes = 0;
    stopPlaying();

    if (!TextUtils.isEmpty(mUrl)) {
      // Uses the token from the last download; if the file was already cached, that may be null.
      AppRuntime.getComponent(VideoAnimDownloader.class).cancelDownload(mUrl, mDownloadToken);
    } else {
      LogUtil.w(TAG, "unInit: mUrl is null!");
    }
  }

  /**
   * Receives player events; visibility changes happen in onPlayAtTime(), onEnd() and onError(),
   * not in onFirstFrame().
   */
  IVideoPLayListener mIVideoPLayListener = new IVideoPLayListener() {
    @Override
    public void onStart() {
      LogUtil.i(TAG, "onStart()");
      if (DEBUG) {
        LogUtil.d(TAG, "onStart: %s", VideoAnimView.this);
      }
      if (mStartCallback != null) {
        mStartCallback.run();
      }
    }

    @Override
    public void onEnd() {
      LogUtil.i(TAG, "onEnd()");
      // Clearing both flags here lets play() be called again after a non-looping video ends.
      mIsFirstFrameConsumed = false;
      isPlaying = false;
      if (mEndHandler != null) {
        mEndHandler.run();
      }
      if (mEndView != null) {
        showEndView();
      }
    }

    @Override
    public void onError(int errorCode) {
      //这里不做下载重试
      LogUtil.e(TAG, "onError: errorCode:%d", errorCode);
      // Player errors are not retried: the view switches to the error state and the handler gets a
      // FilePlayErrorException.
      showErrorView();
      mIsFirstFrameConsumed = false;
      isPlaying = false;
      RuntimeException filePlayError = FilePlayErrorException.newInstance();
      try {
        mErrorHandler.accept(filePlayError);
      } catch (Throwable throwable) {
        // Fatal errors are rethrown. Any other exception from the caller's handler is combined
        // with the play error and reported to RxJava's global error hook instead of crashing the
        // callback.
        io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
        io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(filePlayError, throwable));
      }
    }

    @Override
    public void onVideoSize(int width, int height) {
      LogUtil.d(TAG, "onVideoSize: width(%d),height(%d)", width, height);
    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    public void onPlayAtTime(long l) {
      // For example, a position of 40001 with the flag clear reveals the player once; later ticks
      // are ignored until onEnd or onError resets the flag.
      if (!mIsFirstFrameConsumed && l > MAGIC_NUM) {
        firstFrame();
      }
    }
  };

  /**
   * Passed to the error handler so callers can tell playback failures from download or MD5
   * failures in play().
   */
  public static class FilePlayErrorException extends RuntimeException {
    FilePlayErrorException() {
    }

    public static RuntimeException newInstance() {
      return new FilePlayErrorException();
    }
  }
}
