/*
 * A DialogFragment that builds a title-less custom dialog from values collected by its Builder.
 * The Builder gathers the layout, tag, size in dp, corner radii, colours and queued view-setup
 * tasks. Its show() validates them, packs them into an AppDialogData and hands that to the
 * fragment, which is shown under its tag unless a fragment with that tag already exists.
 * onCreateDialog inflates the layout and styles the window, then posts the init listener and the
 * queued tasks to run once the root view is attached. The queued tasks reach views through
 * findViewById on mRootView, so they only work after onCreateDialog has run.
 */
package com.tencent.now.app.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.afwrapper.R;
import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.log.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Keep
public class AppDialog extends DialogFragment
{

    static final String TAG = "AppDialog";

    static final String DATA_KEY = "app_dialog_data";

    private static final int DEFAULT_ANIM = R.style.DialogAnimationStyle;
    private static final int DEFAULT_STYLE = R.style.AppDialog;
    private static final int DEFAULT_DIALOG_GRAVITY = Gravity.CENTER;
    /**
     * Marks width and height as unset; onCreateDialog treats a negative size as WRAP_CONTENT.
     */
    private static final float INIT_VALUE = -1.0f;

    /**
     * Set only through setData from Builder.show and kept only in memory, which is why a recreated
     * fragment finds it null.
     */
    AppDialogData mDialogData;
    View mRootView;
    Dialog mDialog;

    public AppDialog()
    {
        super();
    }

    /**
     * definition {@link Gravity}
     */
    @IntDef({Gravity.LEFT, Gravity.START, Gravity.RIGHT, Gravity.END, Gravity.TOP, Gravity.BOTTOM,
                Gravity.CENTER, Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("RtlHardcoded")
    private @interface DialogGravity
    {
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // mDialogData is not saved, so after recreation savedInstanceState is non-null, the data
        // is null, no custom dialog is built here, and the fragment removes itself to free its tag.
        if (savedInstanceState == null && mDialogData != null)
        {
            // dialogStyle is the theme, AppDialog by default; FEATURE_NO_TITLE must be requested
            // before setContentView.
            mDialog = new Dialog(getActivity(), mDialogData.dialogStyle);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCanceledOnTouchOutside(mDialogData.cancelOnTouchOutside);
            // Inflating with a null parent drops the root view's layout params; the window size is
            // set from width and height below instead.
            mRootView = LayoutInflater.from(getActivity()).inflate(mDialogData.layoutId, null, false);
            mDialog.setContentView(mRootView);
            if (mDialogData.onInitListener != null)
            {
                // Both posts go to the same message queue, so the init listener runs before the
                // queued Builder tasks, and both run after the view is attached.
                mRootView.post(() -> mDialogData.onInitListener.onInit(mRootView));
            }
            if (mDialogData.pendingTaskList != null)
            {
                mRootView.post(() -> {
                    // 执行Builder中缓存的View设置任务
                    for (Runnable runnable : mDialogData.pendingTaskList)
                    {
                        runnable.run();
                    }
                });
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(mDialogData.bgColor);
            //矩形
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                //边框
                drawable.setStroke(0, null);
            }
            //依次为左上、右上、右下、左下的圆角半径，每个角x、y两个值
            drawable.setCornerRadii(new float[]{
                    mDialogData.topLeftRadius,
                    mDialogData.topLeftRadius,
                    mDialogData.topRightRadius,
                    mDialogData.topRightRadius,
                    mDialogData.bottomRightRadius,
                    mDialogData.bottomRightRadius,
                    mDialogData.bottomLeftRadius,
                    mDialogData.bottomLeftRadius
            });
            // The rounded, coloured drawable replaces the theme's window background, so the
            // corners show around the inflated layout.
            mDialog.getWindow().setBackgroundDrawable(drawable);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = mDialogData.dialogGravity;
            // A negative width, such as the default -1, means wrap content; otherwise the value is
            // already in pixels.
            if (mDialogData.width < 0)
            {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            else
            {
                layoutParams.width = mDialogData.width;
            }
            if (mDialogData.height < 0)
            {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            else
            {
                layoutParams.height = mDialogData.height;
            }
            window.setAttributes(layoutParams);
            window.setWindowAnimations(mDialogData.animType);
            return mDialog;
        }
        // With no data to build from, setShowsDialog(false) stops the fragment from showing the
        // null dialog returned below.
        setShowsDialog(false);
        dismissAllowingStateLoss();
        return null;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        LogUtil.i(TAG, "onCancel()");
    }

    /**
     * If a fragment with the same tag is already in the manager, that fragment is returned and
     * this one is never shown, so repeated calls with one tag give a single dialog. An
     * IllegalStateException, such as one thrown after the state has been saved, is logged, and
     * this is returned even though it was not shown.
     */
    AppDialog show(FragmentManager manager)
    {
        Fragment f = manager.findFragmentByTag(mDialogData.fTag);
        if (f != null)
        {
            return (AppDialog) f;
        }
        try
        {
            super.show(manager, mDialogData.fTag);
        }
        catch (IllegalStateException e)
        {
            LogUtil.printStackTrace(e);
        }
        return this;
    }

    /**
     * Exceptions from dismissing are logged instead of thrown, so a dismiss at a bad moment does
     * not crash the caller.
     */
    @Override
    public void dismiss()
    {
        try
        {
            super.dismiss();
        }
        catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void dismissAllowingStateLoss()
    {
        try
        {
            super.dismissAllowingStateLoss();
        }
        catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * A missing id only logs a warning, so one layout can be reused without every listener target
     * in it.
     */
    void setTouchListenerInternal(int id, View.OnTouchListener listener)
    {
        if (findViewById(id) == null)
        {
            LogUtil.w(TAG, "setClickListener: id not exist in this layout!");
            return;
        }
        findViewById(id).setOnTouchListener(listener);
    }

    void setClickListenerInternal(int id, View.OnClickListener listener)
    {
        if (findViewById(id) == null)
        {
            LogUtil.w(TAG, "setClickListener: id not exist in this layout!");
            return;
        }
        findViewById(id).setOnClickListener(listener);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T findViewById(int id)
    {
        return (T) mRootView.findViewById(id);
    }

    /**
     * set local resource image to dialog
     * @param id viewId
     * @param resId resourceId
     */
    void setImageInternal(int id, int resId)
    {
        // The id must name an ImageView in the inflated layout.
        ImageView imageView = findViewById(id);
        imageView.setImageResource(resId);
    }

    /**
     * set url image to dialog
     * @param id viewId
     * @param url url
     */
    void setImageInternal(int id, String url)
    {
        ImageView imageView = findViewById(id);
        // Universal Image Loader fetches the URL asynchronously and fills the view when the image
        // arrives.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    void setTextInternal(int id, CharSequence text)
    {
        TextView textView = findViewById(id);
        textView.setText(text);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public interface OnInitListener
    {
        void onInit(View dialogRootView);
    }

    /**
     * Entry point: configure the Builder, then call its show(FragmentManager) to get the fragment.
     */
    public static Builder create()
    {
        return new Builder();
    }

    void setData(AppDialogData dialogData)
    {
        this.mDialogData = dialogData;
    }

    /**
     * Holds the Builder's values with sizes and radii already converted from dp to pixels.
     */
    static final class AppDialogData
    {
        String fTag;
        int dialogGravity;
        boolean cancelOnTouchOutside;
        int layoutId;
        int animType;
        int width;
        int height;
        int bgColor;
        float topLeftRadius;
        float topRightRadius;
        float bottomLeftRadius;
        float bottomRightRadius;
        int dialogStyle;
        OnInitListener onInitListener;
        List<Runnable> pendingTaskList;

        AppDialogData(String fTag, int dialogGravity, boolean cancelOnTouchOutside, int layoutId, int animType,
                      float width, float height, int bgColor, float topLeftRadius, float topRightRadius,
                      float bottomLeftRadius, float bottomRightRadius, int dialogStyle)
        {
            this.fTag = fTag;
            this.dialogGravity = dialogGravity;
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            this.layoutId = layoutId;
            this.animType = animType;
            // The Builder's width, height and radii are in dp and are converted here once, so
            // onCreateDialog works only in pixels.
            this.width = FalcoUtils.UI.dip2px(width);
            this.height = FalcoUtils.UI.dip2px(height);
            this.bgColor = bgColor;
            this.topLeftRadius = FalcoUtils.UI.dip2px(topLeftRadius);
            this.topRightRadius = FalcoUtils.UI.dip2px(topRightRadius);
            this.bottomLeftRadius = FalcoUtils.UI.dip2px(bottomLeftRadius);
            this.bottomRightRadius = FalcoUtils.UI.dip2px(bottomRightRadius);
            this.dialogStyle = dialogStyle;
        }
    }

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public static final class Builder
    {
        // Each Builder owns one fragment, created up front so that queued lambdas can capture it
        // before it is shown.
        AppDialog mDialog;
        @DialogGravity
        int dialogGravity;
        String fTag;
        boolean cancelOnTouchOutside;
        int layoutId;
        int animType;
        int dialogStyle;
        float width;
        float height;
        int bgColor;
        float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
        OnInitListener onInitListener;
        List<Runnable> pendingTaskList;

        private Builder()
        {
            mDialog = new AppDialog();
            dialogGravity = DEFAULT_DIALOG_GRAVITY;
            cancelOnTouchOutside = false;
            // -1 is the "not set" marker that checkArguments rejects.
            layoutId = -1;
            animType = DEFAULT_ANIM;
            width = INIT_VALUE;
            height = INIT_VALUE;
            bgColor = Color.TRANSPARENT;
            dialogStyle = DEFAULT_STYLE;
            // This same list is handed to AppDialogData, and its tasks run in the order the setter
            // calls were made.
            pendingTaskList = new ArrayList<>();
        }

        public Builder tag(String fTag)
        {
            this.fTag = fTag;
            return this;
        }

        public Builder gravity(@DialogGravity int gravity)
        {
            this.dialogGravity = gravity;
            return this;
        }

        public Builder cancelOutside(boolean cancelOnTouchOutside)
        {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder layoutId(int layoutId)
        {
            this.layoutId = layoutId;
            return this;
        }

        public Builder animType(int animStyle)
        {
            this.animType = animStyle;
            return this;
        }

        public Builder dialogStyle(int dialogStyle)
        {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public Builder widthDp(float width)
        {
            this.width = width;
            return this;
        }

        public Builder heightDp(float height)
        {
            this.height = height;
            return this;
        }

        public Builder bgColor(int bgColor)
        {
            this.bgColor = bgColor;
            return this;
        }

        // The radius is in dp; the single value is applied to all four corners.
        public Builder cornerRadius(float cornerRadius)
        {
            this.topLeftRadius = cornerRadius;
            this.topRightRadius = cornerRadius;
            this.bottomLeftRadius = cornerRadius;
            this.bottomRightRadius = cornerRadius;
            return this;
        }

        public Builder cornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight)
        {
            this.topLeftRadius = topLeft;
            this.topRightRadius = topRight;
            this.bottomLeftRadius = bottomLeft;
            this.bottomRightRadius = bottomRight;
            return this;
        }

        public Builder hookInit(OnInitListener listener)
        {
            this.onInitListener = listener;
            return this;
        }

        // This and the setters below only queue work, because the views do not exist until
        // onCreateDialog inflates the layout.
        public Builder setImage(int viewId, int resId)
        {
            pendingTaskList.add(() -> mDialog.setImageInternal(viewId, resId));
            return this;
        }

        public Builder setImage(int viewId, String url)
        {
            pendingTaskList.add(() -> mDialog.setImageInternal(viewId, url));
            return this;
        }

        public Builder setText(int viewId, CharSequence text)
        {
            pendingTaskList.add(() -> mDialog.setTextInternal(viewId, text));
            return this;
        }

        public Builder setTouchListener(int viewId, View.OnTouchListener listener)
        {
            pendingTaskList.add(() -> mDialog.setTouchListenerInternal(viewId, listener));
            return this;
        }

        public Builder setClickListener(int viewId, View.OnClickListener listener)
        {
            pendingTaskList.add(() -> mDialog.setClickListenerInternal(viewId, listener));
            return this;
        }

        // Queues a click listener that dismisses with state loss allowed, so a tap after the state
        // is saved does not throw.
        public Builder dismissBtn(int btnViewId)
        {
            return setClickListener(btnViewId, v -> {
                mDialog.dismissAllowingStateLoss();
            });
        }

        // checkArguments runs before anything is built, so a missing layoutId or an empty tag
        // throws IllegalStateException and nothing is shown.
        public AppDialog show(FragmentManager fm)
        {
            checkArguments();
            AppDialogData dialogData = new AppDialogData(fTag, dialogGravity, cancelOnTouchOutside, layoutId, animType, width,
                    height, bgColor, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, dialogStyle);

            dialogData.onInitListener = onInitListener;
            // The list is attached by reference, not copied, so the dialog sees the same tasks the
            // Builder queued.
            dialogData.pendingTaskList = pendingTaskList;
            mDialog.setData(dialogData);
            return mDialog.show(fm);
        }

        private void checkArguments()
        {
            if (layoutId == -1)
            {
                exception("Dialog Must set layoutId!");
            }
            if (TextUtils.isEmpty(fTag))
            {
                exception("fragmentTag is null!");
            }
        }

        void exception(String msg)
        {
            throw new IllegalStateException(msg);
        }
    }
}
