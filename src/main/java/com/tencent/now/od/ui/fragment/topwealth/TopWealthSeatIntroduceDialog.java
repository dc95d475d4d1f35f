/*
 * Shows the shared privilege layout under a simple introduction header, with no arguments or user
 * data.
 */
package com.tencent.now.od.ui.fragment.topwealth;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.ui.R;

/**
 * 排麦介绍
 */
public class TopWealthSeatIntroduceDialog extends TopWealthInfoBaseDialog
{
    /**
     * No arguments are set; the dialog needs no data.
     */
    public static void showDialog(Activity activity)
    {
        TopWealthSeatIntroduceDialog dialog = new TopWealthSeatIntroduceDialog();
        dialog.show(activity.getFragmentManager(), "TopWealthSeatIntroduceDialog");
    }

    @Override
    protected View onCreateTopView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // This hook runs inside the base onCreateView, which has already applied these same window
        // settings.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        return LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.biz_od_ui_top_wealth_indroduce_top_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Only the title text is set; the color stays as the layout defines it.
        mPrivilegeTitleView.setText("爱神特权");
    }
}
