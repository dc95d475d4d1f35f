/*
 * Base class for a room feature plugin. It holds the service holder, the command center, the room
 * context, the activity context and its own copy of the views it is given at init. The stored init
 * order decides which lifecycle callback runs initPluginLogic. A subclass may build its logic
 * object there with createBizLogic. From then on the activity, audio, back and orientation
 * callbacks are forwarded to that logic; before it exists they are dropped. Services are created
 * by reflection and shared through the holder, UI commands go through the command center, and
 * onDestroy drops every reference and tears the logic down.
 */
package com.tencent.now.app.room.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 父类
 */
public abstract class BaseBizPlugin<T extends BaseRoomLogic> implements IRoomPlugin {

	// 服务容器
	private RoomObjectHolder mRoomServiceHolder;
	// 事件分发器
	private UICommandCenter mUiCommandCenter;
	// 房间上下文
	private RoomContext mRoomContext;
	// 业务的逻辑
	private BaseRoomLogic mLogic;
	// 保存ui元素
	private List<View> mMyViews;
	// 保存Activity的context
	private Context mActivityContext;
	//在哪个时期加载插件
	protected RoomPluginConfig.PLUGIN_INIT_ORDER mPluginInitOrder;

	/**
	 * 释放
	 */
	@Override
	public void onDestroy() {
		// Requires a prior init call: mMyViews is only assigned in init and is dereferenced just
		// below.
		mRoomServiceHolder = null;
		mUiCommandCenter = null;
		mRoomContext = null;
		mMyViews.clear();
		mMyViews = null;
		mActivityContext = null;
		destoryBizLogic();
	}

	/**
	 * 初始化
	 * @param activityContext context
	 * @param views viewList
	 * @param context roomContext
	 * @param roomServiceHolder serviceHolder
	 * @param commandCenter 消息中心
	 * @param initOrder 初始化的时机
	 */
	public void init(Context activityContext,
	          List<View> views,
	          RoomContext context,
	          RoomObjectHolder roomServiceHolder,
	          UICommandCenter commandCenter,
	          RoomPluginConfig.PLUGIN_INIT_ORDER initOrder) {
		// The shared objects are stored before onCreate because onCreate reads mPluginInitOrder,
		// and initPluginLogic may call getRoomService, addService or createBizLogic, which read
		// these fields.
		mRoomServiceHolder = roomServiceHolder;
		mUiCommandCenter = commandCenter;
		mRoomContext = context;
		mActivityContext = activityContext;
		// Copies the caller's list, so later changes to it do not reach this plugin, and clearing
		// it in onDestroy leaves the caller's list intact.
		mMyViews = new ArrayList<>(views);
		mPluginInitOrder = initOrder;
		onCreate();
	}

	/**
	 * 初始化，在创建时加载插件
	 */
	public void init(Context activityContext,
	          List<View> views,
	          RoomContext context,
	          RoomObjectHolder roomServiceHolder,
	          UICommandCenter commandCenter) {
		mRoomServiceHolder = roomServiceHolder;
		mUiCommandCenter = commandCenter;
		mRoomContext = context;
		mActivityContext = activityContext;
		mMyViews = new ArrayList<>(views);
		// Without an explicit order the plugin counts as create-time, so the onCreate call below
		// runs initPluginLogic immediately.
		mPluginInitOrder = RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE;
		onCreate();
	}

	/**
	 * 创建
	 */
	@Override public void onCreate() {
		// Which of onCreate, onEnterRoom and onFirstVideoFrame runs initPluginLogic depends on the
		// stored order. For example, with PLUGIN_INIT_ORDER_FIRSTVIDEO this check and the one in
		// onEnterRoom both fail, and the logic is built on the first video frame.
		if (mPluginInitOrder == RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_CREATE) {
			initPluginLogic();
		}
	}

	/**
	 * 进入房间
	 */
	@Override public void onEnterRoom() {
		if (mPluginInitOrder == RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_ENTERROOM) {
			initPluginLogic();
		}
	}

	@Override public void onExitRoom() {

	}

	@Override public void onJoinRoomFail(int errCode, String errmsg, String permiLev, String forbidEndTime) {

	}

	@Override public void onCleanRoomUIByOrientation() {
	}

	@Override public void onSwitchRoom(int roomState) {

	}

	@Override public void onSwitchNextRoom() {

	}

	@Override
	public void onActivityStop() {
		// Each forwarding callback does nothing until createBizLogic has succeeded, which for
		// deferred orders means until enter-room or the first video frame.
		if (mLogic != null) {
			mLogic.onActivityStop();
		}
	}

	@Override
	public void onActivityResume() {
		if (mLogic != null) {
			mLogic.onActivityResume();
		}
	}

	@Override
	public void onActivityStart() {
		if (mLogic != null) {
			mLogic.onActivityStart();
		}
	}

	@Override
	public void onActivityPause() {
		if (mLogic != null) {
			mLogic.onActivityPause();
		}
	}

	@Override
	public void onAudioFocusChange(boolean focus) {
		if (mLogic != null) {
			mLogic.onAudioFocusChange(focus);
		}
	}

	@Override
	public boolean onBackPressed() {
		if(mLogic != null) {
			mLogic.onBackPressed();
		}
		// Reports true whatever the logic's onBackPressed returned.
		return true;
	}

	@Override
	public void onLandScape(boolean land) {
		if (mLogic != null) {
			mLogic.onLandScape(land);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if(mLogic != null) {
			mLogic.onActivityCreated(savedInstanceState);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mLogic != null) {
			mLogic.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override public void onAVPlay() {

	}

	@Override public void onFirstVideoFrame() {
		if (mPluginInitOrder == RoomPluginConfig.PLUGIN_INIT_ORDER.PLUGIN_INIT_ORDER_FIRSTVIDEO) {
			initPluginLogic();
		}
	}

	// 初始化所有业务逻辑
	public abstract void initPluginLogic();
	
	/**
	 * 获取房间服务
	 */
	@SuppressWarnings("unchecked")
	protected <T extends IRoomService> T getRoomService(Class<?> clzz) {
		// Returns null before init or after onDestroy. The cast is unchecked, so requesting a
		// class whose service has a different type fails at the caller with ClassCastException.
		if (mRoomServiceHolder == null) {
			return null;
		}
		return (T) mRoomServiceHolder.get(clzz);
	}

	/**
	 * 添加房间服务
	 */
	protected void addService(Class<? extends IRoomService> clzz) {
		// Silently skips before init or after onDestroy, but a null class in an initialised plugin
		// is treated as a caller error.
		if (mRoomServiceHolder == null || mRoomContext == null) {
			return;
		}
		if (clzz == null) {
			throw new NullPointerException();
		}
		// 已经存在，则不在添加了
		if (getRoomService(clzz) != null) {
			// Keeps the first instance registered for a class, so several plugins asking for the
			// same service share one object.
			return;
		}
		try {
			// Needs a public no-argument constructor. Reflection failures are only logged and
			// leave nothing registered, while a runtime exception thrown by service.init is not
			// caught here.
			final IRoomService service = clzz.getConstructor().newInstance();
			service.init(mRoomContext);
			mRoomServiceHolder.add(clzz, service);
		} catch (InstantiationException e) {
			LogUtil.printStackTrace(e);
		} catch (IllegalAccessException e) {
			LogUtil.printStackTrace(e);
		} catch (InvocationTargetException e) {
			LogUtil.printStackTrace(e);
		} catch (NoSuchMethodException e) {
			LogUtil.printStackTrace(e);
		}
	}

	/**
	 * 注册UI命令执行器
	 */
	protected void registerUICommandExecutor(Class clazz, UICmdExecutor executor) {
		// Command calls are ignored rather than failing when there is no command center, i.e.
		// before init or after onDestroy.
		if (mUiCommandCenter != null) {
			mUiCommandCenter.addCommandExecutor(clazz, executor);
		}
	}

	/**
	 * 注销UI命令执行器
	 */
	protected void unregisterUICommandExecutor(Class clazz, UICmdExecutor executor) {
		if (mUiCommandCenter != null) {
			mUiCommandCenter.delCommandExecutor(clazz, executor);
		}
	}

	/**
	 * 执行UI命令
	 */
	protected void executeUICommand(Object cmd) {
		if (mUiCommandCenter != null) {
			mUiCommandCenter.executeCommand(cmd);
		}
	}

	/**
	 * 获取房间context
	 */
	protected final RoomContext getRoomContext() {
		return mRoomContext;
	}

	/**
	 * 获取主要Activity
	 */
	protected final Activity getActivity() {
		// Resolves the activity through the global proxy chain, not the stored context, and
		// returns null when either link in that chain is missing.
		if (NowBizPluginProxyManager.getInstance().getNowAVProxy() == null) {
			return null;
		}
		if (NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy() == null) {
			return null;
		}
		return NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity();
	}

	/**
	 * 获取Activity的Context
	 */
	protected final Context getActivityContext() {
		return mActivityContext;
	}

	/**
	 * 创建逻辑层
	 */
	protected final boolean createBizLogic(Class<? extends BaseRoomLogic> clz) {
		try {
			// The logic receives the views before init, and setMyViews copies the list again, so
			// the logic owns a separate list.
			mLogic = clz.getConstructor().newInstance();
			mLogic.setMyViews(mMyViews);
			mLogic.init(getActivityContext(), getRoomContext());
			return true;
		} catch (InstantiationException e) {
			LogUtil.printStackTrace(e);
		} catch (IllegalAccessException e) {
			LogUtil.printStackTrace(e);
		} catch (InvocationTargetException e) {
			LogUtil.printStackTrace(e);
		} catch (NoSuchMethodException e) {
			LogUtil.printStackTrace(e);
		} catch (VerifyError e) {
			LogUtil.printStackTrace(e);
		}
		return false;
	}

	/**
	 * 获取逻辑层
	 */
	@SuppressWarnings("unchecked")
	protected final T getLogic() {
		// Unchecked cast to the class's logic type; null until createBizLogic succeeds and again
		// after destoryBizLogic.
		return (T) mLogic;
	}

	/**
	 * 销毁逻辑层
	 */

	protected final void destoryBizLogic() {
		// unInit runs once and the reference is dropped, so a repeated call and any later
		// forwarding callbacks do nothing.
		if (mLogic != null) {
			mLogic.unInit();
			mLogic = null;
		}
	}
}
