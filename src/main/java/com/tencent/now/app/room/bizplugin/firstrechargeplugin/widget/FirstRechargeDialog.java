/*
 * Shows a recharge gift-package dialog whose image, text, button label and rule lines come from
 * the confInfo of a GiftPackageData. The data is given through newInstance or setData and kept in
 * a field, and onCreateDialog reads that field when it builds the dialog, so the data must be set
 * before the dialog is created. A rule tap calls switchMainBlock, which swaps the image-and-text
 * block with the rule block and records the state in mMainBlockType. Close and recharge taps hand
 * the whole GiftPackageData to the listener set through setListener.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.misc.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.data.GiftPackageData;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

public class FirstRechargeDialog extends BaseDialogFragment{
    private final String TAG = "FirstRechargeDialog";


    private View mRootView;
    private View mCloseView;
    private Button mRechargeBtn;
    private ImageView mRuleClickView;
    private ImageView mMainImageView;
    private TextView mMainTextView;
    private View mRuleBlock;
    private TextView mRuleBriefTextView;
    /**
     * Kept only in this field and never in the arguments Bundle. While it is null, onCreateDialog
     * fills no content and attaches no click handler.
     */
    private GiftPackageData mGiftPackageData;

    private final int IMAGE_TYPE = 0;
    private final int RULE_TYPE = 1;

    /**
     * Starts on the image block and is flipped by each call to switchMainBlock.
     */
    private int mMainBlockType = IMAGE_TYPE;

    /**
     * The default head image is used while loading, for an empty URI and when the load fails.
     * Bitmaps are decoded as RGB_565 and cached in memory and on disk.
     */
    private final DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_head_img)
            .showImageOnLoading(R.drawable.default_head_img)
            .showImageOnFail(R.drawable.default_head_img)
            .build();

    private FirstRechargeDialogListener listener;


    public static FirstRechargeDialog newInstance(GiftPackageData data) {
        FirstRechargeDialog dialog = new FirstRechargeDialog();
        // Uses setData instead of fragment arguments, so the data exists only on this instance.
        dialog.setData(data);

        return dialog;
    }

    public void setData(GiftPackageData data) {

        mGiftPackageData = data;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the default dialog theme, and the window background is cleared to transparent so
        // that only the layout is drawn.
        final Dialog dialog= new Dialog(this.getActivity());
        //去除背景
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRootView = LayoutInflater.from(AppRuntime.getContext()).inflate(com.tencent.room.R.layout.dialog_first_recharge, null, false);
        mCloseView = mRootView.findViewById(com.tencent.room.R.id.close_dialog);
        mRechargeBtn = (Button) mRootView.findViewById(com.tencent.room.R.id.recharge_btn);
        mRuleClickView = (ImageView) mRootView.findViewById(com.tencent.room.R.id.first_recharge_rule);

        mMainImageView = (ImageView) mRootView.findViewById(com.tencent.room.R.id.main_image);
        mMainTextView = (TextView) mRootView.findViewById(com.tencent.room.R.id.main_text);

        mRuleBlock = mRootView.findViewById(com.tencent.room.R.id.rule_block);
        mRuleBriefTextView = (TextView) mRootView.findViewById(com.tencent.room.R.id.rule_brief_text);
        // 支持滚动
        mRuleBriefTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mRuleBriefTextView.setScrollbarFadingEnabled(true);
        if (mGiftPackageData != null) {
            // The button label is read from confInfo.buttonPhoto, and the image URL is read from
            // confInfo.windowPhoto.
            mRechargeBtn.setText(mGiftPackageData.confInfo.buttonPhoto);
            // 图片
            ImageLoader.getInstance().displayImage(mGiftPackageData.confInfo.windowPhoto, mMainImageView, mImgOptions);
            // 文字
            mMainTextView.setText(mGiftPackageData.confInfo.windowWord);

            // Each rule line is followed by a blank line, for example "A" and "B" give
            // "A\n\nB\n\n". The rule toggle is made visible only when at least one line exists.
            if (mGiftPackageData.confInfo.ruleWordList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String str : mGiftPackageData.confInfo.ruleWordList) {
                    sb.append(str + "\n\n");
                }

                mRuleBriefTextView.setText(sb.toString());
                mRuleClickView.setVisibility(View.VISIBLE);
            }

            // 规则
            mRuleClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMainBlock();
                }
            });

            // 点击关闭
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, and then the listener receives the same
                    // GiftPackageData the dialog showed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onClickCloseBtn(mGiftPackageData);
                    }
                }
            });

            // 点击充值
            mRechargeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the network is down, a toast is shown and the method returns, leaving
                    // the dialog open and the listener untold.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        UIUtil.showToast("网络异常，请点击礼包重新购买", false, 0);
                        return;
                    }
                    if (listener != null) {
                        // The listener receives the dialog before it is dismissed.
                        listener.onClickRechargeBtn(dialog, mGiftPackageData);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }

        // 设置内容区域
        dialog.setContentView(mRootView);
        // 设置弹框显示区域
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        return dialog;
    }

    /**
     * Shows one block and hides the other, and switches the toggle icon to match. It loads the
     * icons through the AppRuntime context rather than the activity.
     */
    private void switchMainBlock() {
        if (mMainBlockType == IMAGE_TYPE) {
            // 隐藏图片和文字
            mMainImageView.setVisibility(View.GONE);
            mMainTextView.setVisibility(View.GONE);

            // 切换图标
            final Drawable drawable = AppRuntime.getContext().getResources().getDrawable(com.tencent.room.R.drawable.rule_back);
            mRuleClickView.setImageDrawable(drawable);

            mRuleBlock.setVisibility(View.VISIBLE);
            mMainBlockType = RULE_TYPE;
        } else {
            // 隐藏规则
            mRuleBlock.setVisibility(View.GONE);

            // 切换图标
            final Drawable drawable = AppRuntime.getContext().getResources().getDrawable(com.tencent.room.R.drawable.first_recharge_rule);
            mRuleClickView.setImageDrawable(drawable);


            mMainImageView.setVisibility(View.VISIBLE);
            mMainTextView.setVisibility(View.VISIBLE);
            mMainBlockType = IMAGE_TYPE;
        }
    }

    public void setListener(FirstRechargeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * These callbacks carry the whole package instead of separate type, gift and amount values.
     */
    public interface FirstRechargeDialogListener {
        void onClickRuleBtn();

        void onClickCloseBtn(GiftPackageData giftPackageData);

        void onClickRechargeBtn(Dialog dialog, GiftPackageData giftPackageData);
    }
}
