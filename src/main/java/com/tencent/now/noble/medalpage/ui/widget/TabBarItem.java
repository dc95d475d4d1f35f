/*
 * A single tab label for a horizontal tab bar. It inflates a layout that holds a text view and an
 * underline view. setSelectStatus switches the pair between a selected look and an unselected
 * look.
 */
package com.tencent.now.noble.medalpage.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.intervideo.nobe.R;

public class TabBarItem extends LinearLayout
{
    /**
     * Both views are looked up once in initView, which every constructor calls, so setText and
     * setSelectStatus can be used right after construction.
     */
    TextView mTextView;
    View mTextLine;
    public TabBarItem(Context context) {
        super(context);
        initView(context);
    }

    public TabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setText(String title)
    {
        mTextView.setText(title);
    }

    /**
     * Selected draws 25dp bold text in a higher-alpha white and shows the underline. Unselected
     * draws 20dp regular text in a more transparent white and hides the underline with INVISIBLE
     * rather than GONE, so the line keeps its layout space in both states.
     */
    public void setSelectStatus(boolean isSelected)
    {
        if(isSelected)
        {
            mTextView.setTextColor(Color.parseColor("#E6FFFFFF"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            mTextView.getPaint().setFakeBoldText(true);// 加粗
            mTextLine.setVisibility(VISIBLE);
        }
        else
        {
            mTextView.setTextColor(Color.parseColor("#99FFFFFF"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            mTextView.getPaint().setFakeBoldText(false);// 加粗
            mTextLine.setVisibility(INVISIBLE);
        }
    }

    private void initView(Context context)
    {
        // Inflating with this view as root attaches the layout's content under this LinearLayout
        // and returns this view, so the lookups below search its children.
        View rooView = LayoutInflater.from(context).inflate(R.layout.tab_bar_item_layout, this);
        mTextView = rooView.findViewById(R.id.text_item);
        mTextLine = rooView.findViewById(R.id.text_line);
    }

}
