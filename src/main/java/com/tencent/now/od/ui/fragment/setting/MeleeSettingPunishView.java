/*
 * Offers six fixed punish options plus one editable option, with one selected at a time. A click
 * records the option, re-highlights the options and reports the chosen value to the listener. Each
 * edit of the editable option's text also reports to the listener, whether or not that option is
 * selected. getPunishText returns the setting value of the recorded option, which is mTv1 by
 * default; that default is only recorded, and its highlight comes from the layout.
 */
package com.tencent.now.od.ui.fragment.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 决斗设置，惩罚选择
 */
public class MeleeSettingPunishView extends LinearLayout implements View.OnClickListener {

    /**
     * Optional listener; each call site checks it for null, so none being set is allowed.
     */
    private OnPunishTextChooseListener mListener;

    private MeleeSettingTextView mTv1;
    private MeleeSettingTextView mTv2;
    private MeleeSettingTextView mTv3;
    private MeleeSettingTextView mTv4;
    private MeleeSettingTextView mTv5;
    private MeleeSettingTextView mTv6;
    private MeleeSettingEditText mEt;
    private List<MeleeSettingView> mViews = new ArrayList<>();

    /*
    当前选择的view
     */
    private MeleeSettingView mSelectedView;

    public MeleeSettingPunishView(Context context) {
        super(context);
        init();
    }

    public MeleeSettingPunishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeleeSettingPunishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.biz_od_ui_layout_melee_start_setting_punish, this);
        mTv1 = findViewById(R.id.melee_setting_tv1);
        mTv2 = findViewById(R.id.melee_setting_tv2);
        mTv3 = findViewById(R.id.melee_setting_tv3);
        mTv4 = findViewById(R.id.melee_setting_tv4);
        mTv5 = findViewById(R.id.melee_setting_tv5);
        mTv6 = findViewById(R.id.melee_setting_tv6);
        mEt = findViewById(R.id.melee_setting_et1);
        //惩罚输入框的文案变更时，通知监听者
        mEt.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Trims before reporting, so "  " reports (false, "") and " x " reports (true, "x").
            // It does not look at mSelectedView, so typing is reported even while a fixed option
            // is selected.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString().trim();
                if (mListener != null) {
                    mListener.onPunishTextChoose(!TextUtils.isEmpty(s), s);
                }

            }
        });

        mViews.add(mTv1);
        mViews.add(mTv2);
        mViews.add(mTv3);
        mViews.add(mTv4);
        mViews.add(mTv5);
        mViews.add(mTv6);
        // The edit option is part of the same list, so clicking it selects it like any fixed
        // option.
        mViews.add(mEt);

        //默认选择第一个
        mSelectedView = mTv1;

        setOnClickListener();
    }


    private void setOnClickListener() {
        for (View view : mViews) {
            view.setOnClickListener(this);
        }
    }

    /**
     * The order is record, then highlight, then notify, so the listener always sees the option
     * just clicked.
     */
    private void onChildClick(View child) {
        //记录当前选择的child
        if (child instanceof MeleeSettingView) {
            mSelectedView = (MeleeSettingView) child;
        }
        for (View view : mViews) {
            setSelectedStatus(view, child == view);
        }

        if (mListener != null) {
            // Unlike the watcher, this value is not trimmed. For fixed options it is the XML
            // setting value; for the edit option it is the typed text, e.g. an empty box reports
            // (false, "").
            mListener.onPunishTextChoose(!TextUtils.isEmpty(mSelectedView.getSettingValue()),mSelectedView.getSettingValue());
        }

    }

    @Override
    public void onClick(View view) {
        onChildClick(view);
    }

    private void setSelectedStatus(View _child, boolean selected) {
        if (_child instanceof MeleeSettingView) {
            ((MeleeSettingView) _child).setPunishSelected(selected);
        }
    }

    /**
     * Returns the option's setting value, not the label text that
     * MeleeSettingTextView.getPunishText gives.
     */
    public String getPunishText() {
        return mSelectedView.getSettingValue();
    }

    //惩罚文案选择变更
    public void setOnPunishTextChooseListener(OnPunishTextChooseListener listener) {
        mListener = listener;
    }


    /**
     * Callback used for both option clicks and edit-box changes.
     */
    public interface OnPunishTextChooseListener {
        /**
         * 惩罚文案被选择
         * @param hasPunish 是否设置了惩罚： 如果没选择任何选项，比如编辑框为空，则不算被选择
         * @param text 惩罚文案
         */
        void onPunishTextChoose(boolean hasPunish, String text);
    }
}
