/*
 * Drives a data-bound achievement card. setData fills in the title, up to two description lines, a
 * gradient background and an image, then posts the entrance animation to the UI thread. The title
 * and descriptions reach the layout through notifyPropertyChanged, while the background, image and
 * animation are set on the bound views directly. onShareClick opens a single share dialog built
 * from the ShareInfo, and onCloseClick slides the card out and notifies the OnCloseListener.
 * setData must run before the click handlers, because they read the activity, share info and
 * listener it stores.
 */
package com.tencent.now.app.over.viewmodel;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.peldanex.view.runner.AnimationRunner;
import com.peldanex.view.runner.AnimatorCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.over.data.AchievementImgInfo;
import com.tencent.now.app.over.data.ShareInfo;
import com.tencent.now.app.over.logic.OnCloseListener;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.widget.LiveShareDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now_biz_module.BR;
import com.tencent.now_biz_module.R;
import com.tencent.now_biz_module.databinding.AchievementShareLayoutBinding;

import java.util.List;

public class AchievementShareViewModel extends android.databinding.BaseObservable {

    /**
     * Set only by setData; showAnimation and onShareClick both need it.
     */
    private Activity mActivity;

    private AchievementShareLayoutBinding mBinding;

    private OnCloseListener mCloseListener;


    private String mTitle;
    private String mDesc;
    private String mDesc2;

    private ShareInfo mShareInfo;


    /**
     * Shared by all instances. It caches images in memory and on disk, decodes them as RGB_565,
     * shows the default achievement drawable while loading or on an empty or failed URI, and fades
     * images in over 200 ms.
     */
    public static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.achievement_default_img)
            .showImageOnLoading(R.drawable.achievement_default_img)
            .showImageOnFail(R.drawable.achievement_default_img)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    private AchievementImgInfo mImgInfo;


    public AchievementShareViewModel(Context ctx, AchievementShareLayoutBinding binding) {
        mBinding = binding;
        // The card starts fully transparent; the posted animation from setData is what brings it
        // into view.
        mBinding.mainLayout.setAlpha(0);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        // Notifies the binding so the bound title view refreshes.
        notifyPropertyChanged(BR.title);
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
        notifyPropertyChanged(BR.desc);
    }

    public String getDesc2() {
        return mDesc2;
    }

    public void setDesc2(String desc2) {
        mDesc2 = desc2;
        notifyPropertyChanged(BR.desc2);
    }

    public void setData(Activity act, String title, List<String> desList, AchievementImgInfo achievementImgInfo, ShareInfo shareInfo, OnCloseListener closeListener) {
        mShareInfo = shareInfo;
        mCloseListener = closeListener;
        mActivity = act;

        // The gradient angle code from AchievementImgInfo selects the orientation through
        // getOrientation.
        setGrientBkg(achievementImgInfo.StartColor, achievementImgInfo.endColor, achievementImgInfo.angle);

        // 文本
        setTitle(title);
        // Only the first two entries are used, as desc and desc2; any further entries are ignored.
        // An empty list leaves both descriptions as they were.
        if (desList.size() > 0) {
            for (int i = 0; i < desList.size(); i++) {
                if (i == 0) {
                    setDesc(desList.get(0));
                } else if (i == 1) {
                    setDesc2(desList.get(1));
                }
            }
        }

        // 图片
        if (!TextUtils.isEmpty(achievementImgInfo.imageUrl)) {
            // With an empty URL no load starts, so the image view keeps its current content.
            ImageLoader.getInstance().displayImage(achievementImgInfo.imageUrl, mBinding.achievementImg, imageOptions);
        }

        // Posted rather than run inline, so the animation starts from a later UI-thread task.
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                showAnimation();
            }
        });
    }

    /**
     *  分享
     */
    public void onShareClick() {
        // Both the share info and the activity must be set, or only a toast is shown.
        if ((mShareInfo != null) && (mActivity != null)) {
            FragmentManager fm = mActivity.getFragmentManager();
            // A fragment already showing under this tag means a dialog is open, so a repeated tap
            // opens no second one.
            if (null != fm.findFragmentByTag("achievement_share_fragment")) {
                return;
            }
            ShareDelegate shareHelper = new ShareDelegate(mActivity, null);
            // Copies the room id, title, description, cover and link from ShareInfo into the share
            // delegate, with fixed leading arguments 9 and false.
            shareHelper.setBackgroundData(9, false, mShareInfo.roomId, mShareInfo.title, mShareInfo.desc, mShareInfo.coverUrl, mShareInfo.shareUrl);
            LiveShareDialogFragment fragment = new LiveShareDialogFragment();
            fragment.setShareDialogHelper(shareHelper);
            fragment.show(fm, "achievement_share_fragment");

            new ReportTask().setModule("show_end").setAction("pop_click").addKeyValue("obj1", 0).send();
        } else {
            UIUtil.showToast(R.string.over_share_info_error, false);
        }
    }

    /**
     * 关闭
     */
    public void onCloseClick() {
        // The 200 ms slide-down targets the root view.
        AnimationRunner.create(AnimatorCallback.SlideOutDown).setDuration(200)
                .onStart(new AnimationRunner.AnimatorAction() {
                    @Override
                    public void call(com.nineoldandroids.animation.Animator animator) {
                        // The root is hidden and the listener notified when the animation starts,
                        // not when it ends.
                        mBinding.root.setVisibility(View.GONE);
                        if (mCloseListener != null) {
                            mCloseListener.onCloseClick();
                        }
                    }
                })
                .playOn(mBinding.root);
    }

    private void showAnimation() {
        // Loads the animator set from R.animator.rotate_anim and plays it on the main layout.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.animator.rotate_anim);
        set.setTarget(mBinding.mainLayout);
        set.start();
        float distance = DeviceManager.getScreenDensity(AppRuntime.getContext());
        // The camera distance scales with screen density; at density 3 it is 24000.
        mBinding.mainLayout.setCameraDistance(8000 * distance);
    }

    /**
     * Builds a two-color gradient with corners rounded to 6 dp and sets it as the main layout
     * background.
     */
    private void setGrientBkg(int stColor, int endColor, int degress) {
        int[] colors = new int[2];
        colors[0] = stColor;
        colors[1] = endColor;
        GradientDrawable drawable = new GradientDrawable(getOrientation(degress), colors);
        drawable.setCornerRadius(DeviceManager.dip2px(AppRuntime.getContext(), 6));
        // Below JELLY_BEAN the API 16 setBackground call is replaced by the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mBinding.mainLayout.setBackgroundDrawable(drawable);
        } else {
            mBinding.mainLayout.setBackground(drawable);
        }
    }

    private GradientDrawable.Orientation getOrientation(int angle) {
        // Codes 0 to 7 follow the angle table in AchievementImgInfo, in 45-degree steps; for
        // example 6 gives TOP_BOTTOM.
        switch (angle) {
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 1:
                return GradientDrawable.Orientation.BL_TR;
            case 2:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3:
                return GradientDrawable.Orientation.BR_TL;
            case 4:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5:
                return GradientDrawable.Orientation.TR_BL;
            case 6:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7:
                return GradientDrawable.Orientation.TL_BR;
        }

        // Any other code falls back to BL_TR, the same as code 1.
        return GradientDrawable.Orientation.BL_TR;
    }
}
