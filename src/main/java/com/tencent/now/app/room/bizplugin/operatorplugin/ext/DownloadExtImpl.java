/*
 * Drives a download progress button and its tip through ApkDownloadMgr. cmd 0 reads the "extra"
 * map, adds the button to the container, schedules the guide dialog and hands the manager the room
 * and anchor ids. If the app is not installed, it also starts a silent download and shows a
 * BottomTipView anchored to the button. cmd -1 clears the button's click listener, asks the
 * manager to remove its tip view and drops both references. The extra map must hold "activity",
 * "anchor_uin", "roomid" and "bottom_tip_view".
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.litelive.module.ApkDownload.BottomTipView;
import com.tencent.litelive.module.ApkDownload.ProgressBarButton;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.Map;

class DownloadExtImpl
{
    ProgressBarButton progressBarButton;
    /**
     * Kept from cmd 0 so the start-app click can read the activity when the click happens; cmd -1
     * sets it to null.
     */
    Map<String, Object> extra;

    public void process(Context context,
                        ExtensionData extentionData)
    {
        int cmd = extentionData.getInt("cmd", 0xFFFF);
        if (cmd == -1)
        {
            if (progressBarButton != null)
            {
                progressBarButton.setOnClickListener(null);
            }
            ApkDownloadMgr.getkInst().removeTipView();
            progressBarButton = null;
            extra = null;
        }

        // A separate if rather than else-if; since cmd cannot be both -1 and 0, at most one branch
        // runs.
        if (cmd == 0)
        {
            extra = (Map<String, Object>) extentionData.getObject("extra");
            FrameLayout parent = (FrameLayout) extentionData.getObject("container");
            // Built with the top activity from the activity manager rather than with the context
            // argument.
            progressBarButton =
                    new ProgressBarButton(AppRuntime.getActivityMgr().getTopActivity());
            progressBarButton.setBackgroundResource(R.drawable.progressbarbutton_end_white);
            // A start-app click requests a manual download through the manager with the
            // bottom-button source, using the activity stored in extra.
            progressBarButton.setOnClickStartAppListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Activity activity = (Activity) extra.get("activity");
                    ApkDownloadMgr.getkInst()
                            .downloadManual(activity, ApkDownloadMgr.enum_from.enmu_from_buttom_btn);
                }
            });
            int defaultSize = DeviceManager.dip2px(AppRuntime.getContext(), 36f);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(defaultSize, defaultSize);
            lp.gravity = Gravity.CENTER;
            progressBarButton.setLayoutParams(lp);
            parent.addView(progressBarButton);

            // 下载联运引导弹框
            ApkDownloadMgr.getkInst()
                    .delayShowGuideDialog((Activity) extra.get("activity"),
                            (Long) extra.get("anchor_uin"));
            ApkDownloadMgr.getkInst().setRoomid((Long) extra.get("roomid"), 0L);
            // 初始化主播id
            ApkDownloadMgr.getkInst().setAnchorid((Long) extra.get("anchor_uin"));

            // The silent download and the tip view happen only when the app is not installed.
            if (!ApkDownloadMgr.isInstalled())
            {
                ApkDownloadMgr.getkInst().downloadSilently();

                BottomTipView bottomTipView = new BottomTipView(context);
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                bottomTipView.setLayoutParams(params);

                // The tip holds this same Rect object; the listener below fills it in place rather
                // than passing a new one.
                final Rect rc = new Rect(0, 0, 0, 0);
                // The button was only just added and has no on-screen rect yet, so the tip is
                // placed again against it once the button is first laid out.
                bottomTipView.setRcTag(rc);
                final BottomTipView tipView = bottomTipView;
                progressBarButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom)
                    {
                        // Removing itself first makes the listener run only on the first layout;
                        // later layout changes of the button do not move the tip.
                        v.removeOnLayoutChangeListener(this);
                        v.getGlobalVisibleRect(rc);
                        tipView.setLayoutParams(tipView.calcLayoutParam());
                    }
                });

                // The tip goes into the root view taken from extra, not into the button's
                // container, using its first computed params.
                FrameLayout.LayoutParams lpp = bottomTipView.calcLayoutParam();
                FrameLayout rootView = (FrameLayout) extra.get("bottom_tip_view");
                rootView.addView(bottomTipView, lpp);

                // Registered with the manager, which cmd -1 later asks to removeTipView.
                ApkDownloadMgr.getkInst().setTipView(bottomTipView);
            }

            // Set after both install outcomes, so view_added is true whenever cmd 0 runs to the
            // end.
            extentionData.putBoolean("view_added", true);

        }
    }

}
