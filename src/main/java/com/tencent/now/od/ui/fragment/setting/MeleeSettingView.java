/*
 * Base type through which the limit and punish containers treat every option alike: they set its
 * selection and read its setting value without knowing whether it is fixed or editable.
 */
package com.tencent.now.od.ui.fragment.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 决斗设置基类
 */
public abstract class MeleeSettingView extends LinearLayout {

    public MeleeSettingView(Context context) {
        super(context);
    }

    public MeleeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeleeSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Package-private, so only classes in this package can override or call it.
     */
    abstract void setPunishSelected(boolean selected);

    abstract String getSettingValue();
}
