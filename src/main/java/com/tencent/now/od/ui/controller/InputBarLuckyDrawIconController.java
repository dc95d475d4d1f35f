/*
 * Controls the lucky-draw entry icon in the input bar. The constructor creates and initialises an
 * InputBarLuckyDrawDataMode, and setLuckyDrawLayout binds the entry view and its red-point child.
 * Both that binding and each successful server refresh end in updateViewState, which shows or
 * hides the entry according to the data mode. A tap either asks a guest to log in or opens
 * LuckyDrawFragment with the data mode's jump URL.
 */
package com.tencent.now.od.ui.controller;

import android.view.View;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.app.room.InputBarLuckyDrawDataMode;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.fragment.LuckyDrawFragment;

/**
 * 管理直播间里抽奖小程序的Icon
 */
public class InputBarLuckyDrawIconController {

    private View mLuckyDrawLayout;
    private View mRedPointIcon;
    /**
     * Guests get only the login prompt. Logged-in users get the fragment on the AV activity's
     * fragment manager, loaded from mDataMode's current jump URL.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 拉起抽奖小程序
            if (AppRuntime.getLoginMgr().isGuestStatus()) {
                NowPluginProxy.notifyNoLogin(0x06);
            } else {
                LuckyDrawFragment.showLuckyDrawFragment(
                       NowBizPluginProxyManager.getInstance().getNowAVProxy().getAvActivityProxy().getActivity().getFragmentManager(), mDataMode.getJumpUrl(), true);
            }
        }
    };

    private InputBarLuckyDrawDataMode mDataMode;

    public InputBarLuckyDrawIconController() {

        mDataMode = new InputBarLuckyDrawDataMode();
        mDataMode.init();
    }

    public void setLuckyDrawLayout(View view) {
        mLuckyDrawLayout = view;
        if (mLuckyDrawLayout != null) {
            mRedPointIcon = mLuckyDrawLayout.findViewById(R.id.redPointView);
            mLuckyDrawLayout.setOnClickListener(mOnClickListener);
        }

        // Called after binding so that a newly bound entry at once reflects the data mode's
        // current state.
        updateViewState();
    }

    public void updateStateFromServer() {
        mDataMode.updateStateFromServer(new InputBarLuckyDrawDataMode.UpdateStateCallback() {
            @Override
            public void onSuccess() {
                updateViewState();
            }

            // A failed refresh leaves the entry as it was.
            @Override
            public void onFailure() {
            }
        });
    }


    ///////////////////////////////内部方法///////////////////////////////
    private void updateViewState() {
        if (mLuckyDrawLayout != null) {
            mLuckyDrawLayout.setVisibility(mDataMode.isShowEntryIcon() ? View.VISIBLE : View.GONE);
        }

        // The red point is hidden on every refresh, and nothing in this class sets it visible.
        setRedPointIconVisible(false);
    }

    private void setRedPointIconVisible(boolean visible) {
        if (mRedPointIcon != null) {
            mRedPointIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
