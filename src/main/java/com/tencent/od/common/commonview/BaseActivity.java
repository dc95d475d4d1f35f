/*
 * Base activity that keeps the screen on from creation and requests transition animations on start
 * and finish. When the activity is embedded in a parent activity, transitions and isFinishing are
 * delegated to that parent. A RESULT_FINISH result is passed further up the chain. On destroy, the
 * activity marks itself destroyed and empties its content frame. Back presses go through the
 * overridable onBackEvent.
 */
package com.tencent.od.common.commonview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.component.core.log.LogUtil;

public class BaseActivity extends Activity{
	public static final String TAG = "BaseActivity";
	
	/**
	 * Integer.MAX_VALUE is used as a sentinel result. Any activity in the stack that receives it
	 * sets the same result and finishes, so one child can close every ancestor that extends this
	 * class.
	 */
	public static final int REQUEST_ON_RESULT_FINISH = Integer.MAX_VALUE;
	public static final int RESULT_FINISH = Integer.MAX_VALUE;
	
	private int mFixOrientation = 0;
	
	private boolean mIsDestroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d(TAG, this.getClass().getName()+" onCreate...");
		
		super.onCreate(savedInstanceState);
		
		setScreenOn(true);
	}

	/**
	 * Sets or clears the window flag and the content root's own keep-screen-on flag together. The
	 * null check covers the case where no content root is found.
	 */
	protected void setScreenOn(boolean keep) {
		if (keep) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			View root = findViewById(android.R.id.content);
			if (root != null) {
				root.setKeepScreenOn(true);
			}
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			View root = findViewById(android.R.id.content);
			if (root != null) {
				root.setKeepScreenOn(false);
			}			
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// This dispatches to the int overload below, which only forwards to a parent activity. A
		// top-level activity therefore gets no custom transition from this call.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Re-emitting RESULT_FINISH before finishing lets the unwinding continue to this
		// activity's own caller.
		if (resultCode == RESULT_FINISH) {
			setResult(RESULT_FINISH);
			finish();
		}
	}
	
	public boolean isActivityDestroyed() {
		return mIsDestroyed;
	}
	
	/**
	 * Resolves the names as "anim" resources in the parent's package. getIdentifier returns 0 for
	 * unknown names, so both names must be non-empty and both must resolve, otherwise nothing
	 * happens.
	 */
	public  void overridePendingTransition(String enterAnim, 
			String exitAnim) {
		if (TextUtils.isEmpty(enterAnim) || TextUtils.isEmpty(exitAnim)){
			return;
		}

		Activity parent = getParent();
		if (parent != null) {
			int exitRes = parent.getResources().getIdentifier(exitAnim, 
					"anim", parent.getPackageName());
			int enterRes = parent.getResources().getIdentifier(enterAnim, 
					"anim", parent.getPackageName());
			if (exitRes > 0 && enterRes > 0) {
				parent.overridePendingTransition(enterRes, exitRes);
			}
		}
	}	
	
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {

		Activity parent = getParent();
		if (parent != null 
				&& exitAnim > 0 && enterAnim > 0) {
			parent.overridePendingTransition(enterAnim, exitAnim);
		}
	}
	
	/**
	 * An embedded activity reports the parent's finishing state rather than its own.
	 */
	@Override
	public boolean isFinishing() {
		Activity parent = getParent();
		if (parent == null) {
			return super.isFinishing();
		} else {
			return parent.isFinishing();
		}
	}

	/**
	 * Final, so subclasses customise back handling by overriding onBackEvent.
	 * CommonTitleActivity's left button also routes there.
	 */
	@Override
	public final void onBackPressed() {
		onBackEvent();
	}
	
	protected void onBackEvent() {
		// An IllegalStateException thrown by the framework's back handling is swallowed, so such a
		// back press does nothing instead of crashing.
		try {
			super.onBackPressed();
		} catch (IllegalStateException e) {
		}
	}
	
	private void removeAllView() {
		ViewGroup vg = (ViewGroup) this.findViewById(android.R.id.content);
		
		vg.removeAllViews();
	}

	@Override
	protected  void onDestroy() {
		// The flag is set first so isActivityDestroyed reports true while the views are being torn
		// down. The cast in removeAllView relies on android.R.id.content being a ViewGroup.
		mIsDestroyed = true;
		
		removeAllView();
		
		super.onDestroy();
	}
	
}
