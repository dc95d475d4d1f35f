/*
 * Binds one user's nickname and avatar to a nickname TextView and an avatar ImageView found inside
 * a container view, and keeps them current. An init overload resolves the user, clears the cached
 * views and values, looks up the two views and registers an observer with the kernel user manager
 * through onCreate. It then either asks the user manager to refresh the user's basic info or draws
 * the data it already holds. setUserData is the only method that writes to the views: it runs from
 * init and whenever the observer reports this uid, and it skips any field equal to what was last
 * shown. onDestroy unregisters the observer.
 */
package com.tencent.now.od.ui.user;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.now.od.logic.common.IODObjLifeCycle;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.ui.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于设置昵称、头像
 */
public class ODUserSetter implements IODObjLifeCycle {
  private Logger mLogger = LoggerFactory.getLogger(ODUserSetter.class.getSimpleName());
  /**
   * Placeholder options chosen by gender in setUserData; each uses one drawable for empty URI,
   * failure and loading, with memory and disk caching on.
   */
  private static final DisplayImageOptions mMaleDisplayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.biz_od_ui_od_default_thumb_male).showImageOnFail(R.drawable.biz_od_ui_od_default_thumb_male).showImageOnLoading(R.drawable.biz_od_ui_od_default_thumb_male).cacheInMemory(true).cacheOnDisk(true).build();
  private static final DisplayImageOptions mFemaleDisplayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.biz_od_ui_od_default_thumb_female).showImageOnFail(R.drawable.biz_od_ui_od_default_thumb_female).showImageOnLoading(R.drawable.biz_od_ui_od_default_thumb_female).cacheInMemory(true).cacheOnDisk(true).build();
  private static final DisplayImageOptions mEmptyDisplayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.biz_od_ui_od_default_thumb_empty).showImageOnFail(R.drawable.biz_od_ui_od_default_thumb_empty).showImageOnLoading(R.drawable.biz_od_ui_od_default_thumb_empty).cacheInMemory(true).cacheOnDisk(true).build();

  /** 房间内昵称控件 */
  private TextView mUserNickTv;
  /** 房间内头像控件 */
  private ImageView mUserAvatarImg;
  /** 用户id */
  private long mUid;
  /** 显示出来的昵称 */
  private String mUserNick;
  /** 显示用的头像url */
  private String mAvatarUrl;

  /**
   * Runs setUserData only when the updated list includes the bound uid, so updates for other users
   * leave the views untouched.
   */
  private IODUserMgr.ODUserMgrObserver mUserMgrObserver = new IODUserMgr.ODUserMgrObserver() {

    @Override
    public void onUserInfoUpdated(List<Long> uidList) {
      if (uidList.contains(mUid)) {
        setUserData();
      }
    }
  };

  public ODUserSetter() {

  }

  /**
   * mInited is set by onCreate and lets onDestroy remove the observer only after it has been
   * added.
   */
  private boolean mInited = false;
  private boolean mDestroyCalled = false;

  @Override
  public boolean onCreate() {
    ODKernel.getUserMgr().addODUserMgrObserver(mUserMgrObserver);
    mInited = true;
    return false;
  }

  @Override
  public boolean onDestroy() {
    if(mInited) {
      ODKernel.getUserMgr().removeODUserMgrObserver(mUserMgrObserver);
    }
    mDestroyCalled = true;
    return false;
  }

  /**
   * 初始化
   *
   * @param uid       用户id
   * @param container 所在container
   */
  public void init(long uid, View container) {
    init(uid, container, true);
  }

  /**
   * 初始化
   *
   * @param uid       用户id
   * @param container 所在container
   * @param autoStart 是否先刷新用户资料，否则直接使用已有资料
   */
  public void init(long uid, View container, boolean autoStart) {

    // Non-positive uids are rejected before resetData, so views and values from an earlier init
    // stay as they were.
    if(uid <= 0) {
      if (mLogger.isWarnEnabled()) {
        mLogger.warn("illegal uid {}" , uid);
      }
      return;
    }
    final IODUser user = ODKernel.getUser(uid);

    init(user, container, autoStart);
  }

  /**
   * 初始化
   *
   * @param user      用户信息
   * @param container 所在container
   */
  public void init(IODUser user, View container) {
    init(user, container, true);
  }

  /**
   * 初始化
   *
   * @param user      用户信息
   * @param container 所在container
   * @param autoStart 是否先刷新用户资料，否则直接使用已有资料
   */
  public void init(IODUser user, View container, boolean autoStart) {
    if (user == null) {
      if (mLogger.isWarnEnabled()) {
        mLogger.warn("illegal user");
      }
      return;
    }
    mUid = user.getId();

    if(mLogger.isDebugEnabled()) {
      mLogger.debug("mUid {}, forceUpdate {}, containerView {}", mUid, autoStart, container);
    }

    mUid = user.getId();
    long startUid = mUid;

    // Clearing the cached nick and avatar URL makes the next setUserData treat both as changed, so
    // a reused setter redraws the new container instead of skipping values equal to the previous
    // user's.
    resetData();
    // Either view may be missing from the container; setUserData skips a null view.
    mUserNickTv = container.findViewById(R.id.od_user_nick);
    mUserAvatarImg = container.findViewById(R.id.od_user_avatar);

    onCreate();

    // With autoStart the views are filled only when the observer later reports this uid, because
    // the refresh callback just logs; without it, the data the kernel already holds is drawn at
    // once.
    if (autoStart) {
      updateUserData();
    } else {
      setUserData();
    }

  }

  /**
   * The result code is only logged; any view change comes through mUserMgrObserver.
   */
  private void updateUserData() {
      ODKernel.getUserMgr().updateUserBasicInfo(mUid, new IODUserMgr.OnGotUserListener() {
        @Override
        public void onGotUser(final int nErrorCode, final IODUser user) {
          if(mLogger.isDebugEnabled()) {
            mLogger.debug("updateUserBasicInfo, nErrorCode {}", nErrorCode);
          }
        }
      }, true);
  }

  private void setUserData() {
    final IODUser user = ODKernel.getUser(mUid);
    if(mLogger.isDebugEnabled()) {
      mLogger.debug("setUserData {}", user);
    }
    if(user == null) {
      if(mLogger.isWarnEnabled()) {
        mLogger.warn("get empty user {} from UserManager", mUid);
      }
      return;
    }

    // The avatar is reloaded only when its URL differs from the last one shown; after resetData
    // mAvatarUrl is null, so the first call loads it.
    if (mUserAvatarImg != null && (!user.getAvatar().equals(mAvatarUrl))) {

      DisplayImageOptions overrideOptions = null;
      int gender = user.getGender();
      // Gender 1 selects the male placeholders, 2 the female ones, and any other value the empty
      // ones.
      if (gender == 1) {
        overrideOptions = mMaleDisplayImageOptions;
      } else if (gender == 2) {
        overrideOptions = mFemaleDisplayImageOptions;
      } else {
        overrideOptions = mEmptyDisplayImageOptions;
      }
      DisplayImageOptions displayOptions = null;
      final Drawable d = mUserAvatarImg.getDrawable();
      // When the view already shows a drawable, a copy of the options uses it as the loading
      // image, so the old avatar stays until the new one arrives instead of switching to the
      // placeholder.
      if(d != null) {
        displayOptions = new DisplayImageOptions.Builder().cloneFrom(overrideOptions).showImageOnLoading(d).build();
      } else {
        displayOptions = overrideOptions;
      }
      ImageLoader.getInstance().displayImage(user.getAvatar(), mUserAvatarImg, displayOptions);
      mAvatarUrl = user.getAvatar();
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("set avatar {}", mAvatarUrl);
      }
    }

    // The nickname follows the same rule: it is set only when it differs from the last one
    // written.
    if (mUserNickTv != null && !(user.getName().equals(mUserNick))) {
      mUserNickTv.setText(user.getName());
      mUserNick = user.getName();
      if (mLogger.isDebugEnabled()) {
        mLogger.debug("set nick {}", mUserNick);
      }
    }
  }

  /**
   * Leaves mUid and the observer registration unchanged; only the view references and the
   * last-shown values are cleared.
   */
  private void resetData() {
    mUserAvatarImg = null;
    mAvatarUrl = null;
    mUserNickTv = null;
    mUserNick = null;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
  }
}
