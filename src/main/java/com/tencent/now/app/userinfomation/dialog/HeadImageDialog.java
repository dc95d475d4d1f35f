/*
 * Shows one image full-screen, loaded from a URL, and closes when the image is tapped. newInstance
 * stores the uin and URL in the fragment arguments. onCreate reads them back along with the
 * current account's uid. onCreateView shows a placeholder and starts an asynchronous load with the
 * shared options, and it also configures the dialog and keeps a reference to it. onResume then
 * sizes that window to the display. Each dismissal, including one after a swallowed error, ends in
 * the optional OnDismissListener.
 */
package com.tencent.now.app.userinfomation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.app.AppRuntime;

public class HeadImageDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener
{
    private static final String TAG = "HeadImageDialog";

    /**
     * These are the fragment arguments. onCreate reads them without a null check, so instances
     * must carry arguments, as newInstance provides.
     */
    private Bundle mBundle;
    /**
     * This is assigned in onCreateView, and onResume uses it, which relies on the view being
     * created first.
     */
    private Dialog mDialog;

    /**
     * This defaults to 0 when the arguments have no "uin".
     */
    protected long mUin;
    protected long mSelfUin;
    protected String mImageUrl;
    private ImageView mHeadImageView;

    /**
     * These options are shared by every instance. Images are cached in memory and on disk, and the
     * default drawable covers an empty URL or a failed load. RGB_565 uses 2 bytes per pixel
     * against 4 for ARGB_8888, and a loaded image fades in over 200 ms.
     */
    public static final DisplayImageOptions gImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.live_room_home_def)
            .showImageOnFail(R.drawable.live_room_home_def)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        mUin = mBundle.getLong("uin", 0);
        mSelfUin = AppRuntime.getAccount().getUid();
        mImageUrl = mBundle.getString("url");
        LogUtil.i(TAG, "onCreate, mImageUrl = "+mImageUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_live_user_head_image_dialog, container, false);



        mHeadImageView = (ImageView)view.findViewById(R.id.head_image);
        mHeadImageView.setOnClickListener(this);
        // The placeholder stays visible until the asynchronous load replaces it.
        mHeadImageView.setImageResource(R.drawable.live_room_home_def);
        ImageLoader.getInstance().displayImage(mImageUrl, mHeadImageView, gImgOptions,
                mHeadImageLoadingListener);

        mDialog = getDialog();
        // Android requires requestWindowFeature before the dialog's content is set. Calling it in
        // onCreateView comes before the DialogFragment attaches this view.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnShowListener(this);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Window window = mDialog.getWindow();

        //去除系统自带的对话框背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics outMetrics = new DisplayMetrics();
        // This uses the activity's display metrics in pixels, so the window covers the whole
        // display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        int displayHeight = outMetrics.heightPixels;
        int displayWidth = outMetrics.widthPixels;

        window.setLayout(displayWidth, displayHeight);
    }

    @Override
    public void onShow(DialogInterface dialog)
    {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public interface OnDismissListener
    {
        void onDismiss();
    }

    private OnDismissListener onDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        try
        {
            // Any exception from the superclass is logged and swallowed, so the external listener
            // below still runs.
            super.onDismiss(dialog);
        }
        catch (Exception e)
        {
            LogUtil.printStackTrace(e);
        }
        if (onDismissListener != null)
            onDismissListener.onDismiss();
    }

    /**
     * This is passed with every load. All its callbacks are empty, so outcomes show only through
     * the image view and the options' fallback drawable.
     */
    protected ImageLoadingListener mHeadImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
        }
    };

    /**
     * Preferred construction path: the arguments it sets are what onCreate requires.
     */
    public static HeadImageDialog newInstance(long uin, String url) {
       final HeadImageDialog f = new HeadImageDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("uin", uin);
        bundle.putString("url", url);
        f.setArguments(bundle);
        return f;
    }
    public void setOnDismissListener(OnDismissListener onDismissListener)
    {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_image) {
            // This variant does not throw if the state has already been saved, but the dismissal
            // may not survive a later state restore.
            dismissAllowingStateLoss();
        }
    }
}
