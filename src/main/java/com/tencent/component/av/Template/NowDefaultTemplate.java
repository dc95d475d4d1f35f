/*
 * Hooks a FocusAnimateView found in a root view up to a player notifier and a camera, so every
 * touch goes to the notifier and each rectangle the view requests is passed to setFocus.
 * createFocusAnimateView must run before setEnableFocus, which uses the looked-up view.
 */
package com.tencent.component.av.Template;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.av.R;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.mediasdk.interfaces.ICameraCapture;
import com.tencent.now.app.common.widget.FocusAnimateView;

public class NowDefaultTemplate {
	private static final String TAG = "NowDefaultTemplate";
	private FocusAnimateView mFocusAnimateView;
	
	private int mStatus = -1;
	private boolean mIsEnable;
	
	public void createFocusAnimateView(View rootView,final AVPlayer.IPlayerStatusNotify videoNotifer,final ICameraCapture mCameraCapture) {
		mFocusAnimateView = (FocusAnimateView)rootView.findViewById(R.id.focusAnimateView);
		mFocusAnimateView.setVisibility(View.VISIBLE);
		mFocusAnimateView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mStatus = motionEvent.getAction();
				if (videoNotifer != null)
					videoNotifer.onPlayerTouched(motionEvent);
				if (mStatus == MotionEvent.ACTION_UP){
					mFocusAnimateView.setEnableFocus(true);
					// After setEnableFocus(false), the first up event turns focus back on and
					// marks the previous state as disabled; later up events skip this until focus
					// is disabled again.
					if(!mIsEnable){
						mFocusAnimateView.setLastEnableFocus(false);
						mIsEnable = true;
					}
				}
				return true;
			}
		});
		mFocusAnimateView.setOnRequestFocusListener(new FocusAnimateView.OnRequestFocusListener() {
			@Override
			public void onRequestFocus(Rect rect) {
				if (mCameraCapture != null) {
					mCameraCapture.setFocus(rect);
				}
			}
		});
	}
	
	public void setEnableFocus(boolean isEnableFocus){
		mIsEnable = isEnableFocus;
		mFocusAnimateView.setEnableFocus(isEnableFocus);
	}
}
