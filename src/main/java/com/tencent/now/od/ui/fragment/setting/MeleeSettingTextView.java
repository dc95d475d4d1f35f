/*
 * Provides a fixed option that shows a label and carries a separate value, both read from XML
 * attributes. Selecting it swaps only its background and text color, with no keyboard handling.
 * Containers read the value through getSettingValue, and the shown label through getPunishText.
 */
package com.tencent.now.od.ui.fragment.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.od.ui.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 决斗设置，文本控件
 */
public class MeleeSettingTextView extends MeleeSettingView {

    private ImageView mMeleeSettingBkg;
    private TextView mMeleeSettingTv;

    private Logger mLogger = LoggerFactory.getLogger(MeleeSettingTextView.class.getSimpleName());

    /**
     * Starts as "", but once the XML attributes are read it becomes null when
     * biz_od_ui_setting_value is not set, since TypedArray.getString returns null for an undefined
     * attribute.
     */
    private String mSettingValue = "";
    private boolean mSelected = false;

    public MeleeSettingTextView(Context context) {
        super(context);
        init(context, null);
    }

    public MeleeSettingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MeleeSettingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        View root = inflate(context, R.layout.biz_od_ui_layout_melee_setting_textview, this);
        mMeleeSettingBkg = root.findViewById(R.id.melee_setting_bkg);
        mMeleeSettingTv = root.findViewById(R.id.melee_setting_tv);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BizOdUiMeleeSettingTextView);
        if (array != null) {
            mMeleeSettingTv.setText(array.getString(R.styleable.BizOdUiMeleeSettingTextView_biz_od_ui_punish_text));
            mSelected = array.getBoolean(R.styleable.BizOdUiMeleeSettingTextView_biz_od_ui_punish_selected, false);
            // The value can differ from the shown text: the limit view parses this value as an
            // integer, while the label is free text.
            mSettingValue = array.getString(R.styleable.BizOdUiMeleeSettingTextView_biz_od_ui_setting_value);
            updateSelectedStatus();
            array.recycle();
        }
    }

    /**
     * Changes only the shown label; the value returned by getSettingValue stays as read from XML.
     */
    public void setPunishText(String text) {
        mMeleeSettingTv.setText(text);
    }

    @Override
    public void setPunishSelected(boolean selected) {
        mSelected = selected;
        updateSelectedStatus();
    }

    /**
     * 获取option 对应的 value
     */
    @Override
    public String getSettingValue() {
        return mSettingValue;
    }

    /**
     * 返回惩罚文案
     */
    public String getPunishText() {
        // Returns what is displayed, which is separate from the setting value.
        return mMeleeSettingTv.getText().toString();
    }

    /**
     * Only the background image and text color depend on the selection here.
     */
    private void updateSelectedStatus() {
        if (mSelected) {
            mMeleeSettingBkg.setImageResource(R.drawable.biz_od_ui_melee_setting_bkg);
            mMeleeSettingTv.setTextColor(ContextCompat.getColor(getContext(), R.color.biz_od_ui_melee_setting_selected_color));
        } else {
            mMeleeSettingBkg.setImageResource(R.drawable.biz_od_ui_melee_setting_textview_bkg);
            mMeleeSettingTv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
    }
}
