/*
 * Base view for swipe room switching, built from three equal-size cells moved by a Scroller: a
 * masked cover image for the previous room, a container for the live video, and a masked cover for
 * the next room. init must run first, since it creates the children and the Scroller that
 * setTwoImage, loadTwoImage and computeScroll use. setTwoImage only stores cover URLs;
 * loadTwoImage fetches them, and its callbacks ignore results for URLs replaced in the meantime.
 * computeScroll applies each scroll step and calls onScrollEnd once when an animation finishes,
 * while subclasses supply the switch logic.
 */
package com.tencent.now.app.roommgr.switchroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.room.R;

/**
 * 滑动切换的回调接口
 * switchToPrevious 自动滑动到上一个  和手动滑动到上一个对应
 * resetSmoothly 滑动未成功之后  应该平滑还原到之前的位置。
 * updateview 调用之前已经通过 setTwoImage 刷新ui后的执行的操作。
 *
 */
public abstract class AbstractVideoGallery extends LinearLayout {
	private static final String TAG = "AbstractVideoGallery";

	protected FrameLayout videoContainer; // 视频容器
	protected ImageView nextView;
	protected ImageView previousView;

	private String previousUrl; // 上一个直播间的封面图url
	private String nextUrl; // 下一个直播间的封面图url

	private static int RECYCLE_DELAY_TIME  = 5000;

	/**
	 * Which neighbours have a preview. init starts at both, and setTwoImage(int, int) picks one
	 * from the resource ids.
	 */
	public static final int FLAG_BOTH_PREVIOUS_AND_NEXT = 1;
	public static final int FLAG_SINGLE_PREVIOUS = 2;
	public static final int FLAG_SINGLE_NEXT = 3;
	public static final int FLAG_NONE_PREVIEW = 4;

	private int mFlag;
	protected int mWidth;
	protected int mHeight;

	protected Scroller mScroller;

	/**
	 * Holds whether the scroller was finished at the previous computeScroll, so the moment it
	 * becomes finished can be detected.
	 */
	protected boolean lastIsEnd = false;

	protected boolean isGetEndTime = false;

	public abstract void updateView(int oldIndex);

	public abstract void switchToPrevious();

	public abstract void switchToNext();

	public abstract void reset();

	public abstract void resetSmoothly();

	/**
	 * Shared by both covers: the default room background appears while loading, on failure and for
	 * an empty URI, and results are cached on disk.
	 */
	private DisplayImageOptions previewImageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.room_default_bkg)
			.showImageForEmptyUri(R.drawable.room_default_bkg)
			.showImageOnLoading(R.drawable.room_default_bkg).cacheOnDisk(true)
			.build();

	public AbstractVideoGallery(Context context) {
		super(context);
	}

	public AbstractVideoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractVideoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Every cell gets the same w by h params. Each preview cell stacks a full-size view in the
	 * video_gallery_mask colour over its cover image, so the cover appears tinted behind the mask.
	 */
	public void init(int w, int h) {
		mFlag = FLAG_BOTH_PREVIOUS_AND_NEXT;

		AccelerateInterpolator inter = new AccelerateInterpolator();

		mScroller = new Scroller(getContext());

		mWidth = w;
		mHeight = h;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth, mHeight);

		FrameLayout topV = new FrameLayout(getContext());
		previousView = new ImageView(getContext());
		previousView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		topV.addView(previousView, lp);

		final ImageView topBGV = new ImageView(getContext());
		topBGV.setBackgroundColor(getResources().getColor(R.color.video_gallery_mask));
		topV.addView(topBGV, lp);
		FrameLayout bottomV = new FrameLayout(getContext());
		nextView = new ImageView(getContext());
		nextView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bottomV.addView(nextView, lp);

		final ImageView bottomBGV = new ImageView(getContext());
		bottomBGV.setBackgroundColor(getResources().getColor(R.color.video_gallery_mask));
		bottomV.addView(bottomBGV, lp);

		videoContainer = new FrameLayout(getContext());
		// 这里初始化的顺序对应手势滑动的顺序
		addView(topV, lp); // 0
		addView(videoContainer, lp); // 1
		addView(bottomV, lp); // 2
	}

	/**
	 * An id of zero or less counts as absent; for example, previousId 0 and nextId 5 give
	 * FLAG_SINGLE_NEXT. Both ids are applied to the views whatever the flag.
	 */
	public void setTwoImage(int previousId, int nextId) {
		if (previousId <= 0 && nextId <= 0) {
			mFlag = FLAG_NONE_PREVIEW;
		} else if (previousId <= 0 && nextId > 0) {
			mFlag = FLAG_SINGLE_NEXT;
		} else if (previousId > 0 && nextId <= 0) {
			mFlag = FLAG_SINGLE_PREVIOUS;
		} else {
			mFlag = FLAG_BOTH_PREVIOUS_AND_NEXT;
		}
		previousView.setImageResource(previousId);
		nextView.setImageResource(nextId);
	}

	/**
	 * Only records the URLs; loading starts with loadTwoImage. Cancelling pending display tasks on
	 * both views stops an earlier displayImage from painting an old cover. An empty URL is logged
	 * here and skipped later by loadTwoImage.
	 */
	public void setTwoImage(String previous, String next) {
		this.previousUrl = previous;
		this.nextUrl = next;


		if (TextUtils.isEmpty(this.previousUrl)) {
			LogUtil.i(TAG, "load room image failed,previous room image url is empty");
		}

		if (TextUtils.isEmpty(this.nextUrl)) {
			LogUtil.i(TAG, "load room image failed,next room image url is empty");
		}


		ImageLoader.getInstance().cancelDisplayTask(previousView);
		ImageLoader.getInstance().cancelDisplayTask(nextView);

	}


	/**
	 * Each non-empty URL is loaded through the shared ImageLoader without binding it to a view, so
	 * each callback decides what the view shows.
	 */
	public void loadTwoImage() {
		if (!TextUtils.isEmpty(previousUrl)) {
			ImageLoader.getInstance().loadImage(previousUrl,
					previewImageOptions, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							LogUtil.e(TAG, "Previous----onLoadingFailed------");
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

							LogUtil.e(TAG, "Previous----onLoadingComplete------" +"bitmap = "+ loadedImage);

							// Drops a result whose URL is no longer current, for example when
							// setTwoImage ran again while this load was in flight.
							if (!TextUtils.equals(imageUri, previousUrl)) {
								return;
							}

							// With no bitmap, displayImage lets the options' default drawable
							// show. A recycled bitmap is first evicted from the memory cache so
							// that displayImage fetches it again instead of reusing the dead one.
							if (loadedImage == null) {
								ImageLoader.getInstance().displayImage(previousUrl, previousView, previewImageOptions);
							} else {
								if (loadedImage.isRecycled()) {
									ImageLoader.getInstance().getMemoryCache().remove(previousUrl);
									ImageLoader.getInstance().displayImage(previousUrl, previousView, previewImageOptions);
								} else {
									previousView.setImageBitmap(loadedImage);
								}
							}
							
						
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							LogUtil.e(TAG, "Previous----onLoadingCancelled------");
						}
					});
		}

		if (!TextUtils.isEmpty(nextUrl)) {
			ImageLoader.getInstance().loadImage(nextUrl, previewImageOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					LogUtil.e(TAG, "Next----onLoadingFailed------");
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
											  Bitmap loadedImage) {

					LogUtil.e(TAG, "Next----onLoadingComplete------" +"bitmap = "+ loadedImage);

					// Same staleness check and fallbacks as for the previous cover.
					if (!TextUtils.equals(imageUri, nextUrl)) {
						return;
					}

					if (loadedImage == null) {
						ImageLoader.getInstance().displayImage(nextUrl, nextView, previewImageOptions);
					} else {
						if (loadedImage.isRecycled()) {
							ImageLoader.getInstance().getMemoryCache().remove(nextUrl);
							ImageLoader.getInstance().displayImage(nextUrl, nextView, previewImageOptions);
						} else {
							nextView.setImageBitmap(loadedImage);
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					LogUtil.e(TAG, "Next----onLoadingCancelled------");
				}
			});
		}

	}

	public String getPreviousUrl() {
		return previousUrl;
	}

	public String getNextUrl() {

		return nextUrl;
	}


	@Override
	public void computeScroll() {
		/*
	 * 每个周期根据mScroll 计算每次滑动的偏移
	 * computeScrollOffset()内部计算偏移并调整偏移 让动画更平滑。
	 */
		boolean isAnimEnd = mScroller.computeScrollOffset();
		boolean isFinished = mScroller.isFinished();
		// onScrollEnd fires only on the first frame found finished after a frame found running.
		// Because lastIsEnd starts false, an idle scroller on the very first call also counts as
		// an end.
		if (isFinished && !lastIsEnd) {
			// 说明动画刚刚结束
			isGetEndTime = true;
		} else {
			isGetEndTime = false;
		}
		lastIsEnd = isFinished;

		// True while the Scroller is still moving: the view jumps to its current offset and
		// invalidates, so computeScroll runs again on the next frame.
		if (isAnimEnd) {
			int oldX = mScroller.getCurrX();
			int oldY = mScroller.getCurrY();
			scrollTo(oldX, oldY);
			invalidate();
		}

		if (isGetEndTime) {
			LogUtil.i("SwitchRoomTime", "computeScroll--mScroller--startScroll-END!!!");
			onScrollEnd();
		}
	}

	/**
	 * True from the start of a scroll until the Scroller reports that it has finished.
	 */
	public boolean isScrolling() {
		return !mScroller.isFinished();
	}

	/**
	 * Hook for subclasses, called once per finished scroll from computeScroll; it does nothing by
	 * default.
	 */
	protected void onScrollEnd() {

	}
}
