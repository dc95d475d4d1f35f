/*
 * Shows a three-level stream picker (super 0, high 1, normal 2) as a dialog fragment. Callers pass
 * the layout, the drawable for the selected item and the current level through the arguments
 * bundle, or through the setters when there are no arguments. onCreateView reads these values,
 * wires the three buttons and highlights the current level. onStart then fits the window: the
 * default layout becomes a 270dp full-height panel on the right, and any other layout becomes a
 * full-width 289dp sheet at the bottom. A button click reports, then calls the listener,
 * highlights the choice and dismisses, but it does the last three steps only when a listener is
 * set.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.resolution;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 横屏清晰度切换：屏幕右半边弹出
 */

public class LandscapeResolutionDialog extends BaseDialogFragment
{
    private static final String TAG = "LandscapeResolutionDialog";
    /**
     * Keys of the arguments bundle, read back in onCreateView; callers put resource ids and a
     * level code under them.
     */
    public static final String RESOLUTION_LAYOUT_KEY = "resolution_layout";
    public static final String RESOLUTION_SELECTBKG_KEY = "resolution_selected_backgroud";
    public static final String RESOLUTION_TYPE_KEY = "resolution_type";

    /**
     * Level codes handed to the listener and matched against the RESOLUTION_TYPE_KEY value;
     * callers compare them directly with the controller's URL level.
     */
    private final int SUPER_STREAM = 0;
    private final int HIGH_STREAM = 1;
    private final int NORMAL_STREAM = 2;

    private TextView mSuperStreamBtn;
    private TextView mHighStreamBtn;
    private TextView mNormalStreamBtn;
    /**
     * A value of 0 or less leaves the selected button without a background, and only the green
     * text marks it.
     */
    private int mSelectDrawableResId;
    /**
     * Stays 0 when no type argument is given, so initResolution then highlights super.
     */
    private int resolutionType;

    /**
     * onStart compares this id with the default layout to choose between the right-panel and
     * bottom-sheet geometry.
     */
    private int mLayoutResId = R.layout.dialog_landscape_resolution;
    private OnResolutionSelectedListener onResolutionSelectedListener;

    /**
     * 清晰度选中接口
     */
    public interface OnResolutionSelectedListener
    {
        /**
         * Receives 0, 1 or 2, taken from the constants above.
         */
        void onSelect(int mCurrentStreamType);
    }

    public LandscapeResolutionDialog()
    {
    }

    /**
     * Without a listener, button clicks only send the report: nothing is highlighted, selected or
     * dismissed.
     */
    public void setOnResolutionSelectedListener(
            OnResolutionSelectedListener onResolutionSelectedListener)
    {
        this.onResolutionSelectedListener = onResolutionSelectedListener;
    }

    /**
     * Takes effect only when no arguments are set, because onCreateView overwrites the field from
     * the bundle.
     */
    public void setLayoutResId(int mLayoutResId) {
        this.mLayoutResId = mLayoutResId;
    }

    /**
     * 设置选中的清晰度样式
     * @param selectDrawableResId 样式
     */
    public void setSelectBackground(int selectDrawableResId) {
        mSelectDrawableResId = selectDrawableResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(R.style.LandscapeDialogStyle, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // When a bundle is present, all three fields are replaced from it, and getInt yields 0 for
        // any missing key.
        if (getArguments() != null)
        {
            mLayoutResId = getArguments().getInt(RESOLUTION_LAYOUT_KEY);
            mSelectDrawableResId = getArguments().getInt(RESOLUTION_SELECTBKG_KEY);
            resolutionType = getArguments().getInt(RESOLUTION_TYPE_KEY);
        }

        LogUtil.i(TAG, "onCreateView, layoutId=" + mLayoutResId + ", selectedDrawableId="
                + mSelectDrawableResId + ", resolutionType=" + resolutionType);

        // Must run before the inflated view becomes the dialog content, since window features
        // cannot be requested afterwards.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated layout must contain the super_stream, high_stream and normal_stream ids, or
        // the setOnClickListener calls below throw.
        View view = LayoutInflater.from(AppRuntime.getContext()).inflate(mLayoutResId, container, false);

        mSuperStreamBtn = (TextView)view.findViewById(R.id.super_stream);
        mHighStreamBtn = (TextView)view.findViewById(R.id.high_stream);
        mNormalStreamBtn = (TextView)view.findViewById(R.id.normal_stream);

        mSuperStreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The report's obj1 runs opposite to the level code: super sends 3, high sends 2
                // and normal sends 1.
                new ReportTask()
                        .setModule("clarity")
                        .setAction("select")
                        .addKeyValue("obj1", 3)
                        .send();
                if (onResolutionSelectedListener != null)
                {
                    onResolutionSelectedListener.onSelect(SUPER_STREAM);
                    // The button is highlighted before dismiss, so the listener has already acted
                    // on the level by the time the dialog closes.
                    enColorText(mSuperStreamBtn);
                    dismiss();
                    LogUtil.i(TAG, "switch stream to super!");
                }
            }
        });

        mHighStreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                new ReportTask()
                        .setModule("clarity")
                        .setAction("select")
                        .addKeyValue("obj1", 2)
                        .send();
                if (onResolutionSelectedListener != null)
                {
                    onResolutionSelectedListener.onSelect(HIGH_STREAM);
                    enColorText(mHighStreamBtn);
                    dismiss();
                    LogUtil.i(TAG, "switch stream to high!");
                }
            }
        });

        mNormalStreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                new ReportTask()
                        .setModule("clarity")
                        .setAction("select")
                        .addKeyValue("obj1", 1)
                        .send();
                if (onResolutionSelectedListener != null)
                {
                    onResolutionSelectedListener.onSelect(NORMAL_STREAM);
                    enColorText(mNormalStreamBtn);
                    dismiss();
                    LogUtil.i(TAG, "switch stream to normal!");
                }
            }
        });
        // Runs only after all three buttons are found, because enColorText touches every one of
        // them.
        initResolution();
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Window parameters are applied in onStart because the dialog's window exists only after
        // it has been created.
        if (dialog != null && window != null)
        {
            dialog.setCancelable(true);
            WindowManager.LayoutParams winParams = window.getAttributes();
            // 0.0f turns off dimming, so the stream behind the dialog stays fully visible.
            winParams.dimAmount = 0.0f;
            // 自适应刘海屏
            if (NotchUtil.hasNotch()) {
                // On notched screens the window is shifted along x by the navigation bar height so
                // it clears the cutout side.
                winParams.x = NotchUtil.getCurrentNavigationBarHeight(getActivity());
            }
            // 不同的布局，对话框的显示效果不一样，所以这里用layout判断
            if (R.layout.dialog_landscape_resolution == mLayoutResId) {
                winParams.width = DeviceManager.dip2px(270);
                winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                winParams.gravity = Gravity.RIGHT;
            } else {
                winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                winParams.height = DeviceManager.dip2px(289);
                winParams.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(winParams);
            window.setWindowAnimations(R.style.LandscapeDialogAnim);
            // A transparent window background lets the inflated layout's own background define how
            // the dialog looks.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        }

        // Runs whether or not the window was found, and after the attributes above are set.
        NotchUtil.adjustDialog(this, null, true);
    }

    /**
     * Highlights the level from the arguments; any value other than 0, 1 or 2 leaves all buttons
     * plain.
     */
    private void initResolution() {
        switch (resolutionType)
        {
            case SUPER_STREAM:
                enColorText(mSuperStreamBtn);
                break;
            case HIGH_STREAM:
                enColorText(mHighStreamBtn);
                break;
            case NORMAL_STREAM:
                enColorText(mNormalStreamBtn);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three buttons to white text with no background, then marks only the given one
     * green. For example, going from high to normal clears high's drawable before normal gets it.
     */
    private void enColorText(TextView view)
    {
        mSuperStreamBtn.setTextColor(Color.parseColor("#ffffff"));
        mSuperStreamBtn.setBackground(null);
        mHighStreamBtn.setTextColor(Color.parseColor("#ffffff"));
        mHighStreamBtn.setBackground(null);
        mNormalStreamBtn.setTextColor(Color.parseColor("#ffffff"));
        mNormalStreamBtn.setBackground(null);
        view.setTextColor(Color.parseColor("#05d380"));
        if (mSelectDrawableResId > 0) {
            view.setBackgroundResource(mSelectDrawableResId);
        }
    }
}
