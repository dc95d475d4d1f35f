/*
 * A plain ViewPager with the two standard constructors, the second used when it is inflated from a
 * layout. It adds no behaviour; AvatarWallPagerAdapter takes it as its pager type.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of a user's photo wall. */
public class AvatarWallViewPager extends ViewPager {
    public AvatarWallViewPager(Context context) {
        super(context);
    }

    public AvatarWallViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
