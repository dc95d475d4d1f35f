/*
 * Drives the room's whole-screen UI: the control container and its close button, the background
 * image shown before entry, and the top views that react to the keyboard. init looks up views by
 * id and wires the close button and an input-method listener; unInit releases both and drops the
 * notifier, so init must run first and unInit last. showCtrls toggles the control container, with
 * or without a 300 ms animation, and reports the result through OnLogicNotifer. The close button
 * and the back key both end in doCloseRoom, which posts an ExtRoomExitEvent instead of calling the
 * notifier.
 */
package com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.peldanex.view.runner.AnimationRunner;
import com.peldanex.view.runner.AnimatorCallback;
import com.nineoldandroids.animation.Animator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.roomframework.common.event.ExtRoomExitEvent;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class WholeUILogic extends BaseRoomLogic {
	private static final String TAG = "WholeUILogic";

	private View mAllCtrlContainer;
	/**
	 * Receives the results of showCtrls; it is null until setLogicNotifer is called and again
	 * after unInit, and showCtrls checks for that.
	 */
	private OnLogicNotifer mNotifer;
	private View mBtnClose;
	private ViewUtils.InputMethodShowHelper mInputMethodShowHelper;
	private View mShowScreen;

	/**
	 * Callbacks supplied by the owning plugin; of these, only onCtrlsShow is called from this
	 * class.
	 */
	public interface OnLogicNotifer {
		public void onCloseRoom();

		public void onTouchedCloseRoom();

		public void onCtrlsShow(boolean bShow);

		void onHonorGiftShow();
	}

	public void setLogicNotifer(OnLogicNotifer notifer) {
		mNotifer = notifer;
	}

	/**
	 * When the room context reports self-live, show/hide requests from gestures are ignored;
	 * otherwise the controls are toggled with animation. The other two callbacks do nothing.
	 */
	private RoomGestureConsumer.InnerGestureListener mGestureListener = new RoomGestureConsumer.InnerGestureListener() {
		@Override
		public void showCtrl(boolean bShow) {
			if (mRoomContext != null && mRoomContext.isSelfLive()) {
				return;
			}
			showCtrls(bShow, true);
		}

		@Override
		public void onGiveOneHeart() {

		}

		@Override
		public void setCustomAnimateViewVisible(int visible) {

		}
	};

	ImageView mRoomBkgView;

	@Override
	public void init(Context context, RoomContext roomContext) {
		// A null room context skips the whole setup, including super.init, and leaves every view
		// field null.
		if (roomContext == null) {
			return;
		}
		super.init(context, roomContext);

		mAllCtrlContainer = getViewById(com.tencent.extroom.R.id.all_ctrl_container);
		mRoomBkgView = (ImageView) getViewById(com.tencent.extroom.R.id.room_bkg);
		// The close button is searched for inside the control container, so that container must be
		// present in the layout or this call throws.
		mBtnClose = mAllCtrlContainer.findViewById(com.tencent.extroom.R.id.close);
		if (mBtnClose != null) {
			mBtnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doCloseRoom();
				}
			});
		}

		// The top block and accompany-space views move opposite to the keyboard: a shown keyboard
		// hides them and a hidden one shows them again. In landscape the callback returns without
		// touching either view.
		mInputMethodShowHelper = ViewUtils.InputMethodShowHelper.assistActivity(getActivity(),
				new ViewUtils.InputMethodShowHelper.OnInputMethodChangeListener() {
					@Override
					public void onInputMethodChange(boolean show) {
						if (mRoomContext.mIsLandscape) {
							return;
						}
						View topBlockView = getViewById(com.tencent.extroom.R.id.top_block);
						if (topBlockView != null) {
							topBlockView.setVisibility(show ? View.GONE : View.VISIBLE);
							LogUtil.i(TAG, "mInputMethodShowHelper top view visible is: " + topBlockView.getVisibility());
						}
						View kAccompanySpaceView = getViewById(com.tencent.extroom.R.id.k_accompany_space);
						if (kAccompanySpaceView != null) {
							kAccompanySpaceView.setVisibility(show ? View.GONE : View.VISIBLE);
						}
					}
				});

		mShowScreen = getViewById(com.tencent.extroom.R.id.show_screen);
	}

	@Override
	public void unInit() {
		// Nulling each field after release makes a repeated unInit skip these steps.
		if (null != mInputMethodShowHelper) {
			mInputMethodShowHelper.clear(getActivity());
			mInputMethodShowHelper = null;
		}
		if (mBtnClose != null) {
			mBtnClose.setOnClickListener(null);
			mBtnClose = null;
		}
		mNotifer = null;
		super.unInit();
	}

	/**
	 * Shared background image options: memory and disk caching, RGB_565 bitmaps, the default room
	 * background for an empty URL, while loading and on failure, and a 200 ms fade-in.
	 */
	public static final DisplayImageOptions mBkgImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.room_default_bkg).showImageOnLoading(R.drawable.room_default_bkg)
			.showImageOnFail(R.drawable.room_default_bkg).displayer(new FadeInBitmapDisplayer(200)).build();

	@Override
	public boolean onBackPressed() {
		LogUtil.i(TAG, "onBackPressed");

		// In landscape the back press is consumed without closing the room; otherwise the room is
		// closed when a context exists. true is returned on every path, so the key is always
		// reported as handled.
		if (mRoomContext != null) {
			if (mRoomContext.mIsLandscape) {
				return true;

			}
		}

		if (mRoomContext != null) {
			doCloseRoom();
		}
		return true;
	}

	/**
	 * Makes the background visible, then fills it from the init-args URL if one is set, or else
	 * from the resource id if that id is non-zero. With neither, the view becomes visible with no
	 * new image.
	 */
	public void showRoomBkg() {
		if (mRoomContext == null || mRoomContext.mRoomInitArgs == null) {
			return;
		}
		if (mRoomBkgView == null) {
			return;
		}
		String url = mRoomContext.mRoomInitArgs.url;
		int roomBkg = mRoomContext.mRoomInitArgs.roomBkgResId;
		mRoomBkgView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(url)) {
			LogUtil.e(TAG,"WholeUILogic----showRoomBkg----url = "+url);
			ImageViewAware imageViewAware = new ImageViewAware(mRoomBkgView);
			ImageLoader.getInstance().displayImage(mRoomContext.mRoomInitArgs.url, imageViewAware, mBkgImgOptions, null);
		} else if (roomBkg != 0) {
			// Setting a large resource can throw OutOfMemoryError; it is caught, and the
			// background falls back to plain black so the screen still draws.
			try {
				mRoomBkgView.setBackgroundResource(roomBkg);
			} catch (OutOfMemoryError e) {
				LogUtil.e(TAG, "load roomBkgResId OOM");
				// 加载图片失败, 只能用纯色背景
				mRoomBkgView.findViewById(R.id.room_bkg).setBackgroundResource(0);
				mRoomBkgView.setBackgroundColor(Color.rgb(0, 0, 0));
			}
		}
	}

	public void hideRoomBkg() {
		if (mRoomBkgView != null) {
			mRoomBkgView.setVisibility(View.GONE);
		}
	}

	/**
	 * Closing goes through the event bus: an ExtRoomExitEvent is posted and its subscribers carry
	 * out the exit.
	 */
	private void doCloseRoom() {
		LogUtil.i(TAG, "onBackPressed--mRoomContext.mRoomType=" + mRoomContext.mRoomType);
		EventCenter.post(new ExtRoomExitEvent());
	}

	public void showCloseBtn() {
		mBtnClose.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the button's layout space, so the surrounding views do not
	 * shift.
	 */
	public void hideCloseBtn() {
		mBtnClose.setVisibility(View.INVISIBLE);
	}

	/**
	 * With animation, showing hides the show-screen view and returns early if the container is
	 * already visible, which also skips the code below; hiding always runs the out-animation.
	 * Visibility changes in onStart, at the start of the animation. Plugin builds fade and other
	 * builds slide from the right. Without animation, visibility is set directly.
	 */
	public void showCtrls(boolean show, boolean animation) {
		if (mAllCtrlContainer == null) {
			return;
		}
		// 有动画
		if (animation) {
			if (show) {
				if (mShowScreen != null) {
					mShowScreen.setVisibility(View.GONE);
				}
				if (mAllCtrlContainer.getVisibility() == View.VISIBLE) {
					return;
				}
				AnimationRunner.create(BasicUtils.isRunningPlugin() ? AnimatorCallback.FadeIn : AnimatorCallback.SlideInRight)
						.setDuration(300L).onStart(new AnimationRunner.AnimatorAction() {
							@Override
							public void call(Animator event) {
								mAllCtrlContainer.setVisibility(View.VISIBLE);
							}
						}).playOn(mAllCtrlContainer);
			} else {
				AnimationRunner.create(BasicUtils.isRunningPlugin() ? AnimatorCallback.FadeOut : AnimatorCallback.SlideOutRight)
						.setDuration(300L).onStart(new AnimationRunner.AnimatorAction() {

							@Override
							public void call(Animator event) {
								mAllCtrlContainer.setVisibility(View.INVISIBLE);
								// 插件模式下竖屏时显示背景屏
								if (mShowScreen != null) {
									mShowScreen.setVisibility(View.GONE);
								}
								if (mShowScreen != null && AppConfig.isPluginMode() && mRoomContext != null && !mRoomContext.isLandscapeState) {
									mShowScreen.setVisibility(View.VISIBLE);
								}
							}
						}).onEnd(new AnimationRunner.AnimatorAction() {
							@Override
							public void call(Animator event) {

							}
						}).playOn(mAllCtrlContainer);
			}
		} else {
			mAllCtrlContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}

		// On show, the container is raised above its siblings and laid out again, and the top
		// block and accompany space are forced visible, undoing any hiding done by the keyboard
		// listener.
		if (show) {
			mAllCtrlContainer.bringToFront();
			mAllCtrlContainer.requestLayout();
			// 确保top_block和k_accompany_space可见
			View topBlockView = getViewById(com.tencent.extroom.R.id.top_block);
			if (topBlockView != null && topBlockView.getVisibility() != View.VISIBLE) {
				topBlockView.setVisibility(View.VISIBLE);
			}
			View kAccompanySpaceView = getViewById(com.tencent.extroom.R.id.k_accompany_space);
			if (kAccompanySpaceView != null && kAccompanySpaceView.getVisibility() != View.VISIBLE) {
				kAccompanySpaceView.setVisibility(View.VISIBLE);
			}
		}
		// The notifier receives the requested value for every call that gets past the early
		// return.
		if (mNotifer != null) {
			mNotifer.onCtrlsShow(show);
		}

	}

	public void onMediaTouch(MotionEvent event) {

	}

}
