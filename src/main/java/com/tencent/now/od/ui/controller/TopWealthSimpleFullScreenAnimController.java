/*
 * Shows a brief full-screen overlay announcing a new or upgraded top-wealth user.
 * needShowAnimation decides whether to show it (non-zero uid, and either a different uid or a
 * higher level). showAnimation replaces any visible overlay with a fresh non-focusable,
 * non-touchable PopupWindow filled from the new info, which dismisses itself after 3 seconds. The
 * controller keeps only the latest window so that destroy can close it.
 */
package com.tencent.now.od.ui.controller;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.od.logic.app.topwealth.TopWealthInfo;
import com.tencent.now.od.ui.R;

public class TopWealthSimpleFullScreenAnimController
{
    private SimpleFullScreenAnimView mAnimView;

    /**
     * For example, old uid 5 at level 2 and new uid 5 at level 3 gives true; the same uid with an
     * equal or lower level gives false; a new uid of 0 gives false whatever else changed.
     */
    public boolean needShowAnimation(TopWealthInfo oldTopWealth, TopWealthInfo newTopWealth)
    {
        if (newTopWealth.uid == 0)
        {
            return false;
        }

        if (oldTopWealth.uid != newTopWealth.uid || oldTopWealth.level < newTopWealth.level)
        {
            return true;
        }
        return false;
    }

    /**
     * A new window is built on every call, and a showing one is dismissed first so that only one
     * overlay is on screen.
     */
    public void showAnimation(View parent, TopWealthInfo oldTopWealth, TopWealthInfo newTopWealth)
    {
        if (mAnimView != null && mAnimView.isShowing())
        {
            mAnimView.dismiss();
        }

        SimpleFullScreenAnimView animView = new SimpleFullScreenAnimView(parent.getContext());
        animView.showAnim(parent, newTopWealth);
        mAnimView = animView;
    }

    public void destroy()
    {
        // Closing through dismiss also clears the window's pending auto-close.
        if (mAnimView != null && mAnimView.isShowing())
        {
            mAnimView.dismiss();
        }
        mAnimView = null;
    }

    private static class SimpleFullScreenAnimView extends PopupWindow
    {
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Each colour row keeps its channel and adds 255, which clamps to full intensity, so
         * tinted drawables turn white while keeping their own alpha.
         */
        private final ColorFilter mColorFilter = new ColorMatrixColorFilter(new float[]
                {
                        1, 0, 0, 0, 255,
                        0, 1, 0, 0, 255,
                        0, 0, 1, 0, 255,
                        0, 0, 0, 1, 0});

        private View mBackgroundView;
        private View mFrameView;
        private ColorfulAvatarView mAvatarView;
        private TextView mNameView;
        private TextView mPrivilegeTitleView;
        private TextView mPrivilegeSeatView;
        private TextView mPrivilegeDanmakuView;
        private TextView mPrivilegeGiftView;

        public SimpleFullScreenAnimView(Context context)
        {
            super(context);

            View contentView = LayoutInflater.from(context).inflate(R.layout.biz_od_ui_top_wealth_simple_fullscreen_anim_layout, null);
            contentView.findViewById(R.id.lineLeft).getBackground().setColorFilter(mColorFilter);
            contentView.findViewById(R.id.lineRight).getBackground().setColorFilter(mColorFilter);
            mBackgroundView = contentView.findViewById(R.id.backgroundView);
            mFrameView = contentView.findViewById(R.id.frameView);
            mAvatarView = (ColorfulAvatarView) contentView.findViewById(R.id.avatarView);
            mNameView = (TextView) contentView.findViewById(R.id.nameView);
            mPrivilegeSeatView = (TextView) contentView.findViewById(R.id.privilegeSeat);
            mPrivilegeDanmakuView = (TextView) contentView.findViewById(R.id.privilegeDanmaku);
            mPrivilegeGiftView = (TextView) contentView.findViewById(R.id.privilegeGift);

            // Index 1 of getCompoundDrawables is the top drawable, so the icon above each
            // privilege label is tinted white.
            mPrivilegeSeatView.getCompoundDrawables()[1].setColorFilter(mColorFilter);
            mPrivilegeDanmakuView.getCompoundDrawables()[1].setColorFilter(mColorFilter);
            mPrivilegeGiftView.getCompoundDrawables()[1].setColorFilter(mColorFilter);

            mPrivilegeSeatView.getResources().getDrawable(R.drawable.biz_od_ui_privilege_seat);
            setContentView(contentView);
            // Full screen with a transparent background, and neither focusable nor touchable, so
            // the overlay takes no input while it fades in and out with the alpha style.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setFocusable(false);
            setTouchable(false);
            setAnimationStyle(R.style.biz_od_ui_simple_alpha_window_anim);
        }

        private void setTopWealth(TopWealthInfo topWealthInfo)
        {
            mAvatarView.setData(topWealthInfo.avatar);
            mNameView.setText(topWealthInfo.name);

            // Level 1 or below (including 0 or negative) uses the lv1 art, level 2 uses lv2, and
            // anything from 3 up uses lv3.
            if (topWealthInfo.level <= 1)
            {
                mBackgroundView.setBackgroundResource(R.drawable.biz_od_ui_topwealth_simple_fullscreen_bg_lv1);
                mFrameView.setBackgroundResource(R.drawable.biz_od_ui_topwealth_simple_fullscreen_frame_lv1);
            }
            else if (topWealthInfo.level == 2)
            {
                mBackgroundView.setBackgroundResource(R.drawable.biz_od_ui_topwealth_simple_fullscreen_bg_lv2);
                mFrameView.setBackgroundResource(R.drawable.biz_od_ui_topwealth_simple_fullscreen_frame_lv2);
            }
            else
            {
                mBackgroundView.setBackgroundResource(R.drawable.biz_od_ui_topwealth_simple_fullscreen_bg_lv3);
                mFrameView.setBackgroundResource(R.drawable.biz_od_ui_topwealth_simple_fullscreen_frame_lv3);
            }
            updateIconState(topWealthInfo.level);
        }

        private void updateIconState(int level)
        {
            // Level 1 or below shows only the seat privilege, level 2 adds danmaku with a 54dp
            // left margin, and 3 or more shows all three with 24dp margins. Density converts dp to
            // pixels; for example, 24dp at density 3 is 72 px.
            if (level <= 1)
            {
                mPrivilegeSeatView.setVisibility(View.VISIBLE);
                mPrivilegeDanmakuView.setVisibility(View.GONE);
                mPrivilegeGiftView.setVisibility(View.GONE);
            }
            else if (level == 2)
            {
                mPrivilegeSeatView.setVisibility(View.VISIBLE);
                mPrivilegeDanmakuView.setVisibility(View.VISIBLE);
                mPrivilegeGiftView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams danmakuParams = (ViewGroup.MarginLayoutParams) mPrivilegeDanmakuView.getLayoutParams();
                float density = mPrivilegeDanmakuView.getResources().getDisplayMetrics().density;
                danmakuParams.setMargins((int) (54 * density), 0, 0, 0);
            }
            else
            {
                mPrivilegeSeatView.setVisibility(View.VISIBLE);
                mPrivilegeDanmakuView.setVisibility(View.VISIBLE);
                mPrivilegeGiftView.setVisibility(View.VISIBLE);
                float density = mPrivilegeDanmakuView.getResources().getDisplayMetrics().density;

                ViewGroup.MarginLayoutParams danmakuParams = (ViewGroup.MarginLayoutParams) mPrivilegeDanmakuView.getLayoutParams();
                danmakuParams.setMargins((int) (24 * density), 0, 0, 0);
                mPrivilegeDanmakuView.setLayoutParams(danmakuParams);

                ViewGroup.MarginLayoutParams giftParams = (ViewGroup.MarginLayoutParams) mPrivilegeGiftView.getLayoutParams();
                giftParams.setMargins((int) (24 * density), 0, 0, 0);
                mPrivilegeGiftView.setLayoutParams(giftParams);
            }
        }

        @Override
        public void dismiss()
        {
            // The pending auto-dismiss runnable is also removed, so it cannot run after a manual
            // close.
            super.dismiss();
            mHandler.removeCallbacksAndMessages(null);
        }

        public void showAnim(View parentView, TopWealthInfo topWealthInfo)
        {
            // A call is ignored while the window is already showing.
            if (isShowing())
            {
                return;
            }

            setTopWealth(topWealthInfo);
            // The window is placed at the top-left of the parent's window, then earlier timers are
            // cleared and dismissal is scheduled 3000 ms later.
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (isShowing())
                    {
                        dismiss();
                    }
                }
            }, 3000);
        }

    }
}
