/*
 * Builds a punish option whose content the user types, and which swaps between an input box and a
 * label as it is selected. When selected, it shows the EditText with a highlighted background and
 * asks for the soft keyboard. When unselected, it shows the tips label and hides the keyboard;
 * that label mirrors the typed text, or shows a placeholder when the text is empty. The starting
 * text and selected flag come from the same XML styleable used by MeleeSettingTextView.
 * getSettingValue hands the raw typed text to the containers, which can also hook their own
 * watchers on through addTextWatcher.
 */
package com.tencent.now.od.ui.fragment.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.logic.EditorUtil;
import com.tencent.now.od.ui.R;

/**
 * 决斗设置，编辑文本控件（页面显示结构和Textview不同）
 */
public class MeleeSettingEditText extends MeleeSettingView {

    private ImageView mMeleeSettingBkg;
    private EditText mMeleeSettingEt;
    private TextView mMeleeSettingTips;

    /**
     * Selected state read by updateSelectedStatus; it is first set from XML and later through
     * setPunishSelected.
     */
    private boolean mSelected = false;

    public MeleeSettingEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MeleeSettingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MeleeSettingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as parent attaches the layout as children, so the lookups on
        // root find the parts inside this option.
        View root = inflate(context, R.layout.biz_od_ui_layout_melee_setting_edittext, this);
        mMeleeSettingBkg = root.findViewById(R.id.melee_setting_bkg);
        mMeleeSettingEt = root.findViewById(R.id.melee_setting_tv);
        // Limits input with EditorUtil.MyLengthFilter set to 16; that filter decides how the
        // length is counted.
        mMeleeSettingEt.setFilters(new InputFilter[]{new EditorUtil.MyLengthFilter(16)});
        mMeleeSettingTips = root.findViewById(R.id.melee_setting_tips);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BizOdUiMeleeSettingTextView);
        if (array != null) {
            // This runs before the text watcher is added below, so the XML text does not pass
            // through afterTextChanged.
            mMeleeSettingEt.setText(array.getString(R.styleable.BizOdUiMeleeSettingTextView_biz_od_ui_punish_text));
            mSelected = array.getBoolean(R.styleable.BizOdUiMeleeSettingTextView_biz_od_ui_punish_selected, false);
            // Applies the XML flag at construction; a true flag already asks for the keyboard
            // here.
            updateSelectedStatus();
            array.recycle();
        }

        //输入框内容改变时，同步更新提示文案
        mMeleeSettingEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // The placeholder is used only for an exactly empty string; whitespace-only text is
            // copied to the label as it stands, e.g. "abc" shows "abc" and " " shows " ".
            @Override
            public void afterTextChanged(Editable editable) {
                //输入框为空，显示提示
                mMeleeSettingTips.setText("".equals(editable.toString()) ? "自定义惩罚" : editable);
            }
        });
    }

    /**
     * Because the watcher is added in init, text set here also updates the tips label.
     */
    public void setPunishText(String text) {
        mMeleeSettingEt.setText(text);
    }

    @Override
    public void setPunishSelected(boolean selected) {
        mSelected = selected;
        updateSelectedStatus();
    }

    /**
     * Returns the text untrimmed, which may be empty; MeleeSettingPunishView trims it only in its
     * own watcher.
     */
    @Override
    public String getSettingValue() {
        return mMeleeSettingEt.getText().toString();
    }

    /**
     * The input box and the tips label are always toggled opposite to each other, so only one of
     * them is visible.
     */
    private void updateSelectedStatus() {
        if (mSelected) {
            mMeleeSettingBkg.setImageResource(R.drawable.biz_od_ui_melee_setting_edittext);
            mMeleeSettingEt.setTextColor(ContextCompat.getColor(getContext(), R.color.biz_od_ui_melee_setting_selected_color));

            mMeleeSettingEt.setVisibility(VISIBLE);
            mMeleeSettingTips.setVisibility(GONE);
            showInputMethod();
        } else {
            mMeleeSettingBkg.setImageResource(R.drawable.biz_od_ui_melee_setting_textview_bkg);
            mMeleeSettingEt.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));

            mMeleeSettingEt.setVisibility(GONE);
            mMeleeSettingTips.setVisibility(VISIBLE);
            hideInputMethod();
        }
    }

    /**
     * External watchers are added after the one from init, so they run after the tips label has
     * been updated.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        mMeleeSettingEt.addTextChangedListener(textWatcher);

    }

    /**
     * Uses the application context from AppRuntime for the service, and the EditText's window
     * token to pick the window to hide from.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) AppRuntime.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Skips the request when the manager reports no active input view.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mMeleeSettingEt.getWindowToken(), 0);
            }
        }
    }

    /**
     * Mirrors hideInputMethod, but asks the manager to show the keyboard for the EditText.
     */
    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) AppRuntime.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive()) {
                imm.showSoftInput(mMeleeSettingEt, 0);
            }
        }
    }

}
