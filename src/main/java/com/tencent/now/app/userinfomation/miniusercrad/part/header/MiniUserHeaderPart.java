/*
 * Runs the header of the mini user card: avatar, nickname, VIP badge, level icon and header
 * background. setDataInLayout fills the basic fields and stores the decoration URL and nobility
 * flag. setDataChangeLayout then uses these to pick a downloaded decoration image or a built-in
 * nobility background, and switches the text and top-bar buttons to white. setDataInLayout must
 * run first. Tapping the avatar opens a nearby profile in another app once the float window is
 * shown. After a jump to someone else's profile, onResume requeries follow state and posts
 * EventBackFromNearBy.
 */
package com.tencent.now.app.userinfomation.miniusercrad.part.header;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.AbstractMiniUserPart;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.headerpartextra.AbstractHeaderPartExtra;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.headerpartextra.NormalHeaderPartExtra;
import com.tencent.now.app.userinfomation.miniusercrad.part.header.topbar.AbstractTopBar;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class MiniUserHeaderPart extends AbstractMiniUserPart {
    private static final String TAG = "MiniUserHeaderPart";
    private ColorfulAvatarView mUserPhoto;
    private TextView mUserNick;
    private ImageView mLevelIV;
    private View mMiniUserHeaderContent;

    // 贵族标签
    private boolean isNobility = false;

    private LinearLayout mUserBaseInfoContent;
    private String mDecorateUrl;
    private AbstractHeaderPartExtra mHeaderPartExtra;
    /**
     * Nearby profile id from the last response; while it is 0, tapping the avatar only sends the
     * report.
     */
    private long mNearbyTinyId = 0l;
    private ImageView mVip;
    /**
     * Set only when the jump went to another user's profile; onResume uses it to refresh follow
     * state one time.
     */
    private boolean mBackFromNearby = false;
    private AbstractTopBar mTopBar;

    public MiniUserHeaderPart(Bundle enterInfo) {
        super(enterInfo);
    }

    @Override
    public void onCreateView(NewMiniUserInfoDialog dialog, View rootView) {
        super.onCreateView(dialog, rootView);
        mMiniUserHeaderContent = mRootView.findViewById(R.id.new_mini_user_header);
        mUserBaseInfoContent = (LinearLayout) mRootView.findViewById(R.id.new_mini_user_base_info_content);
        mVip = (ImageView) mRootView.findViewById(R.id.iv_vip_logo_card); mUserPhoto = (ColorfulAvatarView) mRootView.findViewById(R.id.new_mini_user_photo);
        mLevelIV = (ImageView) mRootView.findViewById(R.id.my_level_icon_right);
        mUserNick = (TextView) mRootView.findViewById(R.id.new_mini_user_nick);
        mHeaderPartExtra = new NormalHeaderPartExtra(rootView, mUin);
        mUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click report is sent before the id check, so it is also recorded when no
                // jump follows.
                new ReportTask().setModule("mini_profile").setAction("clk_full_profile").send();
                final String uriString;
                if (mNearbyTinyId == 0l) {
                    return;
                }
                int mode;
                // The URI uses mode 2 for the viewer's own profile and mode 3 for anyone else.
                // Only the second case marks the return for onResume.
                if (mUin == mSelfUin) {
                    uriString = "mqqapi://nearby_entry/nearby_profile?refresh=1&from_now_plugin=1&mode=2&tinnyid=" + mNearbyTinyId;
                } else {
                    mBackFromNearby = true;
                    uriString = "mqqapi://nearby_entry/nearby_profile?refresh=1&from_now_plugin=1&mode=3&tinnyid=" + mNearbyTinyId;
                }

                // The float-window mode is 1 when the card belongs to the room anchor and 2
                // otherwise.
                if (mUin != mAnchorUin) {
                    mode = 2;
                } else {
                    mode = 1;
                }
                // The external activity starts only after the float window is shown. NEW_TASK is
                // needed because it is started from the application context, and setPackage sends
                // the view intent to one app only.
                FloatWindowComponent.getInstance().doAfterShowFloatWindow(new FloatWindowComponent.FloatWindowShowListener() {

                    @Override
                    public void afterShow() {
                        Uri uri = Uri.parse(uriString);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.tencent.mobileqq");
                        AppRuntime.getContext().startActivity(intent);
                    }
                }, mode);
            }
        });
    }

    @Override
    public void onResume() {
        // Does nothing unless a jump to another user's profile happened since the last resume.
        if (mBackFromNearby) {
            queryFollowStatus();
            EventCenter.post(new EventBackFromNearBy());
        }
    }

    private void queryFollowStatus() {
        // The flag is cleared first, so later resumes do not query again even if the service
        // lookup fails.
        mBackFromNearby = false;
        AnchorService anchorService = (AnchorService)
                ProtocolContext.getInstance().
                        getSystemObject("anchor_service");

        if(anchorService != null && mUin != 0){
            anchorService.queryAnchorSubscribed(mUin, 0);
        }else{
            LogUtil.e(TAG, " queryFollowStatus fail");
        }
    }

    @Override
    public void setDataInLayout(NewUserCenterInfo.GetPersonalInfoRsp info) {
        if (info == null) {
            return;
        }

        if (info.user_basic_info.has()) {
            NewUserCenterInfo.UserBasicInfo userInfo = info.user_basic_info.get();
            if (userInfo == null || !userInfo.has()) {
                LogUtil.e(TAG, "userInfo is null");
                return;
            }
            // Any non-zero vip_user value shows a badge; the value is also put into the badge
            // image URL.
            boolean isShowVip = userInfo.vip_user.get() != 0;
            if (userInfo.user_logo_url.has()) {
                String url = userInfo.user_logo_url.get().toStringUtf8();
                LogUtil.i(TAG, "setDataInLayout: headUrl = " + url);
                mUserPhoto.setData(url);

                // The badge is loaded only inside the logo branch, so a VIP user with no logo URL
                // gets no badge.
                if (isShowVip) {
                    String url2 = "https://static.example/huayang/resource/now/medal_info/bigger_"+ userInfo.vip_user.get()  +".png";
                    LogUtil.i(TAG, "setDataInLayout: vipUrl = " + url2);
                    ImageLoader.getInstance().displayImage(url2, mVip);
                }
            }
            if (userInfo.user_nick.has()) {
                mUserNick.setVisibility(View.VISIBLE);
                mUserNick.setText(userInfo.user_nick.get());
            }
            // This is overwritten on every response with user_basic_info, so a later response can
            // turn the avatar jump on or off.
            mNearbyTinyId = userInfo.nearby_tinyid.get();
        }

        if (mHeaderPartExtra != null) {
            mHeaderPartExtra.updateExtraDataInLayout(info);
        }

        // This stores mDecorateUrl and isNobility, which setDataChangeLayout reads, so the order
        // of the two passes matters.
        updateHeaderBgParams(info);

        // user_level is read without a has() check, and its number is passed to setLevel as a
        // string.
        setLevel((info.user_level.get()).level.get() + "");
    }

    private void updateHeaderBgParams(NewUserCenterInfo.GetPersonalInfoRsp info) {
        if (info == null) {
            return;
        }

        // Both fields are reset on every call, so a response without a decoration or medal clears
        // values left from an earlier user.
        mDecorateUrl = null;
        NewUserCenterInfo.UserBasicInfo userInfo = info.user_basic_info.get();

        if(userInfo != null){
            if(userInfo.decorate_url.has()){
                mDecorateUrl = userInfo.decorate_url.get().toStringUtf8();
            }
        }

        LogUtil.i(TAG, "mDecorateUrl is " + mDecorateUrl);

        // Nobility means a medal_level above 0; 0 or an absent medal leaves the flag false.
        isNobility = false;

        if (info.nobility_medal_info.has()) {
            NewUserCenterInfo.MedalInfo medalInfo = info.nobility_medal_info.get();
            if(medalInfo != null){
                if(medalInfo.medal_level.get() > 0){
                    isNobility = true;
                }
            }
        }

        LogUtil.i(TAG, "isNobility is " + isNobility);
    }

    @Override
    public void setDataChangeLayout(NewUserCenterInfo.GetPersonalInfoRsp info) {
        if (info == null) {
            return;
        }
        // 设置headMedalImage
        if (!TextUtils.isEmpty(mDecorateUrl)) {
            // The image loads asynchronously. When it arrives it replaces the background, and the
            // nickname, extra text and top-bar buttons turn white.
            setMedalImage(mMiniUserHeaderContent, mDecorateUrl, new ImageLoadComplete() {
                @Override
                public void onComplete(Bitmap bitmap) {
                    setHeaderBg(bitmap);

                    mUserNick.setTextColor(Color.WHITE);

                    if (mHeaderPartExtra != null) {
                        mHeaderPartExtra.updateTextColor(Color.WHITE);
                    }

                    if(mTopBar != null){
                        mTopBar.setButtonWhite();
                    }
                }
            });
        }

        // Without nobility from either source, only the base-info margins change (20dp top, 30dp
        // bottom, decoration only), and the method returns before the extra part's second pass.
        if (!isNobility && !(mHeaderPartExtra != null && mHeaderPartExtra.isHasNobilityContent())) {
            if (!TextUtils.isEmpty(mDecorateUrl)) {
                if (mUserBaseInfoContent != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mUserBaseInfoContent.getLayoutParams();
                    if(params == null){
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mUserBaseInfoContent.setLayoutParams(params);
                    }
                    params.setMargins(0, DeviceManager
                            .dip2px(AppRuntime.getContext(), 20), 0, DeviceManager
                            .dip2px(AppRuntime.getContext(), 30));

                }
            }
            return;
        }

        // Reached when either isNobility or the extra part reports nobility content.
        NewUserCenterInfo.MedalInfo nobilityInfo = info.nobility_medal_info.get();

        if (isNobility) {
            // A decoration URL takes priority: the built-in medal background is used only when
            // there is none.
            if (TextUtils.isEmpty(mDecorateUrl)) {
                Bitmap bitmap = BitmapFactory.decodeResource(AppRuntime.getContext().getResources(), getHeaderBgId(nobilityInfo.medal_level.get()));
                // If decoding gives no bitmap, isNobility is cleared and the method returns, so
                // the extra part is not updated.
                if (bitmap == null) {
                    isNobility = false;
                    return;
                }

                setHeaderBg(bitmap);

                // level 3 keeps the default text and button colors
                if (3 != nobilityInfo.medal_level.get()) {
                    mUserNick.setTextColor(Color.WHITE);
                    if (mHeaderPartExtra != null) {
                        mHeaderPartExtra.updateTextColor(Color.WHITE);
                    }

                    if(mTopBar != null){
                        mTopBar.setButtonWhite();
                    }
                }

            }
        }

        if (mHeaderPartExtra != null) {
            mHeaderPartExtra.updateExtraDataChangeLayout(info);
        }
    }

    /**
     * Stretches the bitmap to 296x196 dp on each axis on its own, ignoring aspect ratio. For
     * example, at density 3 a 444x294 source scales by 2.0 on both axes to 888x588.
     */
    private void setHeaderBg(Bitmap originBitmap) {
        int originW = originBitmap.getWidth();
        int originH = originBitmap.getHeight();
        int headerBgW = DeviceManager.dip2px(mMiniUserHeaderContent.getContext(), 296);
        int headerBgH = DeviceManager.dip2px(mMiniUserHeaderContent.getContext(), 196);
        Matrix matrix = new Matrix();
        matrix.postScale((float) headerBgW / originW, (float) headerBgH / originH);
        Bitmap newBmp = Bitmap.createBitmap(originBitmap, 0, 0, originW, originH, matrix, true);
        BitmapDrawable bd = new BitmapDrawable(newBmp);
        mMiniUserHeaderContent.setBackground(bd);
    }

    /**
     * Levels below 10 keep the layout's icon. Otherwise the drawable is looked up by name, so "25"
     * becomes level_25, and an unknown name gives resource id 0.
     */
    private void setLevel(String level) {
        if (Integer.valueOf(level) < 10) {
            return;
        }
        int resid = AppRuntime.getContext().getResources().getIdentifier("level_" + level, "drawable", AppRuntime.getContext().getPackageName());
        mLevelIV.setImageResource(resid);
    }

    /**
     * The top bar is optional; each white-color switch checks it for null, so it can be set at any
     * time before data arrives.
     */
    public void setTopBar(AbstractTopBar topBar){
        mTopBar = topBar;
    }

    /**
     * Maps each listed medal level to a fixed background drawable and returns 0 for any other
     * level.
     */
    private int getHeaderBgId(int nobilityId) {
        switch (nobilityId) {
            case 5:
                return R.drawable.bg_user_center_xuantie;
            case 10:
                return R.drawable.bg_user_center_qingtong;
            case 3:
                return R.drawable.bg_user_center_hetie;
            case 60:
                return R.drawable.bg_user_center_xingzhuan;
            case 50:
                return R.drawable.bg_user_center_zuanshi;
            case 40:
                return R.drawable.bg_user_center_bojin;
            case 30:
                return R.drawable.bg_user_center_huangjin;
            case 20:
                return R.drawable.bg_user_center_baiyin;
            default:
                return 0;
        }
    }
}
