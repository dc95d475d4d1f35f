/*
 * Bottom wheel dialog for choosing one of four fixed relationship-state labels. The constructor
 * stores the start index in the arguments, and configWheelView reads it back. configWheelView
 * builds the adapter, keeps the adapter's current position in step with the wheel, and selects
 * either the start item or item 1.
 */
package com.tencent.now.app.userinfomation.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.tencent.misc.widget.wheelview.WheelView;
import com.tencent.now.app.userinfomation.widget.UserInfoEditWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The start index arrives through a constructor, which this lint check flags; the constructor puts
 * it in the arguments, so the dialog keeps it when the system recreates it.
 */
@SuppressLint("ValidFragment")
public class MarriedWheelSlidingDialog extends BaseWheelSlidingDialog {

    /**
     * The wheel's items in display order; a wheel position indexes straight into this array.
     */
    public static final String[] MARRIED_STATE = {"保密", "单身", "恋爱中", "已婚"};

    private int mDefaultIndex;

    public MarriedWheelSlidingDialog() {
        this(-1);
    }

    public MarriedWheelSlidingDialog(int index) {
        Bundle args = new Bundle();
        args.putInt("default_index", index);
        setArguments(args);
    }

    /**
     * Returns a label's array index plus one, so the third label gives 3. An unknown label gives
     * -1, and a null name throws.
     */
    public static int getIndex(String name) {
        for (int i = 0; i < MARRIED_STATE.length; i++) {
            if (name.equals(MARRIED_STATE[i])) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    protected void configWheelView(WheelView wv) {
        mDefaultIndex = getArguments().getInt("default_index");
        List<String> list = Arrays.asList(MARRIED_STATE);

        minWheelAdapter = new UserInfoEditWheelAdapter(getActivity(), list);

        mWheelView.setLabel("");
        mWheelView.setViewAdapter(minWheelAdapter);
        mWheelView.addChangingListener(
                (wheel, oldValue, newValue) -> {
                    if (oldValue != newValue) {
                        ((UserInfoEditWheelAdapter) minWheelAdapter).setCurrentPosition(newValue);
                    }
                }
        );

        // A start index of -1 or outside the range isValid accepts, 0 through 4, falls back to
        // item 1.
        if (mDefaultIndex != -1 && isValid(mDefaultIndex)) {
            mWheelView.setCurrentItem(mDefaultIndex);
        } else {
            mWheelView.setCurrentItem(1);
        }
    }

    @Override
    protected void onOk(String value) {
        super.onOk(value);

    }

    private boolean isValid(int index) {
        return (index >= 0 && index <= 4);
    }
}
