/*
 * Handles room-wide UI commands for an extension room: one executor is registered for WholeUiCmd
 * and one for MediaPlayerCmd in onCreate, and both are removed in onDestroy. WholeUiCmd codes
 * close the room, optionally after a one-button notice, size the video view for portrait or
 * landscape, hide the loading view, or toggle room switching. MediaPlayerCmd forwards player
 * touches to the gesture consumer or closes the room when playback ends. Every close goes through
 * closeRoom, which hides the keyboard and posts onCloseRoom to the UI thread. The layout code
 * keeps the last seen root and visible heights in two fields.
 */
package com.tencent.extroom.roomframework.common.uiplugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseHelper;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;

public class ExtRoomPluginHelper extends BaseHelper {
    private static final String TAG = "ExtRoomPluginHelper";
    /**
     * Last root height handled by the layout listener; when the height is unchanged, the listener
     * returns early.
     */
    private int mRootViewHeight;
    /**
     * Last visible window height applied to the video views, so the same params are not applied
     * again.
     */
    private int mScreenHeight;

    private FrameLayout videoFrameLayout;
    private View shortVideoLayout;

    private UICmdExecutor<WholeUiCmd> mWholeUiCmdCmdExecutor = new UICmdExecutor<WholeUiCmd>() {

        @Override
        public void onExecute(final WholeUiCmd command) {
            if (command == null) {
                return;
            }

            // With cmd 1 and no reason note, the room closes at once. Otherwise the note is shown
            // and the room closes when the dialog is dismissed, however that happens, since the
            // button handler itself does nothing.
            if (1 == command.cmd) {
                if (StringUtil.isEmpty(command.mOperReasonNote)) {
                    closeRoom();
                } else {
                    CustomizedDialog dialog = DialogUtil.createOneBtnDialog(AppRuntime.getActivityMgr().getTopForegroundActivity(), null, command.mOperReasonNote, "确认", new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {

                        }
                    });
                    dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            closeRoom();
                        }
                    });
                    dialog.show(AppRuntime.getActivityMgr().getTopForegroundActivity().getFragmentManager(), "UICmd");
                }

            } else if (2 == command.cmd) {
                // cmd 2 and cmd 6 choose portrait or landscape sizing for the video view.
                doVideoGlobalLayout();
            } else if (6 == command.cmd) {
                doLandScapeGlobalLayout();
            } else if (3 == command.cmd) {
                //tell fragment to hide loading view
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getFragmentSupport() != null) {
                            getFragmentSupport().hideLoading(command.bJoinRoomSuc, getRoomContext().getAnchorUin(), getRoomContext().getMainRoomId());
                            if (command.bResetGallery)
                                getFragmentSupport().resetGallery();
                        }
                    }
                });
            } else if (12 == command.cmd || 15 == command.cmd) {
                closeRoom();
            } else if (command.cmd == 18){
                getFragmentSupport().onEnableSwitchRoom(command.isEnableSwitchRoom);
            }
        }
    };

    private UICmdExecutor<MediaPlayerCmd> mMediaUiCmdCmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void onExecute(final MediaPlayerCmd command) {
            if (command == null) {
                return;
            }
            // The touch is replayed on the UI thread and only in portrait; in landscape the
            // gesture consumer never receives it.
            if (MediaPlayerCmd.ON_PLAYER_TOUCHED == command.cmd) {
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getFragmentSupport() != null && getFragmentSupport().getGestureConsumer() != null
                                && !getRoomContext().mIsLandscape) {
                            getFragmentSupport().getGestureConsumer().onTouchEvent(command.motionEvent);
                        }
                    }
                });
            } else if (MediaPlayerCmd.ON_PLAY_OVER == command.cmd) {
                // Room types 5001 and 8001 keep the room open when playback ends; any other type,
                // or a missing room context, closes it.
                if(getRoomContext() != null && getRoomContext().mRoomContextNew != null && (getRoomContext().mRoomContextNew.mRoomType == 5001 ||
                        getRoomContext().mRoomContextNew.mRoomType == 8001)) {
                    return;
                }
                closeRoom();
            }
        }
    };

    @Override
    public void onCreate() {
        // onDestroy removes these same executor instances.
        registerUICommandExecutor(WholeUiCmd.class, mWholeUiCmdCmdExecutor);
        registerUICommandExecutor(MediaPlayerCmd.class, mMediaUiCmdCmdExecutor);
        doViewClick();
    }

    @Override
    public void onDestroy() {
        unregisterUICommandExecutor(WholeUiCmd.class, mWholeUiCmdCmdExecutor);
        unregisterUICommandExecutor(MediaPlayerCmd.class, mMediaUiCmdCmdExecutor);
    }

    @Override
    public void onEnterRoom() {
        // setOnClickListener replaces any earlier handler, so calling this in both onCreate and
        // onEnterRoom leaves a single click handler.
        doViewClick();
        if (getRoomContext() != null && getRootView() != null) {
            // The measured sizes are 0 if the root view has not been measured yet.
            getRoomContext().mMainViewWidth = getRootView().getMeasuredWidth();
            getRoomContext().mMainViewHeight = getRootView().getMeasuredHeight();
        }

        //tell fragment to hide loading view
        if (getFragmentSupport() != null) {
            // Unlike cmd 3, this always reports a successful join and always resets the gallery.
            getFragmentSupport().hideLoading(true, getRoomContext().getAnchorUin(), getRoomContext().getSubRoomId());
            getFragmentSupport().resetGallery();
        }
    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void onSwitchRoom(int switchType) {

    }

    /**
     * Each call adds a new global layout listener. All listeners share the two height fields, so
     * once one handles a height change the others see it as unchanged and return.
     */
    private void doVideoGlobalLayout() {
        if (getRootView() != null) {
            videoFrameLayout = (FrameLayout) getRootView().findViewById(R.id.iv_video);
            shortVideoLayout = getRootView().findViewById(R.id.short_video_player_view);
            getRootView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // Skips when the height is unchanged, in landscape, or when there is
                            // no video frame.
                            if (getRootView() == null || getRootView().getHeight() == mRootViewHeight
                                    || (getRoomContext().mIsLandscape || videoFrameLayout == null))
                                return;

                            // Stored before the proxy check, so a height change seen while the
                            // proxy is missing is not retried until the height changes again.
                            mRootViewHeight = getRootView().getHeight();
                            if (NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy() == null) {
                                return;
                            }

                            // Example: if the root shrinks from 1920 to 1100 px, the listener
                            // runs, and the video gets full width and height hh anchored to the
                            // top, but only if hh differs from the stored mScreenHeight.
                            int hh = DeviceManager.getActivityWindowVisibleHeight(NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity());
                            FrameLayout.LayoutParams videoparams =
                                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, hh);

                            videoparams.gravity = Gravity.TOP ;
                            if (getRootView() != null && mScreenHeight != hh && videoFrameLayout != null) {
                                mScreenHeight = hh;

                                videoFrameLayout.setLayoutParams(videoparams);
                                // The short video player gets the same params, so both views keep
                                // the same size.
                                if (shortVideoLayout != null) {
                                    shortVideoLayout.setLayoutParams(videoparams);
                                }
                            }
                        }
                    });
        }
    }

    private DisplayMetrics getScreenMetrics(Context ctx) {
        WindowManager WM = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics ScreenMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(ScreenMetrics);
        return ScreenMetrics;
    }

    /**
     * Makes the video view fill its parent and center, replacing the top-anchored fixed height
     * from the portrait layout; the short video view is left unchanged.
     */
    private void doLandScapeGlobalLayout() {
        FrameLayout videoFrameLayout = (FrameLayout) getRootView().findViewById(R.id.iv_video);

        FrameLayout.LayoutParams videoparams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        videoparams.gravity = Gravity.CENTER ;
        videoFrameLayout.setLayoutParams(videoparams);
    }

    /**
     * A click on the heart animation view sends ChatViewCmd cmd 3 through the command executors.
     */
    private void doViewClick() {
        View heartAnimationView;

        if (getRootView() == null)
            return;
        heartAnimationView = getRootView().findViewById(R.id.heart_animation_view);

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
     * Hides the soft keyboard on the calling thread, then closes through the fragment on the UI
     * thread.
     */
    private void closeRoom() {
        if (getRootView() != null) {
            InputMethodManager imm = (InputMethodManager) getRootView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0); //强制隐藏键盘
        }

        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                if (getFragmentSupport() != null) {
                    getFragmentSupport().onCloseRoom();
                }
            }
        });
    }
}
