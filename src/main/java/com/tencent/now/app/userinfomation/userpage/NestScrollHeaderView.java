/*
 * Shows the top of a user profile page: avatar, nickname, verify text, medal, follow and fan
 * counts, a follow button and an edit button, all inflated into this LinearLayout. setParams takes
 * the profile owner's uin, sends the follow/fan count request and the user-info request, and
 * subscribes to account, profile and avatar events. Replies come back through the Subscriber
 * fields and the count response callback, which update the views. mFriendId, isFollow, mActivity
 * and mReleased are shared between the setters, touch handlers and subscribers. setRoomId should
 * come before setParams, because the info request reads mRoomId, and release() unsubscribes every
 * event this view listens to.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.BatchQueryUserInfoEvent;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.hy.kernel.account.SelfHeadChangeEvent;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.misc.utils.DINTypefaceHelper;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.userinfomation.dialog.HeadImageDialog;
import com.tencent.now.app.userinfomation.logic.RelationshipListAdapter;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.report.ReportTask;

/**
 * Implements HandlerKeyable so the delayed count refresh posted from mAnchorSubscribe is keyed to
 * this view.
 */
public class NestScrollHeaderView extends LinearLayout implements ThreadCenter.HandlerKeyable {

    private static final String TAG = "NestScrollHeaderView";
    /**
     * Receives the gender from the cached self user, from ModifyAccountEvent and from matching
     * profile replies; every caller checks it for null first.
     */
    public INotifySex mListener;
    private ColorfulAvatarView mAvatarView;
    private TextView mNickNameView;
    private TextView mVipVerifyInfoView;
    private View mAvatarContainer;
    /**
     * Small avatar URL; set by setMineCacheInfo or setAvatarUrl and passed straight to
     * mAvatarView.
     */
    private String mAvatarUrl;
    /**
     * 头像大图地址
     */
    private String mBigAvatarUrl;
    private View mFansFollowNum;
    private TextView mLevel;
    private TextView mFansNum;
    private TextView mFollowsNum;
    private View mBtContentView;
    private View mFansAndPmContent;
    private View mFollowBt;
    private TextView mFollowText;
    private View mEditBt;
    /**
     * Used as the launcher for the fans, follow and edit screens; assigned only in
     * setFansAndPmContentVisible and setEditViewVisible and cleared by release.
     */
    private Activity mActivity;
    private ImageView mLevelIV;

    /**
     * Uin of the profile owner; 0 means not set, in which case setParams sends nothing and
     * mUpdateProfile ignores replies.
     */
    private long mFriendId;
    /**
     * Passed to batchNewQueryUserInfos, so it must be set before setParams or refreshData for the
     * request to carry it.
     */
    private long mRoomId;

    /**
     * Set by release; mRefreshAvatar and mUpdateProfile check it and drop late events.
     */
    private boolean mReleased = false;
    /**
     * Current follow state, written by the query and subscribe event handlers; on ACTION_UP it
     * chooses between unsubscribe() and subscribe().
     */
    private boolean isFollow = false;
    /**
     * Computed in setParams; reports send obj1 as 0 when the viewer is the owner and 1 otherwise.
     */
    private boolean isSelf = false;

    private IShowNickName mShowNickName;
    private IShowUserAvatar mShowUserAvatar;
    /**
     * Bit flags from setHeadViewDisplayMode; the FLAG_BLOCK_PM_FANS bit hides the count row and
     * turns setFansAndPmContentVisible into a no-op.
     */
    private long mDisplayFlag;

    /**
     * Each constructor calls initView so the layout is inflated and views bound before any setter
     * runs.
     */
    public NestScrollHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public NestScrollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NestScrollHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHeadViewListener(HeadViewListener listener) {
        mHeadViewListener = listener;
    }

    /**
     * Notified by onReceiveRelationship with the follow and fan counts; nulled by release.
     */
    private HeadViewListener mHeadViewListener;

    /**
     * The stored values are read only in subscribe(): fromType 1 adds a report that carries
     * feedId.
     */
    public void setExtraData(int fromType, String feedId) {
        mFromType = fromType;
        mFeedId = feedId;
    }

    /**
     * Fills the header from the logged-in user's cached data. The avatar URL comes from
     * getHeadLogo when non-empty, otherwise it is built from the head key at size 80, and a logo
     * URL in the personal-data cache overrides both. Nothing happens when UserManager has no user.
     */
    private void setMineCacheInfo() {
        LogUtil.i(TAG, "refresh avatar");
        User user = UserManager.getInstance().getUser();

        if (user != null) {
            String key = user.getHeadKey();
            String url = user.getHeadLogo();

            // Gender is reported before any avatar work, so the listener is notified even if the
            // image load fails.
            if (mListener != null) {
                mListener.onSexKnow(user.gender);
            }

            LogUtil.i(TAG, "avatar key:" + key + " avatar url:" + url);

            if (!TextUtils.isEmpty(url)) {
                mAvatarUrl = url;
            } else {
                mAvatarUrl = UrlConfig.getUserLogoURL(key, 80);
            }

            boolean isBigV = false;
            int vipUser = -1;
            NewUserCenterInfo.GetPersonalInfoRsp mineData = PersonalDataManager.getInstance().getMineData();
            if (mineData != null) {

                // Verify text is set or hidden only inside this branch, so mine data without a
                // logo URL leaves the verify view as it was.
                if (mineData.user_basic_info.user_logo_url.has()) {
                    mAvatarUrl = mineData.user_basic_info.user_logo_url.get().toStringUtf8();

                    // NOW认证信息
                    String vifyInfo = mineData.user_basic_info.v_verify_info.get().toStringUtf8();
                    if (!TextUtils.isEmpty(vifyInfo)) {
                        mVipVerifyInfoView.setVisibility(View.VISIBLE);
                        mVipVerifyInfoView.setText("NOW认证：" + vifyInfo);
                    } else {
                        mVipVerifyInfoView.setVisibility(View.GONE);
                    }

                }

                // Any nonzero vip_user counts as a medal holder; with no mine data vipUser stays
                // -1 and isBigV stays false.
                vipUser = mineData.user_basic_info.vip_user.get();
                isBigV = vipUser != 0;
            }


            // An OutOfMemoryError while decoding is caught, logged and followed by a GC request,
            // leaving the previous image in place.
            try {
                mAvatarView.setData(mAvatarUrl);

                if (isBigV) {
                    // The medal file name embeds the vip number, so vipUser 5 loads a file named
                    // bigger_5.png into iv_vip_logo_card.
                    String vipUrl = "https://static.example/resource/medal_info/bigger_" + vipUser + ".png";
                    LogUtil.i(TAG, "setDataInLayout: vipUrl = " + vipUrl);
                    ImageLoader.getInstance()
                            .displayImage(vipUrl,
                                (ImageView) findViewById(R.id.iv_vip_logo_card));
                }
            } catch (OutOfMemoryError e) {
                LogUtil.e(TAG, "oom exception in createView");
                System.gc();
            }
        }
    }

    public void setShowNickNameListener(IShowNickName showNickName) {
        mShowNickName = showNickName;
    }

    public void setShowUserAvatar(IShowUserAvatar showUserAvatar) {
        mShowUserAvatar = showUserAvatar;
    }

    /**
     * Applies another user's basic info: a non-empty verify string shows the verify view, while an
     * empty string or a null argument hides it. A nonzero vip_user loads the medal image. When the
     * user is not a medal holder, the medal view is left untouched.
     */
    public void updateBigV(NewUserCenterInfo.UserBasicInfo userBasicInfo) {

        boolean isBigV = false;
        int vipUser = -1;

        String vifyInfo = null;
        if (userBasicInfo != null) {
            vipUser = userBasicInfo.vip_user.get();
            isBigV = vipUser != 0;
            // NOW认证信息
            vifyInfo = userBasicInfo.v_verify_info.get().toStringUtf8();
        }

        if (!TextUtils.isEmpty(vifyInfo)) {
            mVipVerifyInfoView.setVisibility(View.VISIBLE);
            mVipVerifyInfoView.setText("NOW认证：" + vifyInfo);
        } else {
            mVipVerifyInfoView.setVisibility(View.GONE);
        }

        if (isBigV) {
            try {
                String vipUrl = "https://static.example/resource/medal_info/bigger_" + vipUser + ".png";
                LogUtil.i(TAG, "setDataInLayout: vipUrl = " + vipUrl);
                ImageLoader.getInstance()
                        .displayImage(vipUrl,
                                (ImageView) findViewById(R.id.iv_vip_logo_card));
            } catch (OutOfMemoryError e) {
                LogUtil.e(TAG, "oom exception in createView");
                System.gc();
            }
        }
    }

    /**
     * Re-reads the self cache when the owner is the logged-in user, then asks the user service for
     * the owner's info again; the reply arrives through mUpdateProfile.
     */
    public void refreshData(boolean isOnInit) {

        if (AppRuntime.getAccount().getUid() == mFriendId) {
            setMineCacheInfo();
        }

        // The service is looked up by name; when it is absent, only a warning is logged and no
        // request is sent.
        SimpleUserProfile userProfile =
            (SimpleUserProfile) ProtocolContext.getInstance().getSystemObject("user_service");
        if (userProfile != null) {
            LogUtil.i(TAG, "fetch avatar and profile");
            // 获取头像url地址
            userProfile.batchNewQueryUserInfos(2, mRoomId, 0, 1, new long[] { mFriendId });
        } else {
            LogUtil.w(TAG, "none userProfile service instance, QueryLoginUserInfo failed");
        }
    }

    /**
     * 设置mDisplayFlag，并根据flag隐藏对应的views
     */
    public void setHeadViewDisplayMode(long flag) {
        // Stores the flags. When the block bit is set, it hides the count row and raises the
        // avatar's top margin to 44dp, converted to pixels for the device. Clearing the bit in a
        // later call does not restore the row.
        mDisplayFlag = flag;
        if ((mDisplayFlag & NowUserProfileConfig.FLAG_BLOCK_PM_FANS) != 0) {//隐藏粉丝，私聊
            mFansFollowNum.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LayoutParams) mAvatarContainer.getLayoutParams();
            lp.topMargin = DeviceManager.dip2px(mAvatarContainer.getContext(), 44);
            mAvatarContainer.setLayoutParams(lp);
        }
    }

    /**
     * Order matters: the uin, listener and isSelf are set first. Then, for a nonzero uin, the
     * count request is sent, the self cache is shown, the three account and profile subscriptions
     * are made, and the info request carrying mRoomId goes out.
     */
    public void setParams(long uin, INotifySex listener) {
        mFriendId = uin;
        mListener = listener;

        // Compared against the logged-in account's uid, so a uin of 0 is never treated as self
        // unless that uid is also 0.
        isSelf = (mFriendId == AppRuntime.getAccount().getUid());

        if (uin != 0) {
            // 查询关注/粉丝数
            queryRelationship(mFriendId);

            if (isSelf) {
                setMineCacheInfo();
            }

            // These three subscriptions are removed in release().
            NotificationCenter.defaultCenter().subscriber(ModifyAccountEvent.class, mModifyAccountEvent);
            NotificationCenter.defaultCenter().subscriber(BatchQueryUserInfoEvent.class, mUpdateProfile);
            NotificationCenter.defaultCenter().subscriber(SelfHeadChangeEvent.class, mRefreshAvatar);

            SimpleUserProfile userProfile =
                    (SimpleUserProfile) ProtocolContext.getInstance().getSystemObject("user_service");
            if (userProfile != null) {
                LogUtil.i(TAG, "fetch avatar and profile");
                // 获取头像url地址
                userProfile.batchNewQueryUserInfos(
                        2, mRoomId, 0, 1, new long[]{mFriendId});
            } else {
                LogUtil.w(TAG, "none userProfile service instance, QueryLoginUserInfo failed");
            }

        }
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    /**
     * The avatar click opens the large-image dialog only when this URL is non-empty.
     */
    public void setBigAvatarUrl(String bigAvatarUrl) {
        mBigAvatarUrl = bigAvatarUrl;
    }

    /**
     * Overrides whatever URL the caches supplied and redraws the avatar, with the same
     * OutOfMemoryError handling as setMineCacheInfo.
     */
    public void setAvatarUrl(String avatarURL) {
        mAvatarUrl = avatarURL;
        try {
            mAvatarView.setData(mAvatarUrl);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "oom exception in createView");
            System.gc();
        }
    }

    /**
     * 活动结束时必须调用该方法，做资源回收，否则会发生内存泄漏
     */
    public void release() {
        // The listener is cleared and mReleased is set first, so replies that arrive after this
        // call neither notify the host nor touch the views through the guarded subscribers. The
        // query and subscribe event handlers have no such guard and are unsubscribed below
        // instead.
        mHeadViewListener = null;
        mReleased = true;
        mActivity = null;

        NotificationCenter.defaultCenter().unsubscribe(ModifyAccountEvent.class, mModifyAccountEvent);
        NotificationCenter.defaultCenter().unsubscribe(BatchQueryUserInfoEvent.class, mUpdateProfile);
        NotificationCenter.defaultCenter().unsubscribe(SelfHeadChangeEvent.class, mRefreshAvatar);
        NotificationCenter.defaultCenter().unsubscribe(AnchorSubscribeEvent.class, mAnchorSubscribe);
        NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class, mAnchorQuerySubscribe);

        // Removes the DeleteFansEvent handler so deleting a fan no longer triggers a count reload.
        mDeleteFansEventor.removeAll();
    }

    /**
     * Inflates the header layout into this view, subscribes to follow changes, binds every child
     * view and installs the avatar and count click handlers. The button bar starts hidden.
     */
    private void initView(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_nest_scroll_header, this);

        // Subscribed at construction, before setParams, so follow changes are seen as soon as the
        // view exists; release() removes it.
        NotificationCenter.defaultCenter().subscriber(AnchorSubscribeEvent.class, mAnchorSubscribe);

        mAvatarContainer = findViewById(R.id.nest_scroll_header_view);
        mAvatarView = (ColorfulAvatarView) findViewById(R.id.nest_scroll_header_photo);
        mAvatarView.setAvatarBorder(getResources().getColor(R.color.user_avatar_border), FalcoUtils.UI.dip2px(3));
        // Avatar tap: offline shows a toast, and an empty big URL only logs. Otherwise it opens
        // HeadImageDialog, which requires the view's context to be a FragmentActivity for the cast
        // to succeed.
        mAvatarView.setOnClickListener((View view) -> {
            if (!NetworkUtil.isNetworkAvailable()) {
                UIUtil.showToast(mAvatarView.getContext().getString(R.string.network_failed), false, 0);
                return;
            }

            if (TextUtils.isEmpty(mBigAvatarUrl)) {
                LogUtil.i(TAG, "mBigAvatarUrl is empty, cannot do click!");
                return;
            }

            HeadImageDialog.newInstance(mFriendId, mBigAvatarUrl)
                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "head_image_dialog");
        });
        mNickNameView = (TextView) findViewById(R.id.nest_scroll_header_nick);
        mLevelIV = (ImageView) findViewById(R.id.my_level_icon_right);

        mFansFollowNum = findViewById(R.id.nest_scroll_header_fans_follow_num);
        mFansNum = (TextView) findViewById(R.id.nest_scroll_header_fans_num);
        // Tapping the fans count opens RelationshipListActivity with type 2, and the follow count
        // uses type 1. Both use mActivity, so one of the visibility setters must have supplied an
        // activity first.
        mFansNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast(mFansNum.getContext().getString(R.string.network_failed), false, 0);
                    return;
                }

                // skip to fans_relationship_list
                Intent intent = new Intent(mActivity, RelationshipListActivity.class)
                    .putExtra("uin", mFriendId)
                    .putExtra("type", 2);
                mActivity.startActivity(intent);

                new ReportTask().setModule("fans_list").setAction("click")
                    .addKeyValue("obj1", isSelf ? 0 : 1)
                    .send();
            }
        });
        mFollowsNum = (TextView) findViewById(R.id.nest_scroll_header_follow_num);
        mFollowsNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isNetworkAvailable()) {
                    UIUtil.showToast(mFollowsNum.getContext().getString(R.string.network_failed), false, 0);
                    return;
                }

                Intent intent = new Intent(mActivity, RelationshipListActivity.class)
                    .putExtra("uin", mFriendId)
                    .putExtra("type", 1);
                mActivity.startActivity(intent);

                new ReportTask().setModule("follow_list").setAction("click")
                    .addKeyValue("obj1", isSelf ? 0 : 1)
                    .send();
            }
        });

        mBtContentView = findViewById(R.id.nest_scroll_header_bt_content);
        // The follow, message and edit bar stays invisible until setBtContentViewVisible is
        // called.
        mBtContentView.setVisibility(INVISIBLE);
        mFansAndPmContent = findViewById(R.id.nest_scroll_header_fans_pm);
        mFollowBt = findViewById(R.id.nest_scroll_header_follow);
        mFollowText = (TextView) findViewById(R.id.nest_scroll_header_follow_text);

        mEditBt = findViewById(R.id.nest_scroll_header_edit);

        mVipVerifyInfoView = (TextView) findViewById(R.id.nest_scroll_header_v_verify_info);
    }

    /**
     * 控制是否显示关注、私信、编辑那一个栏
     *
     */
    public void setBtContentViewVisible(int visible) {
        // Takes View.VISIBLE, INVISIBLE or GONE as is.
        mBtContentView.setVisibility(visible);
    }

    /**
     * 控制是否显示关注、私信
     */
    public void setFansAndPmContentVisible(int visible, Activity activity, boolean isFromPmChat) {
        // With the block bit set, nothing happens: the visibility, mActivity, mIsFromPMChat and
        // the follow touch handler are all left unchanged.
        if ((mDisplayFlag & NowUserProfileConfig.FLAG_BLOCK_PM_FANS) == 0) {
            mFansAndPmContent.setVisibility(visible);
            mActivity = activity;
            mIsFromPMChat = isFromPmChat;

            // The touch listener dims the button to 0.5 alpha on press and restores it on release
            // or cancel. It performs the action itself on ACTION_UP and returns true for every
            // event, so the view's own click handling never runs.
            mFollowBt.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setAlpha(0.5f);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.setAlpha(1.0f);

                            // The label is not changed here; it changes when AnchorSubscribeEvent
                            // reaches mAnchorSubscribe.
                            if (isFollow) {
                                LogUtil.i(TAG, "mFollowBt unsubscribe");
                                unsubscribe();
                            } else {
                                LogUtil.i(TAG, "mFollowBt subscribe");
                                // When phone certification forbids following, a warning is shown
                                // and the handler returns before subscribing and before the
                                // visitor report.
                                if (RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
                                    RuntimeCenter.getComponent(PhoneCertificationMgr.class)
                                        .showAlertWarning(getContext(), PhoneCertificationText.FOLLOW_TEXT,
                                            2);
                                    return true;
                                }
                                subscribe();
                            }

                            // The visitor report is sent only when the viewer is not the owner.
                            if (!isSelf) {
                                new ReportTask().setModule("myprofile_tab").setAction("visitor_click").addKeyValue("obj1", 5).send();
                            }
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            v.setAlpha(1.0f);
                            break;
                        default:
                        // do nothing.
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 控制是否显示编辑按钮
     */
    public void setEditViewVisible(int visible, Activity activity) {
        // Shows or hides the edit button and keeps the activity used to launch the edit screen.
        mEditBt.setVisibility(visible);
        mActivity = activity;

        // Same press-feedback pattern as the follow button. Request code 1 sends the edit result
        // to the host activity's onActivityResult.
        mEditBt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1.0f);

                        // When offline, the handler shows a toast and breaks out, so neither the
                        // edit screen nor the reports happen.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            UIUtil.showToast(mAvatarView.getContext().getString(R.string.network_failed), false, 0);
                            break;
                        }

                        // skip to ModifySelfInfoActivity
                        Intent intent = new Intent(mActivity, ModifySelfInfoActivity.class);
                        mActivity.startActivityForResult(intent, 1);

                        new ReportTask().setModule("edit").setAction("click").send();
                        new ReportTask().setModule("profile").setAction("click_edit").send();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1.0f);
                        break;
                    default:
                    // do nothing.
                }
                return true;
            }
        });
    }

    /**
     * The handler subscribes before sending so the reply cannot arrive unheard. If the query is
     * not sent, it unsubscribes at once; otherwise mAnchorQuerySubscribe unsubscribes itself on a
     * matching success. A missing anchor service returns without subscribing.
     */
    public void checkFollowState(long uin) {

        LogUtil.i(TAG, "checkFollowState --- uin = " + uin);

        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
        if (null == anchorService) {
            return;
        }

        NotificationCenter.defaultCenter().subscriber(QueryAnchorSubscriberEvent.class, mAnchorQuerySubscribe);

        boolean ret = anchorService.queryAnchorSubscribed(uin, 0);

        LogUtil.i(TAG, "checkFollowState --- ret = " + ret);
        if (!ret) {
            // 查询请求失败，取消对查询结果事件的订阅
            NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class, mAnchorQuerySubscribe);
        }

    }

    public void setLevel(String level) {

        // The level must be a decimal integer string; values below 10 leave the icon unchanged.
        if (Integer.valueOf(level) < 10) {
            return;
        }

        // For example, "12" resolves the drawable named level_12; getIdentifier returns 0 when no
        // such drawable exists.
        int id = this.getResources().getIdentifier("level_" + level, "drawable", "com.tencent.now");
        mLevelIV.setImageResource(id);
    }

    /**
     * Gets the follow count first and the fan count second after each count reply.
     */
    public interface HeadViewListener {
        void onRefreshFollowAndFansNum(int i, int j);
    }

    /**
     * Only a successful change is applied; sex 2 maps to female and any other value to male.
     */
    protected Subscriber<ModifyAccountEvent> mModifyAccountEvent = new Subscriber<ModifyAccountEvent>() {
        @Override
        public void onEvent(ModifyAccountEvent event) {

            if (event.result == 0) {
                LogUtil.i(TAG, "update sex");
                if (mListener != null) {
                    mListener.onSexKnow(event.sex == 2 ? Gender.female : Gender.male);
                }
            }
        }
    };

    /**
     * Rebuilds the avatar and medal from the self cache when the logged-in user's head changes,
     * unless the view is released.
     */
    private Subscriber<SelfHeadChangeEvent> mRefreshAvatar
            = new Subscriber<SelfHeadChangeEvent>() {
        @Override
        public void onEvent(SelfHeadChangeEvent result) {
            if (mReleased) {
                return;
            }
            setMineCacheInfo();
        }
    };

    /**
     * Scans the reply for mFriendId and stops at the first match. The nickname is updated, and
     * forwarded to mShowNickName, only for reply types 1 and 2, while the gender is forwarded for
     * any type.
     */
    private Subscriber<BatchQueryUserInfoEvent> mUpdateProfile
            = new Subscriber<BatchQueryUserInfoEvent>() {
        @Override
        public void onEvent(BatchQueryUserInfoEvent result) {
            if (mReleased) {
                return;
            }

            if (mFriendId == 0) {
                return;
            }

            for (User user : result.userInfos) {
                if (user.getUin() == mFriendId) {
                    LogUtil.i(TAG, "receive profile uin match");
                    if (result.type == 2 || result.type == 1) {
                        mNickNameView.setText(user.getName());
                        if (mShowNickName != null) {
                            mShowNickName.notifyNickName(user.getName());
                        }
                    }

                    if (mListener != null) {
                        mListener.onSexKnow(user.gender);
                    }

                    return;
                }
            }
        }
    };

    /**
     * 来源：1-关注订阅tab
     */
    private int mFromType = 0;
    /**
     * Sent as res3 in the follow-tab report when mFromType is 1.
     */
    private String mFeedId;

    /**
     * 查询是否已关注
     */
    protected Subscriber<QueryAnchorSubscriberEvent> mAnchorQuerySubscribe = new Subscriber<QueryAnchorSubscriberEvent>() {
        @Override
        public void onEvent(QueryAnchorSubscriberEvent event) {
            LogUtil.i(TAG, "receive follow status, event.result = " + event.result);
            // Only a successful reply for this owner is applied. It then unsubscribes itself, so a
            // second checkFollowState needs a new subscription. This path sets the label text
            // only, not the icon.
            if (event.result == 0 && mFriendId == event.anchorUin) {
                NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class, mAnchorQuerySubscribe);
                isFollow = event.subscribed;
                if (event.subscribed) {
                    mFollowText.setText("已关注");
                } else {
                    mFollowText.setText("关注");
                }
            }
        }
    };

    /**
     * 关注事件
     */
    protected Subscriber<AnchorSubscribeEvent> mAnchorSubscribe = new Subscriber<AnchorSubscribeEvent>() {
        @Override
        public void onEvent(AnchorSubscribeEvent event) {
            LogUtil.i(TAG, "follow/unFollow event, result = " + event.result);
            // 延迟刷新关注/粉丝数
            ThreadCenter.postDelayedUITask(NestScrollHeaderView.this, new Runnable() {
                @Override
                public void run() {
                    queryRelationship(mFriendId);
                }
            }, 500);

            // The state, label and icon change only for a successful event about this owner; a
            // failed toggle leaves isFollow as it was.
            if (event.result == 0 && mFriendId == event.uin) {
                isFollow = event.subscribe;
                if (event.subscribe) {
                    mFollowText.setText("已关注");
                    mFollowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_followed, 0, 0, 0);
                } else {
                    mFollowText.setText("关注");
                    mFollowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_center_follow_text, 0, 0, 0);
                }
            }

        }
    };

    /**
     * When a fan is deleted from the relationship list, this reloads the counts for the current
     * owner.
     */
    protected Eventor mDeleteFansEventor = new Eventor().addOnEvent(new OnEvent<RelationshipListAdapter.DeleteFansEvent>() {
        @Override
        public void onRecv(RelationshipListAdapter.DeleteFansEvent deleteFansEvent) {
            queryRelationship(mFriendId);
        }
    });

    /**
     * 查询粉丝关注数量
     */
    protected void queryRelationship(long uid) {
        // Builds a UserListenCountReq for the uid and sends it with the fixed command and
        // subcommand; the raw response bytes go to onReceiveRelationship.
        LogUtil.i(TAG, "queryRelationship, uin=" + uid);
        {
            AnchorFollowProtos.UserListenCountReq req = new AnchorFollowProtos.UserListenCountReq();
            req.uin.set(uid);

            // send request
            new CsTask().cmd(536).subcmd(22).onRecv(new OnCsRecv() {
                @Override
                public void onRecv(byte[] data) {
                    onReceiveRelationship(data);
                }
            }).send(req);
        }
    }

    /**
     * 是否来自私信
     */
    private boolean mIsFromPMChat;

    /**
     * 查询粉丝、关注数量返回响应数据
     */
    protected void onReceiveRelationship(byte[] data) {

        // Parses the count response. On a parse error, it logs and returns without touching the
        // views or the listener.
        LogUtil.i(TAG, "onReceiveRelationship");

        AnchorFollowProtos.UserListenCountRsp rsp = new AnchorFollowProtos.UserListenCountRsp();
        try {
            rsp.mergeFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(e);
            LogUtil.w(TAG, "parse UserListenCountRsp error");

            return;
        }

        // A missing field leaves its view text unchanged and is reported to the listener as 0. For
        // example, a reply with only fans_count 30 updates the fans text and calls the listener
        // with (0, 30).
        int followCount = 0;
        if (rsp.follow_count.has()) {
            followCount = rsp.follow_count.get();
            setFollowNum(BasicUtils.formatNumber(followCount));
        }

        int fansCount = 0;
        if (rsp.fans_count.has()) {
            fansCount = rsp.fans_count.get();
            setFansNum(BasicUtils.formatNumber(fansCount));
        }

        if (null != mHeadViewListener) {
            mHeadViewListener.onRefreshFollowAndFansNum(followCount, fansCount);
        }
    }

    //spannable span
    public void setFollowNum(String followNum) {
        // Appends the label to the formatted number and styles the two parts differently. For
        // "12", characters 0 to 2 get the DIN typeface at 23dp. The rest, " 关注" including its
        // leading space, gets 12dp and white.
        String str = followNum + " 关注";
        SpannableString ss = new SpannableString(str);
        ss.setSpan(
                new DINTypefaceHelper.CustomTypefaceSpan("default-din", DINTypefaceHelper.sDINTypeface),
                0,
                followNum.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(23)), 0, followNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(12)), followNum.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), followNum.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFollowsNum.setText(ss);
    }

    /**
     * Same layout as setFollowNum, with the fans label: the number part in DIN at 23dp and the
     * label part at 12dp in white.
     */
    public void setFansNum(String fansNum) {
        String str = fansNum + " 粉丝";
        SpannableString ss = new SpannableString(str);
        ss.setSpan(
                new DINTypefaceHelper.CustomTypefaceSpan("default-din", DINTypefaceHelper.sDINTypeface),
                0,
                fansNum.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(23)), 0, fansNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(12)), fansNum.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), fansNum.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFansNum.setText(ss);
    }

    /**
     * 取消关注
     */
    private void unsubscribe() {

        // Sends the unfollow with source 0 when running as a plugin and 2 otherwise. The report is
        // sent only in plugin mode, with source 2. A missing anchor service makes this a no-op.
        LogUtil.i(TAG, "unfollow");

        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
        if (null == anchorService) {
            return;
        }

        int source = BasicUtils.isRunningPlugin() ? 0 : 2;
        anchorService.unsubscribeAnchor(mFriendId, source, 0, 0);

        if (BasicUtils.isRunningPlugin()) {
            new ReportTask()
                    .setModule(BasicUtils.getPluginModule())
                    .setAction("unfollow_click")
                    .addKeyValue("anchor", mFriendId)
                    .addKeyValue("source", 2)
                    .send();
        }
    }

    /**
     * 关注
     */
    private void subscribe() {

        // Sends the follow with the same plugin-dependent source as unsubscribe. The plugin report
        // carries LauncherUtil.from as its source, and a second report goes out when the view was
        // opened from the follow tab.
        LogUtil.i(TAG, "follow");

        AnchorService anchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject("anchor_service");
        if (null == anchorService) {
            return;
        }

        boolean runningPlugin = BasicUtils.isRunningPlugin();
        int source = runningPlugin ? 0 : 2;
        anchorService.subscribeAnchor(mFriendId, source, 0, 0);

        if (runningPlugin) {
            new ReportTask()
                    .setModule(BasicUtils.getPluginModule())
                    .setAction("click_sub")
                    .addKeyValue("anchor", mFriendId)
                    .addKeyValue("source", LauncherUtil.from)
                    .send();
        }

        if (mFromType == 1) {
            new ReportTask()
                    .setAction("sub_tab")
                    .setModule("follow_fans")
                    .addKeyValue("res3", mFeedId)
                    .addKeyValue("anchor", mFriendId)
                    .send();
        }
    }
}
