/*
 * A horizontal settings row with a left icon, a text label and an optional right detail icon,
 * inflated into this LinearLayout. Every constructor runs the same setup. The setup applies XML
 * attributes when they are given and routes clicks anywhere on the row to a single
 * OnSettingItemClickListener.
 */
package com.tencent.now.app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.misc.R;

public class HuiYinSettingItemView extends LinearLayout {
    private TextView mItemText;
    private ImageView mLeftIcon;
    public boolean isSelected = true;
    /**
     * Set through setItemClickAction; while it is null, clicks on the row do nothing.
     */
    public OnSettingItemClickListener mItemClickListener;

    public HuiYinSettingItemView(Context context) {
        super(context);
        initLayoutInternal(context, null);
    }

    public HuiYinSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutInternal(context, attrs);
    }

    public HuiYinSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutInternal(context, attrs);
    }

    /**
     * Called from the constructors through initLayoutInternal, so an override runs before subclass
     * field initializers. The inflated layout must still provide the ids that are looked up
     * afterwards.
     */
    protected void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_huiyin_setting_item_view, this);
    }

    protected void addClickZone() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClicked(HuiYinSettingItemView.this);
                }
            }
        });
    }

    private void initLayoutInternal(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        inflateView(context);
        mItemText = (TextView) findViewById(R.id.item_text_view);
        mLeftIcon = (ImageView) findViewById(R.id.item_left_icon);

        if (attrs != null) {
            // Read only when inflated from XML. A view built in code keeps the layout's own text,
            // icon and right icon state.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HuiYinSettingItemView);
            String text = a.getString(R.styleable.HuiYinSettingItemView_settingItemText);
            boolean showMoreIcon = a.getBoolean(R.styleable.HuiYinSettingItemView_showMoreIcon,
                    true);
            // Defaults to opaque white when the attribute is absent.
            int color = a.getColor(R.styleable.HuiYinSettingItemView_settingItemTextColor,
                    0xFFFFFFFF);
            mItemText.setTextColor(color);
            // The iconMarginRight attribute is applied as the text view's left margin and defaults
            // to 0 pixels.
            int iconMarginLeft = a.getDimensionPixelSize(R.styleable.HuiYinSettingItemView_iconMarginRight,
                    0);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) mItemText.getLayoutParams();
            layoutParams.leftMargin = iconMarginLeft;
            mItemText.setLayoutParams(layoutParams);
            Drawable leftIcon = a.getDrawable(R.styleable.HuiYinSettingItemView_leftIcon);
            setLeftIcon(leftIcon);
            setItemText(text);
            setRightDetailIconVisible(showMoreIcon);
            // Recycled after the last read; the TypedArray must not be used after this.
            a.recycle();
        }
        this.setClickable(true);
        addClickZone();
    }

    public void setItemText(String text) {
        mItemText.setText(text);
    }

    public String getItemText() {
        return mItemText.getText().toString();
    }

    public void setLeftIcon(Drawable drawable) {
        // A null drawable hides the icon. A non-null one sets the image but leaves the icon's
        // visibility as it was.
        if (drawable == null) {
            mLeftIcon.setVisibility(View.GONE);
            return;
        }
        mLeftIcon.setImageDrawable(drawable);
    }

    public void setRightDetailIconVisible(boolean visible) {
        View v = findViewById(R.id.item_right_detail_icon);
        // Does nothing if the inflated layout has no right detail icon.
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setItemClickAction(OnSettingItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnSettingItemClickListener {
        public void onItemClicked(HuiYinSettingItemView itemView);
    }
}
