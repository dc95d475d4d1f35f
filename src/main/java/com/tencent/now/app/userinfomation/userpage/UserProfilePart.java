/*
 * Shows a user's profile header: avatar, nickname, plain or VIP id, and follow and fan counts that
 * open relationship lists. setUin is the entry point. It fills the views from the shared logged-in
 * User and any cached personal data, restoring that User from StorageCenter when the uin is 0 and
 * nobody is logged in, then writes the values back to the cache. It also subscribes two event
 * handlers and asks the user service for fresh info. Those handlers update name, id and avatar
 * until release marks the part released and unsubscribes them.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.BatchQueryUserInfoEvent;
import com.tencent.hy.kernel.account.SelfHeadChangeEvent;
import com.tencent.hy.kernel.account.SimpleUserProfile;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.DINTypefaceHelper;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.ui.GradientUtils;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.activity.RelationshipListActivity;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.report.ReportTask;

/**
 * user profile part
 */
public class UserProfilePart extends LinearLayout implements View.OnClickListener{
  /**
   * Sentinel meaning no VIP explicit id is known; any other value makes the VIP id view replace
   * the plain numeric id.
   */
  static final long DEFAULT_VIP_EXPLICIT_ID = -1;
  static final String TAG = "UserProfilePart";
  View mContainerView;
  ColorfulAvatarView mAvatarView;
  TextView mNickNameView;
  TextView mUserIdView;
  TextView mUserVipExplicitIdView;

  TextView mFollowView;
  TextView mFansView;

  /**
   * Last avatar URL sent to the avatar view; the profile event compares its new URL with this and
   * skips reloading when they are equal.
   */
  String mAvatarUrl;
  long mUin;
  /**
   * Set by release; both subscribers return at once when it is true, so events delivered
   * afterwards change no views.
   */
  boolean mReleased = false;

  long mVipExplicitId = DEFAULT_VIP_EXPLICIT_ID;
  boolean hasAwardWidget;
  /**
   * Passed to the batch user-info query, so setRoomId must run before setUin or refreshMineData
   * for the query to carry the room.
   */
  long mRoomId;

  Activity mActivity;

  public UserProfilePart(Context context) {
    super(context);
    initView(context);
  }

  public UserProfilePart(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public UserProfilePart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * Returns this so it can be chained with setUin; the fans and follow click handlers use
   * mActivity without a null check, so this must be set before they can be tapped.
   */
  public UserProfilePart setActivity(Activity activity) {
    mActivity = activity;
    return this;
  }

  private void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating with this as root attaches the layout as children of this view, so findViewById on
    // this or on the returned layout finds the same views.
    LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.layout_live_user_profile, this);
    mContainerView = findViewById(R.id.container);
    mAvatarView = (ColorfulAvatarView) findViewById(R.id.cav_avatar);
    mAvatarView.setAvatarBorder(getResources().getColor(R.color.user_avatar_border),
                                FalcoUtils.UI.dip2px(3));
    mNickNameView = (TextView) findViewById(R.id.nick_name);
    mUserIdView = (TextView) findViewById(R.id.user_id);
    DINTypefaceHelper.setTypeFace(mUserIdView);
    mUserVipExplicitIdView = (TextView) findViewById(R.id.user_vip_explicit_id);

    mFollowView = (TextView) layout.findViewById(R.id.follow);
    mFansView = (TextView) layout.findViewById(R.id.fans);

    // Opens the fans list (type 2) for mUin, or only shows a toast when the network is down.
    mFansView.setOnClickListener(v -> {
      final boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable();
      if (!isNetworkAvailable) {
        UIUtil.showToast(mActivity.getString(R.string.network_failed), false, Toast.LENGTH_SHORT);
        return;
      }

      Intent intent = new Intent(mActivity, RelationshipListActivity.class).
          putExtra("uin", mUin).
          putExtra("type", 2);
      mActivity.startActivity(intent);
      // obj1 is 1 when viewing someone else's profile and 0 when mUin is the logged-in account's
      // uid.
      new ReportTask().setModule("fans_list").setAction("click").addKeyValue("obj1", mUin != AppRuntime.getAccount().getUid() ? 1 : 0).send();
    });

    // Same as the fans handler but opens the follow list with type 1.
    mFollowView.setOnClickListener(v -> {
      final boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable();
      if (!isNetworkAvailable) {
        UIUtil.showToast(mActivity.getString(R.string.network_failed), false, Toast.LENGTH_SHORT);
        return;
      }

      Intent intent = new Intent(mActivity, RelationshipListActivity.class).
          putExtra("uin", mUin).
          putExtra("type", 1);
      mActivity.startActivity(intent);
      new ReportTask().setModule("follow_list").setAction("click").addKeyValue("obj1", mUin != AppRuntime.getAccount().getUid() ? 1 : 0).send();
    });
  }

  /**
   * Only the count part gets the DIN typeface at 23dp, and the label gets 12dp white; for num
   * "128" the text is "128 关注", so indices 0 to 3 are the count and 3 to 6 are the space and
   * label.
   */
  public void setFollowNum(String num) {
    String followHint = num + " 关注";
    SpannableString ss = new SpannableString(followHint);
    DINTypefaceHelper.CustomTypefaceSpan span = new DINTypefaceHelper.CustomTypefaceSpan("default-din", DINTypefaceHelper.sDINTypeface);
    ss.setSpan(span, 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(23)), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(12)), num.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(Color.WHITE), num.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mFollowView.setText(ss);
  }

  /**
   * Same span layout as setFollowNum, with the 粉丝 label and the fans view.
   */
  public void setFansNum(String num) {
    String fansHint = num + " 粉丝";
    SpannableString ss = new SpannableString(fansHint);
    DINTypefaceHelper.CustomTypefaceSpan span = new DINTypefaceHelper.CustomTypefaceSpan("default-din", DINTypefaceHelper.sDINTypeface);
    ss.setSpan(span, 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(23)), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new AbsoluteSizeSpan(FalcoUtils.UI.dip2px(12)), num.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new ForegroundColorSpan(Color.WHITE), num.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mFansView.setText(ss);
  }

  public void setRoomId(long roomId) {
    mRoomId = roomId;
  }

  /**
   * Updates views from the shared UserManager user, not from a user looked up by uin, then
   * triggers a fresh query whose reply arrives through mUpdateProfile.
   */
  public UserProfilePart setUin(long uin) {
    mUin = uin;

    // Logged-out fallback: restores the shared User from cached values and takes its cached uin.
    // If nothing was cached, mUin stays 0 and the rest of the method is skipped.
    if (mUin == 0 && !AppRuntime.getLoginMgr().isLogined()) {
      User user = UserManager.getInstance().getUser();
      user.setUin(StorageCenter.getLong("cache_user_id", 0L));
      user.setName(StorageCenter.getString("cache_user_nickname", ""));
      user.setHeadLogo(StorageCenter.getString("cache_user_headlogo", ""));
      user.setHeadKey(StorageCenter.getString("cache_user_headkey", ""));
      UserManager.getInstance().getUser().setExplicitUid(StorageCenter.getLong("cache_user_extid", 0L));
      mUin = user.getUin();
      // 用户VipExplicitId默认值为-1
      mVipExplicitId = StorageCenter.getLong("cache_user_vip_extid", DEFAULT_VIP_EXPLICIT_ID);
    }

    if (mUin != 0) {
      User user = UserManager.getInstance().getUser();
      if(user != null) {
        mNickNameView.setText(user.getName());
        mUserIdView.setText(getContext().getString(R.string.info_id, UserManager.getInstance().getUser().getExplicitUid()));
        if (!TextUtils.isEmpty(user.getHeadLogo())) {
          mAvatarUrl = user.getHeadLogo();
        } else {
          // Without a direct logo URL, an 80px URL is built from the head key.
          mAvatarUrl = UrlConfig.getUserLogoURL(user.getHeadKey(), 80);
        }
        // Cached personal data, when present, overrides the avatar URL and supplies the VIP id
        // synchronously.
        NewUserCenterInfo.GetPersonalInfoRsp ret = PersonalDataManager.getInstance().getMineData();
        if (ret != null) {
          if (ret.user_basic_info.user_logo_url.has()) {
            mAvatarUrl = ret.user_basic_info.user_logo_url.get().toStringUtf8();
            try {
              // An OutOfMemoryError while loading the image is logged and followed by a GC
              // request, instead of being allowed to propagate.
              mAvatarView.setData(mAvatarUrl,user.getVipInfo(),"bigger_");
            }catch (OutOfMemoryError outOfMemoryError) {
              LogUtil.e(TAG, "oome in createView");
              System.gc();
            }

          }
          if (ret.user_basic_info.vip_explicit_id.has()) {
            mVipExplicitId = ret.user_basic_info.vip_explicit_id.get();
            LogUtil.i(TAG, "同步获取：vip_explicit_id: %d", mVipExplicitId);
            setVipExplicitIdLogic();
          }
        } else {
          LogUtil.i(TAG, "setUin: rsp is null,request for update vip_explicit_id");
          // The avatar is not loaded here, so the profile event must load it.
          mAvatarUrl = null;

          // Asynchronous fetch of the personal data. The callback applies the VIP id only on
          // success with a response that carries the field, and only logs otherwise.
          PersonalDataManager.getInstance().requestData(1,
                                                        3, mUin,
                                                        1,
                                                        (success, rsp) -> {
                                                          if (success && rsp != null) {
                                                            if (rsp.user_basic_info.vip_explicit_id.has()) {
                                                              mVipExplicitId = rsp.user_basic_info.vip_explicit_id.get();
                                                              LogUtil.i(TAG, "异步获取：vip_explicit_id: %d", mVipExplicitId);
                                                              setVipExplicitIdLogic();
                                                            }
                                                          } else {
                                                            LogUtil.e(TAG, "setUin: update vip_explicit_id fail!");
                                                          }
                                                        });
        }
        // Runs before the asynchronous request can answer, so the cached VIP id is the synchronous
        // value or the -1 default.
        StorageCenter.putLong("cache_user_id", mUin);
        StorageCenter.putLong("cache_user_extid", UserManager.getInstance().getUser().getExplicitUid());
        StorageCenter.putLong("cache_user_vip_extid", mVipExplicitId);
        StorageCenter.putString("cache_user_nickname", user.getName());
        StorageCenter.putString("cache_user_headlogo", user.getHeadLogo());
        StorageCenter.putString("cache_user_headkey", user.getHeadKey());
      }

      // Subscribing before the batch query is sent keeps both handlers in place when its reply is
      // posted.
      NotificationCenter.defaultCenter().subscriber(BatchQueryUserInfoEvent.class,
          mUpdateProfile);
      NotificationCenter.defaultCenter().subscriber(SelfHeadChangeEvent.class,
          mRefreshAvatar);

      SimpleUserProfile userProfile = (SimpleUserProfile) ProtocolContext.getInstance().getSystemObject("user_service");
      if (userProfile != null) {
        LogUtil.i(TAG,"fetch avatar and profile");
        hasAwardWidget = false;
        // Asks for the info of mUin alone; the resulting BatchQueryUserInfoEvent is matched by uin
        // in mUpdateProfile.
        userProfile.batchNewQueryUserInfos(2, mRoomId, 0, 1, new long[]{mUin});
      } else {
        LogUtil.w(TAG, "none userProfile service instance, QueryLoginUserInfo failed");
      }
    }
    return this;
  }

  /**
   * Swaps the plain id for the VIP id. mUserIdView becomes a label and the number goes into the
   * VIP view with a gradient and icon. Checking the VIP view's visibility makes repeated calls
   * from setUin, the request callback, the profile event and setNameAndId apply the styling only
   * once.
   */
  void setVipExplicitIdLogic() {
    if (mUserVipExplicitIdView.getVisibility() == View.VISIBLE) {
      // 已经设置了就防止重复再调用而出问题
      LogUtil.w(TAG, "setVipExplicitIdLogic: already set,don't call twice!");
      return;
    }

    mUserIdView.setText(getContext().getString(R.string.info_explicit_id));
    mUserVipExplicitIdView.setVisibility(View.VISIBLE);
    mUserVipExplicitIdView.setText(String.valueOf(mVipExplicitId));
    final LinearGradient shader =
        GradientUtils.createVipExplicitGradientShader(mUserVipExplicitIdView.getPaint().getTextSize());
    mUserVipExplicitIdView.getPaint().setShader(shader);
    mUserVipExplicitIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                                   R.drawable.ic_vip_explicit_id,
                                                                   0);
    mUserVipExplicitIdView.setCompoundDrawablePadding(FalcoUtils.UI.dip2px(4));
  }

  /**
   * Reloads the avatar whenever the own head image changes, unless released.
   */
  private Subscriber<SelfHeadChangeEvent> mRefreshAvatar =
      new Subscriber<SelfHeadChangeEvent>() {
        @Override
        public void onEvent(SelfHeadChangeEvent event) {
          if (mReleased) {
            return;
          }

          setHeadImage();
        }
      };

  /**
   * Applies a batch user-info reply to the views. Type 1 or 2 updates name and id, and type 0 or 2
   * updates the avatar. Only the first entry whose uin equals mUin is used.
   */
  private Subscriber<BatchQueryUserInfoEvent> mUpdateProfile =
      new Subscriber<BatchQueryUserInfoEvent>() {
        @Override
        public void onEvent(BatchQueryUserInfoEvent event) {
          if (mReleased) {
            return;
          }

          // A zero uin means setUin never found a user, so no entry can match.
          if (mUin == 0L) {
            return;
          }

          for (User user : event.userInfos) {
            if (user.getUin() == mUin) {
              LogUtil.i(TAG, "receive profile uin match");
              if (event.type == 2 || event.type == 1) {
                mNickNameView.setText(user.getName());

                // A known VIP id takes precedence over the plain explicit uid from the event.
                if (mVipExplicitId != DEFAULT_VIP_EXPLICIT_ID){
                  // 设置vip用户编号
                  setVipExplicitIdLogic();
                } else {
                  long uid = user.getExplicitUid();
                  // A zero explicit uid hides the id line instead of showing 0.
                  if (uid == 0) {
                    mUserIdView.setVisibility(View.GONE);
                  } else {
                    // 自己的uid为空时填充
                    User user1 = UserManager.getInstance().getUser();
                    if (user1 != null) {
                      // Copies the event's uid into the shared user only when that user has none
                      // yet.
                      if (0 == user1.getExplicitUid()) {
                        user1.setExplicitUid(uid);
                      }
                    }

                    mUserIdView.setText(getContext().getString(R.string.info_id, uid));
                    mUserIdView.setVisibility(View.VISIBLE);
                    UserManager.getInstance().getUser().setExplicitUid(uid);
                  }
                }
              }


              if(event.type == 2 || event.type == 0) {
                // Avatar URL precedence, lowest to highest: 640px URL from the head key, then the
                // user's head logo, then the logo in cached personal data.
                String avatarUrl = UrlConfig.getUserLogoURL(user.getHeadKey(),640);
                if (!TextUtils.isEmpty(user.getHeadLogo())) {
                  avatarUrl = user.getHeadLogo();
                }
                boolean vipUser = false;
                int vipType = -1;
                NewUserCenterInfo.GetPersonalInfoRsp ret = PersonalDataManager.getInstance().getMineData();
                if (ret != null) {
                  if (ret.user_basic_info.user_logo_url.has()) {
                    avatarUrl = ret.user_basic_info.user_logo_url.get().toStringUtf8();
                  }
                  // A nonzero vip_user value marks a VIP, and the value selects the medal image
                  // shown over the avatar.
                  vipType = ret.user_basic_info.vip_user.get();
                  if (vipType != 0) {
                    vipUser = true;
                  }
                }
                // Reloads only when the URL changed. setUin nulls mAvatarUrl when it did not load
                // an image, so the first event still loads one.
                if (!avatarUrl.equals(mAvatarUrl)) {
                  mAvatarUrl = avatarUrl;
                  try {
                    if(vipUser) {
                      String vipUrl = "https://static.example/medal_info/bigger_" + vipType + ".png";
                      LogUtil.i(TAG,"setDataInLayout: vipUrl = " +vipUrl);
                      mAvatarView.setData(mAvatarUrl,vipUrl);
                    }else {
                      mAvatarView.setData(mAvatarUrl);
                    }
                  }catch (OutOfMemoryError outOfMemoryError) {
                    LogUtil.e(TAG, "oome in update avatar");
                    System.gc();
                  }
                }

              }
              break;
            }
          }
        }
      };

  /**
   * Rebuilds the avatar from the shared user and cached personal data. The URL precedence is the
   * same as in the profile event, but the fallback URL is 80px and the image is always reloaded,
   * even if the URL is unchanged.
   */
  private void setHeadImage() {
    LogUtil.i(TAG,"refresh avatar");

    User user = UserManager.getInstance().getUser();
    if (user != null && mAvatarView != null) {
      String headKey = user.getHeadKey();
      String headUrl = user.getHeadLogo();
      LogUtil.i(TAG,"avatar key:"+headKey+" avatar url:"+headUrl);
      if (!TextUtils.isEmpty(headUrl)) {
        mAvatarUrl = headUrl;
      } else {
        mAvatarUrl = UrlConfig.getUserLogoURL(headKey, 80);
      }
      boolean vipUser = false;
      int vipType = -1;
      NewUserCenterInfo.GetPersonalInfoRsp ret = PersonalDataManager.getInstance().getMineData();
      if (ret != null) {
        if (ret.user_basic_info.user_logo_url.has()) {
          mAvatarUrl = ret.user_basic_info.user_logo_url.get().toStringUtf8();
        }
        vipType = ret.user_basic_info.vip_user.get();
        if (vipType != 0) {
          vipUser = true;
        }
      }
      try {
        if(vipUser) {
          String vipUrl = "https://static.example/medal_info/bigger_" + vipType + ".png";
          LogUtil.i(TAG,"setDataInLayout: vipUrl = " +vipUrl);
          mAvatarView.setData(mAvatarUrl,vipUrl);
        }else {
          mAvatarView.setData(mAvatarUrl);
        }

      }catch (OutOfMemoryError outOfMemoryError) {
        LogUtil.e(TAG, "oome in update avatar");
        System.gc();
      }
    }
  }

  /**
   * Refreshes name and id from the shared user. An empty name leaves the current text, a known VIP
   * id wins, and a zero explicit uid hides the id line.
   */
  private void setNameAndId() {
    User user = UserManager.getInstance().getUser();
    if (user != null  && mNickNameView != null && mUserIdView != null) {
      if(!TextUtils.isEmpty(user.getName())) {
        mNickNameView.setText(user.getName());
      }

      if (mVipExplicitId != DEFAULT_VIP_EXPLICIT_ID) {
        // 设置vip用户编号
        setVipExplicitIdLogic();
      } else {
        long uid = user.getExplicitUid();
        if (uid == 0) {
          mUserIdView.setVisibility(View.GONE);
        } else {
          mUserIdView.setText(getContext().getString(R.string.info_id, uid));
          mUserIdView.setVisibility(View.VISIBLE);
        }
      }

    }
  }

  /**
   * After this the part ignores events and drops its activity reference; views stay as last set.
   */
  public void release() {
    mReleased = true;
    mActivity = null;
    NotificationCenter.defaultCenter().unsubscribe(BatchQueryUserInfoEvent.class,
        mUpdateProfile);
    NotificationCenter.defaultCenter().unsubscribe(SelfHeadChangeEvent.class,
        mRefreshAvatar);
  }

  /**
   * Opens the owner's edit page when mUin is the logged-in account, otherwise the visitor page,
   * with request code 1. It does nothing without an activity, before setActivity or after release.
   */
  @Override
  public void onClick(View v) {
    // 进入编辑页面
    if (mActivity != null) {
      long masterUid = AppRuntime.getAccount().getUid();
      Intent intent = new Intent();
      intent.setClass(mActivity, (masterUid == mUin) ? MineCenterActivity.class : ClientCenterActivity.class);
      intent.putExtra("uin", mUin);
      mActivity.startActivityForResult(intent, 1);
      new ReportTask().setModule("edit").setAction("click").send();
    }
  }

  /**
   * Needs a login. Updates the views from locally held data first, then queries the service so
   * mUpdateProfile can apply fresher values.
   */
  public void refreshMineData() {
    if(!AppRuntime.getLoginMgr().isLogined()) {
      LogUtil.i(TAG,"no Logined!");
      return;
    }
    // 更新头像昵称等
    setHeadImage();
    setNameAndId();

    SimpleUserProfile userProfile = (SimpleUserProfile) ProtocolContext.getInstance().getSystemObject("user_service");
    if (userProfile != null) {
      LogUtil.i(TAG,"fetch avatar and profile");
      hasAwardWidget = false;
      userProfile.batchNewQueryUserInfos(2, mRoomId, 0, 1, new long[]{mUin});
    } else {
      LogUtil.w(TAG, "none userProfile service instance, QueryLoginUserInfo failed");
    }
  }
}
