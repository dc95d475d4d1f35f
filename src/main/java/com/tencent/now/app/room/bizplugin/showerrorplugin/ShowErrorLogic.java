/*
 * Shows room error states on the room's status views and turns user reactions into notifier
 * callbacks. Join failures and play failures end in showError, which picks a presentation by
 * showMode: a reconnectable error, a message box that closes the room, or a plain error. A
 * background flag, set by the plugin on activity stop and resume, suppresses mode 0 errors while
 * the activity is stopped. Callbacks go through mNotifer, which unInit clears, so clicks after
 * teardown are dropped.
 */
package com.tencent.now.app.room.bizplugin.showerrorplugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.freeflow.FreeFlowExternalUtils;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.RoomErrorShower;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.room.R;

public class ShowErrorLogic extends BaseRoomLogic {

    /**
     * Null until init runs with a room context; showError returns early while it is null.
     */
    private RoomErrorShower mErrorShower;
    private boolean mIsBackground;

    private OnLogicNotifer mNotifer;

    public ShowErrorLogic() {

    }

    public void setLogicNotifer(OnLogicNotifer notifer) {
        mNotifer = notifer;
    }

    @Override
    public void init(Context cxt, RoomContext roomContext) {
        if (null == roomContext) {
            return;
        }
        super.init(cxt, roomContext);
        // The shower is built from four views found through the room's view lookup; the last one
        // is cast to TextView for the status text.
        mErrorShower = new RoomErrorShower(getViewById(R.id.anchor_status_tip),
                getViewById(R.id.loading_ani), getViewById(R.id.vedio_pause_bkg),
                (TextView) getViewById(R.id.video_status_text));
        mErrorShower.setRoomType(roomContext.mRoomType);
    }

    public void unInit() {
        mNotifer = null;
        super.unInit();
    }

    protected void setBackground(boolean isBackground) {
        this.mIsBackground = isBackground;
    }

    protected void doJoinRoomFail(int retCode, String title, String msg) {
        // Shows the detailed message as a debug alert only when config allows it; the cast assumes
        // the tip view's context is an Activity.
        if (Config.canShowDetaiError()) {
            Util.showDebugAlert((Activity) getViewById(R.id.anchor_status_tip).getContext(), msg,
                    null);
        }
        FreeFlowExternalUtils.roomEnterFailed(retCode);
        // Code 1000108 takes the update-dialog path; every other code ends in a mode 6 message box
        // that is not auto-hidden.
        if (retCode == 1000108) {
            View view = getViewById(R.id.anchor_status_tip);
            if (view != null && view.getContext() != null) {
                showUpdateDialog((Activity) view.getContext(), title, msg);
            }
        } else {
            showError(retCode, title, msg, 6, false);
        }
    }

    private void showUpdateDialog(Activity activity, String title, String msg) {
        // When the host supports updating, a dialog that cannot be cancelled offers two buttons:
        // both close the room, and the second also asks the host to update the plugin. Otherwise
        // error 104 is shown as a mode 6 message box.
        if (NowPluginProxy.isHostSupportUpdate()) {
            CustomizedDialog dialog =
                    DialogUtil.createDialog(activity, "更新提示", "你的插件版本过旧，进入该房间需要更新至最新版本", "放弃", "更新",
                            new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                    if (mNotifer != null) {
                                        mNotifer.onCloseRoom();
                                    }
                                }
                            }, new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                                    if (mNotifer != null) {
                                        mNotifer.onCloseRoom();
                                    }
                                    NowPluginProxy.notifyUpdatePlugin();
                                }
                            });
            dialog.setCancelable(false);
            dialog.show(
                    activity.getFragmentManager(), "update_tips");
        } else {
            showError(104, title, msg, 6, false);
        }
    }

    public void showError(int errCode, String title, String msg, int showMode, boolean bAutoHide) {
        if (null == mErrorShower) {
            return;
        }

        // Mode 0 errors are dropped while the activity is in the background; other modes still
        // show.
        if (showMode == 0 && mIsBackground) {
            LogUtil.e("ShowErorLogic", "showError-----cur is Background, will Return");
            return;
        }

        if (3 == showMode) {
            mErrorShower.showError(title, msg, showMode,
                    new RoomErrorShower.OnShowerListener() {

                        @Override
                        public void OnClick() {
                            if (mNotifer != null) {
                                mNotifer.onReConnectMedia();
                            }
                        }
                    });
        } else if (6 == showMode) {
            // An empty title is replaced by a default string chosen by mRoomContext.isSelfLive();
            // a null room context falls to the lite_room text.
            if (TextUtils.isEmpty(title)) {
                if (mRoomContext != null && mRoomContext.isSelfLive()) {
                    title = getViewById(R.id.anchor_status_tip).getContext()
                            .getString(R.string.anchor_room_error_text);
                } else {
                    title = getViewById(R.id.anchor_status_tip).getContext()
                            .getString(R.string.lite_room_error_text);
                }
            }

            mErrorShower.showMsgBox(title, new RoomErrorShower.OnShowerListener() {

                @Override
                public void OnClick() {
                    if (mNotifer != null) {
                        mNotifer.onCloseRoom();
                    }

                }
            });
        } else {
            // Any other mode shows the error without a click listener.
            mErrorShower.showError(title, msg, showMode, null);
        }
    }

    public interface OnLogicNotifer {
        void onCloseRoom();

        void onReConnectMedia();
    }
}
