/*
 * Base for the view-side helper of a room. init stores the root view, room context, command center
 * and fragment support, then calls the subclass's onCreate; unInit calls onDestroy before dropping
 * those references. Subclasses use the command center through the register, unregister and execute
 * methods and receive room events from the bootstrap.
 */
package com.tencent.now.app.room.framework;

import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * View支撑
 */
public abstract class BaseHelper {

	private UICommandCenter mUiCommandCenter;
	private RoomContext mRoomContext;
	private ILiveRoomFragmentSupport mFragmentSupport;
	private View mRootView;

	/**
	 * 初始化
	 * 
	 * @param root 父view
	 * @param commandCenter 命令中心
	 */
	public void init(View root, RoomContext context, UICommandCenter commandCenter,
			ILiveRoomFragmentSupport fragmentSupport) {
		mRootView = root;
		mRoomContext = context;
		mUiCommandCenter = commandCenter;
		mFragmentSupport = fragmentSupport;
		// onCreate runs after the fields are set, so the subclass can already use the command
		// center and getters there.
		onCreate();
	}


	public void unInit() {
		// onDestroy runs before the references are cleared, so a subclass can still unregister its
		// executors in it.
		onDestroy();
		mRootView = null;
		mRoomContext = null;
		mFragmentSupport = null;
		mUiCommandCenter = null;
	}

	/**
	 * 注册UI命令执行器
	 */
	protected void registerUICommandExecutor(Class clazz, UICmdExecutor executor) {
		// There is no null check, so calling this before init or after unInit throws
		// NullPointerException.
		mUiCommandCenter.addCommandExecutor(clazz, executor);
	}

	/**
	 * 注销UI命令执行器
	 */
	protected void unregisterUICommandExecutor(Class clazz, UICmdExecutor executor) {
		mUiCommandCenter.delCommandExecutor(clazz, executor);
	}

	/**
	 * 执行UI命令
	 */
	protected void executeUICommand(Object cmd) {
		mUiCommandCenter.executeCommand(cmd);
	}

	/**
	 * 获取房间Context
	 */
	protected final RoomContext getRoomContext() {
		return mRoomContext;
	}

	protected final View getRootView() {
		return mRootView;
	}

	protected final ILiveRoomFragmentSupport getFragmentSupport() {
		return mFragmentSupport;
	}

	public abstract void onCreate();

	public abstract void onDestroy();

	/**
	 * 进入房间
	 */
	public abstract void onEnterRoom();

	/**
	 * 退出房间
	 */
	public abstract void onExitRoom();

	/**
	 * 切换房间
	 */
	public abstract void onSwitchRoom(int roomState);

}
