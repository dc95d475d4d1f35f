package com.tencent.now.app.userinfomation.dialog;

import android.annotation.SuppressLint;

import com.tencent.misc.widget.wheelview.WheelView;
import com.tencent.now.app.userinfomation.widget.UserInfoEditWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The start index arrives through a constructor rather than arguments, which this lint check
 * flags.
 */
@SuppressLint("ValidFragment")
public class MarriedWheelSlidingDialog extends BaseWheelSlidingDialog {

    public static final String[] MARRIED_STATE = {"保密", "单身", "恋爱中", "已婚"};

    private int mDefaultIndex;

    public MarriedWheelSlidingDialog(int index) {
        mDefaultIndex = index;
    }

    /**
     * Returns a 1-based position: MARRIED_STATE[0] gives 1 and an unknown name gives -1. name must
     * be non-null.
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

        // Any index outside 0..4, including -1, falls back to item 1.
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
