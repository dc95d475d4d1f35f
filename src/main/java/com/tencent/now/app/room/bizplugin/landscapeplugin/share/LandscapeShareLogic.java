/*
 * Wires the room's share button to open the landscape share dialog. A click runs a chain of
 * guards: the room context must be present, the room must not be a secret live, a top activity
 * must exist and a share delegate must be buildable. Each failed guard logs or shows a toast and
 * stops. When all guards pass, the handler shows a dialog holding a new delegate on the top
 * activity and then notifies the optional listener.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.share;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * 横屏底部弹出，用于显示横屏分享的逻辑
 */

public class LandscapeShareLogic extends BaseRoomLogic {
    private static final String TAG = "LandscapeShareLogic";

    /**
     * Optional, set by the owning plugin; called after each dialog that is actually shown.
     */
    private OnShareDialogShownListener listener;

    public void setOnShareDialogShownListener(OnShareDialogShownListener listener) {
        this.listener = listener;
    }

    public interface OnShareDialogShownListener {
        void onShow();
    }

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        View v = getViewById(R.id.btn_share);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRoomContext == null) {
                    LogUtil.e(TAG, "share roomContext is null");
                    return;
                }
                if (mRoomContext.isSecrectLive()) {
                    UIUtil.showToast(R.string.secret_cannt_share, true);
                    return ;
                }

                Activity activity = AppRuntime.getActivityMgr().getTopActivity();
                if (activity == null) {
                    LogUtil.e(TAG, "share current top activity is null");
                    return;
                }

                // This call builds a delegate only to test availability; the dialog below receives
                // a second, separately built delegate.
                if (getShareDelegate() == null) {
                    LogUtil.e(TAG, "getShareDelegate is null");
                    return ;
                }

                LandscapeShareDialog dialog = new LandscapeShareDialog();
                dialog.setShareDialogHelper(getShareDelegate());
                // Uses the top activity's fragment manager, the same activity that the delegate
                // was bound to when it was built.
                dialog.show(activity.getFragmentManager(), "");
                // The listener fires only after show has been called, so it is not reached on any
                // of the early returns above.
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
    }

    /**
     * Builds a new delegate for the current top activity and this room's anchor uin, with 0 as the
     * second uin and 3 with true passed as the room-context settings. Returns the delegate only
     * when canShareInLiveRoom approves it; otherwise it logs and returns null. mRoomContext is
     * used without a null check, so callers must verify it first, as the click handler does.
     */
    private ShareDelegate getShareDelegate() {
        // 获取当前进程栈顶的activity
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        if (activity == null) {
            LogUtil.e(TAG, "getShareDelegate share current top activity is null");
            return null;
        }
        ShareDelegate shareHelper = new ShareDelegate(activity, null);
        shareHelper.setAnchorUinAndRecordUin(mRoomContext.getAnchorUin(), 0);
        shareHelper.setRoomContext(3, true, mRoomContext);
        if (shareHelper.canShareInLiveRoom()) {
            return shareHelper;
        } else {
            LogUtil.e(TAG, "getShareDelegate can not Share In LiveRoom");
            return null;
        }
    }
}
