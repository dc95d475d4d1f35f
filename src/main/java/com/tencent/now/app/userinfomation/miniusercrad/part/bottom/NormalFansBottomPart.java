/*
 * Builds and fills the fan-group section in the mini user card's bottom area. onCreateView
 * inflates the section into the bottom container and puts a flag icon and three placeholder
 * avatars in it. setDataChangeLayout later passes the personal-info response to parseFansGroup,
 * which fills in the group name, the tip text and up to three member avatars. It then shows the
 * section and makes it clickable. A tap either asks a guest to log in or opens the fan-group web
 * page and closes the card; setDataInLayout does nothing here.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.bottom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.userinfomation.miniusercrad.MiniCardReportHelper;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.R;

public class NormalFansBottomPart extends AbstractMiniUserPart {
    private static final String TAG = "MiniCardFansExtra";
    private FrameLayout mParentLayout;
    protected Context mContext;
    /**
     * Root of the inflated fan-group layout; it is null until onCreateView runs, which is why
     * setFansContentVisible checks it.
     */
    private View mFansContent;
    private TextView mFansGroupTip;
    private TextView mFanGroupName;
    private ColorfulAvatarView mFansIcon;
    private ColorfulAvatarView mFansPhoto1;
    private ColorfulAvatarView mFansPhoto2;
    private ColorfulAvatarView mFansPhoto3;
    /**
     * Gender code from the last response that carried one. It is never reset, so a response
     * without user_gender keeps the earlier value; only the value 2 changes the tip text.
     */
    private int mSex = 0;;
    public NormalFansBottomPart(Bundle enterInfo) {
        super(enterInfo);
    }

    @Override
    public void onCreateView(NewMiniUserInfoDialog dialog, View rootView) {
        super.onCreateView(dialog, rootView);
        mContext = mRootView.getContext();
        mParentLayout = (FrameLayout)mRootView.findViewById(R.id.user_card_bottom_extra_content);
        // Inflating with a null parent ignores the layout root's layout_ attributes, so the
        // FrameLayout gives the view its default params when it is added.
        mFansContent = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.mini_user_card_fans_group_layout, null, false);
        mParentLayout.addView(mFansContent);
        mFanGroupName = (TextView)mFansContent.findViewById(R.id.new_mini_user_fans_name);
        mFansGroupTip = (TextView)mFansContent.findViewById(R.id.new_mini_user_fans_tip);

        mFansIcon = (ColorfulAvatarView)mFansContent.findViewById(R.id.new_mini_user_fans_icon);
        // The flag and the three placeholders are set here so the section looks complete even if
        // the response has fewer than three members.
        mFansIcon.setData(R.drawable.userinfo_fans_group_flag);

        mFansPhoto1 = (ColorfulAvatarView)mFansContent.findViewById(R.id.new_mini_user_group_avatar_1);
        mFansPhoto2 = (ColorfulAvatarView)mFansContent.findViewById(R.id.new_mini_user_group_avatar_2);
        mFansPhoto3 = (ColorfulAvatarView)mFansContent.findViewById(R.id.new_mini_user_group_avatar_3);

        mFansPhoto1.setData(R.drawable.fans_group_default);
        mFansPhoto2.setData(R.drawable.fans_group_default);
        mFansPhoto3.setData(R.drawable.fans_group_default);

    }

    /**
     * Empty and final, so subclasses cannot use the first data pass; this part only reacts in
     * setDataChangeLayout.
     */
    @Override
    public final void setDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp info) {
    }

    @Override
    public final void setDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp info) {
        if(info == null){
            return;
        }
        if(!AppConfig.isWeiShiPlugin()){
            // 微视屏蔽粉丝团信息
            parseFansGroup(info);
        }
    }

    /**
     * Opens the fan-group web page for mUin, records the bottom-part click with room and anchor
     * data, then closes the card. It is protected so subclasses can change the tap action.
     */
    protected void onFansClick() {
        StartWebViewHelper.startInnerWebView(mContext, FansGroupController.makeIntent(mContext,isSelf, mUin, 1, "mini"));

        MiniCardReportHelper.reportBottomPartClick(4,
                mMainRoomId, mAnchorUin, mEnterRoomSouce);
        dismissDialog();
    }

    /**
     * Guests get a login prompt and a login_view report tagged with anchor, room, source and
     * device id, and the card stays open; logged-in users go to onFansClick.
     */
    private View.OnClickListener mFansClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            if(AppRuntime.getLoginMgr().isGuestStatus())
            {
                NowPluginProxy.notifyNoLogin(1);
                new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view").obj2(1).addKeyValue("anchor",AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid",AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id",NowPluginProxy.getFromId()).addKeyValue("userid",AppParam.sGUID).send();
            }
            else
            {
                onFansClick();
            }
        }
    };


    /**
     * Can only reveal the section: passing false changes nothing, and before onCreateView the call
     * is ignored.
     */
    public void setFansContentVisible(boolean visible){
        if(visible){
            if(mFansContent!= null){
                mFansContent.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Each missing or empty message ends the method early and leaves the section in its inflated
     * state with no click listener. The section is shown and made clickable only when
     * fan_group_info is present and not empty.
     */
    private void parseFansGroup(NewUserCenterInfo.GetPersonalInfoRsp info) {
        if (!info.fan_group_info.has()) {
            LogUtil.i(TAG, "parseFansGroup null");
            return;
        }

        // A user_basic_info that is present but empty stops the whole method, even when fan-group
        // data exists.
        if(info.user_basic_info.has()){
            NewUserCenterInfo.UserBasicInfo userInfo = info.user_basic_info.get();
            if(userInfo == null || !userInfo.has()){
                LogUtil.i(TAG, "userInfo is null");
                return;
            }

            if(userInfo.user_gender.has()){
                mSex = userInfo.user_gender.get();
            }
        }

        NewUserCenterInfo.FanGroupInfo ownFanGroupInfo = info.fan_group_info.get();

        if (ownFanGroupInfo == null) {
            LogUtil.i(TAG, "ownFanGroupInfo is null");
            return;
        }

        if (!ownFanGroupInfo.has()) {
            LogUtil.i(TAG, "ownFanGroupInfo is empty");
            return;
        }

        mFansContent.setVisibility(View.VISIBLE);
        mFansContent.setOnClickListener(mFansClickListener);
        // Any other gender value keeps the tip text from the layout.
        if(mSex == 2){
            mFansGroupTip.setText("她的粉丝团");
        }
        if (ownFanGroupInfo.group_name.has()) {
            mFanGroupName.setText(ownFanGroupInfo.group_name.get());
        }

        // Each avatar slot is filled only if that member index exists; for example, 2 members fill
        // photo 1 and 2, and photo 3 keeps its placeholder.
        if(ownFanGroupInfo.members.has() && ownFanGroupInfo.members.size() > 0){
            mFansPhoto1.setData(ownFanGroupInfo.members.get(0).avatar.get(), R.drawable.fans_group_default);
        }
        if(ownFanGroupInfo.members.has() && ownFanGroupInfo.members.size() > 1){
            mFansPhoto2.setData(ownFanGroupInfo.members.get(1).avatar.get(), R.drawable.fans_group_default);
        }
        if(ownFanGroupInfo.members.has() && ownFanGroupInfo.members.size() > 2){
            mFansPhoto3.setData(ownFanGroupInfo.members.get(2).avatar.get(), R.drawable.fans_group_default);
        }



    }

}
