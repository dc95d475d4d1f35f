/*
 * Shows room error feedback in one of four forms picked by an int type: a plain toast, a centred
 * waiting overlay, a tip bar, or a one-button message box (plus a debug alert that configuration
 * can allow). The overlay is made of three views and the tip bar is one view; all four are passed
 * to the constructor and may be null, and the methods skip any that are. showError is the single
 * entry point that routes each type to the matching show or hide method. clear and the hide-all
 * type both hide the overlay and the tip bar together.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.common.util.Util;
import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.room.R;

/**
 * 房间错误信息显示类
 */
public class RoomErrorShower
{
    private static final String TAG = "RoomErrorShower";
    /**
     * Values accepted as showType by showError; any other value makes showError do nothing.
     */
    public static final int TOAST_TYPE = 0;
    public static final int CENTER_TOAST_TYPE = 1;
    public static final int NORMAL_TIP_TYPE = 2;
    public static final int CLICK_TIP_TYPE = 3;
    public static final int HIDE_ALL_TYPE = 4;
    public static final int DEBUG_ALERT_DIALOG = 5;
    public static final int MSG_BOX_TYPE = 6;

    // 房间类型
    private int mRoomType = 0;

    /**
     * Tip bar; it must contain children with ids tips_txt and loading_bar, which showTips looks up
     * on each call. Its context is also used to build the debug alert and the message box.
     */
    private View mTipView;
    private TextView mVideoStatusTextView;
    private View mVedioPauseBkgView;
    private View mLoadingAniView;

    public void setRoomType(int roomType) {
        mRoomType = roomType;
    }
    
    public interface OnShowerListener {
        void OnClick();
    }

    /**
     * 构造函数.
     */
    public RoomErrorShower(View tipView, View loadingAniView,
                           View vedioPauseBkgView,
                           TextView videoStatusTextView) {
        this.mTipView = tipView;
        this.mLoadingAniView = loadingAniView;
        this.mVedioPauseBkgView = vedioPauseBkgView;
        this.mVideoStatusTextView = videoStatusTextView;
    }

    /**
     * 展示信息.
     */
    public void showError(String text, String detailMessage, int showType, final OnShowerListener callback) {
        // NORMAL_TIP_TYPE and CLICK_TIP_TYPE take the same path, so the bar's look depends only on
        // whether callback is null, not on which of the two types was passed.
        if (TOAST_TYPE == showType ) {
            UIUtil.showToast(text, false);
        }else if(NORMAL_TIP_TYPE == showType || CLICK_TIP_TYPE == showType) {
            showTips(text, callback);
        }else if(CENTER_TOAST_TYPE == showType) {
            showWaitingToast(text);
        }else if(HIDE_ALL_TYPE == showType) {
            hideWaitingToast();
            hideTips();
        }else if(DEBUG_ALERT_DIALOG == showType) {
            // The detail message appears only when Config allows detailed errors; mTipView's
            // context is cast to Activity for the alert.
            if(Config.canShowDetaiError()) {
                Util.showDebugAlert((Activity)mTipView.getContext(), detailMessage, null);
            }
        }else if(MSG_BOX_TYPE == showType) {
            showMsgBox(text, callback);
        }
    }

    public void clear() {
        hideWaitingToast();
        hideTips();
    }

    /**
     * 显示等待提示.
     *
     * @param text The text.
     */
    public void showWaitingToast(String text) {
        // Hiding first resets the text and all three views, so calling this again only swaps the
        // text.
        hideWaitingToast();
        if (null != mLoadingAniView) {
            mLoadingAniView.setVisibility(View.VISIBLE);
        }
        if (null != mVedioPauseBkgView) {
            mVedioPauseBkgView.setVisibility(View.VISIBLE);
        }
        if (null != mVideoStatusTextView) {
            mVideoStatusTextView.setText(text);
            mVideoStatusTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide waiting toast.
     */
    public void hideWaitingToast() {
        if (null != mVideoStatusTextView) {
            mVideoStatusTextView.setText("");
            mVideoStatusTextView.setVisibility(View.GONE);
        }
        if (null != mVedioPauseBkgView) {
            mVedioPauseBkgView.setVisibility(View.GONE);
        }
        if (null != mLoadingAniView) {
            mLoadingAniView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示tips.
     * show tips.
     */
    public void showTips(String text, final OnShowerListener callback) {
        if (mTipView == null) {
            return;
        }
        mTipView.setVisibility(View.VISIBLE);
        ((TextView) mTipView.findViewById(R.id.tips_txt)).setText(text);

        // A callback makes the bar clickable: the icon becomes a static warning and a tap forwards
        // to callback.OnClick.
        if (callback != null) {
            mTipView.findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
            mTipView.findViewById(R.id.loading_bar).setBackgroundResource(R.drawable.toast_icon_warning_qui);
            // Stops the rotation that a previous call without a callback may have started on the
            // same icon view.
            mTipView.findViewById(R.id.loading_bar).clearAnimation();
            mTipView.setBackgroundColor(0xFFFE6C6C);
            mTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.OnClick();
                    }
                }
            });
        } else {
            // Without a callback the icon becomes a spinning loading indicator.
            mTipView.findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
            mTipView.findViewById(R.id.loading_bar).setBackgroundResource(R.drawable.loading_qui);

            // The linear interpolator keeps the rotation at a steady speed; if the animation does
            // not load, the icon is shown without spinning.
            Animation operatingAnim = AnimationUtils.loadAnimation(mTipView.getContext(), R.anim.loading_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            if (operatingAnim != null) {
                operatingAnim.setInterpolator(lin);
                mTipView.findViewById(R.id.loading_bar).startAnimation(operatingAnim);
            }

            mTipView.setBackgroundColor(0xFFFE6C6C);
        }
    }

    /**
     * 隐藏tips.
     * hide tips.
     */
    public void hideTips() {
        if (mTipView == null) {
            return;
        }
        mTipView.setVisibility(View.GONE);
    }

    public void showMsgBox(String text, final OnShowerListener listener) {
        if (mTipView == null || mTipView.getContext() == null) {
            return;
        }
        // One-button dialog whose button label comes from R.string.btn_know; pressing it forwards
        // to listener when one is given.
        CustomizedDialog dialog = DialogUtil.createOneBtnDialog(mTipView.getContext(), null, text,
                mTipView.getContext().getString(R.string.btn_know), new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                        if (listener != null) {
                            listener.OnClick();
                        }
                    }
                });
        // Not cancelable, so back or an outside tap cannot close it; the button is the only way
        // out.
        dialog.setCancelable(false);
        LogUtil.i("Room", "show msg box: %s", text);

        // The dialog is built on the tip view's context but shown through the fragment manager of
        // the activity that the plugin proxy returns.
        Activity activity = NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity();
        if (activity != null) {
            dialog.show(activity.getFragmentManager(), "room_error_dialog");
        } else if (!Config.isFinalRealse()) {
            Toast.makeText(AppRuntime.getContext(), "activity is null ", Toast.LENGTH_SHORT).show();
        }
    }
}
