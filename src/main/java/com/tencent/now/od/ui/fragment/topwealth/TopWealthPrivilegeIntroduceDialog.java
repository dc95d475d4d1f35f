/*
 * Centered dialog describing one privilege level (1 seat, 2 danmaku, 3 gift): its image, name,
 * level requirement and required wealth. showDialog passes the level as an int argument. onCreate
 * rejects levels outside 1..TOP_WEALTH_MAX_LEVEL, and onCreateView inflates the layout and fills
 * it through updateView.
 */
package com.tencent.now.od.ui.fragment.topwealth;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.ui.R;

/**
 * 爱神特权介绍对话框
 */
public class TopWealthPrivilegeIntroduceDialog extends DialogFragment
{
    private static final String ARG_LEVEL = "arg_level";

    /**
     * The three arrays below are indexed with level - 1 and share the order seat, danmaku, gift,
     * matching the levels TopWealthInfoBaseDialog.onClick passes.
     */
    private static final int[] sPrivilegeName = new int[]{
            R.string.biz_od_ui_top_wealth_privilege_seat,
            R.string.biz_od_ui_top_wealth_privilege_danmaku,
            R.string.biz_od_ui_top_wealth_privilege_gift,
    };

    /**
     * Wealth required per level, formatted into the condition text.
     */
    private static final int[] sPrivilegeConditionWealth = new int[]{500, 2500, 10000};
    private static final int[] sPrivilegeImage = new int[]{
            R.drawable.biz_od_ui_privilege_image_seat,
            R.drawable.biz_od_ui_privilege_image_danmaku,
            R.drawable.biz_od_ui_privilege_image_gift,
    };

    private ImageView mPrivilegeImage;
    private TextView mPrivilegeNameView;
    private TextView mPrivilegeLevelView;
    private TextView mPrivilegeConditionView;

    /**
     * Stays 1 when the fragment has no arguments at all.
     */
    private int mPrivilegeLevel = 1;

    public static void showDialog(Activity activity, int level)
    {
        TopWealthPrivilegeIntroduceDialog dialog = new TopWealthPrivilegeIntroduceDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LEVEL, level);
        dialog.setArguments(bundle);
        dialog.show(activity.getFragmentManager(), "TopWealthPrivilegeIntroduceDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // A missing key also falls back to 1; out-of-range values throw, so every later level
            // - 1 index lies in 0..2.
            mPrivilegeLevel = bundle.getInt(ARG_LEVEL, 1);
            if (mPrivilegeLevel < 1
                    || mPrivilegeLevel > TopWealthInfoBaseDialog.TOP_WEALTH_MAX_LEVEL)
            {
                throw new IllegalArgumentException("参数错误，Level必须是 1， 2， 3");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title feature must be requested before content is set, so this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View view = LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.biz_od_ui_fragment_top_wealth_privilege_introduce, null);

        mPrivilegeImage = view.findViewById(R.id.privilegeImage);
        mPrivilegeNameView = view.findViewById(R.id.privilegeName);
        mPrivilegeLevelView = view.findViewById(R.id.privilegeLevel);
        mPrivilegeConditionView = view.findViewById(R.id.privilegeCondition);

        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismissAllowingStateLoss();
            }
        });
        // Runs after the views are found and uses the level validated in onCreate.
        updateView();
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window == null)
        {
            return;
        }
        // Wraps its content and is centered, unlike the full-width bottom sheet of
        // TopWealthInfoBaseDialog.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void updateView()
    {
        Context context = mPrivilegeNameView.getContext();
        // Converts the level to an array index. For example, level 2 gives index 1: the danmaku
        // image and name, and a condition of 2500.
        int level = mPrivilegeLevel - 1;
        mPrivilegeImage.setBackgroundResource(sPrivilegeImage[level]);
        mPrivilegeNameView.setText(context.getString(sPrivilegeName[level]));
        mPrivilegeLevelView.setText(context.getString(
                R.string.biz_od_ui_top_wealth_privilege_level_limit, mPrivilegeLevel));
        mPrivilegeConditionView.setText(
                context.getString(R.string.biz_od_ui_top_wealth_privilege_condition,
                        sPrivilegeConditionWealth[level]));
    }
}
