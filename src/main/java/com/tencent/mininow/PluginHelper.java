/*
 * Coordinates the single-watch room's plugins through UI commands. onCreate registers one executor
 * for whole-UI commands and one for media-player commands, and onDestroy unregisters the same two
 * instances. Each executor branches on the command's numeric cmd. It can close the room (hide the
 * soft keyboard, then post onCloseRoom), size the video frame for portrait or landscape, or hide
 * the loading view and reset the gallery. onEnterRoom copies the root view's measured size into
 * the room context and wires the heart-animation view's click to a chat command. mRootViewHeight
 * and mScreenHeight hold the last heights the layout listener saw, so the video frame is resized
 * only when a height changes.
 */
package com.tencent.mininow;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseHelper;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now_biz_module.R;

/**
 * 单观看模块的helper.	房间插件的协调与管理
 */
public class PluginHelper extends BaseHelper {
    private static final String TAG = "PluginHelper";

    @Override
    public void onCreate() {
        // The executors are field initializers, so they already exist when onCreate registers
        // them.
        registerUICommandExecutor(WholeUiCmd.class, mWholeUiCmdCmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUiCmdCmdExecutor);

        // Runs again in onEnterRoom; setOnClickListener replaces the earlier listener, so the
        // second call leaves a single handler.
        doViewClick();
    }

    @Override
    public void onDestroy() {
        // Unregistering must pass the same instances that onCreate registered.
        unregisterUICommandExecutor(WholeUiCmd.class, mWholeUiCmdCmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUiCmdCmdExecutor);
    }

    @Override
    public void onEnterRoom() {
        doViewClick();
        // Measured sizes are 0 if the root view has not been measured yet, and the room context
        // would then record 0 x 0.
        if(getRoomContext() != null && getRootView() != null){
            getRoomContext().mMainViewWidth = getRootView().getMeasuredWidth();
            getRoomContext().mMainViewHeight = getRootView().getMeasuredHeight();
        }

        getFragmentSupport();
    }

    @Override
    public void onSwitchRoom(int nLastRoomId) {
    }

    @Override
    public void onExitRoom() {

    }

    private UICmdExecutor<WholeUiCmd> mWholeUiCmdCmdExecutor = new UICmdExecutor<WholeUiCmd>() {
        @Override
        public void onExecute(final WholeUiCmd command) {
            if (command == null) {
                return;
            }

            // Values 1 and 15 close the room with the exit-room flag set to false. The media
            // end-of-play path sets it to true instead.
            if (1 == command.cmd
                    || 15 == command.cmd) {
                AppRuntime.getComponent(RoomCenter.class).setIsSendExitRoomCmd(false);
                closeRoom(command.cmd, command.mIsTouched);
            } else if (2 == command.cmd) {
                // 视频区布局
                doVideoGlobalLayout();
            } else if (6 == command.cmd) {
                // 横屏布局
                doLandScapeGlobalLayout();
            } else if (command.cmd == 3) {
                // Hiding is posted as a task through ThreadCenter. The task reads
                // getFragmentSupport again when it runs, so if it is null by then nothing happens.
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getFragmentSupport() != null) {
                            getFragmentSupport().hideLoading(command.bJoinRoomSuc, getRoomContext().getAnchorUin(),
                                    getRoomContext().mRoomInitArgs.roomId);
                            // Unlike the first-frame media command, the gallery is reset here only
                            // when the command asks for it.
                            if (command.bResetGallery) {
                                getFragmentSupport().resetGallery();
                            }
                        }
                    }
                });
            }
        }
    };

    private UICmdExecutor<MediaPlayerCmd> mMediaUiCmdCmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {

        @Override
        public void onExecute(MediaPlayerCmd command) {
            if (command == null) {
                return;
            }

            //video touch
            if (MediaPlayerCmd.ON_PLAYER_TOUCHED == command.cmd) {
                // Touches on the player reach the gesture consumer only in portrait; in landscape
                // they are dropped here.
                if (getFragmentSupport() != null && getFragmentSupport().getGestureConsumer() != null && !getRoomContext().mIsLandscape) {
                    getFragmentSupport().getGestureConsumer().onTouchEvent(command.motionEvent);
                }
            } else if (MediaPlayerCmd.ON_FRIST_FRAME_READY == command.cmd) {
                if (getFragmentSupport() != null) {
                    // The first frame always counts as a successful join, and the gallery is reset
                    // every time.
                    getFragmentSupport().hideLoading(true, getRoomContext().getAnchorUin(), getRoomContext().mRoomInitArgs.roomId);
                    getFragmentSupport().resetGallery();
                }
            } else if (MediaPlayerCmd.ON_PLAY_OVER == command.cmd) {
                // When playback is over, the exit-room flag is set to true and the close is
                // reported as not touched.
                AppRuntime.getComponent(RoomCenter.class).setIsSendExitRoomCmd(true);
                closeRoom(command.cmd, false);
            } else if (MediaPlayerCmd.ON_FIRST_FRAME_READY_NOT_ENTER_ROOM == command.cmd) {
                if (getFragmentSupport() != null) {
                    // The first frame arrived without entering the room, so this uses hideLoad,
                    // which takes no anchor or room ids.
                    getFragmentSupport().hideLoad();
                    getFragmentSupport().resetGallery();
                }
            }
        }
    };

    /**
     * Last root height the layout listener acted on. A global layout with the same height does
     * nothing.
     */
    private int mRootViewHeight;

    /**
     * Last height applied to the video frame, used to skip setting layout params that would not
     * change.
     */
    private int mScreenHeight;

    private void doVideoGlobalLayout() {
        {
            if (getRootView() == null) {
                return;
            }

            if (NowBizPluginProxyManager.getInstance().getAVPlayerProxy() == null) {
                return;
            }

            final FrameLayout videoFrameLayout = NowBizPluginProxyManager.getInstance().getAVPlayerProxy().getVideoView();
            // Each call adds a listener that runs on every global layout pass. Its body acts only
            // when the root height has changed and the room is in portrait.
            getRootView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 关键点是：root的高度
                            if (getRootView() != null && getRootView().getHeight() != mRootViewHeight
                                    && !getRoomContext().mIsLandscape) {
                                // 界面高度发生变化
                                mRootViewHeight = getRootView().getHeight();

                                // Takes the visible window height of the AV activity. A value of 0
                                // or less falls back to another height in both branches below.
                                int nVisibleHeight =
                                        DeviceManager.getActivityWindowVisibleHeight(NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity());
                                if (videoFrameLayout == null) {
                                    DisplayMetrics dm = DeviceManager.getScreenMetrics(AppRuntime.getContext());
                                    // Example: with a visible height of 0 and screen metrics of
                                    // 1920, the height becomes 1920.
                                    int nMinHeight = nVisibleHeight > 0 ? nVisibleHeight : dm.heightPixels;
                                    FrameLayout.LayoutParams lp =
                                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nMinHeight);
                                    lp.gravity = Gravity.TOP;

                                    if (getRootView() != null && mScreenHeight != nMinHeight) {
                                        mScreenHeight = nMinHeight;
                                        if (videoFrameLayout != null) {
                                            videoFrameLayout.setLayoutParams(lp);
                                        }
                                    }
                                } else {
                                    // The fallback casts the root view's context to Activity, so
                                    // that context must be an Activity or the cast throws.
                                    nVisibleHeight = nVisibleHeight > 0 ? nVisibleHeight :
                                            DeviceManager.getActivityContentViewHeight((Activity) getRootView().getContext());
                                    FrameLayout.LayoutParams lp =
                                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nVisibleHeight);
                                    lp.gravity = Gravity.TOP;

                                    // Example: the keyboard opens, the root height changes from
                                    // 1800 to 1000, and the visible height is 1000. The frame is
                                    // then set to full width, 1000 px tall, and pinned to the top.
                                    if (getRootView() != null && mScreenHeight != nVisibleHeight) {
                                        mScreenHeight = nVisibleHeight;
                                        videoFrameLayout.setLayoutParams(lp);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Landscape: the video fills its parent and is centered. Nothing is done while getVideoView
     * returns null.
     */
    private void doLandScapeGlobalLayout() {
        if (NowBizPluginProxyManager.getInstance().getAVPlayerProxy() == null) {
            return;
        }

        FrameLayout videoFrameLayout = NowBizPluginProxyManager.getInstance().getAVPlayerProxy().getVideoView();
        if (videoFrameLayout == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        videoFrameLayout.setLayoutParams(lp);
    }

    /**
     * Does nothing before the root view exists. A click on the heart view sends a ChatViewCmd with
     * cmd 3 through executeUICommand, so the chat side handles it.
     */
    private void doViewClick() {
        if (getRootView() == null) return;

        View heartAnimationView = getRootView().findViewById(
                R.id.heart_animation_view);
        if (heartAnimationView != null) {
            heartAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatViewCmd cmd = new ChatViewCmd();
                    cmd.cmd = 3;
                    executeUICommand(cmd);
                }
            });
        }
    }

    /**
     * getRootView is not null-checked here, so it must be non-null when a close command arrives.
     * The keyboard is hidden at once, before the posted close runs.
     */
    private void closeRoom(final int cmd, final boolean isTouched) {
        {
            InputMethodManager imm =
                    (InputMethodManager) getRootView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);//关闭软键盘
        }

        // The fragment support is read again when the task runs, and is skipped if it has become
        // null.
        ThreadCenter.postDefaultUITask(new Runnable() {

            @Override
            public void run() {
                if (getFragmentSupport() != null) {
                    getFragmentSupport().onCloseRoom(cmd, isTouched);
                }
            }
        });
    }

}
