/*
 * Builds a horizontal settings-style row from an inflated layout holding an icon, a title, a
 * description, a container of label chips, an arrow and a toggleable checkbox image. XML
 * attributes are read once in parseAttrs, which needs the child views that initView looks up, so
 * initView must run first. setLabels replaces the description with label chips sorted by length,
 * and brings the attribute description back when the list is empty. showCheckBox both draws the
 * checkbox and records isChecked, and onClick and toogleCheck both go through it.
 */
package com.tencent.now.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.huiyin.userpage.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用户信息页面 item 的 UI 实现
 *
 */
public class  UserCenterLabelItemView extends LinearLayout implements View.OnClickListener{

    protected ViewGroup mLabelContainer;
    protected TextView mTypeDesc;
    protected TextView mTitle;
    protected ImageView mTypeIcon;
    public ImageView mArrowIcon;
    /**
     * Holds the labels last passed to setLabels, sorted by length. getLabels hands out this same
     * list, including any empty strings that got no chip.
     */
    protected ArrayList<String> mLabelList = new ArrayList<String>();
    protected LayoutInflater mLayoutInflater;
    /**
     * Description from the XML desc attribute, shown again whenever setLabels gets no labels. With
     * the one-argument constructor it stays null, so the description is then hidden.
     */
    private String mDescStr;
    protected ImageView mCheckbox;
    protected boolean isChecked = false;

    public UserCenterLabelItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * parseAttrs writes into the child views found by initView, so the order of these two calls
     * matters.
     */
    public UserCenterLabelItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
        parseAttrs(context, attrs);
    }

    public UserCenterLabelItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.layout_user_center_label_item, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        mLayoutInflater = LayoutInflater.from(context);

        mTypeIcon = (ImageView) findViewById(R.id.type_icon);
        mArrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        mLabelContainer = (ViewGroup) findViewById(R.id.label_container);
        mTypeDesc = (TextView) findViewById(R.id.type_desc);
        mTitle = (TextView) findViewById(R.id.title);
        mCheckbox = (ImageView) findViewById(R.id.checkbox);
        mCheckbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // A tap flips the state through showCheckBox, which also makes the checkbox visible and
        // swaps its drawable.
        case R.id.checkbox:
            showCheckBox( true , !isChecked);
            break;
        }
    }

    protected void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserCenterLabelItemView);
        mDescStr = typedArray.getString(R.styleable.UserCenterLabelItemView_desc);
        String title = typedArray.getString(R.styleable.UserCenterLabelItemView_title);
        Drawable icon = typedArray.getDrawable(R.styleable.UserCenterLabelItemView_icon);
        // Here the clickable attribute is used only to show or hide the arrow.
        boolean showArrowIcon = typedArray.getBoolean(R.styleable.UserCenterLabelItemView_clickable, false);
        boolean showCheckBox = typedArray.getBoolean(R.styleable.UserCenterLabelItemView_showCheckBox, false);
        isChecked = typedArray.getBoolean(R.styleable.UserCenterLabelItemView_isChecked, false);
        typedArray.recycle();

        showTypeDesc(mDescStr);
        showArrowIcon(showArrowIcon);
        showCheckBox(showCheckBox , isChecked);

        showTitle(title);

        // With no icon attribute the icon is set to GONE, so it takes no space in the row.
        if (icon != null) {
            mTypeIcon.setImageDrawable(icon);
            mTypeIcon.setVisibility(View.VISIBLE);
        } else {
            mTypeIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Clears both the list and the chips first, so each call replaces rather than appends.
     * Example: ["abc", "", "a"] sorts to ["", "a", "abc"]; chips are inflated for "a" and "abc"
     * only, and the description is hidden. A list holding only empty strings also hides the
     * description while showing no chips.
     */
    public void setLabels(List<String> labelList) {
        mLabelList.clear();
        mLabelContainer.removeAllViews();

        if (labelList == null || labelList.size() == 0) {
            showTypeDesc(mDescStr);
        } else {
            mLabelList.addAll(labelList);
            Collections.sort(mLabelList, mLabelComparator);
            for (String label : mLabelList) {
                if (!TextUtils.isEmpty(label)) {
                    // attachToRoot is false so that inflate returns the TextView itself; addView
                    // does the attaching.
                    TextView txtView = (TextView) mLayoutInflater.inflate(R.layout.layout_user_center_label_item_txt, mLabelContainer, false);
                    txtView.setText(label);
                    mLabelContainer.addView(txtView);
                }
            }
            showTypeDesc(null);
        }
    }

    public ArrayList<String> getLabels() {
        return mLabelList;
    }

    /**
     * Null or empty text clears the description and sets it to GONE. The boolean overload below
     * only toggles visibility and keeps the current text.
     */
    public void showTypeDesc(String typeDesc) {
        if (!TextUtils.isEmpty(typeDesc)) {
            mTypeDesc.setText(typeDesc);
            mTypeDesc.setVisibility(View.VISIBLE);
        } else {
            mTypeDesc.setText("");
            mTypeDesc.setVisibility(View.GONE);
        }
    }

    public void showTypeDesc(boolean show) {
        if (show) {
            mTypeDesc.setVisibility(View.VISIBLE);
        } else {
            mTypeDesc.setVisibility(View.GONE);
        }
    }

    public void showArrowIcon(boolean show) {
        if (show) {
            mArrowIcon.setVisibility(View.VISIBLE);
        } else {
            mArrowIcon.setVisibility(View.GONE);
        }
    }

    /**
     * isChecked is recorded even when show is false, so a hidden checkbox keeps the state it will
     * display when shown again.
     */
    public void showCheckBox(boolean show, boolean checked) {
        if (show) {
            int id = checked ? com.tencent.huiyin.userpage.R.drawable.checkbox_checked : com.tencent.huiyin.userpage.R.drawable.checkbox_uncheck;
            mCheckbox.setImageResource(id);
            mCheckbox.setVisibility(View.VISIBLE);
        } else {
            mCheckbox.setVisibility(View.GONE);
        }
        isChecked = checked;
    }

    public void toogleCheck(){
       showCheckBox(true, !this.isChecked);
    }

    public boolean isChecked(){
        return isChecked;
    }

    public void showTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText("");
            mTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Orders labels by ascending length, with null counted as length 0. Collections.sort is
     * stable, so labels of equal length such as "bb" and "cc" keep their input order.
     */
    protected Comparator<String> mLabelComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            int leftLength = lhs == null ? 0 : lhs.length();
            int rightLength = rhs == null ? 0 : rhs.length();
            if (leftLength > rightLength) {
                return 1;
            }
            else if (leftLength < rightLength) {
                return -1;
            } else {
                return 0;
            }
        }
    };
}
