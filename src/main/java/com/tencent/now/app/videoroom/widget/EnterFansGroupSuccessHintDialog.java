/*
 * Shows a popup after the user joins a fan group. It is built from the arguments packed by the
 * four-argument newInstance: an expiry timestamp in seconds, the anchor id, a room type and an
 * optional group info item. onCreateView inflates the layout, and initView fills in the expiry and
 * medal text and wires two buttons. Each button dismisses the dialog and sends a
 * "fans_group"/"add_success" report, with obj1 set to 1 for close and 0 for the privilege button.
 * The privilege button also opens an in-app web page for the anchor, choosing the intent builder
 * by room type. On dismissal in the main process, a FansGroupEvent carrying the anchor id is
 * published.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.component.core.log.LogWrapper;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.entity.FansGroupInfoItem;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.FansGroupEvent;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * Enter fans group successfully dialog
 */
public class EnterFansGroupSuccessHintDialog extends DialogFragment {
    /**
     * Bundle keys written by newInstance and read back in initView; any change to a key string has
     * to stay matched on both sides.
     */
    private static final String FANS_INFO = "fans_info";
    private static final String EXPIRE_TIME = "expirt_time";
    private static final String ANCHOR_UIN = "anchor_uin";
    private static final String ROOM_TYPE = "room_type";
    /**
     * Read from the arguments in initView and used both by the privilege button's web intent and
     * by the event published on dismiss; stays 0 when the dialog has no arguments.
     */
    private long mAnchorUin;
    /**
     * Kept from onCreateView so that onResume can reach the window, so onResume relies on
     * onCreateView having run first.
     */
    private Dialog mDialog;

    /**
     * Only the value 10001 matters here: it selects the FansGroupController intent builder in the
     * privilege handler.
     */
    private int mRoomType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, which is why
        // this comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_enter_fans_success_group, container, false);
        mDialog = getDialog();
        mDialog.setCanceledOnTouchOutside(true);
        initView(v);
        Window w = mDialog.getWindow();
        if (w != null) {
            w.setWindowAnimations(R.style.DialogAnimationStyle);
        }
        return v;
    }

    private void initView(View v) {
        Bundle arguments = getArguments();
        // newInstance() without parameters sets no arguments, so this block is skipped and the
        // layout keeps its own texts while the anchor id and room type stay 0.
        if (arguments != null) {
            long expireTime = arguments.getLong(EXPIRE_TIME);
            mAnchorUin = arguments.getLong(ANCHOR_UIN);
            mRoomType = arguments.getInt(ROOM_TYPE);
            FansGroupInfoItem info = (FansGroupInfoItem) arguments.getSerializable(FANS_INFO);
            // The expiry arrives in seconds and is scaled to milliseconds for formatting, e.g.
            // 1500000000 becomes 1500000000000.
            String anchorName = BasicUtils.formatDate(expireTime * 1000L);
            TextView tv = (TextView) v.findViewById(R.id.defg_time_tv);
            tv.setText(AppRuntime.getContext().getString(R.string.hint_medal_fans_expire_desc,
                    anchorName));

            if (info != null) {
                // 显示粉丝团信息
                tv = (TextView) v.findViewById(R.id.defsg_medal_info_tv);
                // Level and group name are joined by one space, e.g. level 3 and name "abc" give
                // "3 abc"; a null info item leaves the layout's text in place.
                tv.setText(info.level + " " + info.group_name);
            }
        }
        v.findViewById(R.id.defg_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant lets the click dismiss the dialog even after the host
                // activity has saved its state.
                dismissAllowingStateLoss();
                //fans_group -> add_success -> 点击按钮 -> obj1：1
                new ReportTask()
                        .setModule("fans_group")
                        .setAction("add_success")
                        .addKeyValue("obj1", 1)
                        .send();
            }
        });
        v.findViewById(R.id.defg_privilege_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // With no activity attached, no page is opened, but the report below is still
                // sent.
                if (getActivity() != null) {
                    // Room type 10001 goes through FansGroupController, which also receives the
                    // room type; any other type uses the generic StartWebViewHelper intent. Both
                    // paths pass false and 3 as fixed arguments.
                    if (mRoomType == 10001) {
                        StartWebViewHelper.startInnerWebView(getActivity(),
                                FansGroupController.makeIntentByRoomType(AppRuntime.getContext(), false,
                                        mAnchorUin, 3, null, mRoomType));
                    } else {
                        StartWebViewHelper.startInnerWebView(getActivity(),
                                StartWebViewHelper.makeIntent(AppRuntime.getContext(),
                                        false, mAnchorUin, 3));
                    }
                }
                //fans_group -> add_success -> 点击按钮 -> obj1：0
                new ReportTask()
                        .setModule("fans_group")
                        .setAction("add_success")
                        .addKeyValue("obj1", 0)
                        .send();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) { //main thread
        // The event goes out only when running in the main process; it is published before the
        // base class handles the dismissal.
        if (LogWrapper.isMainProcess(getActivity())) {
            FansGroupEvent event = new FansGroupEvent();
            event.isEnterFansGroupSuc = true;
            event.anchorUin = mAnchorUin;
            NotificationCenter.defaultCenter().publish(event);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background lets only the inflated layout show, without the default
        // dialog backdrop.
        Window w = mDialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static EnterFansGroupSuccessHintDialog newInstance() {
        return new EnterFansGroupSuccessHintDialog();
    }

    /**
     * expire_time is expected in seconds, since initView multiplies it by 1000; item may be null,
     * which leaves the medal line unchanged.
     */
    public static EnterFansGroupSuccessHintDialog newInstance(long expire_time,
                                                              long anchor_uin, int roomType, FansGroupInfoItem item) {
        EnterFansGroupSuccessHintDialog f = new EnterFansGroupSuccessHintDialog();
        Bundle bundle = new Bundle();
        bundle.putLong(EXPIRE_TIME, expire_time);
        bundle.putLong(ANCHOR_UIN, anchor_uin);
        bundle.putInt(ROOM_TYPE, roomType);
        bundle.putSerializable(FANS_INFO, item);
        f.setArguments(bundle);
        return f;
    }

    public EnterFansGroupSuccessHintDialog() {
        // Setting the style in the constructor puts it in place before the dialog is created.
        setStyle(R.style.FansGroupDialogAnimationStyle, getTheme());
    }
}
