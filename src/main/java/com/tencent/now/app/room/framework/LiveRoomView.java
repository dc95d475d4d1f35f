/*
 * Hosts the live room's inflated layout and forwards room and activity events to a BaseBootstrap,
 * which holds the room's logic. The first init inflates the layout, fills the video plugin area
 * for watchers, initialises the bootstrap and subscribes mRoomManagerListener to RoomCenter's
 * enter and exit results. A successful entry calls the bootstrap's onEnterRoom and notifies
 * plugins of the anchor, and an exit result tears the bootstrap down. A room switch runs
 * clearBySwitchRoom, which defers destroying the old bootstrap until after video, and then the
 * three-argument init, which reuses the existing views with a new bootstrap.
 */
package com.tencent.now.app.room.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.mediasdk.common.CodecHelper;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.roommgr.IRoomResultObserver;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.CustomSubscribeMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;
import com.tencent.roomframework.BaseRoomTask;
import com.tencent.roomframework.RoomTaskBootFramework;

/**
 * 直播间View
 */
public class LiveRoomView extends FrameLayout {
    private static final String TAG = "LiveRoomView";
    /**
     * Root of the layout inflated by the first init; the retry and switch inits reuse it, and
     * unInit nulls it.
     */
    private View mRoomView;
    /**
     * Container for the video plugin layout; it is cleared and refilled on room switch and on
     * orientation change.
     */
    private FrameLayout mRoomPluginView;
    /**
     * Bootstrap of the current room; it is null before init, after an exit and after
     * clearBySwitchRoom hands it off, which is why every forwarder checks it.
     */
    private BaseBootstrap mBootstrap;
    /**
     * Kept so the retry init can pass the same helper to the bootstrap again.
     */
    private BaseHelper mPluginHelper;
    public LiveRoomView(Context context) {
        super(context);
    }

    private IRoomResultObserver mRoomManagerListener = new IRoomResultObserver() {
        @Override
        public void onEnterRoom(int errCode, String subErrCode, String tips, String detail) {
            if (errCode == 0) {
                LogUtil.i(TAG, "enter room success");
                RoomContext mRoomContext =
                        AppRuntime.getComponent(RoomCenter.class).getRoomContext();
                if (mRoomContext != null && mRoomContext.mRoomContextNew != null
                        && mRoomContext.mRoomContextNew.mAVInfo != null) {
                    // Content type 5 on a device that fails the 360-size AVC decoder check is
                    // turned into a join failure with a localised tip while keeping the success
                    // code; onEnterRoom is then skipped and plugins are not notified.
                    if (mRoomContext.mRoomContextNew.mAVInfo.mContentType == 5
                            && !CodecHelper.isAVCDecSupport360Size()) {
                        LogUtil.i(TAG, "enter room success, mContentType is 360, but phone not support");
                        String tips360 = AppRuntime.getContext().getString(R.string.not_support_360_live);
                        if (mBootstrap != null) {
                            mBootstrap.onJoinRoomFail(errCode, subErrCode, tips360, detail);
                        }
                        return;
                    }
                }

                if (mBootstrap != null) {
                    mBootstrap.onEnterRoom();
                }
                //进入房间成功通知插件
                if (mRoomContext != null && mRoomContext.getAnchorInfo() != null) {
                    long uin = mRoomContext.getAnchorInfo().uin;
                    AppRuntime.getComponent(CustomSubscribeMgr.class).getAnchorId(uin, new CustomSubscribeMgr.OnGetAnchorIdListener() {

                        @Override
                        public void onResult(String cardId) {
                            Bundle bundle = new Bundle();
                            bundle.putString("anchor_id", cardId);
                            NowPluginProxy.notifyLiveRoomEnter(bundle);
                        }
                    });
                }
            } else {
                LogUtil.i(TAG, "enter room fail, errCode=" + errCode + ", subErrCode=" + subErrCode);
                if (mBootstrap != null) {
                    mBootstrap.onJoinRoomFail(errCode, subErrCode, tips, detail);
                }
            }
        }

        @Override
        public void onExitRoom() {
            LogUtil.i(TAG, "exit room success");
            if (mBootstrap != null) {
                // The exit result both runs the exit callbacks and destroys the bootstrap; nulling
                // it keeps later forwarders away from the destroyed instance.
                mBootstrap.onExitRoom();
                mBootstrap.destroy();
                mBootstrap = null;
            }
        }

        @Override
        public void onRoomTypeNotMatch(String fromRoomId, int fromRoomType, long toRoomId, String tips) {

        }
    };

    /**
     * First entry into a room. With a null bootstrap it returns with nothing set; with no room
     * context it returns with bootstrap and helper set but no layout inflated. The other init
     * overloads and unInit use mRoomView and mRoomPluginView, so they depend on this having run
     * through.
     */
    public void init(RoomInitArgs args, ILiveRoomFragmentSupport support, BaseBootstrap bootstrap, int layoutId, final BaseHelper helper) {
        LogUtil.i(TAG, "--init--normal");
        if (bootstrap==null){
            LogUtil.e(TAG,"init bootstrap is NULL,will Return");
            return;
        }
        mBootstrap = bootstrap;
        mPluginHelper = helper;
        RoomContext mRoomContext =
                AppRuntime.getComponent(RoomCenter.class).getRoomContext();
        if (mRoomContext==null){
            LogUtil.e(TAG,"init roomContext is NULL,will Return");
            return;
        }

        mRoomView = LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // Marks this as a normal entry; both switch-room paths set it to true.
        mRoomContext.mIsSwitchRoom = false;

        // mRoomPluginView is assigned on every first entry, because the switch-room init clears
        // and refills it; only a watcher's entry fills it here.
        mRoomPluginView = (FrameLayout) mRoomView.findViewById(R.id.live_room_video_layout);
        if (args.isSelf == 0) {
            mRoomPluginView.removeAllViews();

            // Claw machine rooms get their own layout, which is checked before the news and
            // Kuaibao plugin checks.
            if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_CLAWM) {  // 魔法抓娃娃直播间
                LayoutInflater.from(getContext()).inflate(R.layout.clawmachine_ui_layout, mRoomPluginView, true);
            } else
            if (AppConfig.isNewsPlugin() || AppConfig.isKuaibaoPlugin()) {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_news, mRoomPluginView, true);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_plugin, mRoomPluginView, true);
            }
        }
        // The begin time is set before bootstrap init, and the create time is reported after it.
        RoomReportHelper.setBootCreateBeginTime();
        RoomReportHelper.reportActivtyToBootCreateTime();
        mBootstrap.init(getContext(), mRoomView, mRoomContext, support, mPluginHelper);
        RoomReportHelper.reportCreateBootTime();
        // Subscribed only after bootstrap init, so the results this listener forwards reach an
        // initialised bootstrap.
        AppRuntime.getComponent(RoomCenter.class).subcribeRoomResult(mRoomManagerListener);

        // UI creation time is now minus the begin time held on the context, in milliseconds: for
        // example, a begin time of 1000 and a current time of 1350 give 350.
        AppRuntime.getComponent(RoomCenter.class).getRoomContext().mUICreateElpase = System.currentTimeMillis() - AppRuntime.getComponent(RoomCenter.class).getRoomContext().mUICreateBeginTime;
        LogUtil.i(TAG, "--init--normal finish");
    }

    /**
     * Retries the current room: it destroys and re-initialises the same bootstrap in switch mode
     * with the stored view and helper, without inflating or subscribing again. mBootstrap and the
     * context are used without checks, so a completed first init is required.
     */
    public void init(ILiveRoomFragmentSupport support) { // 根据上次房间数据重试初始化
        // 调用Bootstrap重初始化，包括destroy以及init
        LogUtil.i(TAG, "--init--switch room error");
        mBootstrap.destroy();
        RoomContext mRoomContext =
                AppRuntime.getComponent(RoomCenter.class).getRoomContext();
        mRoomContext.mIsSwitchRoom = true;
        mBootstrap.init(getContext(), mRoomView, mRoomContext, support, mPluginHelper);
    }

    /**
     * Closes the room: it clears the switch flag and sets quit-AV on the context before the
     * bootstrap's exit callbacks run, then asks RoomCenter to exit in non-switch mode with the
     * given cmd.
     */
    public void unInit(int cmd) { // 关闭房间
        LogUtil.i(TAG, "--unInit--cmd=" + cmd);
        // 调用Bootstrap反初始化，包括onExitRoom以及destroy
        if (mBootstrap != null) {
            if (mBootstrap.getRoomContext() != null) {
                mBootstrap.getRoomContext().mIsSwitchRoom = false;
                mBootstrap.getRoomContext().mIsQuitAV = true;
            }
            mBootstrap.onExitRoom();
            mBootstrap.destroy();
            mBootstrap = null;
        }
        // RoomCenter's exit runs even when there is no bootstrap.
        AppRuntime.getComponent(RoomCenter.class).exitRoom(false, cmd);
        mRoomView = null;
        mRoomPluginView = null;
    }

    /**
     * Switch-room entry: it swaps in the new bootstrap and refills the plugin area. Unlike the
     * first init, it chooses the layout by plugin mode only, not by room type or isSelf, and it
     * needs mRoomPluginView from the first init.
     */
    public void init(ILiveRoomFragmentSupport support, BaseBootstrap bootstrap, final BaseHelper helper) { // 切换房间
        LogUtil.i(TAG, "--init--switch room");
        if (bootstrap == null) {
            return;
        }
        mBootstrap = bootstrap;
        mPluginHelper = helper;
        // 根据插件还是正常直播间进行切换
        RoomReportHelper.setBootCreateBeginTime();
        RoomReportHelper.reportActivtyToBootCreateTime();
        mRoomPluginView.removeAllViews();
        if (AppConfig.isPluginMode()) {
            if (AppConfig.isNewsPlugin() || AppConfig.isKuaibaoPlugin()) {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_news, mRoomPluginView, true);
            } else {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_plugin, mRoomPluginView, true);
            }
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video, mRoomPluginView, true);
        }
        RoomContext mRoomContext =
                AppRuntime.getComponent(RoomCenter.class).getRoomContext();
        mRoomContext.mIsSwitchRoom = true;
        mBootstrap.init(getContext(), mRoomView, mRoomContext, support, mPluginHelper);
        RoomReportHelper.reportCreateBootTime();
        AppRuntime.getComponent(RoomCenter.class).subcribeRoomResult(mRoomManagerListener);
        // Same elapsed-time calculation as the first init, read from the current context.
        mRoomContext.mUICreateElpase = System.currentTimeMillis() - mRoomContext.mUICreateBeginTime;
    }

    /**
     * 清空连接,直播信息
     */
    public void clearBySwitchRoom() {
        long time = System.currentTimeMillis();
        NowBizPluginProxyManager.getInstance().getAVPlayerProxy().unInitBySwitchRoom();

        if (mBootstrap != null) {
            final BaseBootstrap oldBootstrap = mBootstrap;
            AppRuntime.getComponent(RoomTaskBootFramework.class).registerTaskAfterVideo(new BaseRoomTask("destroy last Room") {
                @Override
                public void handle() {
                    // Quit-AV is cleared for this exit, whereas unInit sets it.
                    oldBootstrap.getRoomContext().mIsQuitAV = false;
                    oldBootstrap.onExitRoom();
                    oldBootstrap.destroy();
                }
            });
            mBootstrap.onSwitchNextRoom();
            mBootstrap = null;
        }
        long curTime = System.currentTimeMillis();
        // The logged time covers only this synchronous teardown, not the deferred destroy.
        LogUtil.e("RoomReportHelper", "Exit Room Total Time = " + (curTime - time));
        AppRuntime.getComponent(RoomCenter.class).exitRoom(true, 1);
    }


    public void onSwitchRoom(int reason) {
        LogUtil.i(TAG, "switch room");
        if (mBootstrap != null) {
            mBootstrap.onSwitchRoom(reason);
        }
    }

    public void playMedia() {
        LogUtil.i(TAG, "play media");
        if (mBootstrap != null) {
            mBootstrap.onAVPlay();
        }
    }

    public boolean onBackPressed() {
        LogUtil.i(TAG, "backpressed");
        if (mBootstrap != null) {
            return mBootstrap.onBackPressed();
        }
        // With no bootstrap, true is returned.
        return true;
    }

    public void onActivityStop() {
        LogUtil.i(TAG, "ActivityStop");
        if (mBootstrap != null) {
            mBootstrap.onActivityStop();
        }
    }

    public void onActivityResume() {
        LogUtil.i(TAG, "ActivityResume");
        if (mBootstrap != null) {
            mBootstrap.onActivityResume();
        }
    }

    public void onActivityStart() {
        LogUtil.i(TAG, "ActivityStart");
        if (mBootstrap != null) {
            mBootstrap.onActivityStart();
        }
    }

    public void onActivityPause() {
        LogUtil.i(TAG, "ActivityPause");
        if (mBootstrap != null) {
            mBootstrap.onActivityPause();
        }
    }

    public void onAudioFocusChange(boolean isFocus) {
        LogUtil.i(TAG, "AudioFocusChange, focus" + isFocus);
        if (mBootstrap != null) {
            mBootstrap.onAudioFocusChange(isFocus);
        }
    }

    public void onLandScape(boolean isLandScape) {
        LogUtil.i(TAG, "LandScape, isLandScape:" + isLandScape);
        RoomContext mRoomContext =
                AppRuntime.getComponent(RoomCenter.class).getRoomContext();
        // The layout is rebuilt only after both a successful entry and the first video frame;
        // otherwise the call does nothing.
        if (mRoomContext.mEnterRoomSuc && mRoomContext.mVideoReady) {
            if (mBootstrap != null) {
                mBootstrap.onCleanRoomUIByOrientation();
                mBootstrap.destroyPluginByOrientation();

                // The plugin area is emptied and stretched to fill its parent in both directions
                // before the new layout is inflated.
                if (mRoomPluginView != null) {
                    mRoomPluginView.removeAllViews();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRoomPluginView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mRoomPluginView.setLayoutParams(params);
                }

                if (!isLandScape) {
                    // On notched screens, portrait clears any padding, and landscape pads the left
                    // edge by the status bar height.
                    if (NotchUtil.hasNotch()) {
                        mRoomPluginView.setPadding(0,0,0,0);
                    }
                    if (AppConfig.isPluginMode()){
                        if (AppConfig.isNewsPlugin() || AppConfig.isKuaibaoPlugin()) {
                            LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_news, mRoomPluginView, true);
                        } else {
                            LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_plugin, mRoomPluginView, true);
                        }
                    }else {
                        LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video, mRoomPluginView, true);
                    }
                } else {
                    if (NotchUtil.hasNotch()) {
                        mRoomPluginView.setPadding(NotchUtil.getStatusBarHeight(getContext()), 0, 0, 0);
                    }
                    // Landscape always uses the simple layout, whatever the plugin mode.
                    LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_plugin_simple, mRoomPluginView, true);
                }
                RoomContext roomContext = AppRuntime.getComponent(RoomCenter.class).getRoomContext();
                // The context is flagged as an orientation change before initByOrientation
                // receives it.
                roomContext.mIsSwitchOrientation = true;
                mBootstrap.initByOrientation(getContext(), mRoomView, roomContext, isLandScape);
                mBootstrap.onLandScape(isLandScape);
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.i(TAG, "ActivityCreated");
        if (mBootstrap != null) {
            mBootstrap.onActivityCreated(savedInstanceState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "ActivityCreated, requestcode=" + requestCode + ", resultcode=" + resultCode);
        if (mBootstrap != null) {
            mBootstrap.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only logs here; teardown is left to unInit and to the exit result.
        LogUtil.i(TAG, "DetachedFromWindow");
        super.onDetachedFromWindow();
    }
}
