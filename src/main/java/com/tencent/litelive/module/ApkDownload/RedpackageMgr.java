/*
 * A runtime component that shows a countdown overlay inside a caller-supplied container and opens
 * RedpackageDialog when the overlay is tapped. onCreate fills a stack with ten drawable ids.
 * giveMeContainer checks canShow, inflates the overlay, starts a self-repeating swing on the
 * container, and begins a zoom-in chain in which runAnimation pops one image per step until the
 * stack is empty and the container is hidden. container, images and isRedpackageShow are shared by
 * these callbacks, and clearing or nulling them is what stops the loops. The component also holds
 * the source code reported by the dialog.
 */
package com.tencent.litelive.module.ApkDownload;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldanex.view.runner.AnimationRunner;
import com.peldanex.view.runner.AnimatorCallback;
import com.nineoldandroids.animation.Animator;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.room.R;

import java.util.Stack;

public class RedpackageMgr implements RuntimeComponent {

	Context context;
	View container;

	/**
	 * Pushed in order 1..10, so pop yields redpackage10 first and counts down to redpackage1.
	 * getIdentifier returns 0 for a missing drawable, and that 0 is pushed as well.
	 */
	Stack<Integer> images = new Stack<>();

	int src;

	ImageView countDownImg; 
	
	@Override
	public void onCreate(Context context) {
		this.context = context;

		for (int i=1; i<=10; ++i) {
			String string = "redpackage" + i;
			LogUtil.e("redpackage_log", string);
			int id = context.getResources().getIdentifier(string,"drawable",context.getPackageName());
			images.push(id);
		}
	}

	@Override
	public void onDestroy() {
		// A null container makes runSwing and runAnimation return at their next step, which ends
		// both loops.
		container = null;
	}

	boolean isRedpackageShow=false;
	
	/**
	 * Only the last value is kept: the button commits 11 and 12, and showDialog commits 13.
	 */
	public void commitSource(int src) {
		this.src = src;
	}

	public int getSource() {
		return src;
	}

	public void giveMeContainer(View v) {
		// The container is stored even when canShow refuses.
		container = v;
		if (!canShow()) return;

		// The flag must be set before runSwing, which returns immediately while it is false.
		isRedpackageShow = true;
		runSwing();
		final View view = View.inflate(context, R.layout.layout_download_apk_redpackage, (ViewGroup)container);
		countDownImg = (ImageView)view.findViewById(R.id.count_down_number);
		// A 100 ms zoom-in on the countdown image starts the countdown chain when it ends.
		AnimationRunner.create(AnimatorCallback.ZoomIn)
				.setDuration(100L)
				.onStart(new AnimationRunner.AnimatorAction() {
					@Override
					public void call(Animator animator) {
						
					}
				})
				.onEnd(new AnimationRunner.AnimatorAction() {
					@Override
					public void call(Animator animator) {
						runAnimation();
					}
				})
				.playOn(countDownImg);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the stack makes the pending runAnimation hide the container on its next
				// step. Resetting the flag stops the swing loop at its next end callback.
				images.clear();
				v.setVisibility(View.GONE);
				isRedpackageShow = false;

				showDialog();
			}
		});
	}

	private void showDialog() {
		// The dialog reports this value as obj3 when OK is tapped.
		commitSource(13); 
		if(AppConfig.getShowDownloadGuide()){
            try{
            	// The container's context must be a FragmentActivity. The framework
            	// getFragmentManager is used because RedpackageDialog is a framework
            	// DialogFragment, and any failure is only logged.
            	RedpackageDialog
                        .newInstance()
                        .show(((FragmentActivity) container.getContext()).getFragmentManager(),
                                "showGuideDialog");
            } catch (Exception e) {
            	LogUtil.e("redpackage_log", e.getMessage());
            }
		}
	}

	private void runSwing() {
		if (container == null || !isRedpackageShow) return;

		AnimationRunner.create(AnimatorCallback.Swing)
				.setDuration(1000L)
				.onEnd(new AnimationRunner.AnimatorAction() {
					@Override
					public void call(Animator animator) {
						// Re-runs itself from the end callback for as long as container is
						// non-null and the overlay is shown.
						runSwing();
					}
				})
				.playOn(container);
	}

	/**
	 * Each call shows one popped image and re-calls itself after a 1,000 ms zoom. Ten images take
	 * about 10 s after the 100 ms entry, and the call after that hides the container and clears
	 * the flag.
	 */
	private void runAnimation() {
		if (container == null) return;

		if (images.isEmpty()) {
			container.setVisibility(View.GONE);
			isRedpackageShow = false;
			return;
		}
		
		countDownImg.setImageResource(images.pop());

		AnimationRunner.create(AnimatorCallback.ZoomIn)
				.setDuration(1000L)
				.onStart(new AnimationRunner.AnimatorAction() {
					@Override
					public void call(Animator animator) {

					}
				})
				.onEnd(new AnimationRunner.AnimatorAction() {
					@Override
					public void call(Animator animator) {
						runAnimation();
					}
				})
				.playOn(countDownImg);
	}

	/**
	 * Three gates, in order: the config must allow the guide, the app must not be installed, and a
	 * day must have passed since the last showing.
	 */
	private boolean canShow() {
		if(!AppConfig.getShowDownloadGuide()){
			LogUtil.e("redpackage_log", "配置了不展示下载引导");
			return false;
		}
		

		if (ApkDownloadMgr.isInstalled() ) {
			LogUtil.e("redpackage_log", "already installed, dont show");
			return false;
		}
		
		// The time is written only once the check passes, so the 24-hour window starts when the
		// overlay shows, not at a refused call.
		long last = StorageCenter.getLong("redpackage_last_time", 0);
		
		// 24 × 60 × 60 × 1000 = 86,400,000 ms. A showing 23 hours ago is refused. With the default
		// of 0, the first check ever passes.
		if ( System.currentTimeMillis() - last <= 24 * 60 * 60 * 1000 ) {
			LogUtil.e("redpackage_log", "24h only show once");
			return false;
		}
		StorageCenter.putLong("redpackage_last_time", System.currentTimeMillis());
		return true; 
	}
	
	public long delayShow() {
		// Returns 11,000 ms while the overlay is marked shown, otherwise 0. For comparison, the
		// countdown itself runs about 10.1 s (100 ms entry plus ten 1,000 ms steps).
		return isRedpackageShow ? 11 * 1000 : 0;
	}

}
