/*
 * Shows a small badge on top of another view: a plain dot, a capped number, or a short string,
 * drawn as a TextView. When built with a target, init stores defaults and applyTo creates a
 * FrameLayout, adds the badge to it hidden, and puts that FrameLayout either inside one tab of a
 * TabWidget or in place of the target. Each show method sets a background drawable, size and text.
 * applyLayoutParams then positions the badge inside that FrameLayout by gravity and margins before
 * it is made visible. hide and the overridden isShown work through a private flag.
 */
package com.tencent.misc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import com.tencent.component.appx.utils.FalcoUtils;

/**
 * 角标控件，用于显示小红点、消息数字或文字。
 */

public class CustomBadgeView extends AppCompatTextView {
    // default position is top-right
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;
    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_LR_PADDING_DIP = 5;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#ffff554c");
    /**
     * Dot diameter in dip; showRedDot uses it for both width and height, so the dot is a circle.
     */
    private static final int DEFAULT_VIEW_WIDTH = 8;//红点尺寸
    private static final int DEFAULT_VIEW_HEIGHT = 6;

    private Context context;
    private View target;
    private int mWidth;
    private int mHeight;

    private int badgePosition;
    private int badgeMarginH;
    private int badgeMarginV;
    private int badgeColor;

    private boolean isShown;//是否显示

    /**
     * Index of the tab child to badge; read only in applyTo when the target is a TabWidget.
     */
    private int targetTabIndex;

    public CustomBadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public CustomBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * 给View设置个小红点
     * @param context
     * @param target
     */
    public CustomBadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    /**
     * 给TabWidget中的View设置小红点
     * @param context
     * @param tabWidget
     * @param tabIndex
     */
    public CustomBadgeView(Context context, TabWidget tabWidget, int tabIndex) {
        this(context, null, android.R.attr.textViewStyle, tabWidget, tabIndex);
    }

    public CustomBadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public CustomBadgeView(Context context, AttributeSet attrs, int defStyle,
                                View target, int tabIndex) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    /**
     * Defaults are set before applyTo runs. Both margins start at 5 dip and the colour at the
     * default red. With a null target the badge is left unattached and the caller must place it.
     */
    private void init(Context context, View target, int tabIndex) {
        this.context = context;
        this.target = target;
        this.targetTabIndex = tabIndex;

        // apply defaults
        badgePosition = DEFAULT_POSITION;
        badgeMarginH = FalcoUtils.UI.dip2px(DEFAULT_MARGIN_DIP);
        badgeMarginV = badgeMarginH;
        badgeColor = DEFAULT_BADGE_COLOR;
        isShown = false;

        if (target != null) {
            applyTo(target);
        }
    }

    /**
     * The target's layout params and parent are read before anything is removed, because
     * removeView detaches the target and the container has to take over its slot and params.
     */
    private void applyTo(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        // For a TabWidget the badge goes inside the tab view at targetTabIndex, in a match-parent
        // FrameLayout, and this.target is repointed to that tab. The tab view must be a ViewGroup
        // for the cast.
        if (target instanceof TabWidget) {//针对Tab的小红点显示
            target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);
            this.target = target;

            ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The badge starts hidden until one of the show methods runs.
            this.setVisibility(View.GONE);
            container.addView(this);
        } else {//一般View中的展示
            // Otherwise the parent must be a ViewGroup. The target is swapped out for the
            // container at the same child index with the original params, so its position among
            // its siblings is kept.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);

            group.removeView(target);
            group.addView(container, index, lp);

            // The target is added before the badge, so the badge, as the later FrameLayout child,
            // is drawn above it.
            container.addView(target);

            this.setVisibility(View.GONE);
            container.addView(this);

            group.invalidate();
        }

    }

    /**
     * 显示小红点
     */
    public void showRedDot() {
        setBackground(getRedDotBackground());
        mHeight = mWidth = FalcoUtils.UI.dip2px(DEFAULT_VIEW_WIDTH);

        applyLayoutParams(mWidth, mHeight);

        // Text is cleared so that only the oval background shows.
        this.setText("");
        this.setTextColor(DEFAULT_TEXT_COLOR);
        this.setVisibility(View.VISIBLE);
        isShown = true;
    }

    /**
     * 显示数字
     */
    public void showRedNum(long num) {
        setBackground(getRedNumBackground(num));

        final String NUM_MAX = "99+";
        String numText = null;

        // Numbers above 9 get a 22x16 dip pill, and above 99 the text is capped: 42 shows "42",
        // 150 shows "99+". Values 9 and below, negatives included, get a 16x16 dip circle.
        if (num > 9) {
            numText = "" + num;
            if (num > 99) {
                numText = NUM_MAX;
            }
            mWidth = FalcoUtils.UI.dip2px(22);
            mHeight = FalcoUtils.UI.dip2px(16);
        } else {
            numText = num + "";
            mHeight = mWidth = FalcoUtils.UI.dip2px(16);
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        this.setText(numText);
        this.setTextColor(DEFAULT_TEXT_COLOR);
        this.setGravity(Gravity.CENTER);

        applyLayoutParams(mWidth, mHeight);
        this.setVisibility(View.VISIBLE);
        isShown = true;
    }

    public void showRedString(String str) {
        setBackground(getRedStringBackground());
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        this.setText(str);
        this.setTextColor(DEFAULT_TEXT_COLOR);
        mWidth = FalcoUtils.UI.dip2px(28);
        mHeight = FalcoUtils.UI.dip2px(16);

        this.setGravity(Gravity.CENTER);
        // Width is fixed at 28 dip, but the height wraps the text instead of using mHeight.
        applyLayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setVisibility(View.VISIBLE);
        isShown = true;
    }

    /**
     * Only visibility and the flag change; background and text stay until the next show call.
     */
    public void hide() {
        this.setVisibility(View.GONE);
        isShown = false;
    }

    private ShapeDrawable getRedDotBackground() {
        OvalShape oval = new OvalShape();
        ShapeDrawable red = new ShapeDrawable(oval);
        red.getPaint().setColor(badgeColor);
        return red;
    }

    /**
     * Uses the same threshold as showRedNum. Above 9 it is a rectangle with 8 dip corners, so a 16
     * dip tall pill ends in half-circles; at 9 or less it is an oval.
     */
    private Drawable getRedNumBackground(long num) {
        final int Corner_Radius = FalcoUtils.UI.dip2px(8);

        GradientDrawable label = new GradientDrawable();
        if (num > 9) {
            label.setShape(GradientDrawable.RECTANGLE);
            label.setCornerRadius(Corner_Radius);
        } else {
            label.setShape(GradientDrawable.OVAL);
        }

        label.setColor(badgeColor);
        return label;
    }

    private Drawable getRedStringBackground() {
        final int Corner_Radius = FalcoUtils.UI.dip2px(8);
        GradientDrawable label = new GradientDrawable();
        label.setShape(GradientDrawable.RECTANGLE);
        label.setCornerRadius(Corner_Radius);
        label.setColor(badgeColor);
        return label;
    }

    /**
     * Builds fresh FrameLayout params on each call, so a margin change takes effect only at the
     * next show call. Margins apply only on the two edges named by the gravity, and the centre
     * position uses none. A position outside 1..5 leaves the gravity unset.
     */
    private void applyLayoutParams(int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;

            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;

            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;

            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;

            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
        }

        this.setLayoutParams(lp);
    }

    /**
     * Reports the badge's own flag as set by the show methods and hide, not the framework's check
     * of the visibility chain.
     */
    @Override
    public boolean isShown() {
        return isShown;
    }

    /**
     * Margins here are in pixels, unlike the dip-based defaults, and they apply at the next show
     * call.
     */
    public void setBadgeMargin(int badgeMargin) {
        this.badgeMarginH = badgeMargin;
        this.badgeMarginV = badgeMargin;
    }

    public void setBadgeMargin(int badgeMarginH, int badgeMarginV) {
        this.badgeMarginH = badgeMarginH;
        this.badgeMarginV = badgeMarginV;
    }

}
