/*
 * Builds a user page section from one inflated layout: a profile part plus medal wall, nobility,
 * account and fan-group entries, each with this view as its click listener. initUserProfile binds
 * the uin and host activity, and a non-null mActivity gates click handling and red-point clearing.
 * refreshMineData asks PersonalDataManager for personal data; the listener caches the reply,
 * publishes the avatar URL, fills follow and fan counts and reveals the nobility and fan-group
 * entries. handleRedPoint marks the nobility entry from red-point data, and clicking that entry
 * retires the point through UserRedPointMgr. release drops the listener and activity so later
 * callbacks and clicks do nothing.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.SelfHeadChangeEvent;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.redpoint.UserRedPointData;
import com.tencent.now.app.redpoint.UserRedPointMgr;
import com.tencent.now.app.videoroom.logic.FansGroupController;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;

import java.util.Collection;
import java.util.HashMap;

public class UserSelfLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "UserSelfLayout";
    protected UserProfilePart mUserProfilePart;
    private View mMedalWallView;/*勋章*/
    private View mNobilityCenter;/*贵族*/
    private View mNobilityRedPoint;/*贵族红点*/
    private Activity mActivity;
    private long mUin;
    private View mAccountBalanceView;
    /**
     * Optional override for the account entry's target page; onClick falls back to PAY_URL when
     * this is null or empty.
     */
    private String mPayJumpUrl;
    /**
     * Hidden in initView and shown only when a personal data reply carries fan_group_info.
     */
    private View mFanGroupContainer;
    static final String PAY_URL = "https://huiyin.qq.com/h5/pay/index.html?_bid=3760&_wv=25166853&_wvbg=080324";

    /**
     * Receives the reply to the request made in refreshMineData; the same object is passed to
     * requestData, so it is the one invoked later.
     */
    private PersonalDataManager.PersonalDataManagerListener mPersonalDataManagerListener = new PersonalDataManager.PersonalDataManagerListener() {
        @Override
        public void onDataReady(boolean isGetSuc,NewUserCenterInfo.GetPersonalInfoRsp rsp) {

            LogUtil.i(TAG, "onDataReady: success = " + isGetSuc);
            // release sets this field to null, so a reply arriving after release is dropped here
            // instead of touching released views.
            if (mPersonalDataManagerListener == null) {
                LogUtil.i(TAG, "but activity is destroyed! ");
                return;
            }

            // Only a successful, non-null reply with content is applied; any other outcome still
            // passes the recharge label to setAccountBalanceSummary.
            if (isGetSuc && rsp != null && rsp.has()){
                // Caches the reply as the current user's data before the event goes out, so
                // subscribers can read it.
                PersonalDataManager.getInstance().setmMineUserData(rsp);
                // The avatar URL arrives as bytes and is decoded as UTF-8 for the head-change
                // event.
                NotificationCenter.defaultCenter().publish(new SelfHeadChangeEvent(rsp.user_basic_info.user_logo_url.get().toStringUtf8()));

                //个人的关注、粉丝数等新版本个人资料卡接口
                if (rsp.follow_relation.has() && mUserProfilePart != null) {

                    int follows = rsp.follow_relation.get().total_follows.get();
                    int fans = rsp.follow_relation.get().total_fans.get();
                    LogUtil.i(TAG, "onDataReady: follows:" + follows + ",fans:" + fans);

                    // Counts go through BasicUtils.formatNumber, so the profile part receives
                    // formatted strings rather than raw ints.
                    mUserProfilePart.setFollowNum(BasicUtils.formatNumber(follows));
                    mUserProfilePart.setFansNum(BasicUtils.formatNumber(fans));
                } else {
                    LogUtil.i(TAG,"onDataReady: follow_relation or mFollowView or mFansView null. ");
                }

                // 等级信息
                LogUtil.i(TAG, "onDataReady: rsp.user_level.has() = " + rsp.user_level.has());


                // The nobility entry is only ever made visible here; hiding it happens in initView
                // and initUserProfile when the page is not the current account's.
                if (rsp.nobility_medal_info.has() && mNobilityCenter != null) {
                    mNobilityCenter.setVisibility(View.VISIBLE);
                }

                if (rsp.fan_group_info.has() && mFanGroupContainer != null) {
                    mFanGroupContainer.setVisibility(View.VISIBLE);
                }

                if (rsp.treasure.has()) {
                    long balance = rsp.treasure.balance_64.get();
                    // A zero balance yields the recharge label instead of "0"; any other balance
                    // is passed as its decimal string.
                    setAccountBalanceSummary((0 == balance) ? "充值" : String.valueOf(balance));
                } else {
                    setAccountBalanceSummary("充值");
                }
            } else {
                setAccountBalanceSummary("充值");
            }
        }
    };

    public UserSelfLayout(Context context) {
        super(context);
        initView(context);
    }

    public UserSelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserSelfLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors, so every entry view is found and wired the same way
     * whether the view is created in code or from XML.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_user_infomation_settings_part, this);
        mUserProfilePart = (UserProfilePart) findViewById(R.id.user_profile_part);

        mMedalWallView = findViewById(R.id.medal_wall);
        mMedalWallView.setOnClickListener(this);

        mNobilityCenter = findViewById(R.id.nobility_center);
        mNobilityRedPoint = findViewById(R.id.nobility_red_point);
        mNobilityCenter.setOnClickListener(this);

        if (AppRuntime.getAccount().getUid() != mUin && mUin > 0) {
            mNobilityCenter.setVisibility(GONE);
            mNobilityRedPoint.setVisibility(GONE);
        }

        mAccountBalanceView = findViewById(R.id.account);
        mAccountBalanceView.setOnClickListener(this);

        mFanGroupContainer = findViewById(R.id.fans_group_container);
        // Starts hidden until onDataReady sees fan-group info in the reply.
        mFanGroupContainer.setVisibility(GONE);
        mFanGroupContainer.setOnClickListener(this);
    }

    public void setPayJumpUrl(String payJumpUrl) {
        mPayJumpUrl = payJumpUrl;
    }

    /**
     * Must run before clicks or red points have any effect, because both check mActivity, which is
     * set only here.
     */
    public void initUserProfile(long uin, Activity activity) {
        mActivity = activity;
        mUin = uin;
        mUserProfilePart.setUin(mUin).setActivity(mActivity);

        // Nobility entry and its red point are hidden whenever the bound uin is not the logged-in
        // account's uid.
        if (AppRuntime.getAccount().getUid() != mUin && mNobilityCenter != null) {
            mNobilityCenter.setVisibility(GONE);
            mNobilityRedPoint.setVisibility(GONE);
        }

        if (mUserProfilePart != null) {
            // Only refreshes the profile part; the personal data request that fills counts and
            // entries is made by refreshMineData.
            mUserProfilePart.refreshMineData();
        }
    }

    public void refreshMineData() {
        if (mUserProfilePart != null) {
            mUserProfilePart.refreshMineData();
            // Request is made only when the profile part exists, and its reply goes to
            // mPersonalDataManagerListener.
            PersonalDataManager.getInstance().requestData(155, 3, mUin, 0, mPersonalDataManagerListener);
        }
    }


    /**
     * Clears existing points first, so the result reflects only this map; for example, an empty
     * map leaves the nobility point hidden.
     */
    public void handleRedPoint(HashMap<Long, UserRedPointData> rpData) {
        clearAllRedPoint();
        Collection<UserRedPointData> c = rpData.values();
        for (UserRedPointData data : c) {
            handleItemRedPointUI(data);
        }
    }

    private void handleItemRedPointUI(UserRedPointData data) {
        // tab 1 is the nobility entry
        if (data.tab_id == 1) {
            // If several entries have tab_id 1, each is reported, and the last one processed is
            // the tag a later click reads.
            addItemRedPoint(data, mNobilityCenter, mNobilityRedPoint);
        }
    }

    private void addItemRedPoint(UserRedPointData data, View listItem, View redPoint) {
        // The tag is what onClickItemRedPoint reads back to know which red point to retire.
        listItem.setTag(data);
        redPoint.setVisibility(View.VISIBLE);

        //上报红点：
        new ReportTask().setModule("red_dot")
                .setAction("view")
                .addKeyValue("obj1", data.tab_id)
                .addKeyValue("obj2", data.retPoint_id)
                .send();
    }

    private void clearAllRedPoint() {
        // Before initUserProfile or after release nothing is cleared, though handleRedPoint still
        // shows new points.
        if (mActivity == null) {
            return;
        }
        mNobilityRedPoint.setVisibility(GONE);
    }

    private void onClickItemRedPoint(View listItem, View redPoint) {
        if (listItem.getVisibility() == View.VISIBLE || redPoint.getVisibility() == View.VISIBLE) {

            // A null tag means no red point data was ever attached, so the click changes nothing
            // here.
            UserRedPointData userRedPointData = (UserRedPointData) listItem.getTag();
            if (userRedPointData != null) {
                redPoint.setVisibility(View.GONE);

                // Moves the id from the valid set to the invalid set, then cancels it, so the
                // manager stops treating it as pending.
                AppRuntime.getComponent(UserRedPointMgr.class).sUnValidRedPoints.add(userRedPointData.retPoint_id);
                AppRuntime.getComponent(UserRedPointMgr.class).sValidRedPoints.remove(userRedPointData.retPoint_id);
                AppRuntime.getComponent(UserRedPointMgr.class).cancelUserRedPointInfo(userRedPointData.retPoint_id);

                //上报红点：
                new ReportTask().setModule("red_dot")
                        .setAction("click")
                        .addKeyValue("obj1", userRedPointData.tab_id)
                        .addKeyValue("obj2", userRedPointData.retPoint_id)
                        .send();
            }
        }
    }

    public void setAccountBalanceSummary(String balance) {
        if (TextUtils.isEmpty(balance)){
            return;
        }
    }

    public void release() {
        if (mUserProfilePart != null) {
            mUserProfilePart.release();
        }
        // Nulling these makes pending data callbacks, red-point clearing and clicks return early.
        mPersonalDataManagerListener = null;
        mNobilityCenter = null;
        mActivity = null;
    }

    @Override
    public void onClick(View view) {
        // Clicks before initUserProfile or after release are ignored.
        if (mActivity == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.medal_wall) {
            AppRuntime.getTNowHandler().handle(
                    "tnow://openpage/medal?uin=" + mUin + "&level=0", null);
            new ReportTask().setModule("medal").setAction("click").addKeyValue("obj1", 0).send();
        } else if (id == R.id.nobility_center) {
            // Retires any red point on the nobility entry before opening the page.
            onClickItemRedPoint(mNobilityCenter, mNobilityRedPoint);
            AppRuntime.getTNowHandler().handle("tnow://openpage/noble?level=0", null);
        } else if (id == R.id.account) {
            if (AppRuntime.getLoginMgr().isGuestStatus()) {
                UIUtil.showToast("请登录！", true, Toast.LENGTH_LONG);
                NowPluginProxy.notifyNoLogin(6);
                LogUtil.i(TAG, "Now Plugin recharge onNoLogin.");
            } else {
                if (TextUtils.isEmpty(mPayJumpUrl)) {
                    // Stores the fallback, so later clicks reuse PAY_URL without checking again.
                    mPayJumpUrl = PAY_URL;
                }
                Intent i = new Intent(mActivity, WebActivity.class);
                i.putExtra("url", mPayJumpUrl);
                // The intent is built with mActivity but started with its base context.
                StartWebViewHelper.startInnerWebView(mActivity.getBaseContext(),i);
            }
            // This report is sent for guests and logged-in users alike.
            new ReportTask().setModule("account").setAction("view").send();
        } else if (id == R.id.fans_group_container) {
            // Opens the fan-group page for the bound uin, using this view's own context rather
            // than mActivity.
            StartWebViewHelper.startInnerWebView(getContext(), FansGroupController.makeIntent(getContext(),true, mUin, 1, "center"));
        }

    }
}
