/*
 * Shows a hint dialog after joining a fan group: it displays the membership expiry date taken from
 * its arguments, a close button, and a button that opens an in-app web page for the anchor.
 * newInstance(expirTime, anchorUin) stores both values in the arguments bundle, and initView reads
 * them back when the view is built. The anchor uin is kept in a field for the web page and for the
 * dismissal event. Any dismissal, whether by a button or a touch outside, ends in onDismiss, which
 * publishes a successful FansGroupEvent in the main process.
 */
package com.tencent.now.app.videoroom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.tencent.now.app.videoroom.logic.FansGroupEvent;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class EnterFansGroupHintDialog extends BaseDialogFragment {

    private Dialog mDialog;
    private long mAnchorUin;

    /**
     * Creates the dialog with no arguments, so initView leaves the expiry text unset and
     * mAnchorUin stays 0. The check-info page and the dismissal event then use that 0.
     */
    public static EnterFansGroupHintDialog newInstance() {
        return new EnterFansGroupHintDialog();
    }


    public static EnterFansGroupHintDialog newInstance(long expirTime, long anchorUin) {
        EnterFansGroupHintDialog dialog = new EnterFansGroupHintDialog();
        Bundle bundle = new Bundle();
        // These key names must match the ones initView reads. expirTime is in seconds, since
        // initView multiplies it by 1000 before formatting.
        bundle.putLong("expirt_time", expirTime);
        bundle.putLong("anchor_uin", anchorUin);
        dialog.setArguments(bundle);
        return dialog;
    }

    public EnterFansGroupHintDialog() {
        setStyle(R.style.FansGroupDialogAnimationStyle, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates from the application context with no parent, not using the given inflater or
        // container.
        final View v = LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.dialog_enter_fans_group, null, false);
        mDialog = getDialog();
        mDialog.setCanceledOnTouchOutside(true);
        initView(v);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimationStyle);
        }
        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            long expirt_time = bundle.getLong("expirt_time");
            mAnchorUin = bundle.getLong("anchor_uin");
            // Converts seconds to the milliseconds formatDate takes, so 1,000 becomes 1,000,000.
            String expireDate = BasicUtils.formatDate(expirt_time * 1000);
            TextView expire_desc = (TextView) v.findViewById(R.id.expire_desc);
            expire_desc.setText(getString(R.string.hint_expire_desc, expireDate));
        }
        v.findViewById(R.id.defg_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // Both buttons report the add_success action, and obj1 tells them apart: 1 for
                // close, 0 for check-info.
                new ReportTask().setModule("fans_group").setAction("add_success")
                        .addKeyValue("obj1", 1).send();
            }
        });
        v.findViewById(R.id.check_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // getActivity is null once the fragment is detached; the web page is then skipped
                // but the report is still sent.
                if (getActivity() != null) {
                    Intent myFansGroupIntent = StartWebViewHelper.makeIntent(AppRuntime.getContext(), false, mAnchorUin, 3);
                    StartWebViewHelper.startInnerWebView(getActivity(), myFansGroupIntent);
                }
                new ReportTask().setModule("fans_group").setAction("add_success")
                        .addKeyValue("obj1", 0).send();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Publishing happens only in the main process, and super.onDismiss runs afterwards either
        // way.
        if (LogWrapper.isMainProcess(getActivity())) {
            FansGroupEvent event = new FansGroupEvent();
            event.isEnterFansGroupSuc = true;
            event.anchorUin = mAnchorUin;
            NotificationCenter.defaultCenter().publish(event);
        }
        super.onDismiss(dialog);
    }
}
