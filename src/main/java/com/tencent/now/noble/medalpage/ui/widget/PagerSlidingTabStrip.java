/*
 * Tab strip that adds nothing to NewPagerSlidingTabStrip. Each of its three constructors passes
 * its arguments straight to the base class, so it works in code and in XML layouts.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;

/**
 * 该类的功能，和NewPagerSlidingTabStrip完全一样。
 */
public class PagerSlidingTabStrip extends NewPagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
