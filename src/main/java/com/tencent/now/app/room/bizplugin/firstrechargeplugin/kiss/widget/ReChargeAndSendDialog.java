/*
 * Shows a recharge offer dialog built from a DialogData stored in the fragment arguments: a main
 * image, a main text, a button label and an optional list of rule lines. newInstance stores the
 * data, and onCreateDialog reads it back, fills the views and wires the rule, close and recharge
 * taps. The rule tap calls switchMainBlcok, which swaps the image-and-text block with the rule
 * block; mMainBlockType records which one is showing. Close and recharge taps are passed to the
 * FirstRechargeDialogListener given to setListener, and if no listener is set they only dismiss or
 * do nothing.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.kiss.widget;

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
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.kiss.data.DialogData;
import com.tencent.now.app.room.bizplugin.firstrechargeplugin.kiss.data.GiftData;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

public class ReChargeAndSendDialog extends BaseDialogFragment{
    private final String TAG = "FirstRechargeDialog";


    private View mRootView;
    private View mCloseView;
    private Button mRechargeBtn;
    private ImageView mRuleClickView;
    private ImageView mMainImageView;
    private TextView mMainTextView;
    private View mRuleBlock;
    private TextView mRuleBriefTextView;

    private final int IMAGE_TYPE = 0;
    private final int RULE_TYPE = 1;

    /**
     * Records which block is showing. It starts on the image block and flips on every rule tap.
     */
    private int mMainBlockType = IMAGE_TYPE;

    /**
     * Used only for the logo. It caches in memory and on disk, decodes as RGB_565, and shows the
     * default head image while loading, for an empty URI and when the load fails.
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


    /**
     * Stores the data under "dialogData", the same key onCreateDialog reads back.
     */
    public static ReChargeAndSendDialog newInstance(DialogData data) {
        ReChargeAndSendDialog dialog = new ReChargeAndSendDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dialogData",data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(this.getActivity(), com.tencent.room.R.style.Actionsheet_Theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so it is attached to the dialog only by setContentView below.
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

        final Bundle bundle = getArguments();
        // If there are no arguments, the views keep their layout defaults and no click handler is
        // attached, so no tap does anything.
        if (bundle != null) {
            final DialogData dialogData = (DialogData) bundle.getParcelable("dialogData");
            // 图片
            ImageLoader.getInstance().displayImage(dialogData.dialogMainLogoUrl, mMainImageView, mImgOptions);
            // 文字
            mMainTextView.setText(dialogData.dialogMainText);
            // 按钮
            mRechargeBtn.setText(dialogData.dialogButtonText);

            // Each rule line is followed by a blank line, so the lines "A" and "B" become
            // "A\n\nB\n\n". When the list is empty, the text is not set and the rule toggle keeps
            // the visibility the layout gives it.
            if (dialogData.firstRechargeRuleWordings.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String str : dialogData.firstRechargeRuleWordings) {
                    sb.append(str + "\n\n");
                }

                mRuleBriefTextView.setText(sb.toString());
                mRuleClickView.setVisibility(View.VISIBLE);
            }

            // 规则
            mRuleClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMainBlcok();
                }
            });

            // 点击关闭
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener is told. The listener gets the
                    // type, the first GiftData (or null when the list is empty) and the coin
                    // count.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onClickCloseBtn(dialogData.type, dialogData.giftDatas.size() > 0 ? dialogData.giftDatas.get(0) : null, dialogData.coinCount);
                    }
                }
            });

            // 点击充值
            mRechargeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network, only a toast is shown and the dialog stays open, so the
                    // user can tap again.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        UIUtil.showToast("网络异常，请点击礼包重新购买", false, 0);
                        return;
                    }
                    if (listener != null) {
                        // The listener gets the dialog while it is still open, and the dismiss
                        // below runs only after the listener returns.
                        listener.onClickRechargeBtn(dialog, dialogData.type, dialogData.giftDatas.size() > 0 ? dialogData.giftDatas.get(0) : null, dialogData.coinCount);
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
        // A fully transparent window background, so only the inflated layout is drawn.
        win.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        return dialog;
    }

    /**
     * Each call flips to the other block and swaps the toggle icon between rule_back and
     * first_recharge_rule, so two calls bring the dialog back to where it started. It loads the
     * icons through getActivity(), so it needs the fragment to be attached.
     */
    private void switchMainBlcok() {
        if (mMainBlockType == IMAGE_TYPE) {
            // 隐藏图片和文字
            mMainImageView.setVisibility(View.GONE);
            mMainTextView.setVisibility(View.GONE);

            // 切换图标
            final Drawable drawable = getActivity().getResources().getDrawable(com.tencent.room.R.drawable.rule_back);
            mRuleClickView.setImageDrawable(drawable);

            mRuleBlock.setVisibility(View.VISIBLE);
            mMainBlockType = RULE_TYPE;
        } else {
            // 隐藏规则
            mRuleBlock.setVisibility(View.GONE);

            // 切换图标
            final Drawable drawable = getActivity().getResources().getDrawable(com.tencent.room.R.drawable.first_recharge_rule);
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
     * Callbacks for the close and recharge taps. Type, gift and amount are taken from the
     * DialogData as they are.
     */
    public interface FirstRechargeDialogListener {
        void onClickRuleBtn();

        // Dialog 的关闭
        void onClickCloseBtn(int type, GiftData giftData, int amount);

        // Dialog 点击充值
        void onClickRechargeBtn(Dialog dialog, int type, GiftData giftData, int amount);
    }
}
