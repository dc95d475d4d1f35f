/*
 * Shows three time-limit options in one row and keeps one of them highlighted. Each option's
 * clicks come back to this view, which records the clicked option and re-applies the selected
 * state to all three. getLimitTime turns the setting value of the recorded option into an integer.
 * The third option starts selected.
 */
package com.tencent.now.od.ui.fragment.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 决斗设置，限时选择
 */
public class MeleeSettingLimitView extends LinearLayout implements View.OnClickListener {

    private MeleeSettingView mTv1;
    private MeleeSettingView mTv2;
    private MeleeSettingView mTv3;
    /**
     * Holds tv1 to tv3 in order; it is used both to register click handling and to walk the
     * options when selection changes.
     */
    private List<MeleeSettingView> mViews = new ArrayList<>();

    /**
     * 当前选择的view
     */
    private MeleeSettingView mSelectedView;

    public MeleeSettingLimitView(Context context) {
        super(context);
        init();
    }

    public MeleeSettingLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeleeSettingLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.biz_od_ui_layout_melee_setting_limit_view, this);
        mTv1 = findViewById(R.id.melee_limit_tv1);
        mTv2 = findViewById(R.id.melee_limit_tv2);
        mTv3 = findViewById(R.id.melee_limit_tv3);

        mViews.add(mTv1);
        mViews.add(mTv2);
        mViews.add(mTv3);

        //默认选中第三个
        mTv3.setPunishSelected(true);
        // getLimitTime reads mSelectedView with no null check, so it must be set here before any
        // call.
        mSelectedView = mTv3;

        setOnClickListener();
    }

    private void setOnClickListener() {
        for (MeleeSettingView view : mViews) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Records the child as the new selection only when it is a MeleeSettingTextView. Then each
     * option is marked selected exactly when it is the clicked child, so a single option stays
     * highlighted.
     */
    private void onChildClick(View child) {
        if (child instanceof MeleeSettingTextView) {
            mSelectedView = (MeleeSettingTextView) child;
        }
        for (View view : mViews) {
            setSelectedStatus(view, child == view);
        }
    }

    @Override
    public void onClick(View view) {
        onChildClick(view);
    }

    /**
     * Only MeleeSettingTextView options are switched here; other kinds are left unchanged.
     */
    private void setSelectedStatus(View _child, boolean selected) {
        if (_child instanceof MeleeSettingTextView) {
            ((MeleeSettingTextView)_child).setPunishSelected(selected);
        }
    }


    /**
     * 设置的限时时间，无法解析时返回0
     */
    public int getLimitTime() {
        // For example, "60" gives 60, while "abc", "" or null all end in NumberFormatException and
        // give 0.
        String settingValue = mSelectedView.getSettingValue();
        int value = 0;
        try {
            value = Integer.parseInt(settingValue);
        } catch (NumberFormatException e) {
            value = 0;
        }
        return value;
    }
}
