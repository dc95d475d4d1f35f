/*
 * Lets the user pick one of twelve constellation names on the base class's wheel and preselects a
 * position passed in through the fragment arguments. Wheel positions are the 0-based indexes of
 * CONSTELLATIONS. getIndex maps a name to a 1-based number, so a caller turning a stored name into
 * a default position subtracts one. onCreateView sets the wheel to a fixed height of 214dp.
 */
package com.tencent.now.app.userinfomation.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.wheelview.WheelView;
import com.tencent.now.app.userinfomation.widget.UserInfoEditWheelAdapter;

import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class ConstellationWheelSlidingDialog extends BaseWheelSlidingDialog {

    /**
     * The array order fixes both the wheel positions and the numbers getIndex returns, so
     * reordering it changes both.
     */
    public static final String[] CONSTELLATIONS = {"水瓶座", "双鱼座", "白羊座", "金牛座",
            "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座"};

    private int mDefaultIndex;

    public ConstellationWheelSlidingDialog() {
        // The no-argument constructor stores INVALID_INDEX, so the fallback position is used.
        this(INVALID_INDEX);
    }

    /**
     * The index travels in the arguments, so the dialog keeps it when the system recreates it.
     */
    public ConstellationWheelSlidingDialog(int defaultIndex){
        Bundle args = new Bundle();
        args.putInt("default_index", defaultIndex);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       final View view = super.onCreateView(inflater, container, savedInstanceState);
       final ViewGroup.LayoutParams lp = mWheelView.getLayoutParams();
       if(lp != null){
           // lp is the wheel's own params object, so setting its height to 214dp resizes the wheel
           // itself.
           lp.height = DeviceManager.dip2px(view.getContext(), 214f);
           view.setLayoutParams(lp);
       }

        return view;
    }


    /**
     * Accepts 0 to 11, the wheel's item positions: one less than getIndex returns.
     */
    private boolean isValid(int index){
        return index >= 0 && index <= 11;
    }

    /**
     * 根据星座名称返回对应索引
     * @param constellation
     * @return 1~12，当constellation为非法值时返回-1
     */
    public static int getIndex(String constellation){
        for(int i = 0; i < CONSTELLATIONS.length; ++i){
            // A null constellation throws NullPointerException here. The third entry, for example,
            // returns 3.
            if(constellation.equals(CONSTELLATIONS[i])){
                return (i + 1);
            }
        }
        return -1;
    }

    @Override
    protected void configWheelView(WheelView wheelView) {
        // Both constructors store this key, so the value is either the caller's index or
        // INVALID_INDEX.
        mDefaultIndex = getArguments().getInt("default_index");
        final List<String> constellations = Arrays.asList(CONSTELLATIONS);
        minWheelAdapter = new UserInfoEditWheelAdapter(getActivity(), constellations);
        mWheelView.setLabel("");
        mWheelView.setViewAdapter(minWheelAdapter);
        // A default of 3 selects the fourth name, while -1 or 12 falls through to position 5, the
        // sixth name.
        if(mDefaultIndex != INVALID_INDEX && isValid(mDefaultIndex)) {
            mWheelView.setCurrentItem(mDefaultIndex);
        }else{
            mWheelView.setCurrentItem(5);
        }
    }

    @Override
    protected void onOk(String selectedItemString) {
        // This only forwards to the base class, which calls the listener if one is set.
        super.onOk(selectedItemString);
    }

}
