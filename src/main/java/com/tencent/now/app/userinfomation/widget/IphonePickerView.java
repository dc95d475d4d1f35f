/*
 * Builds itself in initialize: a confirm text on top and a row of NumberPicker wheels, one per
 * adapter column, each filled from the adapter. A wheel's change reaches the listener as its
 * column and the new row index. setSelection, getSelection and notifyDataSetChange act on the
 * wheels of the last initialize call, so initialize must run first; before it they do nothing or
 * return -1.
 */
package com.tencent.now.app.userinfomation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A picker of one to several wheels side by side (date, home location) under a bar with a
 * confirm button. The adapter gives the wheels' rows; the listener hears each pick and the
 * confirm tap.
 */
public class IphonePickerView extends LinearLayout {
    public interface PickerViewAdapter {
        int getColumnCount();

        int getRowCount(int column);

        String getText(int column, int row);
    }

    public interface IphonePickListener {
        void onItemSelected(int column, int row);

        void onConfirmBtClicked();
    }

    private PickerViewAdapter mAdapter;
    private IphonePickListener mListener;
    private LinearLayout mWheels;
    /**
     * Starts empty so the column bounds checks work before initialize.
     */
    private NumberPicker[] mPickers = new NumberPicker[0];

    public IphonePickerView(Context context) {
        super(context);
    }

    public IphonePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(PickerViewAdapter adapter) {
        mAdapter = adapter;
        // Clears any earlier build, so calling initialize again makes a fresh set of wheels.
        removeAllViews();
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        TextView confirm = new TextView(getContext());
        confirm.setText("完成");
        confirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirmBtClicked();
                }
            }
        });
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWheels = new LinearLayout(getContext());
        mWheels.setOrientation(HORIZONTAL);
        addView(mWheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int columns = adapter.getColumnCount();
        mPickers = new NumberPicker[columns];
        for (int i = 0; i < columns; i++) {
            final int column = i;
            NumberPicker picker = new NumberPicker(getContext());
            // Keeps the wheel's inner text field from taking focus, so its text can't be edited
            // with a keyboard.
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            // A wheel stops at its first and last rows instead of wrapping round.
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    if (mListener != null) {
                        // The minimum is always 0, so newVal is the row index the adapter uses.
                        mListener.onItemSelected(column, newVal);
                    }
                }
            });
            mPickers[i] = picker;
            // Width 0 with weight 1 gives each wheel an equal share of the row.
            mWheels.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            fill(i);
        }
    }

    private void fill(int column) {
        NumberPicker picker = mPickers[column];
        int rows = mAdapter.getRowCount(column);
        // Dropping the old texts before changing the range keeps NumberPicker from indexing them
        // with new bounds when the row count changes.
        picker.setDisplayedValues(null);
        // A column with no rows shows one blank row, disabled, at value 0.
        if (rows <= 0) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            picker.setEnabled(false);
            return;
        }
        String[] values = new String[rows];
        for (int r = 0; r < rows; r++) {
            values[r] = mAdapter.getText(column, r);
        }
        picker.setMinValue(0);
        // 12 rows give the range 0 to 11.
        picker.setMaxValue(rows - 1);
        picker.setDisplayedValues(values);
        // Re-enables a wheel that an earlier empty fill disabled.
        picker.setEnabled(true);
    }

    /** Re-reads a wheel's rows from the adapter; its selection is kept when still in range. */
    public void notifyDataSetChange(int column) {
        if (column >= 0 && column < mPickers.length) {
            fill(column);
        }
    }

    /** Shows row in column without telling the listener. */
    public void setSelection(int column, int row) {
        if (column >= 0 && column < mPickers.length) {
            NumberPicker p = mPickers[column];
            // Clamps into range: row 40 on a wheel with max 30 selects 30, and a negative row
            // selects 0.
            p.setValue(Math.max(p.getMinValue(), Math.min(row, p.getMaxValue())));
        }
    }

    public int getSelection(int column) {
        // -1 marks a column that has no wheel.
        return column >= 0 && column < mPickers.length ? mPickers[column].getValue() : -1;
    }

    public void setPickListener(IphonePickListener listener) {
        mListener = listener;
    }
}
