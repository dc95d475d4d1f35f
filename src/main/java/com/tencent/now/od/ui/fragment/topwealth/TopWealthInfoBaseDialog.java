/*
 * Base class for the bottom-anchored "top wealth" dialogs, which share one layout with three
 * privilege entries, a privilege title and a send-gift button. onCreateView inflates the shared
 * layout and wires the clicks. It then calls the onCreateTopView hook and adds whatever view it
 * returns into the topLayout container, so subclasses build their own header and fill it in
 * onViewCreated. Each privilege click opens TopWealthPrivilegeIntroduceDialog for level 1, 2 or 3.
 * The GiftController is set up in onCreateView and released in onDestroyView.
 */
package com.tencent.now.od.ui.fragment.topwealth;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.gift.GiftController;

/**
 * 爱神对话框基类
 * 子类通过 onCreateTopView 提供顶部布局，如 {@link TopWealthInfoDialog} {@link TopWealthPkDialog}
 */
public abstract class TopWealthInfoBaseDialog extends DialogFragment implements View.OnClickListener
{
    /**
     * Upper bound used by ensureTopWealthLevelLegal; the subclasses' per-level drawable arrays
     * hold exactly this many entries and are indexed with level - 1.
     */
    public static final int TOP_WEALTH_MAX_LEVEL = 3;

    protected View mRootView;
    protected TextView mPrivilegeSeatView;
    protected TextView mPrivilegeDanmakuView;
    protected TextView mPrivilegeGiftView;

    protected TextView mPrivilegeTitleView;

    protected View mGoSendGiftView;
    /**
     * One controller per dialog instance; init in onCreateView and uinit in onDestroyView must
     * stay paired.
     */
    protected GiftController giftController = new GiftController();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why this runs first in onCreateView; the fully transparent background lets the layout's
        // own background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mRootView = LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.biz_od_ui_fragment_top_wealth_info_dialog, null);
        mPrivilegeSeatView = mRootView.findViewById(R.id.privilegeSeat);
        mPrivilegeDanmakuView = mRootView.findViewById(R.id.privilegeDanmaku);
        mPrivilegeGiftView = mRootView.findViewById(R.id.privilegeGift);
        mPrivilegeTitleView = mRootView.findViewById(R.id.privilegeTitleText);
        mGoSendGiftView = mRootView.findViewById(R.id.send_gift);

        mPrivilegeSeatView.setOnClickListener(this);
        mPrivilegeDanmakuView.setOnClickListener(this);
        mPrivilegeGiftView.setOnClickListener(this);

        // 送礼物控制器设置
        giftController.init(getActivity(), mGoSendGiftView, 0L);
        // The host does not send gifts to themselves, so the button is hidden; INVISIBLE rather
        // than GONE keeps its space in the layout.
        boolean isHost =
                DatingListUtils.isHostUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId());
        mGoSendGiftView.setVisibility(isHost ? View.INVISIBLE : View.VISIBLE);
        mGoSendGiftView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes this dialog before the gift page is opened, so the two are not stacked.
                dismissAllowingStateLoss();
                // 打开送礼物页面
                giftController.onClick(view);
            }
        });

        // onCreateTopView runs here, inside onCreateView and so before onViewCreated; subclasses
        // look up their header views in the hook and can rely on them being set when onViewCreated
        // runs.
        ViewGroup topLayout = mRootView.findViewById(R.id.topLayout);
        // 按需加载子布局
        View topView = onCreateTopView(inflater, topLayout, savedInstanceState);
        // The default hook returns null, in which case the top container stays empty.
        if (topView != null)
        {
            topLayout.addView(topView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the controller that was set up in onCreateView.
        giftController.uinit();
    }

    @Override
    public void onClick(View view)
    {
        // The level passed matches the index order of TopWealthPrivilegeIntroduceDialog's arrays:
        // seat 1, danmaku 2, gift 3 (the maximum level).
        if (view == mPrivilegeGiftView)
        {
            TopWealthPrivilegeIntroduceDialog.showDialog(getActivity(),
                    TopWealthInfoBaseDialog.TOP_WEALTH_MAX_LEVEL);
        }
        else if (view == mPrivilegeSeatView)
        {
            TopWealthPrivilegeIntroduceDialog.showDialog(getActivity(), 1);
        }
        else if (view == mPrivilegeDanmakuView)
        {
            TopWealthPrivilegeIntroduceDialog.showDialog(getActivity(), 2);
        }
    }

    /**
     * Default returns no header; override to return a view built from the subclass's own layout.
     */
    protected View onCreateTopView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        return null;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // getWindow can return null, in which case the size and gravity are left as they are.
        Window window = getDialog().getWindow();
        if (window == null)
        {
            return;
        }
        // Full width, content height, anchored to the
        // bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Clamps a level into 1..TOP_WEALTH_MAX_LEVEL so it can safely index the level-1 arrays: 0
     * becomes 1, 2 stays 2, and 5 becomes 3.
     */
    public static int ensureTopWealthLevelLegal(int level)
    {
        level = Math.max(1, level);
        level = Math.min(level, TOP_WEALTH_MAX_LEVEL);
        return level;
    }
}
