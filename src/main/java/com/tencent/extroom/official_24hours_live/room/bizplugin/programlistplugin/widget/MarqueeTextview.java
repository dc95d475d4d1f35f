/*
 * A text view whose marquee keeps scrolling whenever its marquee switch is on, because it reports
 * itself focused by that switch rather than by real focus. Each constructor turns the switch on.
 * setMarqueeEnable changes the ellipsize mode between MARQUEE and END. It then runs the
 * window-focus handling again. Both focus overrides pass the switch value to super in place of the
 * real focus flag.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * marquee textview
 */

public class MarqueeTextview extends AppCompatTextView {

    /**
     * Starts false so that the constructors' setMarqueeEnable(true) gets past the change check and
     * actually applies MARQUEE ellipsize.
     */
    private boolean isMarqueeEnable = false;

    /**
     * 构造函数
     * @param context
     */
    public MarqueeTextview(Context context) {
        super(context);

        setMarqueeEnable(true);
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public MarqueeTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMarqueeEnable(true);
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public MarqueeTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setMarqueeEnable(true);
    }

    /**
     * 设置滚动开关
     * @param enable
     */
    public void setMarqueeEnable(boolean enable) {
        // Calling again with the current value does nothing, so ellipsize and the focus callback
        // are touched only on a real change.
        if (isMarqueeEnable != enable) {
            isMarqueeEnable = enable;

            if (enable) {
                setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                setEllipsize(TextUtils.TruncateAt.END);
            }

            // Runs the new state through onWindowFocusChanged, which hands isMarqueeEnable to
            // super, so scrolling starts or stops without waiting for a real window focus event.
            onWindowFocusChanged(enable);
        }
    }

    /**
     * 获取当前的marquee开关
     */
    public boolean isMarqueeEnable() {
        return isMarqueeEnable;
    }

    // 控件要实现marquee效果,isFocused()要返回为true
    @Override
    public boolean isFocused() {
        return isMarqueeEnable;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The real focused flag is dropped and super always receives the switch value, so losing
        // focus does not stop an enabled marquee.
        super.onFocusChanged(isMarqueeEnable, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The real hasWindowFocus is ignored in the same way, so the marquee state follows only
        // setMarqueeEnable.
        super.onWindowFocusChanged(isMarqueeEnable);
    }
}
