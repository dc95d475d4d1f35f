/*
 * Shows at most one follow-the-anchor dialog per instance, either immediately or after a delay,
 * and tells the caller through "isIntercept" whether it took the request. Delayed requests are
 * posted to a main-thread Handler and tracked in mDelayRunnable, so showing a dialog or calling
 * unInit cancels the rest. mHasShowDialog and mIsUnInit are the shared gates, and
 * showSubscribeDialog rechecks them when a delayed task fires. Source 106 gets cancel and confirm
 * buttons that both finish the activity; other sources get a single accept button that only closes
 * the dialog.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorInfo;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.GuideSubscribeDialog;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class KanDianGuideSubscribeExt implements IExtension {

    public static final String TAG = "KanDianGuideSubscribeExt";

    /**
     * Pending delayed show tasks; each removes itself when it runs, and the rest are cancelled
     * once a dialog appears or unInit is called.
     */
    private List<Runnable> mDelayRunnable = new ArrayList<>();
    private boolean mHasShowDialog;
    /**
     * Bound to the main looper, so delayed shows run on the UI thread whichever thread called
     * process.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by unInit; a delayed task that still fires afterwards returns without showing anything.
     */
    private boolean mIsUnInit;
    private RoomContext mRoomContext;

    public KanDianGuideSubscribeExt(RoomContext roomContext) {
        this.mRoomContext = roomContext;
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void process(ExtensionData extensionData) {
        Activity activity = (Activity) extensionData.getObject("activity");
        int source = extensionData.getInt("source", 0);
        long delayTime = extensionData.getLong("delayTime", 0);

        // isIntercept is true whenever a show is scheduled or attempted, even if the later checks
        // in showSubscribeDialog (null or finishing activity, already shown) end up showing
        // nothing.
        if (!mHasShowDialog && mRoomContext != null && !mRoomContext.mIsSubscribAnchor) {
            extensionData.putBoolean("isIntercept", true);
            // A delay of 0 or less shows the dialog at once; a positive value such as 30000 queues
            // a task that fires 30 s later.
            if (delayTime > 0) {
                showSubscribeDialogDelay(activity, source, delayTime);
            } else {
                showSubscribeDialog(activity, source);
            }
        } else {
            extensionData.putBoolean("isIntercept", false);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Removes every queued task and blocks any that still run, so nothing appears on an activity
     * being torn down.
     */
    public void unInit() {
        mIsUnInit = true;
        removeDelayRunnable();
    }

    private void removeDelayRunnable() {
        for (Runnable runnable : mDelayRunnable) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 引导关注主播的dialog，退房引导带取消和关注两个按钮，其他场景只有关注按钮
     */
    private void showSubscribeDialog(final Activity activity, final int source) {
        // 先判断是否已关注，已关注则不弹框
        if (mRoomContext == null) {
            return;
        }

        // Rechecked here because a delayed task runs later, when the user may have started
        // following in the meantime.
        if (mRoomContext.mIsSubscribAnchor) {
            return;
        }

        // Without anchor info, the dialog still shows, with uid 0 and an empty avatar URL.
        long uid = 0;
        String avatar = "";
        final AnchorInfo anchorInfo = mRoomContext.getAnchorInfo();
        if (anchorInfo != null) {
            uid = anchorInfo.uin;
            avatar = anchorInfo.getHeadLogoUrl(156);
        }

        // 判断是否曾经出现过，或是否界面已结束
        if (mHasShowDialog || activity == null || activity.isFinishing() || mIsUnInit) {
            return;
        }

        // Set before the dialog is built, so every later request, immediate or delayed, is refused
        // by the gate above.
        mHasShowDialog = true;

        final GuideSubscribeDialog dialog = GuideSubscribeDialog.newInstance(activity);
        dialog.headUrl(avatar).content(getGuideWording(source));
        // Source 106 is the exit case: refusing still leaves the room, and confirming subscribes
        // and then leaves.
        if (source == 106) {
            final View cancelView = GuideSubscribeDialog.buildDefaultCancelView(activity,
                    AppRuntime.getContext().getString(R.string.button_wording_refuse_exit));
            final long finalUid = uid;

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });

            final View confirmView = GuideSubscribeDialog.buildDefaultConfirmView(activity,
                    AppRuntime.getContext().getString(R.string.button_wording_subscribe_exit));
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscribe(finalUid, source, mRoomContext.getMainRoomId(), mRoomContext.getSubRoomId());
                    dialog.dismiss();
                    activity.finish();
                }
            });
            dialog.actionBtn(cancelView).actionBtn(confirmView);
        } else {
            // Other sources use a single accept view inflated from a layout; tapping it subscribes
            // and only dismisses the dialog, so the room stays open.
            final long finalUid1 = uid;
            LayoutInflater inflater = LayoutInflater.from(AppRuntime.getContext());
            final View acceptView = inflater.inflate(R.layout.layout_guide_subscribe_one_btn_accept_action, null);
            acceptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscribe(finalUid1, source, mRoomContext.getMainRoomId(), mRoomContext.getSubRoomId());
                    dialog.dismiss();
                }
            });
            dialog.actionBtn(acceptView);
        }
        // A visible dialog tagged "mini_user_info_dialog" is dismissed with state loss allowed, so
        // it is not left behind the new dialog.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("mini_user_info_dialog");
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
        dialog.show();
        try {
            dialog.show();
        } catch (Exception e) {
        }

        // Cancels the remaining delayed tasks, since mHasShowDialog would turn them into no-ops
        // anyway.
        removeDelayRunnable();
    }

    /**
     * Several delayed requests can be queued before any fires; the first to reach
     * showSubscribeDialog wins, and the rest are rejected there by mHasShowDialog.
     */
    private void showSubscribeDialogDelay(final Activity activity, final int oprSource, long delayTime) {
        // 判断是否曾经出现过
        if (mHasShowDialog) {
            return;
        }

        LogUtil.i(TAG, "showSubscribeDialog, oprSource=" + oprSource + ",delayTime=" + delayTime);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Drops itself from the list before showing, because a task that has already run
                // no longer needs cancelling.
                mDelayRunnable.remove(this);
                showSubscribeDialog(activity, oprSource);
            }
        };
        mHandler.postDelayed(runnable, delayTime);
        mDelayRunnable.add(runnable);
    }

    /**
     * Maps sources 106 to 110 to their wording; any other code falls back to the exit wording, the
     * same as 106.
     */
    private String getGuideWording(int type) {
        switch (type) {
            case 106:
                return AppRuntime.getContext().getString(R.string.subscribe_wording_when_exit);
            case 107:
                return AppRuntime.getContext().getString(R.string.subscribe_wording_after_charge);
            case 108:
                return AppRuntime.getContext().getString(R.string.subscribe_wording_after_send_gift);
            case 109:
                return AppRuntime.getContext().getString(R.string.subscribe_wording_after_chat);
            case 110:
                return AppRuntime.getContext().getString(R.string.subscribe_wording_after_watch);
            default:
                return AppRuntime.getContext().getString(R.string.subscribe_wording_when_exit);
        }
    }

    /**
     * Forwards to the AnchorService found as "anchor_service" in ProtocolContext, passing the
     * source code and the main and sub room ids.
     */
    private void subscribe(long uid, int source, long receiverId, long sRoomId) {
        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance()
                .getSystemObject("anchor_service");
        anchorService.subscribeAnchor(uid, source, receiverId, sRoomId);
    }

}
