/*
 * Fills the middle band of the mini user card with the rank tip, a gender and location line, the
 * VIP id, an activity medal, a fan-group badge and the signature. onCreateView must run first,
 * because it looks up every view that the later methods write into. setDataInLayout then parses
 * the personal-info response into those views and stores the basic user info. setDataChangeLayout
 * later reads only that stored info, to set the signature. The activity medal arrives
 * asynchronously through setMedalImage's callback, while the fan-group badge is drawn
 * synchronously into a bitmap.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.middle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.userinfomation.logic.SelectHometownMgr;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.room.R;

import java.util.List;

/**
 * 这层放特殊标识(如vip等), 地址, 性别, id, 签名; Tip: 因为新添加了粉丝团等级处理, 需要先获取相关数据，
 * 在渲染界面, 所以要注意一下setData方法的调用时机 渲染, 重绘时先后顺序
 */
public class MiniUserMiddlePart extends AbstractMiniUserPart {
    private static final String TAG = "MiniUserBottomPart";
    private ImageView mFanMedalView;
    private TextView mLocationAndId;

    private TextView mSignature;

    /**
     * Last gender code read from the response; 1 and 2 map to the two gender labels, and any other
     * value gives no gender label.
     */
    private int mSex = 0;
    /**
     * Basic info kept between setDataInLayout and setDataChangeLayout; parseUserInfo resets it to
     * null first, so a response without basic info leaves no signature source.
     */
    private NewUserCenterInfo.UserBasicInfo mUserInfo;

    private ImageView mMedalView; // 勋章

    private TextView mRankTips;
    private TextView mVipIDText;
    private TextView mVipIDTextContent;
    private ImageView mVipIdMedal;

    public MiniUserMiddlePart(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void onCreateView(NewMiniUserInfoDialog dialog, View view) {
        super.onCreateView(dialog, view);

        View middleContent = mRootView.findViewById(R.id.new_mini_user_middle_content);

        middleContent.setVisibility(View.VISIBLE);

        mVipIDText = (TextView) mRootView.findViewById(R.id.new_mini_user_id_text);
        mVipIDTextContent = (TextView) mRootView.findViewById(R.id.new_mini_user_idnum_text);
        mVipIdMedal = (ImageView) mRootView.findViewById(R.id.new_mini_user_id_medal);
        mRankTips = (TextView) mRootView.findViewById(R.id.new_mini_user_rank_tips);
        mLocationAndId = (TextView) mRootView.findViewById(R.id.new_mini_user_location_id);
        mSignature = (TextView) mRootView.findViewById(R.id.new_mini_user_signature);

        mMedalView = (ImageView) mRootView.findViewById(R.id.new_mini_user_medal);
        mFanMedalView = (ImageView) mRootView.findViewById(R.id.new_mini_user_fan_medal);

        // Only ranks 1 through 5 show the tip; for example mRankTop 3 shows it, while 0 or 6
        // leaves the tip's visibility as the layout set it.
        if (1 <= mRankTop && mRankTop <= 5) {
            mRankTips.setText("周榜在线第" + mRankTop + "名，享有发言特权");
            mRankTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null response is ignored. parseUserInfo runs first so mUserInfo is set before any later
     * setDataChangeLayout call reads it.
     */
    @Override
    public void setDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
        if (rsp == null) {
            return;
        }

        parseUserInfo(rsp);
        parseMedalInfo(rsp);
        // The fan-group badge is skipped entirely when AppConfig reports the WeiShi plugin.
        if (!AppConfig.isWeiShiPlugin())
            parseJoinFansInfo(rsp);
    }

    /**
     * Only the signature is refreshed, and from mUserInfo stored by the last setDataInLayout; rsp
     * is checked for null but its contents are not read, so calling this before setDataInLayout
     * shows nothing.
     */
    @Override
    public void setDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
        if (rsp == null) {
            return;
        }

        parseSignature();
    }

    /**
     * Only the first medal in the list is shown; the medal view stays as laid out until the image
     * callback makes it visible.
     */
    private void parseMedalInfo(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
        if (rsp.activity_medal_info.has()) {
            NewUserCenterInfo.ActivityMedalInfo activityInfo = rsp.activity_medal_info.get();
            if (activityInfo == null) return;

            int num = activityInfo.medal_num.get();
            List<NewUserCenterInfo.MedalInfo> medalItems = activityInfo.medal_info.get();
            // A medal count of 0 or an empty list means there is nothing to show, even if the
            // other field is filled.
            if (num == 0 || medalItems == null || medalItems.size() == 0) {
                return;
            }

            NewUserCenterInfo.MedalInfo medalItem = medalItems.get(0);
            if (medalItem != null) {
                int id = medalItem.medal_id.get();
                int version = medalItem.medal_version.get();

                // The icon URL is built from the medal id and version; the view is shown only once
                // a bitmap has been delivered.
                setMedalImage(mMedalView, getIconUrl(id, version), new AbstractMiniUserPart.ImageLoadComplete() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        mMedalView.setImageBitmap(bitmap);
                        mMedalView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    private void parseJoinFansInfo(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
        // 主播不显示粉丝团
        if (mUin == mAnchorUin) {
            LogUtil.i(TAG, "current user is anchor");
            return;
        }
        if (!rsp.joined_fan_group.has()) {
            LogUtil.i(TAG, "current user no join fans group 1");
            return;
        }

        List<NewUserCenterInfo.JoinedFansGroup> fansGroups = rsp.joined_fan_group.get();
        if (null == fansGroups || fansGroups.size() == 0) {
            LogUtil.i(TAG, "current user no join fans group 2");
            return;
        }

        // Only the first joined fan group is drawn, even when the user has joined several.
        NewUserCenterInfo.JoinedFansGroup fansGroup = fansGroups.get(0);
        if (null == fansGroup) {
            LogUtil.i(TAG, "current user no join fans group 3");
            return;
        }

        NewUserCenterInfo.FanGroupLogo fanGroupLogo = fansGroup.fan_group_logo.get();
        if (null != fanGroupLogo) {
            int fanGroupLevel = fansGroup.fan_group_level.get();

            String fanGroupName = fanGroupLogo.fan_group_name.get().toStringUtf8();
            int fanGroupBg = fanGroupLogo.fan_group_bg.get();
            int fanGroupFrame = fanGroupLogo.fan_group_frame.get();

            // createFansBitmap draws the level, name, background and frame into a bitmap whose
            // height comes from MedalInfoMgr's size lookup.
            int bitmapHeight = MedalInfoMgr.getInstance().getMedalWidthHeight(4).height;

            Bitmap bitmap =
                    MedalInfoMgr.createFansBitmap(fanGroupLevel, fanGroupName, fanGroupBg,
                            fanGroupFrame, bitmapHeight);
            if (null != bitmap) {
                // The layout params are resized to the bitmap so the badge shows at its drawn
                // size; the cast requires the view's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFanMedalView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = bitmap.getWidth();
                    layoutParams.height = bitmap.getHeight();
                    mFanMedalView.setLayoutParams(layoutParams);
                }
                mFanMedalView.setImageBitmap(bitmap);
                mFanMedalView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the "gender · location" line and the VIP id row from the basic and detail info.
     */
    private void parseUserInfo(NewUserCenterInfo.GetPersonalInfoRsp rsp) {
        this.mUserInfo = null;
        if (rsp.user_basic_info.has()) {
            mUserInfo = rsp.user_basic_info.get();
            if (mUserInfo == null || !mUserInfo.has()) {
                LogUtil.i(TAG, "userInfo is null");
                return;
            }

            // 显示格式: 性别 · 居住地; 缺少的一项不显示, 没有居住地时显示"外星球"
            String sex = null;
            if (mUserInfo.user_gender.has()) {
                mSex = mUserInfo.user_gender.get();
                if (mSex == 1) {
                    sex = "男";
                } else if (mSex == 2) {
                    sex = "女";
                }
            }
            NewUserCenterInfo.UserDetailInfo userDetail = rsp.user_detail_info.get();

            // Location sources are tried in order: the QQ hometown description joined with "-",
            // then the hometown set in the client, then the resident city.
            String location = null;
            if (userDetail.qq_home_town.has()) {
                if (userDetail.qq_home_town.get() != null && !TextUtils.isEmpty(userDetail.qq_home_town.get())) {
                    SelectHometownMgr.SelectHometown mHometown = new SelectHometownMgr.SelectHometown();
                    mHometown.init(userDetail.qq_home_town.get());
                    if (!TextUtils.isEmpty(mHometown.getDesc("-")))
                        location = mHometown.getDesc("-");
                }
            }

            userDetail = rsp.user_detail_info.get();
            // 首先判断qq加上的hometown字段， 没有则在客户端设置设置的 home_town, 都没有则resident_city
            if (TextUtils.isEmpty(location))
                location = userDetail.hometown.get();
            if (TextUtils.isEmpty(location))
                location = mUserInfo.resident_city.get().toStringUtf8();
            // Example: gender 2 with every location source empty gives the female label, " · " and
            // the fallback text; gender 0 with a resident city gives only the city.
            if (!TextUtils.isEmpty(location)) {
                if (sex != null) {
                    location = sex + " · " + location;
                }

            } else if (sex == null) {
                location = "外星球";
            } else {
                location =  sex + " · " + "外星球";
            }

            // 显示vip id
            if (mUserInfo.vip_explicit_id.has() && (mUserInfo.vip_explicit_id.get() != 0)) {
                mVipIDText.setVisibility(View.VISIBLE);
                mVipIdMedal.setVisibility(View.VISIBLE);
                mVipIDTextContent.setVisibility(View.VISIBLE);
                mVipIDTextContent.setText("" + mUserInfo.vip_explicit_id.get());
            }

            if (null != location) {
                mLocationAndId.setText(location);
                mLocationAndId.setVisibility(View.VISIBLE);
            } else {
                mLocationAndId.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The text is replaced only with a non-empty signature, so an empty one leaves whatever the
     * view already shows.
     */
    private void parseSignature() {
        if (mUserInfo != null && mUserInfo.signature.has()
                && mUserInfo.signature.get() != null) {
            if (!TextUtils.isEmpty(mUserInfo.signature.get().toStringUtf8()))
                mSignature.setText(mUserInfo.signature.get().toStringUtf8());
        }
    }
}
