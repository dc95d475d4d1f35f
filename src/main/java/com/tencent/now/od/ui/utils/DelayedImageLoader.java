/*
 * Shows an image in an ImageView while holding back its placeholder for nDelayMilli ms. With an
 * empty URL it posts a delayed task that sets the empty-URI drawable. With a URL and a loading
 * image, it strips that image from the options and lets a MyLoadingListener put it up only if the
 * load is still running when its delayed check fires. Two static maps keyed by the view hold the
 * pending empty-URL task and the current listener. Every displayImage call first cancels both, so
 * a stale task or listener from an earlier call on the same view no longer changes it.
 */
package com.tencent.now.od.ui.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.now.od.logic.common.ODThread;

import java.util.HashMap;
import java.util.Map;

/**
 * 可以设置一个nDelayMilli msec无图则不显示图片的图片加载器
 */
public final class DelayedImageLoader {
  /** 空url的延时任务 */
  private static Map<ImageView, Runnable> mEmptyDelayedTasks = new HashMap<ImageView, Runnable>();
  /** 每个控件当前的加载监听 */
  private static Map<ImageView, MyLoadingListener> mLoadingListeners = new HashMap<ImageView, MyLoadingListener>();


  /**
   * 显示图片
   *
   * @param imgaeUrl    图片url
   * @param imageView   显示图片的控件
   * @param options     显示参数
   * @param nDelayMilli 延迟时间：<br/>
   *                    1.url为空时，nDelayMilli msec后显示options中的空url图片<br/>
   *                    2.url不为空且options有loading图时，如果nDelayMilli msec后仍在加载，则显示loading图<br/>
   */
  public static void displayImage(String imgaeUrl, final ImageView imageView, DisplayImageOptions options, long nDelayMilli) {

    final Handler mHandler = ODThread.getUIThreadHandler();
    if (TextUtils.isEmpty(imgaeUrl)) {
      if (options.shouldShowImageForEmptyUri()) {
        // Drops any earlier pending task first, so a view has at most one.
        cancelEmptyDelayedTask(mHandler, imageView);
        final Drawable imageForEmptyUri = options.getImageForEmptyUri(imageView.getResources());
        final Runnable r = new Runnable() {
          public void run() {
            imageView.setImageDrawable(imageForEmptyUri);
            if(imageForEmptyUri instanceof AnimationDrawable){
              ((AnimationDrawable)imageForEmptyUri).start();
            }
            mEmptyDelayedTasks.remove(imageView);
          }
        };
        // Recorded so a later call can remove it from the handler; the task removes its own entry
        // once it has run.
        mHandler.postDelayed(r, nDelayMilli);
        mEmptyDelayedTasks.put(imageView, r);
      } else {
        // With no empty-URI image, only earlier work is cancelled and the view keeps its current
        // content.
        cancelEmptyDelayedTask(mHandler, imageView);
      }
    } else {
      if (options.shouldShowImageOnLoading()) {
        cancelEmptyDelayedTask(mHandler, imageView);

        // Read before the options are copied and stripped, because the listener still needs it.
        final Drawable imageOnLoading = options.getImageOnLoading(imageView.getResources());

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cloneFrom(options);
        // Both the resource form and the drawable form of the loading image are cleared, since the
        // copied options may hold it in either form.
        builder.showImageOnLoading(0);

        //清除loading图，由MyLoadingListener延时显示
        builder.showImageOnLoading(null);
        // The wrapper's id is the view's, so a newer call for the same view makes the library drop
        // an older load that is still running.
        ImageLoader.getInstance().displayImage(imgaeUrl, new MyImageViewAware(imageView), builder.build(),
                                               new MyLoadingListener(imageView, imageOnLoading, nDelayMilli));
      } else {
        // Without a loading image the library shows the image directly; cancelling first keeps an
        // older empty-URL task from overwriting it.
        cancelEmptyDelayedTask(mHandler, imageView);
        ImageLoader.getInstance().displayImage(imgaeUrl, imageView, options);
      }
    }
  }

  /**
   * 停止某个元素所有的延时任务
   *
   * @param handler 任务所在的handler
   * @param view    对应的控件
   */
  private static void cancelEmptyDelayedTask(Handler handler, ImageView view) {

    // This also unregisters the view's current loading listener, which makes that listener's later
    // callbacks leave the view alone.
    mLoadingListeners.remove(view);
    if (mEmptyDelayedTasks.containsKey(view)) {
      handler.removeCallbacks(mEmptyDelayedTasks.get(view));
      mEmptyDelayedTasks.remove(view);
    }
  }


  /**
   * Example with a 300 ms delay: if onLoadingComplete arrives at 200 ms, the delayed check finds
   * complete set and does nothing; if the load is still running at 300 ms, the loading drawable is
   * shown.
   */
  private static class MyLoadingListener extends SimpleImageLoadingListener {
    boolean started = false;
    boolean failed = false;
    boolean complete = false;
    boolean canceled = false;
    ImageView imageView;
    Drawable imageOnLoading;

    public MyLoadingListener(final ImageView imageView, final Drawable imageOnLoading, long nDelayMilli) {
      this.imageView = imageView;
      this.imageOnLoading = imageOnLoading;
      mLoadingListeners.put(imageView, this);
      final Handler mHandler = ODThread.getUIThreadHandler();
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if(started && !complete && !failed && !canceled) {
            setLoadingDrawable();
          }
        }
      }, nDelayMilli);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
      started = true;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
      failed = true;
      releaseIfCurrent();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      complete = true;
      releaseIfCurrent();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
      canceled = true;
      // A cancelled load shows the loading drawable at once, but only while this listener is still
      // the view's current one; after a newer call on the view has replaced it, nothing changes.
      setLoadingDrawable();
      releaseIfCurrent();
    }
    /**
     * Removes the entry only when it still points at this listener, so an older load that finishes
     * late cannot unregister a newer one.
     */
    private void releaseIfCurrent() {
      if (mLoadingListeners.get(imageView) == this) {
        mLoadingListeners.remove(imageView);
      }
    }
    private void setLoadingDrawable() {
      if (mLoadingListeners.get(imageView) != this) {
        return;
      }
      imageView.setImageDrawable(imageOnLoading);
      // An AnimationDrawable placeholder plays only after start() is called.
      if(imageOnLoading instanceof AnimationDrawable) {
        ((AnimationDrawable)imageOnLoading).start();
      }
    }
  }

  private static class MyImageViewAware extends ImageViewAware {
    public MyImageViewAware(ImageView imageView) {
      super(imageView);
    }

    public MyImageViewAware(ImageView imageView, boolean checkActualViewSize) {
      super(imageView, checkActualViewSize);
    }

    /**
     * @return 控件的hashCode，作为awareImage id
     */
    @Override
    public int getId() {
      // The view's id is used, so two loads into the same ImageView share one id.
      return super.getId();
    }

  }
}
