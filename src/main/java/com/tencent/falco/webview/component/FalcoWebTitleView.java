/*
 * Builds a web page title bar from the layout and view ids in a WebTitleConfig and forwards title,
 * text, image, listener and visibility calls to the found views. getTitleView inflates the bar,
 * adds it to the root view and looks up every child view; until then all view fields are null and
 * each setter does nothing, and the getters return null. Each call to getTitleView inflates and
 * adds another bar and repoints the fields at it. A child id missing from the layout leaves its
 * field null, so calls for that part are ignored.
 */
package com.tencent.falco.webview.component;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.falco.base.WebTitleConfig;
import com.tencent.okweb.framework.component.ITitle;

public class FalcoWebTitleView implements ITitle {

    private final ViewGroup mRootView;
    private final WebTitleConfig mWebTitleConfig;
    /**
     * When true the bar gets a fully transparent background instead of the configured colour.
     */
    private final boolean mIsTransparent;

    /**
     * View references filled only by getTitleView.
     */
    private View mTitleView = null;
    private TextView mTitleTextView = null;
    private TextView mSubTitleTextView = null;
    private ImageView mLeftImage = null;
    private ImageView mRightImage = null;
    private View mLeftView = null;
    private TextView mLeftTextView = null;
    private TextView mRightTextView = null;


    public FalcoWebTitleView(WebTitleConfig config, ViewGroup rootView, boolean transparent) {

        this.mRootView = rootView;
        this.mWebTitleConfig = config;
        this.mIsTransparent = transparent;
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(charSequence);
        }
    }

    @Override
    public void setSubTitle(CharSequence charSequence) {
        if (mSubTitleTextView != null) {
            mSubTitleTextView.setText(charSequence);
        }
    }

    @Override
    public void setLeftText(CharSequence charSequence) {
        if (mLeftTextView != null) {
            mLeftTextView.setText(charSequence);
        }
    }

    @Override
    public void setLeftImage(int i) {
        if (mLeftImage != null) {
            mLeftImage.setImageResource(i);
        }
    }

    @Override
    public void setLeftImageVisible(boolean b) {
        if (mLeftImage != null) {
            // GONE rather than INVISIBLE, so the image takes no space when hidden.
            mLeftImage.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLeftListener(View.OnClickListener onClickListener) {
        // The listener goes on the whole left area, not just the image or text inside it.
        if (mLeftView != null) {
            mLeftView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void hideLeftButton() {
        // Hides the whole left area, image and text together.
        if (mLeftView != null) {
            mLeftView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRightText(CharSequence charSequence) {
        if (mRightTextView != null) {
            mRightTextView.setText(charSequence);
        }
    }

    @Override
    public void setRightText(CharSequence charSequence, ColorStateList colorStateList) {
        if (mRightTextView != null) {
            mRightTextView.setText(charSequence);
            mRightTextView.setTextColor(colorStateList);
        }
    }

    @Override
    public void setRightImage(int i) {
        if (mRightImage != null) {
            mRightImage.setImageResource(i);
        }
    }

    @Override
    public void setRightImageVisible(boolean b) {
        if (mRightImage != null) {
            mRightImage.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRightListener(View.OnClickListener onClickListener) {
        // Both right views get the same listener, so a tap on either triggers it.
        if (mRightImage != null) {
            mRightImage.setOnClickListener(onClickListener);
        }
        if (mRightTextView != null) {
            mRightTextView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void hideRightButton() {
        // Hides the right text and image separately, as there is no enclosing right area view.
        if (mRightTextView != null) {
            mRightTextView.setVisibility(View.GONE);
        }
        if (mRightImage != null) {
            mRightImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableLeftButton(boolean b) {

    }

    @Override
    public void enableRightButton(boolean b) {

    }

    @Override
    public View getTitleView() {
        // The root is passed so its layout params are used, but attachToRoot is false and the view
        // is added explicitly on the next lines.
        mTitleView = LayoutInflater.from(mRootView.getContext()).inflate(mWebTitleConfig.titleLayoutId, mRootView, false);
        // The config value is passed directly as a colour int; 0 is transparent.
        mTitleView.setBackgroundColor(mIsTransparent ? 0 : mWebTitleConfig.backgroundColorId);
        mRootView.addView(mTitleView);
        mLeftView = mTitleView.findViewById(mWebTitleConfig.leftAreaId);
        // Left image and text are searched inside the left area when it exists, otherwise in the
        // whole bar.
        if (mLeftView != null) {
            mLeftImage = mLeftView.findViewById(mWebTitleConfig.leftImageId);
            mLeftTextView = mLeftView.findViewById(mWebTitleConfig.leftTextId);
        } else {
            mLeftImage = mTitleView.findViewById(mWebTitleConfig.leftImageId);
            mLeftTextView = mTitleView.findViewById(mWebTitleConfig.leftTextId);
        }
        mTitleTextView = mTitleView.findViewById(mWebTitleConfig.mainTitleId);
        mSubTitleTextView = mTitleView.findViewById(mWebTitleConfig.subTitleId);
        mRightImage = mTitleView.findViewById(mWebTitleConfig.rightImageId);
        mRightTextView = mTitleView.findViewById(mWebTitleConfig.rightTextId);
        return mTitleView;
    }

    @Override
    public String getTitleText() {
        // Returns null before getTitleView has run or when the layout lacks the main title id.
        return mTitleTextView != null ? mTitleTextView.getText().toString() : null;
    }

    @Override
    public String getSubTitleText() {
        return mSubTitleTextView != null ? mSubTitleTextView.getText().toString() : null;
    }
}
