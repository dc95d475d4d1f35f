/*
 * Base for a plugin's logic object. It keeps the activity and room contexts, an event helper and
 * its own copy of the plugin's views, and provides no-op lifecycle hooks that the owning plugin
 * forwards to. Views are set by setMyViews before init and looked up by getViewById. unInit
 * releases everything, including the event helper. The activity and fragment managers are resolved
 * through the global proxy, not the stored context.
 */
package com.tencent.now.app.room.framework;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.common_interface.INowAVProxy;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.event.Eventor;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 逻辑类
 */
public abstract class BaseRoomLogic {

	//事件通知
	protected Eventor mEventor = new Eventor();
	// 保存context
	protected Context mActivityContext;
	private List<View> mMyViews;
	// 房间上下文
	protected RoomContext mRoomContext;

	public void init(Context activityContext, RoomContext context) {
		mActivityContext = activityContext;
		mRoomContext = context;
	}

	public void unInit() {
		// After this mEventor is null, so subclass code that touches it later throws
		// NullPointerException.
		if (mMyViews != null) {
			mMyViews.clear();
			mMyViews = null;
		}
		mRoomContext = null;
		if (mEventor != null) {
			mEventor.removeAll();
			mEventor = null;
		}
		mActivityContext = null;
	}

	public void onActivityStop() {
	}

	public void onActivityResume() {
	}

	public void onActivityStart() {
	}

	public void onActivityPause() {
	}

	public void onAudioFocusChange(boolean focus) {
	}

	public boolean onBackPressed() {
		// Defaults to true; BaseBizPlugin ignores the returned value.
		return true;
	}

	public void onLandScape(boolean land) {
	}

	@Deprecated public void onActivityCreated(Bundle savedInstanceState) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


	protected final void setMyViews(List<View> views) {
		// Copies the list, so clearing it in unInit does not affect the plugin's own list.
		mMyViews = new ArrayList<>(views);
	}

	protected final <T extends View> T getViewById(int id) {
		// A linear scan returns the first view with a matching id, or null if no views were set or
		// none matches. The cast is unchecked, so a wrong T fails with ClassCastException at the
		// caller.
		if (mMyViews == null) {
			return null;
		}

		for (View v : mMyViews) {
			if (v != null && id == v.getId()) {
				return (T) v;
			}
		}
		return null;
	}

	protected final Context getActivityContext() {
		return mActivityContext;
	}

	/**
	 * 获取主要Activity
	 */
	protected final Activity getActivity() {
		final INowAVProxy proxy = NowBizPluginProxyManager.getInstance().getNowAVProxy();
		if (proxy == null) {
			return null;
		}
		if (proxy.getAvActivityProxy() == null) {
			return null;
		}
		return proxy.getAvActivityProxy().getActivity();
	}

	/**
	 * 提供fragment
	 */
	protected final FragmentManager getFragmentManager() {
		Activity a = getActivity();
		if (a != null) {
			return a.getFragmentManager();
		}
		return null;
	}

	/**
	 * 获取支持fragment
	 */
	protected final android.support.v4.app.FragmentManager getSupportFragmentManager() {
		Activity a = getActivity();
		// Returns null unless the activity is a support FragmentActivity, which includes the case
		// where no activity is available.
		if ((a instanceof FragmentActivity)) {
			return ((FragmentActivity) a).getSupportFragmentManager();
		}
		return null;
	}

}
