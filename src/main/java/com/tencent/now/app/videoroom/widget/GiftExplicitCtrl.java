/*
 * A horizontal row of two TextViews, created in the constructor, that shows a level and an income
 * value. It also holds an anchor uin for callers to read back, and unInit resets that uin to 0
 * without clearing the texts.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.now.app.videoroom.logic.RoomContext;

/** The anchor's gift level and the income (charm) the room has brought, shown side by side. */
public class GiftExplicitCtrl extends LinearLayout {
    private final TextView mLevel;
    private final TextView mIncome;
    private long mUin;

    public GiftExplicitCtrl(Context context) {
        this(context, null);
    }

    public GiftExplicitCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLevel = new TextView(context);
        mIncome = new TextView(context);
        addView(mLevel);
        addView(mIncome);
    }

    /** The anchor the figures belong to. */
    public void setUin(long uin) {
        mUin = uin;
    }

    public long getUin() {
        return mUin;
    }

    public void setLevel(String level, RoomContext roomContext) {
        // The level text gets a "Lv." prefix, so "12" shows as "Lv.12".
        mLevel.setText("Lv." + level);
    }

    public void setIncome(long income) {
        // Shown as a plain decimal with no grouping, so 15300 reads "15300".
        mIncome.setText(String.valueOf(income));
    }

    public void unInit() {
        mUin = 0;
    }
}
