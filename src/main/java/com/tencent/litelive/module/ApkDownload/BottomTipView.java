/*
 * A floating tip bubble inflated from a layout that holds a text view and an arrow view,
 * positioned by a left margin inside a FrameLayout parent. The caller first supplies a target
 * rectangle with setRcTag, then calls setTip. That call sets the text, measures the view and
 * places it so its horizontal centre lines up with the rectangle's centre.
 */
package com.tencent.litelive.module.ApkDownload;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.room.R;

public class BottomTipView extends RelativeLayout {
    private TextView   mText;
    private View       mArrow;
    /**
     * Starts as an empty rect, so a setTip call before setRcTag centres the tip on x = 0 and gives
     * it a negative left margin.
     */
    private Rect       mRcTag           = new Rect(0, 0, 0, 0);

    public BottomTipView(Context context)
    {
        this(context, null);
    }
    public BottomTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.bottom_tip_view, this);
        mText   = (TextView)findViewById(R.id.tip_text);
        mArrow  = findViewById(R.id.tip_arrow);

    }

    public void setTip(String text)
    {
        if (mText != null){
            mText.setText(text);
            // The layout params are rebuilt after the text changes because the bubble's width, and
            // so its margin, depends on the new text.
            setLayoutParams(calcLayoutParam());
        }
    }

    public void setRcTag(Rect rc)
    {
        mRcTag = rc;
    }

    public FrameLayout.LayoutParams calcLayoutParam()
    {
        FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int centerX                      = mRcTag.centerX();

        // Measuring with UNSPECIFIED specs gives the view's natural wrap-content size before it is
        // laid out. For example, a tag centred at x = 300 and a measured width of 120 give a left
        // margin of 300 - 60 = 240.
        measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        params.leftMargin                = centerX - getMeasuredWidth() / 2;

        return params;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
