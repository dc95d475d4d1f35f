/*
 * A DialogFragment with no title that shows the dialog_what_is_fans_group layout and can be closed
 * by its close button or by a touch outside. onCreateView caches the fragment's dialog in mDialog,
 * and onResume later reads it to clear the window background. This relies on the fragment
 * lifecycle running onCreateView before onResume.
 */
package com.tencent.now.app.videoroom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

public class WhatIsFansGroupDialog extends DialogFragment {

    /**
     * Assigned in onCreateView and read again in onResume; it is not set before the view is
     * created.
     */
    private Dialog mDialog;

    public static WhatIsFansGroupDialog newInstance() {
        return new WhatIsFansGroupDialog();
    }

    public WhatIsFansGroupDialog() {
        setStyle(R.style.FansGroupDialogAnimationStyle, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be called before the dialog's content is set, which is why it comes first in
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the application context and no parent, so no layout params from a
        // container are applied to the root.
        View view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_what_is_fans_group, null, false);
        mDialog = getDialog();
        mDialog.setCanceledOnTouchOutside(true);
        initView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The window is null-checked because Dialog.getWindow may return null.
            window.setWindowAnimations(R.style.DialogAnimationStyle);
        }
        return view;
    }

    private void initView(final View rootView){
        rootView.findViewById(R.id.dwifg_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = mDialog.getWindow();
        if (null != window) {
            // Repeated on every resume, giving the window a fully transparent background.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }
}
