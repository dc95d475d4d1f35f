/*
 * Builds and drives one row of a settings page. initItem inflates the row without attaching it and
 * keeps the two callbacks. It then shows one of three text views chosen by RightImageType, wires
 * click listeners and shows either a divider or a spacer. Every wired view routes its clicks to
 * onClick, which runs the OnClick callback and shows any IOException as a long toast. updateState
 * re-reads the SetSelected callback so the right image's selected flag follows external state.
 */
package com.tencent.falco.test.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.falco.test.R;

import java.io.IOException;

public class SettingItemView implements View.OnClickListener {

    private View mView;

    private TextView mItemText;

    private ImageView mItemRightImage;

    private OnClick mOnClick;

    private SetSelected mSetSelected;

    @Override
    public void onClick(View view) {
        // With no callback set, the click is ignored; only IOException is caught below, so other
        // exceptions still propagate.
        if (mOnClick != null) {
            try {
                mOnClick.onClick();
            } catch (IOException e) {
                Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public View getView() {
        return mView;
    }

    public void updateState() {
        if (mSetSelected != null) {
            // Before initItem, mSetSelected is null, so this does nothing.
            setSelectorState(mSetSelected.setSelected());
        }
    }

    public void initItem(Context context, ViewGroup parent, SettingItemParam param) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.common_setting_item, parent, false);
        mOnClick = param.onClick;
        mSetSelected = param.setSelected;

        // Order matters here: these two calls assign mItemText and mItemRightImage. setListener
        // and setSelectorState then dereference those fields.
        setLeftTextView(mView, param.rightImageType, param.text);
        setRightImageView(mView, param.rightImageType);
        setListener(mView, param.listenerType);
        setSpace(mView, param.spaceType);

        if (mSetSelected != null) {
            setSelectorState(mSetSelected.setSelected());
        }
    }

    private void setSelectorState(boolean selected) {
        // Only the right image's selected flag changes, and that image is hidden unless the type
        // is selector.
        mItemRightImage.setSelected(selected);
    }


    private void setLeftTextView(View view, RightImageType rightImageType, String text) {
        // Exactly one of the three text views stays visible. For example, selector shows the
        // without_arrow view and hides the other two.
        view.findViewById(R.id.common_setting_item_text_tv_with_arrow)
                .setVisibility(rightImageType == RightImageType.arrow ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.common_setting_item_text_tv_without_arrow)
                .setVisibility(rightImageType == RightImageType.selector ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.common_setting_item_text_tv_center)
                .setVisibility(rightImageType == RightImageType.none ? View.VISIBLE : View.GONE);

        switch (rightImageType) {
            case arrow:
                mItemText = view.findViewById(R.id.common_setting_item_text_tv_with_arrow);
                break;
            case selector:
                mItemText = view.findViewById(R.id.common_setting_item_text_tv_without_arrow);
                break;
            case none:
                mItemText = view.findViewById(R.id.common_setting_item_text_tv_center);
                break;
        }

        mItemText.setText(text);
    }
    
    private void setRightImageView(View view, RightImageType rightImageType) {
        mItemRightImage = view.findViewById(R.id.common_setting_item_right_image);
        mItemRightImage.setVisibility(rightImageType == RightImageType.selector ? View.VISIBLE : View.GONE);
    }

    // Cases fall through: each type also registers the listeners of the types below it
    private void setListener(View view, ListenerType listenerType) {
        switch (listenerType) {
            case all:
                // all wires the root, the text and the image; leftText wires the text and the
                // image; rightImage wires only the image.
                view.findViewById(R.id.common_setting_item).setOnClickListener(SettingItemView.this);
            case leftText:
                mItemText.setOnClickListener(SettingItemView.this);
            case rightImage:
                mItemRightImage.setOnClickListener(SettingItemView.this);
                break;
        }
    }

    private void setSpace(View view, SpaceType spaceType) {
        // Exactly one of the divider line or the rect spacer is visible.
        view.findViewById(R.id.common_setting_item_line).setVisibility(spaceType == SpaceType.line ?
                View.VISIBLE : View.GONE);
        view.findViewById(R.id.common_setting_item_space).setVisibility(spaceType == SpaceType.rect ?
                View.VISIBLE : View.GONE);
    }

    public interface OnClick {
        /**
         * An IOException thrown here is caught in onClick and shown as a toast instead of
         * propagating.
         */
        void onClick() throws IOException;
    }

    public interface SetSelected {
        /**
         * Called once in initItem and again on every updateState to read the current state.
         */
        boolean setSelected();
    }

    public enum RightImageType {
        none, arrow, selector;
    }

    public enum ListenerType {
        all, leftText, rightImage;
    }

    public enum SpaceType {
        line, rect;
    }
}
