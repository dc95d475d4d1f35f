/*
 * Builds a title-less dialog explaining the label, closable by an outside tap. It offers the label
 * settings entry only to the sender of the message it was opened for. newInstance stores the
 * sender's uin in a static field that initView later compares with the current account uid. A
 * match shows the settings link, which reports the tap, dismisses the dialog and starts
 * LabelConfigActivity.
 */
package com.tencent.hy.module.liveroom.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class WhatIsLabelDialog extends BaseDialogFragment {


    /**
     * Static, so it holds the uin from the latest newInstance call and is shared by every
     * instance.
     */
    private static long msgUserUin;

    public static WhatIsLabelDialog newInstance(long userUin ) {
        msgUserUin = userUin;
        return new WhatIsLabelDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog=new Dialog(getActivity(), R.style.WhatIsLabelDialogAnimationStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_what_is_label, null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        initView(view);

        Window window = dialog.getWindow();
        if (null != window) {
            // Sets the window animations separately from the theme passed to the Dialog
            // constructor.
            window.setWindowAnimations((R.style.DialogAnimationStyle));
        }

        return dialog;
    }

    private void initView(View view) {
        View settingContainer = view.findViewById(R.id.label_setting_container);
        // 标签设置入口只对消息发送者本人显示
        if (AppRuntime.getAccount().getUid() != msgUserUin) {
            settingContainer.setVisibility(View.GONE);
        } else {
            settingContainer.setVisibility(View.VISIBLE);
            view.findViewById(R.id.label_to_set_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportTask reportTask = new ReportTask().setModule("tag_pop_up").setAction("setting");
                    reportTask.send();

                    // Dismisses first, then starts the settings activity from this fragment's host
                    // activity.
                    dismiss();
                    LabelConfigActivity.start(getActivity());
                }
            });
        }
        view.findViewById(R.id.label_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
