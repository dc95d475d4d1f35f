/*
 * Runs a user's profile page as an abstract base activity, plus static helpers that open it.
 * onCreate reads the target from intent extras (a uin, or a now_id mapped to a uid by a server
 * query whose results are cached in a static map), then builds the header, title bar, optional
 * like/dislike bar and a UserInfoFragment. When the uin is already known, init() runs at once;
 * otherwise prepareUid resolves it and then runs init() and swaps in a new fragment on the UI
 * thread. The fragment's listener pushes server data into the header and sends the page-view
 * report once. The static launchers open the self subclass when the uin matches the logged-in user
 * and ClientCenterActivity otherwise.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.facevalue.module.privilege.logic.PrivilegeDataController;
import com.tencent.falco.sofia.Sofia;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.event.OpenLivingRoomEvent;
import com.tencent.hy.kernel.account.Gender;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.config.NowUserProfileConfig;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.mainpage.widget.homepage.FeedDataCacheMgr;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.LoadingDialogMgr;
import com.tencent.now.app.userinfomation.logic.ModifyUserInfoLimitLogic;
import com.tencent.now.app.userinfomation.logic.UserCenterHelper;
import com.tencent.now.app.userinfomation.widget.PicUploader;
import com.tencent.now.app.userinfomation.widget.PicWallUploader;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.proto.AllocExplicitID;
import com.tencent.qui.NowDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页
 */
public abstract class BaseUserCenterActivity extends AppActivity implements INestScrollProgress,
    IShowNickName, INotifySex, IUserCenter, IShowUserAvatar {
  /**
   * Request code whose RESULT_OK drops the logged-in user's cached feed list and reloads the page;
   * other codes are routed to the picture uploader.
   */
  public static final int MODIFY_ACTIVITY_REQUEST_CODE = 1;
  public static final String TAG = "UserCenterActivity";
  /**
   * Intent extra naming the caller; mIsFromPMChat is true only when it equals FROM_CHAT.
   */
  public static final String KEY_FROM = "from";
  public static final String FROM_LIVE_ANCHOR = "live_anchor";
  public static final String FROM_CHAT = "chat";
  public static final String FROM_LIVE_VIEWER = "live_viewer";
  /**
   * Logged-in account uid read in onCreate; zero closes the page before any layout is inflated.
   */
  protected long mSelfUin;
  /**
   * Uin of the user being shown; stays zero until prepareUid resolves it when the page is opened
   * by now_id alone.
   */
  protected long mUin;
  protected NestedScrollView mNestedScrollParent;
  protected View mLoadingView;
  protected String avatarUrl;
  protected String userName;
  protected CommonActionBar mTitle;
  protected long mNowId;
  /**
   * Bit mask from the "flag" extra, tested against NowUserProfileConfig flags to size the header
   * and show the bottom buttons.
   */
  protected long mDisPlayFlag;
  protected boolean mIsSelf;
  protected boolean mIsFromPMChat;
  protected String mFrom;
  protected NestScrollHeaderView mHeaderView;
  public PicUploader mPicUploader;
  public boolean mResume;
  /**
   * Stays true until the first successful server response, so the homepage view report is sent at
   * most once per activity instance.
   */
  public boolean mFirstRequest = true;
  protected UserCenterHelper mHelper;
  /**
   * Set by init(); false while the uin is still being resolved asynchronously.
   */
  protected boolean isInitEnd = false;
  private View mTitleArea;
  private UserInfoFragment userInfoFragment;
  /**
   * Filled from has_dynamics in the server response and sent as obj2 in the view report.
   */
  private boolean isHasDanymic = false;
  /**
   * Main-thread handler for the delayed fragment refresh; its pending callbacks are removed in
   * onDestroy.
   */
  private Handler mHandler = new Handler();
  private FrameLayout mHeaderContent;
  private LinearLayout mBottomView;

  /**
   * Process-wide now_id to uid cache, filled by successful fetchUidByNowId lookups and read by
   * show(Context, Bundle) so that a repeated now_id skips the server query.
   */
  private static Map<Long,Long> sNowId2UidCacheMap = new HashMap<>();

  private UserInfoFragment.UserInfoFragmentListener mUserInfoFragmentListener =
      new UserInfoFragment.UserInfoFragmentListener() {

    // Called when the fragment starts a request: rebinds the header to the current mUin and
    // reloads the person data.
    @Override
    public void onStartRequest() {
      refreshHeadView();
    }

    @Override
    public void onSvrDataReady(boolean isSucc, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
      // On failure the header is left unchanged and mFirstRequest stays true, so the view report
      // waits for a successful response.
      if (!isSucc) {
        return;
      }
      NewUserCenterInfo.UserBasicInfo info = null;
      if (rsp.user_basic_info.has()) {
        info = rsp.user_basic_info.get();
        if (info != null) {
          isHasDanymic = info.has_dynamics.get() != 0;
        }
      }
      if (rsp.user_level.has()) {
        // Header level is shown as text, e.g. level 12 becomes "12".
        mHeaderView.setLevel(rsp.user_level.get().level.get() + "");
      }
      if (info != null) {
        mHeaderView.setBigAvatarUrl(info.user_logo_url_hd.get().toStringUtf8());
        avatarUrl = info.user_logo_url.get().toStringUtf8();
        mHeaderView.setAvatarUrl(avatarUrl);
        mHeaderView.updateBigV(info);
      }
      // obj1 is 0 for one's own page and 1 otherwise; obj2 is 0 when the user has dynamics and 1
      // when not; obj3 is the viewed uin.
      if (mFirstRequest) {
        new ReportTask().setModule("homepage").setAction("view")
            .addKeyValue("obj1", mIsSelf ? 0 : 1)
            .addKeyValue("obj2", isHasDanymic ? 0 : 1)
            .addKeyValue("obj3", mUin).send();
        AnchorNewReportUtil.reportHomePage(mUin);
      }
      mFirstRequest = false;
    }
  };
  /**
   * Closes this page whenever a live room is opened; the listener is removed in onDestroy.
   */
  private Eventor mEventor = new Eventor().addOnEvent(new OnEvent<OpenLivingRoomEvent>() {
    @Override
    public void onRecv(OpenLivingRoomEvent event) {
      finish();
    }
  });

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && requestCode == MODIFY_ACTIVITY_REQUEST_CODE) {
      // Drops the cached feed list for the logged-in user so that refreshData rebuilds it from the
      // server.
      AppRuntime.getComponent(FeedDataCacheMgr.class).getCacheList().remove(mSelfUin);
      refreshData(true);
    } else {
      switch (requestCode) {
        case PicUploader.CODE_AVATAR:
          // For users with the privilege, an avatar result goes through a limit check: over the
          // album limit only a notice is shown and the result is dropped; otherwise a confirm
          // dialog forwards it only from the positive button.
          if (PrivilegeDataController.getInstance().hasNowPrivilege()) {
            if (!ModifyUserInfoLimitLogic.canModifyAlbum()) {
              NowDialogUtil.createOneBtnDialog(this,
                  "",
                  "相册每月最多支持修改4次，本月已超过次数",
                  "知道了",
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                  }).show();
            } else {
              NowDialogUtil.createDialog(this,
                  null,
                  "修改资料后，需重新进行达人审核",
                  "取消",
                  "保存并重审",
                  new DialogInterface.OnClickListener() {

                    @Override
                        public void onClick(DialogInterface dialog, int which) {
                          // do nothing
                        }
                      },
                      new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          // Marks the album as modified before forwarding the picked image to the
                          // uploader.
                          ModifyUserInfoLimitLogic.hasModifyAlbum = true;
                          mPicUploader.onActivityResult(requestCode, resultCode, data);
                        }
                      }).show();
            }
          } else {
            // Users without the privilege skip the checks and pass the result straight to the
            // uploader.
            mPicUploader.onActivityResult(requestCode, resultCode, data);
          }
          break;
        case PicUploader.CODE_CAMERA:
        case PicUploader.CODE_ALBUM:
          mPicUploader.onActivityResult(requestCode, resultCode, data);
          break;
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    // Empty permission or grant arrays are ignored; otherwise the uploader handles the result.
    if (grantResults.length == 0 || permissions.length == 0) {
    } else {
      mPicUploader.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onStop() {
    // Null check is needed because onCreate can finish early, before mPicUploader is created.
    if (mPicUploader != null) {
      mPicUploader.onActivityStop();
    }
    super.onStop();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // Defaults to 0 when no "mainRoomId" extra is present; the value is passed to the header.
    long roomId = 0;
    try {
      mUin = intent.getLongExtra("uin", 0);
      mNowId = intent.getLongExtra("now_id", 0);
      mDisPlayFlag = intent.getLongExtra("flag", 0);
      mFrom = intent.getStringExtra(KEY_FROM);
      roomId = intent.getLongExtra("mainRoomId", 0);
    } catch (Exception e) {
      LogUtil.e(TAG, "onCreate Exception e");
      finish();
    }
    mSelfUin = AppRuntime.getAccount().getUid();

    // A target (uin or now_id) and a logged-in account are both required; otherwise the page
    // closes before setContentView.
    if ((mUin == 0 && mNowId == 0) || mSelfUin == 0) {
      finish();
      return;
    }
    // The window feature must be requested before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_user_pager_root_layout);
    Sofia.with(this).invasionStatusBar();
    mIsFromPMChat = FROM_CHAT.equals(mFrom);

    mNestedScrollParent =
        (NestedScrollView) findViewById(R.id.nest_scroll_parent);
    mTitleArea = findViewById(R.id.titlebar_container);
    final Activity activity = this;
    mNestedScrollParent.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        int y = mNestedScrollParent.getScrollY();
        // Progress is scrollY divided by the top area height, clamped to 1. With a 200 px area and
        // scrollY 100, progress is 0.5, the alpha is (int)(255 * 0.5) = 127, and the right images
        // fade between their two versions.
        float progress = y / getResources().getDimension(R.dimen.mine_fragment_top_area_height);
        LogUtil.d(TAG, " scrollY = " + y + " percent = " + progress);
        if (progress > 1.0f) {
          progress = 1.0f;
        }
        int alpha = Color.argb((int) (255 * progress), 8, 3, 36);
        mTitleArea.setBackgroundColor(alpha);
        mTitle.getTitleView().setAlpha(progress);
        mTitle.setHideRightImageAlpha(progress);
        mTitle.setRightImageAlpha(1f - progress);
      }
    });
    mHeaderContent = (FrameLayout) findViewById(R.id.header_view_content);
    mHeaderView = (NestScrollHeaderView) findViewById(R.id.header_view);
    mHeaderView.setRoomId(roomId);
    mHeaderView.setShowNickNameListener(this);
    mHeaderView.setHeadViewDisplayMode(mDisPlayFlag);
    // Blocking PM and fans shrinks the header container to a fixed 190 dp.
    if ((mDisPlayFlag & NowUserProfileConfig.FLAG_BLOCK_PM_FANS) != 0) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
      params.height = DeviceManager.dip2px(this, 190);
      mHeaderContent.setLayoutParams(params);
    }

    mBottomView = (LinearLayout) findViewById(R.id.bottom_face_value_btn_view);
    // The like and dislike buttons appear only with this flag; each sends like=1 or like=0 to the
    // "face_match_service" extension, then closes the page.
    if ((mDisPlayFlag & NowUserProfileConfig.FLAG_SHOW_BOTTOM_LIKE_BTN) != 0) {
      mBottomView.setVisibility(View.VISIBLE);
      mBottomView.findViewById(R.id.like_btn).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ExtensionData extensionData = new ExtensionData();
          extensionData.putInt("like", 1);
          ExtensionCenter.callExtension("face_match_service", extensionData);
          activity.finish();
        }
      });
      mBottomView.findViewById(R.id.dislike_btn).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ExtensionData extensionData = new ExtensionData();
          extensionData.putInt("like", 0);
          ExtensionCenter.callExtension("face_match_service", extensionData);
          activity.finish();
        }
      });
    }

    mPicUploader = new PicWallUploader(this);
    mPicUploader.setPicUploadListener(new PicUploader.PicUploadListener() {
      @Override
      public void onStart() {
        // The loading dialog shown here is hidden in onFinish after the delayed UI task runs.
        LoadingDialogMgr.showLoading(BaseUserCenterActivity.this);
      }

      @Override
      public void onFinish(boolean success, String url) {
        // The result is handled on the UI thread after a 3500 ms delay: the loading dialog is
        // hidden, a toast is shown and the page data is reloaded, whether or not the upload
        // succeeded.
        ThreadCenter.postDefaultUITask(new Runnable() {
          @Override
          public void run() {
            LoadingDialogMgr.hideLoading();
            if (success) {
              UIUtil.showToast(getString(R.string.upload_pic_succeed), false, 2);
              new ReportTask().setModule("profile")
                  .setAction("success_add_photo")
                  .addKeyValue("obj1", 1)
                  .send();
            } else {
              UIUtil.showToast(R.string.modify_avatar_failed, false);
            }
            refreshData(true);
          }
        }, 3500);
      }
    });

    mTitle = new CommonActionBar(this, findViewById(R.id.nest_scroll_title));
    mTitle.setLeftListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // An IllegalStateException from onBackPressed is logged and swallowed, so tapping back
            // does not crash the page.
            try {
              onBackPressed();
            } catch (IllegalStateException exception) {
              LogUtil.e(TAG, "IllegalStateException occurred");
              exception.printStackTrace();
            }
          }
        }
    );
    setTitleRightFuc();
    mTitle.disableDividerLine();
    mTitle.getTitleView().setAlpha(0);
    mTitle.setBackgroundColor(Color.TRANSPARENT);
    mTitle.setLeftImage(R.drawable.ic_user_center_back_white);
    mTitle.setHideLeftImage(R.drawable.ic_user_center_back_black);

    // Resolution order: a uin from the intent is used directly; a now_id equal to the logged-in
    // user's explicitUid maps to the user's own uin; any other now_id is resolved asynchronously
    // by prepareUid.
    if (mUin == 0) {
      if (mNowId != 0) {
        if (mNowId == UserManager.getInstance().getUser().explicitUid) {
          mUin = UserManager.getInstance().getUser().getUin();
          init();
        } else {
          prepareUid(mNowId);
        }
      } else {
        finish();
      }
    } else {
      init();
    }
    // Created with the current mUin, which is still 0 in the prepareUid path until the fragment is
    // replaced with one holding the resolved uin.
    userInfoFragment = new UserInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("uin", mUin);
    userInfoFragment.setArguments(bundle);
    userInfoFragment.setListener(mUserInfoFragmentListener);

    // Added only when the container is empty, so a recreated activity whose fragment was restored
    // by the FragmentManager does not get a second copy.
    if (getFragmentManager().findFragmentById(R.id.user_fragment) == null) {
      getFragmentManager().beginTransaction().add(R.id.user_fragment, userInfoFragment)
          .commit();
    }

    // Posted so that the scroll reset runs after the first layout pass and the page opens at the
    // top.
    mNestedScrollParent.post(new Runnable() {
      public void run() {
        mNestedScrollParent.scrollTo(0, 0);
      }
    });
  }

  /**
   * Derives mIsSelf and the helper from mUin, so it must run only after mUin is final: either
   * synchronously in onCreate or from prepareUid's UI-thread callback.
   */
  protected void init() {
    mIsSelf = mSelfUin == mUin;
    mHelper = new UserCenterHelper(mUin, mSelfUin);
    mLoadingView = findViewById(R.id.loading);
    mLoadingView.setVisibility(View.GONE);
    isInitEnd = true;
  }

  /**
   * Resolves nowId to a uid through the server; on success it runs init() and replaces the
   * placeholder fragment on the UI thread, and on failure or a zero id it closes the page.
   */
  private void prepareUid(final long nowId){
    if (nowId != 0){
        fetchUidByNowId(nowId, new FetchUidCallback() {
          @Override
          public void onSuccess(final long uin) {
              ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                  mUin = uin;
                  init();
                  userInfoFragment = new UserInfoFragment();
                  Bundle bundle = new Bundle();
                  bundle.putLong("uin", uin);
                  userInfoFragment.setArguments(bundle);
                  userInfoFragment.setListener(mUserInfoFragmentListener);
                  // commitAllowingStateLoss is used because the server callback can arrive after
                  // the activity's state has been saved, where commit() would throw.
                  getFragmentManager().beginTransaction().replace(R.id.user_fragment, userInfoFragment)
                      .commitAllowingStateLoss();
                }
              });
          }

          @Override
          public void onFailed() {
              finish();
          }
        });
    }else{
      finish();
    }
  }

  /**
   * The header reloads at once; the fragment reloads 500 ms later through mHandler, so onDestroy
   * can cancel it. userInfoFragment must already exist.
   */
  protected void refreshData(final boolean isPullToRefresh) {
    if (mHeaderView != null) {
      mHeaderView.refreshData(isPullToRefresh);
    }
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        userInfoFragment.refreshPersonData(isPullToRefresh, false);
      }
    }, 500);
  }

  /**
   * Used by the fragment listener when a request starts; it always requests a pull-to-refresh
   * reload.
   */
  private void refreshHeadView() {
    if (mHeaderView != null) {
      mHeaderView.setParams(mUin, this);
    }
    userInfoFragment.refreshPersonData(true, false);
  }

  /**
   * Shorthand with flag 0 and no feeds id.
   */
  public static void show(Context context, long uin) {
    show(context, uin, 0, null);
  }


  public static void show(Context context, long uin, long flag, String feedsId) {
    // Chooses MineActivity for the logged-in user's uin and ClientCenterActivity for anyone else.
    boolean ismine = (uin == UserManager.getInstance().getUser().uin);
    Intent intent = new Intent(context, ismine ? MineActivity.class : ClientCenterActivity.class);
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on Android.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("uin", uin);
    intent.putExtra("flag", flag);

    // The feeds_id bundle is attached only when an id is given, and it repeats the uin.
    if (!TextUtils.isEmpty(feedsId)) {
      Bundle bundle = new Bundle();
      bundle.putString("feeds_id", feedsId);
      bundle.putLong("uin", uin);
      intent.putExtras(bundle);
    }

    context.startActivity(intent);
  }

  /**
   * Resolution order: the bundle's uin, then the cached uid for now_id, then an async lookup
   * through showByNowId. For example, uin 0 with now_id 123 cached as 456 launches directly with
   * uin 456.
   */
  public static void show(Context context, Bundle bundle) {
    long uin = bundle.getLong("uin");
    long nowId = bundle.getLong("now_id");

    // Nothing is launched when neither id is present.
    if (uin == 0 && nowId == 0) return;

    if (uin == 0) {

      if (sNowId2UidCacheMap.containsKey(nowId)) {
        uin = sNowId2UidCacheMap.get(nowId);
      }

      if (uin == 0) {
        showByNowId(context, bundle);
        return;
      }
    }

    boolean ismine = (uin == UserManager.getInstance().getUser().uin);
    Intent intent = new Intent(context, ismine ? MineActivity.class : ClientCenterActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    }
    // The bundle goes in first, so the resolved uin written after it replaces the bundle's zero.
    intent.putExtras(bundle);
    intent.putExtra("uin", uin);
    context.startActivity(intent);
  }

  /**
   * Always launches from the application context, so the new-task flag is always added.
   */
  public static void showByNowId(Context context, long nowId) {
    Bundle b = new Bundle();
    b.putLong("now_id", nowId);
    showByNowId(AppRuntime.getContext(), b);
  }

  private static void showByNowId(final Context context, final Bundle bundle) {
    final long nowId = bundle.getLong("now_id");
    if (nowId == 0) return;

    // When the logged-in user has an explicitUid, the page is opened directly by now_id and
    // resolves the uid itself; otherwise the uid is fetched first, and a failed lookup opens
    // nothing.
    final long privateUID = UserManager.getInstance().getUser().explicitUid;

    if (privateUID != 0) {
      showByNowIdDirect(context, nowId, nowId == privateUID, bundle);
    } else {
      fetchUidByNowId(nowId, new FetchUidCallback() {
        @Override
        public void onSuccess(long uin) {
          bundle.putLong("uin", uin);

          boolean ismine = (uin == UserManager.getInstance().getUser().uin);
          Intent intent = new Intent(context, ismine ? MineActivity.class : ClientCenterActivity.class);
          if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          intent.putExtras(bundle);
          intent.putExtra("uin", uin);
          context.startActivity(intent);
        }

        @Override
        public void onFailed() {
        }
      });
    }
  }

  /**
   * Self pages opened by now_id use MineCenterActivity, not the MineActivity chosen by show.
   */
  private static void showByNowIdDirect(Context context, long nowId, boolean ismine, Bundle bundle) {
    Intent intent = new Intent(context, ismine ? MineCenterActivity.class : ClientCenterActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtras(bundle);
    intent.putExtra("now_id", nowId);
    context.startActivity(intent);
  }

  /**
   * Sends a one-element query and succeeds only on result 0 with a non-empty list whose first uid
   * is non-zero; that uid is cached and passed to onSuccess. A parse error, nonzero result, empty
   * list, zero uid, channel error or timeout each end in a single onFailed call.
   */
  protected static void fetchUidByNowId(final long nowId, final FetchUidCallback cb) {
    List<Long> req = new ArrayList<>();
    req.add(nowId);
    AllocExplicitID.QueryUidFromExplicitIDReq queryUidFromExplicitIDReq = new AllocExplicitID.QueryUidFromExplicitIDReq();
    queryUidFromExplicitIDReq.explicitid_list.set(req);

    new CsTask()
            .cmd(0x7006)
            .subcmd(4)
            .onRecv(new OnCsRecv() {
              @Override
              public void onRecv(byte[] rsp2Bytes) {
                AllocExplicitID.QueryUidFromExplicitIDRsp rsp = new AllocExplicitID.QueryUidFromExplicitIDRsp();
                try {
                  rsp.mergeFrom(rsp2Bytes);
                  if (rsp.result.get() == 0) {
                    List<AllocExplicitID.UidInfo> uid_info_list = rsp.uid_info_list.get();
                    if (uid_info_list.size() > 0) {
                      long uid = uid_info_list.get(0).uid.get();
                      if (uid != 0) {
                        sNowId2UidCacheMap.put(nowId, uid);
                        cb.onSuccess(uid);
                        return;
                      }
                    }
                  }
                } catch (InvalidProtocolBufferMicroException e) {
                  e.printStackTrace();
                }
                cb.onFailed();
              }
            })
            .onError(new OnCsError() {
              @Override
              public void onError(int errCode, String msg) {
                cb.onFailed();
                LogUtil.e(TAG,"fetch uin by now id onFailed code: " + errCode + " msg: " + msg);
              }
            })
            .onTimeout(new OnCsTimeout() {
              @Override
              public void onTimeout() {
                cb.onFailed();
                LogUtil.e(TAG,"fetch uin by now id onTimeout");
              }
            })
            .send(queryUidFromExplicitIDReq.toByteArray());
  }

  /**
   * Sends only the uin extra; the overload below reuses the caller's intent and its extras,
   * changing only the target class.
   */
  public static void showUserCenterPager(Context context, long userId) {
    boolean ismine = (userId == UserManager.getInstance().getUser().uin);
    Intent intent = new Intent(context,
        ismine ? MineCenterActivity.class : ClientCenterActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("uin", userId);
    context.startActivity(intent);
  }

  public static void showUserCenterPager(Context context, long userId, Intent intent) {
    boolean ismine = (userId == UserManager.getInstance().getUser().uin);
    intent.setClass(context, ismine ? MineCenterActivity.class : ClientCenterActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * mResume is true between onResume and onPause.
   */
  @Override
  protected void onResume() {
    super.onResume();
    mResume = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    mResume = false;
  }

  @Override
  protected void onDestroy() {
    // Pending delayed refreshes are dropped, and the header, fragment listener, helper and event
    // listeners are released before the activity is destroyed.
    mHandler.removeCallbacksAndMessages(null);
    if (mHeaderView != null) {
      mHeaderView.setHeadViewListener(null);
      mHeaderView.release();
    }
    if (userInfoFragment != null) {
      userInfoFragment.setListener(null);
    }
    if (mHelper != null) {
      mHelper.clear();
    }
    mEventor.removeAll();
    super.onDestroy();
  }

  @Override
  public void notifyNickName(String nick) {
    this.userName = nick;
    mTitle.setTitle(nick);
  }

  @Override
  public void notifyUserAvatar(String url) {
    avatarUrl = url;
  }

  /**
   * Uses the same crossfade as the scroll listener but with a light background, and also swaps the
   * left images. Progress is not clamped here, so callers must keep it between 0 and 1.
   */
  @Override
  public void onProgress(float progress) {
    int alpha = Color.argb((int) (255 * progress), 247, 247, 247);
    mTitle.setBackgroundColor(alpha);
    mTitle.getTitleView().setAlpha(progress);
    mTitle.setHideRightImageAlpha(progress);
    mTitle.setRightImageAlpha(1f - progress);
    mTitle.setHideLeftImageAlpha(progress);
    mTitle.setLeftImageAlpha(1f - progress);
  }

  /**
   * Returns true in this class.
   */
  public boolean isHost() {
    return true;
  }

  @Override
  public void onSexKnow(Gender gender) {
  }

  /**
   * Result of fetchUidByNowId: each lookup ends in exactly one of these two calls.
   */
  protected interface FetchUidCallback {
    void onSuccess(long uin);
    void onFailed();
  }
}
