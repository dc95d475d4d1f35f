/*
 * Compares the current user with the top wealth user: shows the top user's name, avatar, frame and
 * contribution from a TopWealthInfo argument, the user's own name, avatar and contribution, and
 * how much more is needed to pass them. onViewCreated fills the top user's part first. It takes
 * the own identity from UserManager, or fetches it when there is no local name, and starts with an
 * own contribution of 0. It then asks FreePlayUserContributionManager for the real value, and
 * updateMyContribution recomputes the difference when that answer arrives.
 */
package com.tencent.now.od.ui.fragment.topwealth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.jungle.videohub.proto.nano.UserScoreItem;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.od.logic.app.topwealth.TopWealthInfo;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.freeplaygame.FreePlayUserContributionManager;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  爱神PK，显示爱神信息，自己的贡献值和跟爱神的差距
 */
public class TopWealthPkDialog extends TopWealthInfoBaseDialog
{
    /**
     * Bundle key shared by showDialog and onCreate.
     */
    private static final String ARG_INFO = "arg_info";

    private static final int[] sTopWealthFrameImage = new int[]{
            R.drawable.biz_od_ui_top_wealth_frame_level_1,
            R.drawable.biz_od_ui_top_wealth_frame_level_2,
            R.drawable.biz_od_ui_top_wealth_frame_level_3,
    };
    /**
     * PK header backgrounds per level, indexed with level - 1.
     */
    private static final int[] sTopWealthTopBgImage = new int[]{
            R.drawable.biz_od_ui_top_wealth_pk_level_1,
            R.drawable.biz_od_ui_top_wealth_pk_level_2,
            R.drawable.biz_od_ui_top_wealth_pk_level_3,
    };

    private TopWealthInfo mTopWealthInfo;

    private ColorfulAvatarView mTopWealthAvatarView;
    private TextView mTopWealthNameView;
    private TextView mTopWealthContribution;
    private ImageView mTopWealthFrameImage;
    private ColorfulAvatarView mMyAvatarView;
    private TextView mMyNameView;
    private TextView mMyContribution;
    private TextView mDiffView;

    /**
     * The info is passed as a Serializable argument, so a recreated fragment can read it back in
     * onCreate.
     */
    public static void showDialog(Activity activity, TopWealthInfo topWealthInfo)
    {
        TopWealthPkDialog dialog = new TopWealthPkDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_INFO, topWealthInfo);
        dialog.setArguments(arguments);
        dialog.show(activity.getFragmentManager(), "TopWealthPkDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mTopWealthInfo = (TopWealthInfo) bundle.getSerializable(ARG_INFO);
        }
        // With no info an empty object is used so onViewCreated has something to read, and the
        // dialog closes itself.
        if (mTopWealthInfo == null)
        {
            mTopWealthInfo = new TopWealthInfo();
            dismissAllowingStateLoss();
        }
        // 矫正level
        mTopWealthInfo.level = ensureTopWealthLevelLegal(mTopWealthInfo.level);
    }

    @Override
    protected View onCreateTopView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState)
    {
        View topView = LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.biz_od_ui_top_wealth_pk_top_layout, null);
        mTopWealthAvatarView = topView.findViewById(R.id.topWealthAvatar);
        mTopWealthNameView = topView.findViewById(R.id.topWealthName);
        mTopWealthContribution = topView.findViewById(R.id.topWealthContribution);
        mTopWealthFrameImage = topView.findViewById(R.id.topWealthFrame);

        mMyAvatarView = topView.findViewById(R.id.myAvatar);
        mMyNameView = topView.findViewById(R.id.myName);
        mMyContribution = topView.findViewById(R.id.myContribution);
        mDiffView = topView.findViewById(R.id.tvDiff);
        return topView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Gray title, unlike the black level title in TopWealthInfoDialog.
        mPrivilegeTitleView.setTextColor(0xFFBBBBBB);
        mPrivilegeTitleView.setText("爱神特权");
        updateTopWealthContribution();

        // 优先使用本地的自己信息，没有名字时再拉取用户基本信息
        IODUser selfUser = UserManager.getInstance().getSelf();
        // When there is no local self user or it has no name, the basic info is requested by
        // account uid and the name and avatar are set in the callback; otherwise the local values
        // are used directly.
        if (selfUser == null || TextUtils.isEmpty(selfUser.getName()))
        {
            UserManager.getInstance().updateUserBasicInfo(
                    AppRuntime.getAccount().getUid(),
                    new IODUserMgr.OnGotUserListener()
                    {
                        @Override
                        public void onGotUser(int retCode, IODUser user)
                        {
                            // A null user leaves the name and avatar views unset; retCode is not
                            // checked.
                            if (user != null)
                            {
                                mMyNameView.setText(user.getName());
                                mMyAvatarView.setData(user.getAvatar());
                            }
                        }
                    }, true);
        }
        else
        {
            mMyNameView.setText(selfUser.getName());
            mMyAvatarView.setData(selfUser.getAvatar());
        }
        // Initial difference assumes the user's own contribution is 0, so it is the top user's
        // contribution + 1; for example 300 shows 301. updateMyContribution overwrites it.
        mDiffView.setText(String.valueOf(mTopWealthInfo.contribution + 1));
        mRootView.findViewById(R.id.topPkLayout).setBackgroundResource(
                sTopWealthTopBgImage[mTopWealthInfo.level - 1]);

        // 从服务器获取自己的贡献值
        mMyContribution.setText(String.valueOf(0));
        getMyContributionFromServer();
    }

    /**
     * 请求服务器获取自己的贡献值
     */
    private void getMyContributionFromServer()
    {
        // Without a running game there is no game id or dating list to query, so the placeholders
        // stay.
        if (ODRoom.getIODRoom().getGame() == null)
        {
            return;
        }
        int roomId = ODRoom.getIODRoom().getRoomId();
        int gameId = ODRoom.getIODRoom().getGame().getGameId();
        // The query is scoped to the room, the game and the dating list's start seq, and asks for
        // the self user only.
        long seq = ODRoom.getIODRoom().getGame().getDatingList().getStartSeq();
        List<Long> uids = new ArrayList<>(1);
        uids.add(ODCore.getSelfUserId());

        FreePlayUserContributionManager.getUserContribution(
                gameId,
                roomId,
                seq,
                uids,
                new FreePlayUserContributionManager.GetContributionListener()
                {
                    @Override
                    public void onGotContributionSuccess(UserScoreItem[] scoreItemList)
                    {
                        // Only the first item is used, since exactly one uid was requested; an
                        // empty result or a failure leaves the placeholder values.
                        if (scoreItemList.length > 0)
                        {
                            updateMyContribution(scoreItemList[0]);
                        }
                    }

                    @Override
                    public void onGotContributionFailed(int reason, String errMsg)
                    {
                    }
                }
        );
    }

    /**
     * 更新自己的贡献值显示
     *
     * @param myScoreItem 用户分数
     */
    private void updateMyContribution(UserScoreItem myScoreItem)
    {
        mMyContribution.setText(String.valueOf(myScoreItem.wealth));
        // 超过爱神还需要的贡献值
        int diff = mTopWealthInfo.contribution - myScoreItem.wealth + 1;
        mDiffView.setText(String.valueOf(diff));
    }

    /**
     * 更新爱神的贡献值显示
     */
    private void updateTopWealthContribution()
    {
        mTopWealthNameView.setText(mTopWealthInfo.name);
        mTopWealthContribution.setText(String.valueOf(mTopWealthInfo.contribution));
        mTopWealthAvatarView.setData(mTopWealthInfo.avatar);

        // The frame is indexed with level - 1, which is safe because onCreate clamped the level.
        mTopWealthFrameImage.setImageResource(sTopWealthFrameImage[mTopWealthInfo.level - 1]);
    }
}
