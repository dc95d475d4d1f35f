/*
 * Drives the app-side behaviour of a round-the-clock official live room: the exit flow, the room
 * background and the dialogs that confirm going on mic, continuing the broadcast or a link-mic
 * session. Calls have an order: init must run before onEnterRoom or showOrHideBackground, because
 * those use the background view it looks up. setStatusMgr must run before an exit event or a blur
 * result arrives, because the provider is used there without a null check. initAVSDK supplies the
 * room service and AV manager that the dialogs, setRoomDefaultBackground and the background blur
 * rely on. Server requests for readiness and continuation go through the link-mic manager, with a
 * retry counter shared by both dialogs.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.proxyplugin;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.OfficialAVManager;
import com.tencent.extroom.official_24hours_live.service.logic.linkmic.OfficialLinkMicMgr;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.common.IRoomLogicListener;
import com.tencent.extroom.roomframework.common.event.ExtRoomExitEvent;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 代理插件，负责app 层 与room关联的一些逻辑
 * 官方24小时直播间的手动退出逻辑
 * 一些按钮点击实现管理
 * 背景图片更新等等等
 */
public class OfficialRoomLogic extends BaseRoomLogic  {
    private static final String TAG = "OfficialRoomLogic";
    private IRoomLogicListener mLogicListener;
    private OfficalRoomStatusProvider mProvider;
    private OfficialRoomService mRoomService;
    private OfficialAVManager mAVManager;
    /**
     * Number of retries after the first failed request, so one confirm press makes at most four
     * calls in total.
     */
    private static final int MAX_RETRY = 3;
    /**
     * Shared by the ready and continue dialogs; each of those methods resets it to zero before
     * showing its dialog, so a new dialog starts with a full retry budget.
     */
    private int mRetryCount = 0;

    private View mRoomBackground;

    public void setStatusMgr(IRoomProvider roomProvider){
        // Cast without a check, so the provider passed here must be the official room status
        // provider or a ClassCastException is thrown.
        mProvider = (OfficalRoomStatusProvider) roomProvider;
    }

    public void initListener(IRoomLogicListener logicListener){
        mLogicListener = logicListener;

        // Exit handling picks one of three paths. If a link-mic session is active, or the room's
        // ready state is 2 and belongs to the signed-in user, a confirmation dialog is shown
        // first. Otherwise the listener is told to close at once.
        mEventor.addOnEvent(new OnEvent<ExtRoomExitEvent>() {
            @Override
            public void onRecv(ExtRoomExitEvent msg) {
                if (mProvider.isLinking()) {
                    showConfirmDialog(R.string.officialroom_ower_linkmicing_close_dialog_message, "userclose");
                } else if (mProvider.getRoomReadyState().ready_state == 2 &&
                        mProvider.getRoomReadyState().uid == AppRuntime.getAccount().getUid()) {
                    showConfirmDialog(R.string.officialroom_ower_ready_close_dialog_message, "userclose");
                } else if (mLogicListener != null) {
                    mLogicListener.onTouchedCloseRoom();
                }
            }
        });
    }
    /**
     * 初始化UI
     */
    public void init(Context context, RoomContext roomContext) {
        // The base init must run first so that getViewById can find views in the room layout.
        super.init(context, roomContext);

        mRoomBackground = this.getViewById(R.id.room_background_view);

    }

    public void onEnterRoom() {

        // Shows the background view with the bundled default image; a later updateRoomBackground
        // call may replace it with a blurred cover.
        showOrHideBackground(true);
        mRoomBackground.setBackgroundResource(R.drawable.official_room_background);
    }

    public void onExitRoom() {
        // Null when initAVSDK has not run or the service had no AV manager, in which case there is
        // nothing to leave.
        if (this.mAVManager != null) {
            this.mAVManager.exitRoom();
        }
    }
    public void initAVSDK(final OfficialRoomService roomService) {
        mRoomService = roomService;
        FrameLayout avContainer = (FrameLayout)getViewById(R.id.fl_video_player_new);
        // Looks up the AV manager registered with the room service and casts it; the video is then
        // attached to the player container found in this room's layout.
        mAVManager = (OfficialAVManager)mRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AV);
        if (mAVManager != null) {
            mAVManager.initAVModule(avContainer.getContext(), avContainer, mRoomContext.mRoomContextNew);
        }
    }

    public void showOrHideBackground(boolean show) {
        if (show) {
            mRoomBackground.setVisibility(View.VISIBLE);
        } else {
            mRoomBackground.setVisibility(View.GONE);
        }
    }

    public void setRoomDefaultBackground() {
        // Decodes the bundled default image and hands it to the AV manager, so initAVSDK must have
        // set a non-null manager before this is called.
        Bitmap bit = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), R.drawable.official_room_background);
        this.mAVManager.setAVBackground(bit);
    }

    public void updateRoomBackground() {
        // Nothing happens when the room's init args carry no image URL, and the current background
        // stays.
        if(!StringUtil.isEmpty(mRoomContext.mRoomInitArgs.url)) {

            final ImageLoadingListener imgLoadListener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Only the failure is logged; the background stays as it was.
                    LogUtil.e(TAG, "onLoadingFailed------failReason = " + failReason);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    LogUtil.e(TAG, "onLoadingComplete------SUCCESS");
                    // A null bitmap from a completed load is ignored, so no blur is started.
                    if (bitmap == null) {
                        return;
                    }
                    AudioLiveBgMgr mgr = AppRuntime.getComponent(AudioLiveBgMgr.class);
                    // The loaded image is blurred and cut asynchronously; the result arrives in
                    // onBlurComplete.
                    mgr.blurCutBitmap(bitmap, new AudioLiveBgMgr.FastBlurListener() {
                        @Override
                        public void onBlurComplete(Bitmap blur) {
                            if (blur != null) {
                                LogUtil.e(TAG, "onBlurComplete----SUCCESS, width = " + blur.getWidth()
                                        + ", height = " + blur.getHeight());
                                // The blurred cover is applied only when the stage uid is -1 or a
                                // link-mic user is present. It is then set on both the AV layer
                                // and the background view so they match.
                                if (mProvider.getRoomStageState().uid == -1 || mProvider.isHasLinkMicUser()) {
                                    mAVManager.setAVBackground(blur);
                                    BitmapDrawable drawable = new BitmapDrawable(blur);
                                    mRoomBackground.setBackground(drawable);
                                }

                            }
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            };
            ImageLoader.getInstance().loadImage(mRoomContext.mRoomInitArgs.url, imgLoadListener);
        }
    }

    private void showConfirmDialog(final int resId,final String tips) {
        // Returns without showing anything when there is no fragment manager, for example once the
        // host is detached.
        final android.app.FragmentManager fm = this.getFragmentManager();
        if (null == fm) {
            return;
        }

        // A fragment already registered under the tips tag stops a second dialog being stacked on
        // top.
        Fragment prev = fm.findFragmentByTag(tips);
        if (prev != null) {
            return;
        }

        CustomizedDialog dg =
                DialogUtil.createDialog(this.getActivity(), null, getActivityContext().getString(resId),
                        getActivityContext().getString(R.string.buttonCancel),
                        getActivityContext().getString(R.string.buttonOK),
                        new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                // The first listener belongs to the cancel button and only closes
                                // the dialog.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }, new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                // The confirm button branches on the tag. With "anchorclose" it
                                // logs the room id (0 when there is no room context), tells the
                                // listener to close the room and joins the anchor labels with
                                // semicolons, so ["a","b","c"] becomes "a;b;c". Any other tag,
                                // such as the "userclose" used by the exit handler, goes through
                                // onTouchedCloseRoom instead.
                                if(tips == "anchorclose") {
                                    String str = "user close room from click, roomId="
                                            + (mRoomContext != null ? mRoomContext.getMainRoomId()
                                            : 0);
                                    String logType = "RoomFlow";
                                    LogUtil.i(logType, str);

                                    if (mLogicListener != null) {
                                        mLogicListener.onCloseRoom();
                                    }

                                    String tags = "";

                                    if (mRoomContext.mRoomContextNew != null) {
                                        List<String> anchor_labels = mRoomContext.mRoomContextNew.mAnchorLables;
                                        int size = anchor_labels.size();
                                        for (int i = 0; i < size; i++) {
                                            String curTag = anchor_labels
                                                    .get(i);
                                            tags += (curTag);
                                            if (i < size - 1) {
                                                tags += (";");
                                            }

                                        }
                                    }
                                } else if (mLogicListener != null) {
                                    mLogicListener.onTouchedCloseRoom();
                                }
                            }
                        });
        dg.show(fm, "");
    }


    /**
     * 是否确定开始上麦弹框
     */
    public void showReadyDialog() {
        mRetryCount = 0;
        // Reads the ready-state end time from the official status provider held by the room
        // service, so initAVSDK must have stored that service before this runs.
        OfficalRoomStatusProvider roomStateMgr = (OfficalRoomStatusProvider)mRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);

        long readyEnd = roomStateMgr.getRoomReadyState().ready_end_time;
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // ready_end_time is in seconds; multiplying the long by 1000 gives the milliseconds Date
        // expects, and the pattern keeps only the hour and minute of the local time.
        String message = "是否确认" + format.format(new Date(readyEnd * 1000)) + "开始上麦？";

        DialogUtil.createDialog(AppRuntime.getActivityMgr().getTopForegroundActivity(),null, message, "确定", "取消", new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(final Dialog dialog, CustomizedDialog.DialogBtn btn) {
                if (mRoomService != null) {
                    final OfficialLinkMicMgr linkMicMgr = (OfficialLinkMicMgr)mRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_LINKMIC);
                    if (linkMicMgr != null) {
                        // The first button sends 1 to readyLinkMic. A non-zero errCode resends
                        // with this same callback until mRetryCount reaches MAX_RETRY. Counting
                        // 0→1→2→3 gives three resends, and on the fourth failure the server's
                        // errMsg from args is shown, or a fixed message when there is none.
                        linkMicMgr.readyLinkMic(1,new IUIRspCallback<Bundle>() {
                            @Override
                            public void onEvent(final int errCode, final String errMsg, final Bundle args) {
                                if (errCode != 0) {
                                    if (mRetryCount < MAX_RETRY) {
                                        mRetryCount ++;
                                        linkMicMgr.readyLinkMic(1, this);
                                    } else {
                                        LogUtil.e(TAG, "OfficialRoomMgr----onReadyStateUpdate---readylinkmic Failed");
                                        if (args != null && !StringUtil.isEmpty(args.getString("errMsg", ""))) {
                                            UIUtil.showToast(args.getString("errMsg", ""), false);
                                        } else {
                                            UIUtil.showToast("就绪失败，请退房重试或联系管理员", false);
                                        }
                                    }

                                }
                            }
                        });
                    }
                }
            }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                if (mRoomService != null) {
                    final OfficialLinkMicMgr linkMicMgr = (OfficialLinkMicMgr)mRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_LINKMIC);
                    if (linkMicMgr != null) {
                        // The second button sends 0. Its outcome is only logged, and it has no
                        // retry.
                        linkMicMgr.readyLinkMic(0,new IUIRspCallback() {
                            @Override
                            public void onEvent(int errCode, String errMsg, Object data) {
                                LogUtil.e(TAG, "OfficialRoomMgr----onReadyStateUpdate---readyLinkMic Cancel, errCode = " + errCode + ", errMsg = " + errMsg);
                            }
                        });
                    }
                }
            }
        }).show(getFragmentManager(), "");
    }


    /**
     * 是否确定继续播放弹框
     */
    public void showContinueDialog() {
        mRetryCount = 0;
        // The ready end time is formatted here too, but the message shown is a fixed prompt and
        // does not include that time.
        OfficalRoomStatusProvider roomStateMgr = (OfficalRoomStatusProvider)mRoomService.getRoomStatusProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        long readyEnd = roomStateMgr.getRoomReadyState().ready_end_time;
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.format(new Date(readyEnd * 1000));
        String message = "下一位主播未就位，是否继续直播？ ";

        DialogUtil.createDialog(AppRuntime.getActivityMgr().getTopForegroundActivity(),null, message, "确定", "取消", new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                if (mRoomService != null) {
                    final OfficialLinkMicMgr linkMicMgr = (OfficialLinkMicMgr)mRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_LINKMIC);
                    if (linkMicMgr != null) {
                        // Same retry scheme as the ready dialog: 1 is sent on confirm, there are
                        // up to three resends sharing mRetryCount, and then the server message or
                        // a fixed fallback is shown as a toast.
                        linkMicMgr.confirmContinuePlay(1,new IUIRspCallback<Bundle>() {
                            @Override
                            public void onEvent(final int errCode, final String errMsg, final Bundle args) {
                                if (errCode != 0) {
                                    if (mRetryCount < MAX_RETRY) {
                                        mRetryCount ++;
                                        linkMicMgr.confirmContinuePlay(1, this);
                                    } else {
                                        LogUtil.e(TAG, "OfficialRoomMgr----confirmContinuePlay---confirmContinuePlay Failed");
                                        if (args != null && !StringUtil.isEmpty(args.getString("errMsg", ""))) {
                                            UIUtil.showToast(args.getString("errMsg", ""), false);
                                        } else {
                                            UIUtil.showToast("续播失败，请退房重试或联系管理员", false);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                if (mRoomService != null) {
                    final OfficialLinkMicMgr linkMicMgr = (OfficialLinkMicMgr)mRoomService.getRoomMgr().getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_LINKMIC);
                    if (linkMicMgr != null) {
                        // Sending 0 declines continuation; the reply is only logged.
                        linkMicMgr.confirmContinuePlay(0,new IUIRspCallback() {
                            @Override
                            public void onEvent(int errCode, String errMsg, Object data) {
                                LogUtil.e(TAG, "OfficialRoomMgr----onReadyStateUpdate---confirmContinuePlay Cancel, errCode = " + errCode + ", errMsg = " + errMsg);
                            }
                        });
                    }
                }
            }
        }).show(getFragmentManager(), "");
    }

    /**
     * 用户在麦上时的确认弹框，关闭后确认上麦
     */
    public void showConfirmLinkMic() {

        // The single button's own handler does nothing; the work is done in the dismiss listener
        // below.
        CustomizedDialog dialog = DialogUtil.createOneBtnDialog(AppRuntime.getActivityMgr().getTopForegroundActivity(),null, "您当前正在麦上，请准备好后继续直播哦",  "确认", new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {

            }
        });
        // confirmLinkMic runs on any dismissal, whether from the button or from closing the dialog
        // another way, so the link-mic confirmation is always sent once the dialog goes away.
        dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                mRoomService.getRoomMgr().confirmLinkMic();
            }
        });
        dialog.show(getFragmentManager(), "");
    }
}
