/*
 * Builds and drives one room's plugin framework. init creates a service holder, a plugin holder
 * and a command center, starts the view helper, lets the subclass add plugins in initBizPlugin,
 * and then listens for media-player commands. Room and activity events are fanned out to services
 * before plugins in most callbacks, but on exit plugins go first and the helper last. A
 * first-frame-ready media command starts a second stage: initServices and initBizPluginAfterVideo
 * add more objects, then both holders get onFirstVideoFrame. initByOrientation is a lighter setup
 * without a command center or helper, paired with destroyPluginByOrientation.
 */
package com.tencent.now.app.room.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化和管理器
 */

public abstract class BaseBootstrap  {

	private static final String TAG = "BaseBootstrap";
	// 房间的上下文引用
	protected RoomContext mRoomContext;

	// 此对象 room对象需要绑定在一个activity下
	Context mContext;
	// 插件管理器
	RoomPluginHolder mPluginHolders;
	// 服务管理器
	RoomServiceHolder mRoomServiceHolder;
	// 命令中心
	UICommandCenter mUICommandCenter;
	// 根节点
	View mRootView;
	// 帮助类
	BaseHelper mHelper;

	/**
	 * Reacts only to ON_FRIST_FRAME_READY; null and other commands are ignored.
	 */
	private UICmdExecutor<MediaPlayerCmd> mMediaUiCmdCmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
		@Override
		public void onExecute(MediaPlayerCmd cmd) {
			if (cmd == null) {
				return;
			}
			// 1: 首帧视频
			if (MediaPlayerCmd.ON_FRIST_FRAME_READY == cmd.cmd) {
				// Services and plugins for the video stage are added before the holders are
				// notified, so objects added in these hooks are already registered when
				// onFirstVideoFrame is dispatched.
				initServices();
				if (mRoomServiceHolder != null) {
					mRoomServiceHolder.onFirstVideoFrame();
				}
				initBizPluginAfterVideo();
				if (mPluginHolders != null) {
					mPluginHolders.onFirstVideoFrame();
				}
			}
		}
	};
	/**
	 * Set by simulateSDKCallBack so that its first-frame sequence runs at most once through that
	 * path.
	 */
	private boolean isRuned = false;

	/**
	 * 需要必要参数
	 * @param activity 支持fragment
	 * @param support fragment支持
	 * @param helper view的操作器
	 */
	public void init(Context activity, View rootView, RoomContext roomContext, ILiveRoomFragmentSupport support,
			BaseHelper helper) {
		// The holders and the command center are created before the helper and the plugins because
		// both receive them during their own init.
		mRoomServiceHolder = new RoomServiceHolder();
		mRoomServiceHolder.init(activity, roomContext);
		mPluginHolders = new RoomPluginHolder();
		mPluginHolders.init(activity, roomContext);
		mUICommandCenter = new UICommandCenter();
		mUICommandCenter.init();
		mRootView = rootView;
		mContext = activity;
		mRoomContext = roomContext;
		mHelper = helper;
		// The helper must not be null. It is started before initBizPlugin, so its onCreate runs
		// before any plugin's.
		mHelper.init(mRootView, roomContext, mUICommandCenter, support);
		initBizPlugin();
		// The media listener is added after initBizPlugin, so a first-frame command can only start
		// the video stage once the create-stage plugins exist.
		mUICommandCenter.addCommandExecutor(MediaPlayerCmd.class, mMediaUiCmdCmdExecutor);
	}

	/**
	 * 释放资源
	 */
	public void destroy() {
		// Acts only if a service holder exists. The media executor is removed first so that no
		// first-frame command can start the video stage during teardown.
		if (mRoomServiceHolder != null) {
			mUICommandCenter.delCommandExecutor(MediaPlayerCmd.class, mMediaUiCmdCmdExecutor);
			mRoomServiceHolder.destroy();
			mPluginHolders.destroy();
			mHelper.unInit();
			mUICommandCenter.destroy();
			mContext = null;
			mRoomContext = null;
		}
	}

	/**
	 * 按横竖屏初始化
	 */
	public void initByOrientation(Context activity, View rootView, RoomContext roomContext, boolean isLandscape) {
		// Creates no command center or helper and registers no media listener; mUICommandCenter
		// and mHelper keep whatever values they already had.
		mRoomServiceHolder = new RoomServiceHolder();
		mRoomServiceHolder.init(activity, roomContext);
		mPluginHolders = new RoomPluginHolder();
		mPluginHolders.init(activity, roomContext);
		mRootView = rootView;
		mContext = activity;
		mRoomContext = roomContext;
		loadPluginByOrientation(isLandscape);
	}

	/**
	 *  释放
	 */
	public void destroyPluginByOrientation() {
		// Counterpart of initByOrientation. It leaves the helper and command center alone and
		// needs the holders to have been created by initByOrientation or init.
		mRoomServiceHolder.destroy();
		mPluginHolders.destroy();
		mContext = null;
		mRoomContext = null;
	}


	/*
	 *
	 *  插入各功能插件和服务
	 */
	protected abstract void initBizPlugin();


	protected abstract void initBizPluginAfterEnterRoom();


	protected abstract void initBizPluginAfterVideo();

	// 初始化服务
	protected abstract void initServices();


    // 按照横竖屏
    protected abstract void loadPluginByOrientation(boolean isLandscape);

	/**
	 * 添加服务 默认非横屏状态
	 */
	protected void addService(Class<? extends IRoomService> clzz) {
		// Defaults the orientation flag to portrait (false).
		addService(clzz, false);
	}


	@SuppressWarnings("unchecked")
	protected void addService(Class<? extends IRoomService> clzz, boolean isLandscape) {
		// The flag is written to the shared room context before the service is created, so the
		// service's init can read it; each call overwrites it. mRoomContext must be non-null here.
		mRoomContext.isLandscapeState = isLandscape;
		if (mRoomServiceHolder == null) {
			return;
		}
		if (clzz == null) {
			throw new NullPointerException();
		}
		try {
			// Unlike the plugin's addService, there is no check for an existing entry; every call
			// builds a new instance and passes it to the holder's add.
			final IRoomService service = (IRoomService) clzz.getConstructor().newInstance();
			service.init(mRoomContext);
			mRoomServiceHolder.add(clzz, service);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 添加插件
	 */
	@SuppressWarnings("unchecked")
	protected void addPlugin(Class<? extends IRoomObject> clzz, int... viewIds) {
		if (mPluginHolders == null) {
			return;
		}
		if (clzz == null) {
			throw new NullPointerException();
		}
		try {
			List<View> views = new ArrayList<>();
			// Ids the root view cannot resolve are skipped. For example, ids {A, B} with B missing
			// give a one-element list, and no ids or no root view give an empty list.
			if (mRootView != null && viewIds.length > 0) {
				for (int id : viewIds) {
					View v = mRootView.findViewById(id);
					if (v != null) {
						views.add(v);
					}
				}
			}
			// The class must extend BaseBizPlugin and have a public no-argument constructor; a
			// ClassCastException is not among the caught exceptions. init runs before
			// registration, so a create-order plugin has already run initPluginLogic when it joins
			// the holder.
			BaseBizPlugin plugin = (BaseBizPlugin) clzz.getConstructor().newInstance();
			plugin.init(mContext, views, mRoomContext, mRoomServiceHolder, mUICommandCenter);
			mPluginHolders.add(clzz, plugin);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 指定初始化时机
	 */
	@SuppressWarnings("unchecked")
	protected void addPlugin(Class<? extends IRoomObject> clzz,
			RoomPluginConfig.PLUGIN_INIT_ORDER order,
			int... viewIds) {
		if (mPluginHolders == null) {
			return;
		}
		if (clzz == null) {
			throw new NullPointerException();
		}
		// This overload keeps the first plugin registered for a class and ignores later requests
		// for it.
		if(mPluginHolders.get(clzz) != null) {
			return;
		}
		try {
			List<View> views = new ArrayList<>();
			if (mRootView != null && viewIds.length > 0) {
				for (int id : viewIds) {
					View v = mRootView.findViewById(id);
					if (v != null) {
						views.add(v);
					}
				}
			}
			BaseBizPlugin plugin = (BaseBizPlugin) clzz.getConstructor().newInstance();
			// Passes the requested order through. For example, with PLUGIN_INIT_ORDER_ENTERROOM
			// the plugin only builds its logic when it receives onEnterRoom.
			plugin.init(mContext, views, mRoomContext, mRoomServiceHolder, mUICommandCenter, order);
			mPluginHolders.add(clzz, plugin);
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
	 * 删除插件
	 */
	protected void deletePlugin(Class<? extends IRoomObject> clzz) {
		if (mPluginHolders == null) {
			return;
		}
		// Looks the plugin up by the class's hashCode in the holder's map, destroys it and then
		// unregisters it; a class that was never added does nothing.
		IRoomPlugin plugin = mPluginHolders.mObjs.get(clzz.hashCode());
		if (plugin != null) {
			plugin.onDestroy();
			mPluginHolders.del(clzz);
		}
	}
	/**
	 * 进入房间
	 */
	public void onEnterRoom() {
		// The enter-room hook runs first, so plugins it adds are already in the holder when the
		// holder is told about entering. mHelper must be set, and only init sets it.
		initBizPluginAfterEnterRoom();
		mHelper.onEnterRoom();
		if (mRoomServiceHolder != null) {
			mRoomServiceHolder.onEnterRoom();
		}
		if (mPluginHolders != null) {
			mPluginHolders.onEnterRoom();
		}
	}

	/**
	 * 退出房间
	 */
	public void onExitRoom() {
		// Plugins hear about the exit before services, and the helper is cleaned up last.
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mPluginHolders.onExitRoom();
		mRoomServiceHolder.onExitRoom();
		// 最后清理helper
		mHelper.onExitRoom();
	}

	/**
	 * 提供横竖屏切换后清除ui
	 */
	public void onCleanRoomUIByOrientation() {
		if (mRoomServiceHolder == null || mPluginHolders == null){
			return;
		}
		mRoomServiceHolder.onCleanRoomUIByOrientation();
		mPluginHolders.onCleanRoomUIByOrientation();
	}

	/**
	 * 切换房间
	 */
	public void onSwitchRoom(int roomState) {
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onSwitchRoom(roomState);
		mPluginHolders.onSwitchRoom(roomState);
		mHelper.onSwitchRoom(roomState);
	}

	/**
	 * 上一个房间已退出，直接准备进入下一个房间
	 */
	public void onSwitchNextRoom() {
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onSwitchNextRoom();
		mPluginHolders.onSwitchNextRoom();
	}

	public void onJoinRoomFail(int errCode, String errMsg, String permiLev, String forbidEndTime) {
		// The enter-room hook also runs on a failed join, and before the null check, so
		// enter-stage plugins are still added.
		initBizPluginAfterEnterRoom();
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onJoinRoomFail(errCode, errMsg, permiLev, forbidEndTime);
		mPluginHolders.onJoinRoomFail(errCode, errMsg, permiLev, forbidEndTime);
	}

	/**
	 * Activity 停止
	 */
	public void onActivityStop() {
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onActivityStop();
		mPluginHolders.onActivityStop();
	}

	/**
	 * Activity 恢复
	 */
	public void onActivityResume() {
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onActivityResume();
		mPluginHolders.onActivityResume();
	}

	/**
	 * Activity 开始
	 */
	public void onActivityStart() {
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onActivityStart();
		mPluginHolders.onActivityStart();
	}

	/**
	 * Activity 暂停
	 */
	public void onActivityPause() {
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onActivityPause();
		mPluginHolders.onActivityPause();
	}

	/**
	 * 音频焦点改变
	 */
	public void onAudioFocusChange(boolean focus) {
		if (mRoomServiceHolder == null || mPluginHolders == null) return;
		mRoomServiceHolder.onAudioFocusChange(focus);
		mPluginHolders.onAudioFocusChange(focus);
	}
	
	/**
	 * 返回按钮
	 */
	public boolean onBackPressed() {
		// Without a plugin holder the back press counts as handled; otherwise the holder's answer
		// is returned.
		if (mPluginHolders == null) {
			return true;
		}
		return mPluginHolders.onBackPressed();
	}
	
	/**
	 * 横竖屏变换
	 */
	public void onLandScape(boolean land){
		if(mPluginHolders == null){
			return;
		}
		mPluginHolders.onLandScape(land);
	}

    public void onActivityCreated(Bundle savedInstanceState) {

        if (mPluginHolders == null) {
			return;
        }

        mPluginHolders.onActivityCreated(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mPluginHolders == null) {
			return;
        }

        mPluginHolders.onActivityResult(requestCode, resultCode, data);
    }

    public void onAVPlay() {

        if (mPluginHolders == null) {
			return;
        }

        mPluginHolders.onAVPlay();
    }

	public RoomContext getRoomContext(){
		return mRoomContext;
	}

	private void simulateSDKCallBack() {
		// Runs the same first-frame sequence as the media listener, at most once through this
		// path; the listener itself does not check or set isRuned.
		if (!isRuned) {
			isRuned = true;
			initServices();
			if (mRoomServiceHolder != null) {
				mRoomServiceHolder.onFirstVideoFrame();
			}
			initBizPluginAfterVideo();
			if (mPluginHolders != null) {
				mPluginHolders.onFirstVideoFrame();
			}
		}
	}
}
