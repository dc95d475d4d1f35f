/*
 * Runs the bottom gift panel of a live room: a full-screen dialog with a tab strip over a
 * ViewPager whose pages are four gift views keyed by tab types 1 to 4, filled from GiftDataProxy
 * queries, from which the chosen gift is sent through the proxy's present calls. Gift lists flow
 * from the queryAllGifts and queryRepositoryGifts callbacks into the page views. Selections flow
 * back through listener callbacks that set mSelectGift, and the send button or combo callbacks
 * then call present, which checks login, network, balance and receiver before choosing a proxy
 * call by gift type. Balance text is refreshed by NotificationCenter subscribers and an
 * activity-lifecycle hook that initBalance registers and onDestroyView removes. setRoomContext and
 * setGiftDataProxy must be called before the dialog is created: creation reads mRoomContext
 * without a null check, and balance and gift loading are skipped when the proxy is null.
 */
package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.c.b.a.b_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common_interface.AppParam;
import com.tencent.common_interface.CustomFlagHelper;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.liveroom.utils.ErrorUtil;
import com.tencent.hy.module.room.NobilityLevelEvent;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.PresentGiftEvent;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.common.widget.FrameAnimationView;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.common.widget.NewPagerSlidingTabStrip;
import com.tencent.now.app.common.widget.apng.APngImageView;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.giftplugin.GiftLogic;
import com.tencent.now.app.room.bizplugin.newusergiftpkgplugin.NewUserGiftPkgMgr;
import com.tencent.now.app.room.events.ODRequestTopWealthEvent;
import com.tencent.now.app.room.events.ODTopWealthChangeEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.userinfomation.data.AccountBalanceData;
import com.tencent.now.app.videoroom.Event.GiftDialogStatusEvent;
import com.tencent.now.app.videoroom.Event.LinkMicGiftShowEvent;
import com.tencent.now.app.videoroom.Event.ReceiveGiftUserInfoChangeEvent;
import com.tencent.now.app.videoroom.chargedialog.RechargeWebDialog;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.guide.follow.DismissEvent;
import com.tencent.now.app.videoroom.logic.OnSelectRichGiftPager;
import com.tencent.now.app.videoroom.logic.OnShowGiftEvent;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.TransformToNowDataManager;
import com.tencent.now.app.videoroom.widget.ClassifyPagerGiftsView;
import com.tencent.now.app.videoroom.widget.CommonGiftWordingView;
import com.tencent.now.app.videoroom.widget.CommonPageGiftView;
import com.tencent.now.app.videoroom.widget.CustomPageGiftView;
import com.tencent.now.app.videoroom.widget.SketchPadView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ThreadCenter.HandlerKeyable so the dialog can be the key for the delayed UI tasks it
 * posts, namely the new-user guide timeout and the delayed combo-over call, and for
 * ThreadCenter.clear in onDismiss. Most state sits in fields shared by the page-view callbacks,
 * the NotificationCenter subscribers and the present overloads, so a change to mSelectGift,
 * mGiftStateConfig or mRoomContext is seen by all of them.
 */
public class GiftDialog extends BaseDialogFragment implements ThreadCenter.HandlerKeyable {
  /**
   * Log tag used by nearly every LogUtil call here; the gift-load summary log and the delayed
   * present-over log pass their own tags.
   */
  private static final String TAG = "mGiftClassifyContainer";
  /**
   * Right and top paddings passed to mTabs.showRedPoint whenever the repository tab's red dot is
   * shown or hidden.
   */
  private static final int RED_POINT_RIGHTPADDING = 5;
  private static final int RED_POINT_TOPPADDING = 42;
  /**
   * Sentinel for "nothing chosen"; it starts mGiftId, mSelectedGiftTypeFromOuter and
   * selectedGiftType, and comparisons against it decide whether an outside selection was given.
   */
  public static final int INVALID_ID = Integer.MIN_VALUE;//不可能是有效的giftId
  /**
   * Static, so one value is shared by every instance; onDismiss resets it to false.
   */
  public static boolean isShow;
  /**
   * Gift id the caller wants preselected (setSelectedGiftId); after gifts load it is looked up in
   * the common, custom and nobility page views in that order.
   */
  private long mGiftId = INVALID_ID;
  /**
   * Latest red-dot id reported for the repository tab; stored to SharedPreferences when that tab
   * is selected, so the same id no longer lights the dot.
   */
  private long mPacketRedId = -1;
  /**
   * Full common-gift list (link-mic gifts first, then ordinary ones) including lock gifts; shown
   * when mNeedShowLockGift is true.
   */
  private List<GiftInfo> mOriginCommonGiftList;
  /**
   * The same list with every isLockGift entry removed; shown while mNeedShowLockGift is false,
   * which is the default until a top-wealth event arrives.
   */
  private List<GiftInfo> mRemovedDatingLockCommonGiftList;
  /**
   * Value getRealAdapterIndex returns when mGiftId is not in a view's adapter.
   */
  private final int INVALID_NUM = -1;
  private LinkMicGiftConfigs mLinkMicGiftConfigs;
  private RechargeHelper.RechargeInfo mRechargeInfo;
  /**
   * True only between showSketchpadView posting DismissEvent(true) and the matching
   * DismissEvent(false) from hideSketchpadView or onDismiss, so each true gets exactly one false.
   */
  private boolean isSendDismissEvent = false;
  private FrameLayout mRootContainer;// 根部局
  private TextView mTvBalance;// 余额
  private TextView mTvCharge;// 充值按钮
  private APngImageView mReChargeView;
  private NewPagerSlidingTabStrip mTabs;// 礼物种类选项卡
  private CommonGiftWordingView mGiftWordingView;// 礼物弹幕及说明
  private View mTtptYtTx;// 贵族tab提示
  private View mSendBtn;// 发送按钮
  private ViewPager mGiftClassifyContainer;// 所有礼物容器
  private CommonPageGiftView mCommonGiftView;// 普通礼物装载界面
  private CustomPageGiftView mCustomizingGiftView;// 个性礼物装载界面
  private CommonPageGiftView mRepositoryGiftView;// 库存礼物装载界面
  private CommonPageGiftView mNobilityGiftView;// 贵族礼物装载界面
  private LinearLayout mBalanceBar;
  private FrameLayout mSketchPadContainer;// 画板容器
  private View mClearSketchPadContentBtn;// 画板删除按钮
  private SketchPadView mSketchPadView;// 画板
  private LinearLayout mCustomGiftHintView;// 新手引导
  private FrameAnimationView mFrameAnimationView;
  /**
   * Gift the user currently has selected, set by the page-view callbacks and the custom-gift
   * picker; null makes the send button a no-op and present show a prompt. hideSketchpadView resets
   * it on every switch to a non-custom tab.
   */
  private GiftInfo mSelectGift;

  /**
   * Built from the fragment arguments in initSendGiftTopComponent before the page views are made,
   * then handed to them; holds the receiver and player uins, link-mic flags and transparent
   * messages, and is updated in place by mNotifyLinkStateChangeEvent.
   */
  private GiftStateConfig mGiftStateConfig;

  // 礼物条数据
  private List<GiftService.OnQueryGiftInfoListener.TabInfo> mTabsInfo;
  /**
   * Tab type to page view; GiftTabAdapter.instantiateItem looks up each tab's view here, so a type
   * missing from the map gets no page.
   */
  private Map<Integer, View> mGiftMap = new HashMap<>();

  /**
   * Handed to the extension through ExtensionData; when it fires, the user card is told to close
   * and the dialog is dismissed with state loss allowed, so it works even after
   * onSaveInstanceState.
   */
  private GiftDialogTopComponent.OnLinkMicClose mOnLinkMicClose = new GiftDialogTopComponent.OnLinkMicClose() {
    @Override
    public void onLinkMicClose() {
      EventCenter.post(new GiftDialogTopComponent.CloseUserCardEvent());
      dismissAllowingStateLoss();
    }
  };

  /**
   * Holds EventCenter listeners added in onCreate and onCreateView; onDestroyView removes them
   * all, which also stops GiftDialogCloseEvent from closing the dialog after that point.
   */
  private Eventor mEventor = new Eventor();

  /**
   * Must be set through setRoomContext before onCreateDialog, because initSendGiftTopComponent
   * dereferences it directly.
   */
  RoomContext mRoomContext;
  private GiftDataProxy mGiftDataProxy;// 礼物数据代理
  private GiftLogic.OnGiftDialogStateListener onGiftDialogStateListener;

  /**
   * Reply handler for getPersonalNobilityInfo: on a hit with a nobility level present it
   * republishes the level as a NobilityLevelEvent; a hit without a level is dropped, and a miss is
   * only logged.
   */
  PersonalDataManager.PersonalDataManagerListener personalNobilityLeveListener = new
      PersonalDataManager.PersonalDataManagerListener() {
        @Override
        public void onDataReady(boolean isHit, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
          if (isHit) {
            if (rsp.nobel_level.get() == null) {
              return;
            }
            NobilityLevelEvent nobilityLevelEvent = new NobilityLevelEvent();
            nobilityLevelEvent.nobilityLevel = rsp.nobel_level.level.get();
            NotificationCenter.defaultCenter().publish(nobilityLevelEvent);
          } else {
            LogUtil.e(TAG, "get personal nobility info failed.");
          }
        }
      };

  /**
   * Time of the last accepted recharge click, used by onRechargeJump to drop clicks that come
   * within 500 ms.
   */
  private long mCurrentTime = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mLinkMicGiftConfigs = AppRuntime.getComponent(LinkMicGiftConfigs.class);
    mLinkMicGiftConfigs.updateGiftConfig();

    // Any component can close the panel by posting GiftDialogCloseEvent while this listener is
    // registered, from here until onDestroyView.
    mEventor.addOnEvent(new OnEvent<GiftDialogCloseEvent>() {
      @Override
      public void onRecv(GiftDialogCloseEvent notification) {
        dismissAllowingStateLoss();
      }
    });

    // 强制和小红点联动
    NewUserGiftPkgMgr.getInstance().setShowRedDotOnGiftBtn(false);
    // Posted after the flag is cleared, so any handler that reads the flag finds it already false.
    EventCenter.post(new HideNewUserPkgRedDotEvent());
  }

  /**
   * Needed before the dialog is created; a null context makes initSendGiftTopComponent fail.
   */
  public void setRoomContext(RoomContext context) {
    mRoomContext = context;
  }

  /**
   * Read by initBalance (during onCreateDialog) to pick the recharge button style and by
   * onRechargeJump for its jumpUrl, so it must be set before the dialog is shown.
   */
  public void setRechargeInfo(RechargeHelper.RechargeInfo info) {
    mRechargeInfo = info;
  }

  /**
   * Told onShow(true) in onResume when the panel was opened with mFrom == 1, onShow(false)
   * otherwise.
   */
  public void setOnGiftDialogStateListener(GiftLogic.OnGiftDialogStateListener listener) {
    this.onGiftDialogStateListener = listener;
  }

  /**
   * 创建礼物面板
   *
   * @return 新建的礼物面板
   */
  public static GiftDialog newInstance() {
    GiftDialog dialog = new GiftDialog();
    Bundle bundle = new Bundle();
    // These arguments are later passed whole to GiftStateConfig and to the extension call in
    // initSendGiftTopComponent, so keys callers add to them reach both.
    bundle.putInt("room_id", 0);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public void onResume() {
    super.onResume();
    getPersonalNobilityInfo();
    NotificationCenter.defaultCenter().publish(new GiftDialogStatusEvent(true));
    // Missing room context is reported as anchor and room id "0" rather than skipping the report.
    ReportTask reportTask = new ReportTask().setModule("video_record")
        .setAction("click_user")
        .addKeyValue("obj1", String.valueOf(4))
        .addKeyValue("anchor",
          mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
        .addKeyValue("roomid",
          mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
        .addKeyValue("platform", "Android");
    reportTask.send();
    if (onGiftDialogStateListener != null) {
      // mFrom == 1 is the same condition initGiftData uses before it adds link-mic gifts, so the
      // listener's flag matches which list the panel shows.
      if (mGiftStateConfig != null && mGiftStateConfig.mFrom == 1) {
        onGiftDialogStateListener.onShow(true);
      } else {
        onGiftDialogStateListener.onShow(false);
      }
    }
  }

  private void getPersonalNobilityInfo() {
    // Asks PersonalDataManager for the current account's personal data; the answer is delivered to
    // personalNobilityLeveListener.
    PersonalDataManager.getInstance().requestData(1024,
      5, AppRuntime.getAccount().getUid(),
      0, personalNobilityLeveListener);
  }

  @SuppressWarnings("deprecation")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_Theme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    View contentView =
        LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_give_gift, null, false);
    dialog.setContentView(contentView);
    dialog.setCanceledOnTouchOutside(true);
    // Views are bound and data loading is started here, before the window attributes are set, so
    // gift queries begin as soon as the dialog is created.
    initView(contentView);
    // set dialog window attributes
    Window dialogWindow = dialog.getWindow();
    // Fully transparent background so only the panel's own layout is drawn over the room.
    dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

    dialogWindow.setAttributes(lp);
    dialogWindow.setWindowAnimations(R.style.DialogAnimationStyle);

    return dialog;
  }

  /**
   * Order matters: initSendGiftTopComponent creates mGiftStateConfig, which initGiftViewPagers
   * hands to the page views; the pager and adapter must exist before initGiftData, whose callback
   * moves the pager and fills the views.
   */
  private void initView(View rootView) {
    mRootContainer = (FrameLayout) rootView.findViewById(R.id.container);

    mTvBalance = (TextView) rootView.findViewById(R.id.left_balance);
    mTvCharge = (TextView) rootView.findViewById(R.id.charge);
    mReChargeView = (APngImageView) rootView.findViewById(R.id.recharge);
    mTabs = (NewPagerSlidingTabStrip) rootView.findViewById(R.id.gift_classify);

    mGiftWordingView = (CommonGiftWordingView) rootView.findViewById(R.id.gift_wording_view);
    mTtptYtTx = rootView.findViewById(R.id.dgg_ttpt_yt_word_tx);
    mSendBtn = rootView.findViewById(R.id.send_btn);
    mBalanceBar = (LinearLayout) rootView.findViewById(R.id.balance_bar);
    initSendGiftTopComponent(rootView);
    initGiftViewPagers(rootView);
    initBalance();

    initGiftData();
    initSendBtn();
  }

  /**
   * Subscribes to receiver-change events and builds mGiftStateConfig from the fragment arguments,
   * then calls the extension named by a string resource with the arguments, the root view, the
   * link-mic close listener, the main room id and the room type, letting that extension add its
   * own top component to this layout.
   */
  private void initSendGiftTopComponent(View rootView) {
    NotificationCenter.defaultCenter()
      .subscriber(ReceiveGiftUserInfoChangeEvent.class, mNotifyLinkStateChangeEvent);
    mGiftStateConfig = new GiftStateConfig(getArguments());
    // mRoomContext is dereferenced without a check here, which is why setRoomContext must come
    // first.
    mGiftStateConfig.setRoomType(mRoomContext.mRoomType);
    ExtensionData data = new ExtensionData();
    data.putObject("bundle", getArguments());
    data.putObject("container", rootView);
    data.putObject("link_listener", mOnLinkMicClose);
    data.putLong("roomId", mRoomContext.getMainRoomId());
    data.putInt("roomType", mRoomContext.mRoomType);
    ExtensionCenter.callExtension(
      AppRuntime.getContext().getString(R.string.offline_song_open_gift), data);
  }

  /**
   * Click handler for the drawing send button; it sends with no confirmation dialog, no animation
   * point and no special count.
   */
  private void initSendBtn() {
    mSendBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mSelectGift == null) {
          return;
        }
        // checkNet only fails when running as a plugin with no connection; present then repeats
        // its own reachability check.
        if (!(checkNet())) {
          return;
        }
        // Type 101 gifts are sent from the page views' combo callbacks, so the button ignores
        // them.
        if (101 == mSelectGift.type) {
          return;
        }
        present(false, null, -1);
      }
    });
  }

  /**
   * Creates the four page views, three CommonPageGiftView and one CustomPageGiftView, all sharing
   * the same RadioGroup for page indicators, registers them in mGiftMap, builds the default tabs
   * and adapter, sends the open-time reports and wires selection and edge-scroll listeners.
   */
  private void initGiftViewPagers(View rootView) {
    OnSelectRichGiftPager pager = new OnSelectRichGiftPager();
    pager.selected = true;
    // Published with selected = true here and with false in onDestroyView, so listeners see the
    // panel's open and close as a pair.
    NotificationCenter.defaultCenter().publish(pager);
    RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.dgg_indicator_container);
    mCommonGiftView =
        new CommonPageGiftView(getActivity(), mRootContainer, mRoomContext, rg, false);
    mCommonGiftView.setGiftStateConfig(mGiftStateConfig);
    mRepositoryGiftView =
        new CommonPageGiftView(getActivity(), mRootContainer, mRoomContext, rg, false);
    mRepositoryGiftView.setGiftStateConfig(mGiftStateConfig);
    mCustomizingGiftView = new CustomPageGiftView(getActivity(), rg);
    mNobilityGiftView =
        new CommonPageGiftView(getActivity(), mRootContainer, mRoomContext, rg, false);
    mNobilityGiftView.setGiftStateConfig(mGiftStateConfig);
    // Keys match TabInfo.type as built by initDefaultTabsInfo: 1 to 4 in the order common, custom,
    // repository, nobility.
    mGiftMap.put(1, mCommonGiftView);
    mGiftMap.put(2, mCustomizingGiftView);
    mGiftMap.put(3, mRepositoryGiftView);
    mGiftMap.put(4, mNobilityGiftView);
    // Default tabs must exist before initPagerAndTabs so the adapter reports four pages before
    // server data arrives.
    initDefaultTabsInfo();
    mGiftClassifyContainer = (ViewPager) rootView.findViewById(R.id.gift_view_pager);
    initPagerAndTabs();
    new ReportTask().setModule("combo")
        .setAction("click")
        .addKeyValue("obj1", 1)
        .addKeyValue("obj2", 1)
        .send();

    // The panel opens on the first tab, so tab 1 is reported as clicked at once.
    reportGiftClick(1);
    // Picking a custom gift wipes the current drawing and its cost prompt, ends the new-user guide
    // and loads the new gift's icon into the sketch pad.
    mCustomizingGiftView.setOnItemClickChangeListener(
        new ClassifyPagerGiftsView.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int pos) {
            if (mSketchPadView != null) mSketchPadView.clear();
            clearCustomizedGiftUse();
            // 点击个性物品关闭新手引导
            stopShowNewUserGuard();
            selectCustomizingGift(pos);
          }
        }
    );
    mCommonGiftView.setOnClickCombGiftListener(mOnClickCombGiftListener);// 通用送礼
    // When the user scrolls past either end of a page view's own pages, the outer pager moves to
    // the neighbouring tab; getNextPostion returns -1 at the first or last tab, and then nothing
    // moves.
    mCommonGiftView.setOnScrollOverListener(
        new CommonPageGiftView.OnScrollOverListener() {
          @Override
          public void onScrollOverToStart(boolean isToStart) {
            int pos = getNextPostion(isToStart, 1);
            if (pos >= 0) {
              mGiftClassifyContainer.setCurrentItem(pos, true);
            }
          }
        }
    );
    mCustomizingGiftView.setOnScrollOverListener(
        new ClassifyPagerGiftsView.OnScrollOverListener() {
          @Override
          public void onScrollOverToStart(boolean isToStart) { // 定制礼物区域向左右滑动时，切换相邻的tab
            int pos = getNextPostion(isToStart, 2);
            if (pos >= 0) {
              mGiftClassifyContainer.setCurrentItem(pos, true);
            }
          }
        }
    );
    mRepositoryGiftView
        .setOnClickCombGiftListener(mOnClickCombGiftListener);// 通用送礼
    mRepositoryGiftView.setOnScrollOverListener(
        new CommonPageGiftView.OnScrollOverListener() {
          @Override public void onScrollOverToStart(boolean isToStart) {
            int pos = getNextPostion(isToStart, 3);
            if (pos >= 0) {
              mGiftClassifyContainer.setCurrentItem(pos, true);
            }
          }
        });
    mNobilityGiftView
        .setOnClickCombGiftListener(mOnClickCombGiftListener);// 通用送礼
    mNobilityGiftView.setOnScrollOverListener(
        new CommonPageGiftView.OnScrollOverListener() {
          @Override public void onScrollOverToStart(boolean isToStart) {
            int pos = getNextPostion(isToStart, 4);
            if (pos >= 0) {
              mGiftClassifyContainer.setCurrentItem(pos, true);
            }
          }
        });
    // A tap on the root container, which fills the whole window, dismisses the panel.
    mRootContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
  }

  /**
   * Finds the index of the tab whose type is origiObj and returns its left neighbour (isToStart)
   * or right neighbour, or -1 at an edge or when the type is absent. Example with tab types
   * [1,2,3,4]: origiObj 3 gives 1 to the left and 3 to the right; origiObj 4 to the right gives
   * -1.
   */
  private int getNextPostion(boolean isToStart, int origiObj) {
    if (mTabsInfo != null) {
      int pos = 0;
      for (GiftService.OnQueryGiftInfoListener.TabInfo info : mTabsInfo) {
        if (info.type == origiObj) {
          if (isToStart) { // 向pos-1滑动
            return pos == 0 ? -1 : pos - 1;
          } else {
            // 向pos+1滑动
            return pos == mTabsInfo.size() - 1 ? -1 : pos + 1;
          }
        }
        pos++;
      }
      return -1;
    }
    return -1;
  }

  /**
   * Returns the pager index of the first tab with type origiObj, or 0 when the type is missing or
   * there are no tabs. A missing type therefore maps to the same index as the first tab; with
   * types [1,3,4], asking for 2 returns 0, which equals the index of type 1.
   */
  private int getPostionByTabType(int origiObj) {
    if (mTabsInfo != null) {
      int pos = 0;
      for (GiftService.OnQueryGiftInfoListener.TabInfo info : mTabsInfo) {
        if (info.type == origiObj) {
          return pos;
        }
        pos++;
      }
      return 0;
    }
    return 0;
  }

  /**
   * Outside plugin mode this returns true without checking anything; in plugin mode it shows a
   * no-network toast and returns false when the channel is disconnected.
   */
  private boolean checkNet() {
    boolean isPlugin = BasicUtils.isRunningPlugin();
    if (isPlugin) {
      if (!ChannelManager.getInstance().isNetworkConnected()) {
        UIUtil.showToast("当前没有网络连接", true);
        return false;
      }
    }
    return true;
  }

  /**
   * Selects the custom gift at pos and loads its big icon for the sketch pad. The pad stays
   * disabled until the bitmap arrives, and stays disabled when the gift has no big icon.
   * mSketchPadView must already exist, so showSketchpadView has to run first.
   */
  private void selectCustomizingGift(int pos) {
    mSelectGift = mCustomizingGiftView.getItem(pos);
    if (mSelectGift == null) return;
    mSketchPadView.setEnabled(false);
    if (!TextUtils.isEmpty(mSelectGift.bigIcon)) {
      ImageLoader.getInstance().loadImage(UrlConfig.getGiftLogoURL(mSelectGift.bigIcon,
          mSelectGift.timestamp),
        new ImageLoadingListener() {
          @Override
          public void onLoadingStarted(String s, View view) {
          }

          @Override
          public void onLoadingFailed(String s, View view, FailReason failReason) {
          }

          @Override
          public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // The load finishes asynchronously; only a resumed fragment enables the pad and sets
            // the icon, so a callback arriving after the panel was paused or closed changes
            // nothing.
            if (isResumed()) {
              mSketchPadView.setEnabled(true);
              mSketchPadView.setIconRes(bitmap);
            }
          }

          @Override
          public void onLoadingCancelled(String s, View view) {
          }
        }
      );
    }
  }
  // 初始化余额信息
  private void initBalance() {
    if (mGiftDataProxy == null) {
      return;
    }
    mGiftDataProxy.queryTBalance();
    String balance = "余额:" + mGiftDataProxy.getLeftBalance();
    mTvBalance.setText(balance);
    // 订阅礼物发送事件, 为了更新剩余余额
    NotificationCenter.defaultCenter().subscriber(SelfGiftBroadcastEvent.class, selfSendEvent);
    NotificationCenter.defaultCenter().subscriber(TBalanceEvent.class, mTBalanceEvent);
    NotificationCenter.defaultCenter().subscriber(AccountBalanceData.class, balanceDataSubscriber);

    mTvBalance.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onRechargeJump();
      }
    });
    // Under this AppConfig check the charge text uses a different colour list; nothing else
    // changes.
    if (AppConfig.isQQPlugin()) {
      mTvCharge.setTextColor(
        AppRuntime.getContext().getResources().getColorStateList(R.color.qq_blue));
    }
    mTvCharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onRechargeJump();
      }
    });

    // Recharge types 0, 1 and 2 swap the text button for the animated image view with a matching
    // asset, setting mBtnStyle to 1, 2 or 3; any other type keeps the text button with style 4.
    // With no recharge info nothing here runs, mBtnStyle stays at its initial 4 and visibilities
    // stay as laid out.
    if (mRechargeInfo != null) {
      String url = "";
      int resId = R.drawable.recharge;
      switch (mRechargeInfo.type) {
        case 0: {
          mBtnStyle = 1;
          url = "assets://apng/recharge.png";
          mTvCharge.setVisibility(View.GONE);
          mReChargeView.setVisibility(View.VISIBLE);
          break;
        }
        case 1: {
          mBtnStyle = 2;
          url = "assets://apng/recharge_first.png";
          mTvCharge.setVisibility(View.GONE);
          mReChargeView.setVisibility(View.VISIBLE);
          break;
        }
        case 2: {
          mBtnStyle = 3;
          url = "assets://apng/recharge_limit.png";
          mTvCharge.setVisibility(View.GONE);
          mReChargeView.setVisibility(View.VISIBLE);
          break;
        }
        default: {
          mTvCharge.setVisibility(View.VISIBLE);
          mReChargeView.setVisibility(View.GONE);
          mReChargeView.setImageResource(resId);
          mBtnStyle = 4;
          break;
        }
      }

      // Only types 0 to 2 set an asset path; the default case leaves url empty and skips this
      // load.
      if (!TextUtils.isEmpty(url)) {
        b_2.a_2 optionsB = new b_2.a_2(
            0,
            true, false);
        b_2.a().a(url, mReChargeView, optionsB);
      }
    }
    // Balance text, charge text and recharge image all lead to onRechargeJump, which debounces
    // taps across all three.
    mReChargeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onRechargeJump();
      }
    });
    // Registered only when a proxy exists, so the lifecycle callback can query the balance again
    // when a room activity resumes; onDestroyView unregisters it.
    AppRuntime.getActivityMgr().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
  }

  /**
   * Debounce: a tap within 500 ms of the last accepted one is dropped, and only accepted taps move
   * mCurrentTime; a tap at 300 ms is ignored, a later one at 600 ms goes through. A non-empty
   * jumpUrl opens it in the inner WebActivity; otherwise a recharge page URL is built and shown in
   * a RechargeWebDialog. The click is then reported, with fields that depend on plugin mode and
   * room type.
   */
  private void onRechargeJump() {
    if ((System.currentTimeMillis() - mCurrentTime) < 500) {
      return;
    }
    mCurrentTime = System.currentTimeMillis();
    if (getActivity() != null) {
      if (mRechargeInfo != null && !TextUtils.isEmpty(mRechargeInfo.jumpUrl)) {
        String jumpUrl = mRechargeInfo.jumpUrl;
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", jumpUrl);

        StartWebViewHelper.startInnerWebView(getActivity(), intent);
      } else {
        ExtensionData data = new ExtensionData();
        // The extension may write a value under the key "platfrom" into this same data object; an
        // empty value selects the URL without the extra parameter.
        data.putInt("roomType", mRoomContext.mRoomType);
        ExtensionCenter.callExtension(
          AppRuntime.getContext().getString(R.string.gift_dialog_extension), data);
        String platform = data.getString("platfrom", "");
        String url;
        if (!TextUtils.isEmpty(platform)) {
          url = "https://huiyin.qq.com/h5/pay/mini.html?_bid=3760&anchor_id=%1s&roomId=%2s&room_source=%3s&"
              + "platfrom=" + platform;
        } else {
          url = "https://huiyin.qq.com/h5/pay/mini.html?_bid=3760&anchor_id=%1s&roomId=%2s&room_source=%3s";
        }
        ExtensionData data1 = new ExtensionData();
        // The anchor uid comes from another extension call, defaulting to "0" when the extension
        // writes nothing.
        ExtensionCenter.callExtension("get_anchor_uid", data1);
        String anchorId = data1.getString("anchor_uid", "0");
        // The three positional %Ns slots are filled in order with the anchor id, the room id and
        // the room source from the room's init arguments; each is a plain string conversion with a
        // minimum width of one.
        String rechargeUrl = String.format(Locale.CANADA, url, anchorId,
            mRoomContext.mRoomInitArgs.roomId, mRoomContext.mRoomInitArgs.roomSource);

        RechargeWebDialog rechargeWebDialog = new RechargeWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", rechargeUrl);
        rechargeWebDialog.setArguments(bundle);
        // Shown through the activity's FragmentManager under the tag recharge_dialog.
        rechargeWebDialog.show(getActivity().getFragmentManager(), "recharge_dialog");
      }
      // Reports only when a room context exists. In plugin mode the plugin module and launch
      // source are used, and official rooms also report the link-mic user's uid; outside plugin
      // mode KSONG rooms add res2 4. mBtnStyle goes out as obj1 in both non-plugin branches.
      if (mRoomContext != null) {
        if (BasicUtils.isRunningPlugin()) {
          ReportTask reportTask = new ReportTask().setModule(BasicUtils.getPluginModule())
              .setAction("recharge_click")
              .addKeyValue("anchor", mRoomContext.getAnchorUin())
              .addKeyValue("roomid", mRoomContext.getMainRoomId())
              .addKeyValue("source", LauncherUtil.from)
              .addKeyValue("referer_id", LauncherUtil.from)
              .addKeyValue("userid", AppParam.sGUID);
          if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
            reportTask.addKeyValue("res1", 1)
                .addKeyValue("res6", mRoomContext.mLinkMicUserInfo.uid);
          }
          reportTask.send();
        } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
          new ReportTask().setModule("recharge")
              .setAction("click")
              .addKeyValue("anchor", String.valueOf(mRoomContext.getAnchorUin()))
              .addKeyValue("roomid",
                  String.valueOf(mRoomContext.getMainRoomId()))
              .addKeyValue("obj1", String.valueOf(mBtnStyle))
              .addKeyValue("res2", 4)
              .addKeyValue("res3", mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
              .addKeyValue("platform", "Android")
              .send();
        } else {
          new ReportTask().setModule("recharge")
              .setAction("click")
              .addKeyValue("anchor", String.valueOf(mRoomContext.getAnchorUin()))
              .addKeyValue("roomid",
                  String.valueOf(mRoomContext.getMainRoomId()))
              .addKeyValue("obj1", String.valueOf(mBtnStyle))
              .addKeyValue("platform", "Android")
              .addKeyValue("res3", mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
              .send();
        }
      }
    }
  }

  // 显示画板
  private void showSketchpadView() {
    // Shows the drawing area, lazily creating it on first use, starts the first-use guide if due,
    // and posts DismissEvent(true) so other components know the pad covers them;
    // isSendDismissEvent records that a matching false is owed.
    initSketchpad();
    mSketchPadContainer.setVisibility(View.VISIBLE);
    tryShowNewUserGuard();
    // 通知其它组件画板已显示
    DismissEvent dismissEvent = new DismissEvent();
    dismissEvent.isDismiss = true;
    EventCenter.post(dismissEvent);
    isSendDismissEvent = true;
  }

  /**
   * Binds the sketch pad views and their listeners once; later calls find mSketchPadView set and
   * do nothing. Stroke start ends the guide, stroke end refreshes the cost prompt and send button,
   * the clear button reports and resets, and the close button dismisses the panel.
   */
  private void initSketchpad() {
    if (mSketchPadView == null) {
      mSketchPadContainer = (FrameLayout) mRootContainer.findViewById(R.id.sketchpad);
      mClearSketchPadContentBtn = mRootContainer.findViewById(R.id.clear_all);
      mSketchPadView = (SketchPadView) mRootContainer.findViewById(R.id.sketchpadview);
      mCustomGiftHintView = (LinearLayout) mRootContainer.findViewById(R.id.hint);

      mSketchPadView.setOnOneStrokeFinishListener(new SketchPadView.OnOneStrokeFinishListener() {

        @Override
        public void onBeginOnStroke() {
          stopShowNewUserGuard();
        }

        // After each finished stroke the prompt and the send button's enabled state are recomputed
        // from the current icon count, so they follow the 10-icon minimum live.
        @Override public void onOneStrokeFinish() {
          updateCustomizedGiftUse();
          showSendBtn();
        }
      });
      mClearSketchPadContentBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          //task报表 点击 删除
          if (mSelectGift != null && mSketchPadView != null) {
            // Reported only when a gift is selected, with the icon count being discarded and the
            // unit price.
            new ReportTask().setModule("gift_diy")
                .setAction("delete")
                .addKeyValue("obj1",
                  String.valueOf(2))
                .addKeyValue("obj2",
                  String.valueOf(mSketchPadView.getIconPointCount()))
                .addKeyValue("obj3",
                  String.valueOf(mSelectGift.price))
                .addKeyValue("res1",
                  mSelectGift.name)
                .addKeyValue("res3",
                  mRoomContext == null || RoomContext.ROOM_TYPE_NORMAL == mRoomContext.mRoomType ? 0 : 4)
                .send();
          }
          mSketchPadView.clear();
          clearCustomizedGiftUse();

          // After a clear the hint comes back and the send button hides until the next stroke
          // finishes.
          mCustomGiftHintView.setVisibility(View.VISIBLE);
          hideSendBtn();
        }
      });
      // 在前面布局的上面设置一个touch事件拦截，用于处理未选个性礼物时，点击弹出toast的功能
      mSketchPadView.setOnPreTouchListener(new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
          if (mCustomGiftHintView.getVisibility() == View.VISIBLE) {
            mCustomGiftHintView.setVisibility(View.GONE);
          }
          if (mSelectGift != null && mSelectGift.type == 102) {
            return false;
          } else {
            UIUtil.showToast("请选择个性礼物", false, 1);
            return true;
          }
        }
      });
      mRootContainer.findViewById(R.id.close_dialog)
          .setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dismissAllowingStateLoss();
        }
      });
    }
  }

  /**
   * Adapter index of mGiftId in whichever page view contained it after loading, or -1 when none
   * did; the tab chosen in initGiftData decides which view it belongs to.
   */
  private int realAdapterIndex = -1;

  /**
   * 弹出框消失掉
   *
   */
  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    BottomHeightEvent event1 = new BottomHeightEvent(0, false);
    EventCenter.post(event1);
    LinkMicGiftShowEvent event = new LinkMicGiftShowEvent(false);
    EventCenter.post(event);
    NotificationCenter.defaultCenter().publish(new GiftDialogStatusEvent(false));
    isShow = false;
    if (isSendDismissEvent) {
      DismissEvent dismissEvent = new DismissEvent();
      dismissEvent.isDismiss = false;
      EventCenter.post(dismissEvent);
      isSendDismissEvent = false;
    }
    ThreadCenter.clear(GiftDialog.this);
  }

  // 第一次使用定制礼物会显示新手引导
  private void tryShowNewUserGuard() {
    boolean isFirstCustomGift =
        StoreMgr.getBoolean("first_use_custom_gift", true);
    if (!isFirstCustomGift) {// 已经不是第一次使用了
      mCustomGiftHintView.setVisibility(View.VISIBLE);
      return;
    }
    mCustomGiftHintView.setVisibility(View.GONE);
    mFrameAnimationView =
        (FrameAnimationView) mRootContainer.findViewById(R.id.new_user_guard);
    mFrameAnimationView.setVisibility(View.VISIBLE);
    StoreMgr.saveBoolean("first_use_custom_gift", false);
    mFrameAnimationView.setAnimationRes(R.anim.custom_gift_guard_ani);
    mFrameAnimationView.start();
    ThreadCenter.postDelayedUITask(this, mPlayNewUserGuardTimeout, 3100);
  }

  /**
   * Timeout task posted by tryShowNewUserGuard; it simply ends the guide.
   */
  private Runnable mPlayNewUserGuardTimeout = new Runnable() {
    @Override
    public void run() {
      stopShowNewUserGuard();
    }
  };

  // 停止新手引导动画
  private void stopShowNewUserGuard() {
    ThreadCenter.removeUITask(this, mPlayNewUserGuardTimeout);
    if (mFrameAnimationView != null) {
      mFrameAnimationView.stop();
      mFrameAnimationView.setVisibility(View.GONE);
      mFrameAnimationView = null;
    }
  }

  /**
   * Rewrites the cost prompt from the pad's icon count. Ten or more icons show the count and total
   * cost with the balance icon on the right; fewer show a warning that at least 10 are needed,
   * with the warning icon on the left. Example: 12 icons at price 5 reads 画了12个 plus the name and
   * 共计消耗60; 7 icons gives the warning text.
   */
  private void updateCustomizedGiftUse() {
    if (mSelectGift == null) return;
    TextView promt =
        (TextView) mSketchPadContainer.findViewById(R.id.used_balance_prompt);
    int usedSize = mSketchPadView.getIconPointCount();
    String msg;
    if (usedSize >= 10) {
      msg =
          String.format("画了%d个%s,共计消耗%d", usedSize, mSelectGift.name, usedSize * mSelectGift.price);
      promt.setCompoundDrawablesWithIntrinsicBounds(null, null, AppRuntime.getContext()
          .getResources()
          .getDrawable(R.drawable.account_balance_icon), null);
    } else {
      msg = String.format("至少要画10个%s,才能送出",
          mSelectGift.name);
      promt.setCompoundDrawablesWithIntrinsicBounds(AppRuntime.getContext()
              .getResources()
              .getDrawable(R.drawable.toast_icon_warning), null, null,
          null);
    }
    promt.setText(msg);
    promt.setVisibility(View.VISIBLE);
  }

  // 初始化默认tab信息
  void initDefaultTabsInfo() {
    final int[] GIFT_CLASSIFY_DESCS =
        { R.string.comb_gift_desc, R.string.customized_gift_desc, R.string.repository_gift_desc,
                R.string.nobility_gift_desc };
    mTabsInfo = new ArrayList<>();
    for (int i = 0; i < GIFT_CLASSIFY_DESCS.length; ++i) {
      GiftService.OnQueryGiftInfoListener.TabInfo tabInfo =
          new GiftService.OnQueryGiftInfoListener.TabInfo();
      tabInfo.type = i + 1;
      tabInfo.name = AppRuntime.getContext().getString(GIFT_CLASSIFY_DESCS[i]);
      mTabsInfo.add(tabInfo);
    }
  }
  /**
   * Page adapter driven by mTabsInfo: each position returns the view registered in mGiftMap for
   * that tab's type, so the same view object is reused for its type. getItemPosition keeps
   * PagerAdapter's default, which is why relayoutTabs rebuilds by setting the adapter again when
   * tab types change.
   */
  class GiftTabAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return mTabsInfo == null ? 0 : mTabsInfo.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Nothing is removed when tabs are gone or the object is not a View, for example a null page
      // from a type without a view.
      if (mTabsInfo == null || !(object instanceof View)) {
        return;
      }
      container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      if (mTabsInfo == null) {
        return null;
      }
      // A position past the end throws with both numbers in the message; with three tabs, asking
      // for position 3 reports "instantiateItem error 2, pos 3".
      if (mTabsInfo.size() - 1 < position) {
        throw new RuntimeException("instantiateItem error " + (mTabsInfo.size() - 1) + ", pos "
            + position);
      }
      GiftService.OnQueryGiftInfoListener.TabInfo info = mTabsInfo.get(position);
      View v = mGiftMap.get(info.type);
      // A tab type with no registered view, such as 5, yields a null page instead of a view.
      if (v == null) return null;
      container.addView(v);
      return v;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (mTabsInfo == null) {
        return "";
      }
      return mTabsInfo.get(position).name;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  /**
   * Empties and hides the cost prompt once the pad has been created, and hides the send button in
   * every case.
   */
  private void clearCustomizedGiftUse() {
    if (mSketchPadContainer != null) {
      TextView promt = (TextView) mSketchPadContainer.findViewById(R.id.used_balance_prompt);
      promt.setText("");
      promt.setVisibility(View.GONE);
    }
    hideSendBtn();
  }

  /**
   * Hides the pad only if it was ever created, posting the DismissEvent(false) that balances
   * showSketchpadView. The selection and the custom view's highlight are cleared in every case, so
   * leaving the custom tab always drops mSelectGift.
   */
  private void hideSketchpadView() {
    if (mSketchPadContainer != null) {
      mSketchPadContainer.setVisibility(View.GONE);
      DismissEvent dismissEvent = new DismissEvent();
      dismissEvent.isDismiss = false;
      EventCenter.post(dismissEvent);
      isSendDismissEvent = false;
    }
    mSelectGift = null;
    mCustomizingGiftView.clearSelect();
    clearCustomizedGiftUse();
  }

  private void showSendBtn() {
    // Visible after any stroke but enabled only at 10 icons or more, the same threshold
    // updateCustomizedGiftUse uses for its prompt.
    mSendBtn.setVisibility(View.VISIBLE);
    mSendBtn.setEnabled(
        mSketchPadView.getIconPointCount() >= 10);
  }

  private void hideSendBtn() {
    mSendBtn.setVisibility(View.GONE);
  }

  /**
   * Tab type requested by the caller, applied once gifts load; INVALID_ID means the caller asked
   * for none.
   */
  private int mSelectedGiftTypeFromOuter = INVALID_ID;

  /**
   * Call before the panel loads its gifts; only a type whose tab sits at a position above 0 moves
   * the pager, since position 0 is already current.
   */
  public void setDefaultSelectGiftType(int giftType) {
    mSelectedGiftTypeFromOuter = giftType;
  }

  /**
   * Takes the server's tab list. Null or empty input is ignored and the defaults stay. The list is
   * always replaced, but the pager and tab strip are rebuilt only when the sequence of types
   * differs. Example: old types [1,2,3,4], new [1,3,4] rebuilds because the sizes differ; the same
   * four types with new names replace the list without a rebuild.
   */
  private void relayoutTabs(List<GiftService.OnQueryGiftInfoListener.TabInfo> tabInfos) {
    if (tabInfos == null || tabInfos.size() == 0) {
      LogUtil.i(TAG, "relayoutTabs, tabInfos == null || tabInfos.size() == 0");
      return;
    }
    boolean tabInfoChanged = true;
    if (tabInfos != null && mTabsInfo != null && tabInfos.size() == mTabsInfo.size()) {
      tabInfoChanged = false;
      for (int i = 0; i < tabInfos.size(); ++i) {
        if (tabInfos.get(i).type != mTabsInfo.get(i).type) {
          tabInfoChanged = true;
          break;
        }
      }
    }
    mTabsInfo = tabInfos;
    if (tabInfoChanged) {
      initPagerAndTabs();
      mPagerAdapter.notifyDataSetChanged();
      LogUtil.i(TAG, "tabinfo changed, adapter chaned");
    }
  }

  /**
   * 是否需要显示加锁礼物
   */
  private boolean mNeedShowLockGift;

  /**
   * 是否可以给该主播送加锁礼物
   */
  private boolean mLockGiftEnable;


  /**
   * 接收交友爱神土豪位变化事件
   *
   * @param event 事件数据
   */
  private void onReceiveDatingLoveTopWealEvent(ODTopWealthChangeEvent event) {
    LogUtil.i(TAG, "收到交友土豪位变化Event:" + event);
    boolean datingLoveGameMode =
        event.gameId == 0
        || event.gameId == 1;
    boolean isLockGiftEnable = event.topWealthUid > 0
        && event.topWealthUid == AppRuntime.getAccount().getUid()
        && event.topWealthLevel > 2;
    if (mNeedShowLockGift != datingLoveGameMode
        || mLockGiftEnable != isLockGiftEnable) {
      LogUtil.i(TAG,
          "是否需要显示交友爱神加锁礼物：%b, 加锁礼物是否解锁:%b",
          datingLoveGameMode, isLockGiftEnable);
      mNeedShowLockGift = datingLoveGameMode;
      mLockGiftEnable = isLockGiftEnable;

      if (mOriginCommonGiftList != null) {
        fillLockGiftEnableInfo(mOriginCommonGiftList);
      }
      setCommonGiftViewData();
    }
  }

  /**
   * 设置普通礼物显示内容
   */
  private void setCommonGiftViewData() {
    LogUtil.i(TAG,
        "setCommonGiftViewData: needShowLockGift = %b, isLockGiftEnable = %b",
        mNeedShowLockGift, mLockGiftEnable);
    if (mCommonGiftView != null) {
      if (mNeedShowLockGift) {
        if (mOriginCommonGiftList != null) {
          mCommonGiftView.fillData(mOriginCommonGiftList);
          mCommonGiftView.notifyDataSetChanged();
        }
      } else if (mRemovedDatingLockCommonGiftList != null) {
        mCommonGiftView.fillData(mRemovedDatingLockCommonGiftList);
        mCommonGiftView.notifyDataSetChanged();
      }
    }
  }

  /**
   * 填充加锁礼物是否解锁信息
   *
   * @param commonGiftList 原始普通礼物列表
   */
  private void fillLockGiftEnableInfo(List<GiftInfo> commonGiftList) {
    for (GiftInfo giftInfo : commonGiftList) {
      if (giftInfo.isLockGift) {
        giftInfo.lockGiftEnable = mLockGiftEnable;
      }
    }
  }

  /**
   * 移除加锁礼物定义
   *
   * @param commonGiftList 原始普通礼物列表
   */
  private List<GiftInfo> removeDatingLockGift(List<GiftInfo> commonGiftList) {
    List<GiftInfo> filteredCommonGiftList = new ArrayList<>();
    if (commonGiftList != null) {
      for (GiftInfo giftInfo : commonGiftList) {
        if (!giftInfo.isLockGift) {
          filteredCommonGiftList.add(giftInfo);
        }
      }
    }
    return filteredCommonGiftList;
  }

  /**
   * Needs both the proxy and the room context, or nothing loads. Queries all gifts and, in the
   * callback, builds the common list, fills the custom and nobility views, finds the preselected
   * gift and picks the starting tab; the repository query is sent right away and answered
   * separately by mOnQueryRepositoryGiftsListener.
   */
  private void initGiftData() {
    if (mGiftDataProxy == null || mRoomContext == null) return;
    mGiftDataProxy.queryAllGifts(mRoomContext.getMainRoomId(), mRoomContext.mRoomType,
      mRoomContext.odGameGiftMsgType,
      new GiftService.OnQueryGiftInfoListener() {
        @Override
        public void onGetGiftInfo(boolean isSuc, GiftInfo giftInfo) {

        }

        @Override
        public void onGetAllGiftsInfo(boolean isSuc,
                                      Map<Integer, List<GiftInfo>> gifts,
                                      List<GiftService.OnQueryGiftInfoListener.TabInfo> tabInfos) {
          if (!isSuc) return;
          // Tabs are laid out first so getPostionByTabType below already sees the server's tab
          // order.
          relayoutTabs(tabInfos);
          List<GiftInfo> commonGiftList = new ArrayList<>();
          // Link-mic gifts (map key -1) are added only when the panel was opened with mFrom == 1,
          // the room's link-mic switch is on and connected, and either the link biz id is not 3 or
          // the topic question is showing.
          if (mGiftStateConfig != null && mRoomContext != null
              && mGiftStateConfig.mFrom == 1
              && mRoomContext.mRoomContextNew.mIsLinkMicSwitchOn
              && mRoomContext.mRoomContextNew.mIsLinkMicConnect.get()
              && (mGiftStateConfig.mLinkBizId != 3 || mGiftStateConfig.isTopicQuestionShow)) {
            List<GiftInfo> linkMicGiftList = gifts.get(-1);
            if (linkMicGiftList != null && linkMicGiftList.size() > 0) {
              // 有些礼物虽然是连麦礼物类型,但不是正在连麦的专属礼物
              List<GiftInfo> list = new ArrayList<>();
              long bizFlag = 0;
              for (GiftInfo info : linkMicGiftList) {
                // gameType低8位为连麦礼物标识，次8位为业务位掩码
                boolean isLinkMicGift = (info.gameType & 0xFF) == 1;
                bizFlag = (info.gameType >> 8) & 0xFF;
                LogUtil.i(TAG, "isLinkMicGift is " + isLinkMicGift);
                LogUtil.i(TAG, "link mic gift --- id is " + bizFlag
                    + ", game type is " + info.gameType);
                LogUtil.i(TAG, "link mic biz id is " + mGiftStateConfig.mLinkBizId);
                long idx = bizFlag & (1 << mGiftStateConfig.mLinkBizId);
                LogUtil.i(TAG, "idx is " + idx);
                boolean isExclusiveGift = idx != 0;
                if (isExclusiveGift && isLinkMicGift) {
                  list.add(info);
                }
              }
              if (list.size() > 0) {
                commonGiftList.addAll(list);
              }
            }
          }
          // Gifts under key 1 are appended after the link-mic ones, so exclusive link-mic gifts
          // come first in the common view.
          List<GiftInfo> normalGiftList = gifts.get(1);
          if (normalGiftList != null) {
            commonGiftList.addAll(normalGiftList);
          }
          fillLockGiftEnableInfo(commonGiftList);
          // Copied into a new list; the lock-free list is derived from this copy and shares its
          // GiftInfo objects.
          mOriginCommonGiftList = new ArrayList<>(commonGiftList);
          mRemovedDatingLockCommonGiftList = removeDatingLockGift(mOriginCommonGiftList);
          setCommonGiftViewData();
          // The preselected gift is searched first in the common view; when found,
          // selectedGiftType becomes the pager position of tab type 1, so the field holds a
          // position rather than a type.
          realAdapterIndex = mCommonGiftView.getRealAdapterIndex(mGiftId);
          if (realAdapterIndex
              != INVALID_NUM) {
            selectedGiftType = getPostionByTabType(1);
          }
          List<GiftInfo> customGiftList =
              gifts.get(2);
          // Custom gifts come from key 2 and may be null when the server sent none.
          mCustomizingGiftView.initWithData(customGiftList);
          if (realAdapterIndex == INVALID_NUM) {
            realAdapterIndex = mCustomizingGiftView.getRealAdapterIndex(mGiftId);
            if (realAdapterIndex != INVALID_NUM) {
              selectedGiftType = getPostionByTabType(2);
            }
          }
          List<GiftInfo> nobilityList = gifts.get(4);
          mNobilityGiftView.fillData(nobilityList);
          if (realAdapterIndex == INVALID_NUM) {
            realAdapterIndex = mNobilityGiftView.getRealAdapterIndex(mGiftId);
            if (realAdapterIndex != INVALID_NUM) {
              selectedGiftType = getPostionByTabType(4);
            }
          }
          LogUtil.e(TAG,
              " curItem=" + mGiftClassifyContainer.getCurrentItem());

          // A caller-requested tab wins over the preselected gift's tab, but only when its
          // position is above 0; a missing type maps to 0 and is ignored.
          if (mSelectedGiftTypeFromOuter != INVALID_ID) { // 如果外部有明确的传入，就显示对应的tab
            int pos = getPostionByTabType(mSelectedGiftTypeFromOuter);
            if (pos > 0) {
              mGiftClassifyContainer.setCurrentItem(pos, false);
            }
          } else {
            // Without a caller request the pager moves when the common tab is current and its view
            // changed pages internally, or when the chosen position differs from the common tab's.
            // With no preselected gift selectedGiftType stays INVALID_ID, which never equals a
            // position, so the pager is set to the common tab.
            if ((mGiftClassifyContainer.getCurrentItem()
                == getPostionByTabType(1) // 当前是普通礼物tab
                && mCommonGiftView.isInnerMovePage()) // 是内部改变的页面
                || selectedGiftType !=
                getPostionByTabType(1)) { // 指定了跳转的tab不是普通礼物
              LogUtil.e(TAG, " select page item" + selectedGiftType);
              mGiftClassifyContainer.setCurrentItem(selectedGiftType ==
                  INVALID_ID ? getPostionByTabType(1)
                  : selectedGiftType);
            }
          }
          // Inside the chosen tab the preselected index is highlighted; the custom tab also loads
          // the gift's icon into the pad. Otherwise only the common view's indicator is shown, and
          // only if it has data.
          if (selectedGiftType == getPostionByTabType(1)) {
            mCommonGiftView.selectPosition(realAdapterIndex);
            mCommonGiftView.showIndicator();
          } else if (selectedGiftType == getPostionByTabType(2)) {
            mCustomizingGiftView.selectPosition(realAdapterIndex);
            mCustomizingGiftView.showIndicator();
            selectCustomizingGift(realAdapterIndex);
          } else { //如果外部没有指定page，显示指定的配置
            if (mCommonGiftView.getDataSize() > 0) {
              mCommonGiftView.showIndicator();
            }
          }
          LogUtil.i("commonGif",
              "onGetAllGiftsInfo: "
                  + selectedGiftType
                  + " index="
                  + realAdapterIndex
                  + " mGiftId="
                  + mGiftId
          );
        }
      });

    // 查询背包礼物信息
    if (mRoomContext != null) {
      mGiftDataProxy.queryRepositoryGifts(mRoomContext.getMainRoomId(), mRoomContext.mRoomType,
          mOnQueryRepositoryGiftsListener);
    }
  }
  /**
   * Flattens every list in the map, keeping gifts whose type equals the argument, in the map's
   * entry iteration order. Every value list must be non-null, since each one is iterated directly.
   */
  List<GiftInfo> getGiftByType(Map<Integer, List<GiftInfo>> gifts, int type) {
    List<GiftInfo> ret = new ArrayList<>();
    Iterator<Map.Entry<Integer, List<GiftInfo>>> it = gifts.entrySet().iterator();
    while (it.hasNext()) {
      List<GiftInfo> oneTypeGift = it.next().getValue();
      for (GiftInfo info : oneTypeGift) {
        if (info.type == type) {
          ret.add(info);
        }
      }
    }
    return ret;
  }
  /**
   * Must be set before the dialog is created; with a null proxy no balance or gifts load, and
   * present would fail when it reads the balance.
   */
  public void setGiftDataProxy(GiftDataProxy proxy) {
    mGiftDataProxy = proxy;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
      mEventor.addOnEvent(new OnEvent<ODTopWealthChangeEvent>() {
        @Override
        public void onRecv(ODTopWealthChangeEvent event) {
          onReceiveDatingLoveTopWealEvent(event);
        }
      });
      EventCenter.post(new ODRequestTopWealthEvent());
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    // Removing all Eventor listeners also drops the close-event listener from onCreate, so
    // GiftDialogCloseEvent has no effect after this.
    mEventor.removeAll();
    if (mCommonGiftView != null) {
      mCommonGiftView.onDestroy();
    }
    if (mRepositoryGiftView != null) {
      mRepositoryGiftView.onDestroy();
    }
    if (mNobilityGiftView != null) {
      mNobilityGiftView.onDestroy();
    }

    // Every NotificationCenter subscription this class makes is removed here, including giftEvent
    // in case a send result never came back.
    NotificationCenter.defaultCenter().unsubscribe(TBalanceEvent.class, mTBalanceEvent);
    NotificationCenter.defaultCenter()
    .unsubscribe(ReceiveGiftUserInfoChangeEvent.class, mNotifyLinkStateChangeEvent);
    NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, giftEvent);
    NotificationCenter.defaultCenter()
        .unsubscribe(SelfGiftBroadcastEvent.class, selfSendEvent);
    NotificationCenter.defaultCenter()
        .unsubscribe(AccountBalanceData.class, balanceDataSubscriber);
    // Balances the selected = true publish made when the pager was built.
    OnSelectRichGiftPager pager = new OnSelectRichGiftPager();
    pager.selected = false;
    NotificationCenter.defaultCenter().publish(pager);
    AppRuntime.getActivityMgr().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    super.onDestroyView();
  }

  /**
   * Only a successful balance query (result 0) updates the text; failures leave the last value
   * shown.
   */
  private Subscriber<TBalanceEvent> mTBalanceEvent = new Subscriber<TBalanceEvent>() {
    @Override
    public void onEvent(TBalanceEvent tBalanceEvent) {
      if (tBalanceEvent.result == 0) {
        String balance = "余额:" + tBalanceEvent.count;
        mTvBalance.setText(balance);
      }
    }
  };
  /**
   * Pager position chosen for the preselected gift in initGiftData, or INVALID_ID when none was
   * found.
   */
  private int selectedGiftType = INVALID_ID;

  /**
   * A successful account-balance change triggers a fresh TBalance query, whose answer updates the
   * text through mTBalanceEvent.
   */
  private Subscriber<AccountBalanceData> balanceDataSubscriber = new Subscriber<AccountBalanceData>() {
    @Override
    public void onEvent(AccountBalanceData balanceData) {
      if (balanceData != null && balanceData.success) {
        if (mGiftDataProxy == null) {
          return;
        }
        mGiftDataProxy.queryTBalance();
      }
    }
  };

  /**
   * Shared by the common, repository and nobility page views, so every combo-style send runs
   * through the same selection and present path.
   */
  private CommonPageGiftView.OnClickCombGiftListener mOnClickCombGiftListener =
      new CommonPageGiftView.OnClickCombGiftListener() {
        @Override
        public void onSelectedItem(AdapterView<?> parent, View view, int position, long id,
            GiftInfo giftInfo) {
          LogUtil.e(TAG, " onSelectedItem gift" + giftInfo);
          mSelectGift = giftInfo;
        }

        @Override
        public boolean onClickSendCombGift(PointF pointF) {
          // The result goes back to the page view, which learns whether the send went through.
          return present(false, pointF, -1);
        }

        @Override
        public void onSendCombGiftOver(int sendCount, final long sendTimeSeq, final long giftCount,
            boolean allOver) {
          LogUtil.i(TAG, "onSendCombGiftOver: sendCound:" + sendCount + ", sendTimeSeq:"
              + sendTimeSeq + ", giftCount:" + giftCount + ", allover:" + allOver);
          if (mSelectGift == null) {
            return;
          }
          if (allOver && 1 == mSelectGift.fromType) {
            mGiftWordingView.showWording(true);
          }
          new ReportTask().setTid("personal_live_liveroom_quality")
              .setModule("GiftQuality")
              .setAction("GiftSendOver")
              .addKeyValue("anchor",
                  mRoomContext != null ? String.valueOf(mRoomContext.getAnchorUin()) : "0")
              .addKeyValue("roomid",
                  mRoomContext != null ? String.valueOf(mRoomContext.getMainRoomId()) : "0")
              .addKeyValue("obj1", String.valueOf(mSelectGift.fromType))
              .addKeyValue("obj2", String.valueOf(mSelectGift.type))
              .addKeyValue("obj3", String.valueOf(mSelectGift.id))
              .addKeyValue("res1", String.valueOf(mSelectGift.price))
              .addKeyValue("res2", String.valueOf(giftCount))
              .addKeyValue("res3", String.valueOf(BalanceHelper.getLeftTBalance()))
              .addKeyValue("subroomid", String.valueOf(sendTimeSeq))
              .send();
          OnShowGiftEvent showGiftEvent = new OnShowGiftEvent();
          showGiftEvent.giftId = mSelectGift.id;
          showGiftEvent.giftType = mSelectGift.type;
          // The combo total is narrowed to int for the event.
          showGiftEvent.sendCount = (int) giftCount;
          showGiftEvent.sendNickName = UserManager.getInstance().getUser().getName();
          showGiftEvent.uin = AppRuntime.getAccount().getUid();
          // The sender's medal comes from the room's own-user info when a room exists.
          showGiftEvent.medalInfo = mRoomContext.getRoom() != null
              ? mRoomContext.getRoom().mMineRoomeInfo.medalInfo : null;
          if (mGiftStateConfig != null && mGiftStateConfig.isValidReceiverGiftUser()) {
            showGiftEvent.playUin = mGiftStateConfig.getPlayGiftUserUin();
            showGiftEvent.playName = mGiftStateConfig.getPlayGiftUserName();
            showGiftEvent.lsTransMsg = mGiftStateConfig.getListTransMsg();
            // A valid receiver config without a positive player uin falls back to the gift
            // receiver's uin and name.
            if (showGiftEvent.playUin <= 0) {
              showGiftEvent.playName = mGiftStateConfig.getmGiveGiftUserName();
              showGiftEvent.playUin = mGiftStateConfig.getmGiveGiftUserUin();
            }
          } else if (mRoomContext.getAnchorInfo() != null) {
            showGiftEvent.playName = mRoomContext.getAnchorInfo().getName();
            showGiftEvent.playUin = mRoomContext.getAnchorInfo().uin;
          }
          NotificationCenter.defaultCenter().publish(showGiftEvent);
          Room room = mRoomContext.getRoom();
          if (room == null) {
            return;
          }
          // The end-of-combo call needs a room and a receiver, either from the config or the
          // anchor.
          if (!(mGiftStateConfig != null && mGiftStateConfig.isValidReceiverGiftUser())
              && mRoomContext.getAnchorInfo() == null) {
            return;
          }
          // Values are captured now into finals so a selection or receiver change during the 300
          // ms delay does not alter what is sent.
          final long mainRoomId = room.mMainRoomInfo.roomId;
          final long subRoomId = room.mSubRoomInfo.roomId;
          final long giftId = mSelectGift.id;
          final MedalInfo medalInfo = room.mMineRoomeInfo.medalInfo;
          final int fromType = mSelectGift.fromType;
          final long uin = genReceiveGiftUIn();
          final long playUin = genPlayGiftUserUin();
          final List<pbpaygiftsvr.TransparentMsg> transMsgs = genListTrasMsg();
          // 延迟通知后台连击结束
          Runnable presentOverTask = new Runnable() {
            @Override
            public void run() {
              if (mGiftDataProxy == null) {
                return;
              }
              LogUtil.i("GiftDialog", "present over: seq:%d combcount:%d", sendTimeSeq, giftCount);
              mGiftDataProxy.presentGiftOver(uin, mainRoomId, subRoomId, giftId, (int) sendTimeSeq,
                  giftCount, medalInfo, fromType, mRoomContext.mRoomType, playUin, transMsgs);
            }
          };
          if (mGiftStateConfig != null && mGiftStateConfig.isValidReceiverGiftUser()) {
            // Posted with this dialog as key, the same key onDismiss passes to ThreadCenter.clear.
            ThreadCenter.postDelayedUITask(GiftDialog.this, presentOverTask, 300L);
          } else if (mRoomContext.getAnchorInfo() != null) {
            ThreadCenter.postDelayedUITask(GiftDialog.this, presentOverTask, 300L);
          }
        }

        @Override
        public void onLeftBalanceLow(int balance) {
          if (mSelectGift == null) {
            return;
          }
          showRechargeDialog();
        }

        @Override
        public boolean onSendSpecialNumCombGift(GiftInfo giftInfo, PointF pointF, int specialNum,
            long timeSeq) {
          LogUtil.e(TAG, " onSelectedItem gift" + giftInfo);
          mSelectGift = giftInfo;
          return present(false, pointF, specialNum, timeSeq);
        }

        @Override
        public void onAllGiftOver() {
          // The wording view appears only while the repository tab is current.
          if (getPostionByTabType(3) == mGiftClassifyContainer.getCurrentItem()) {
            mGiftWordingView.showWording(true);
          }
        }
      };

  GiftService.OnQueryRepositoryGiftsListener mOnQueryRepositoryGiftsListener =
      new GiftService.OnQueryRepositoryGiftsListener() {
        // Fills the repository view and its indicator when that tab is current. The wording view
        // gets the new wordings and is shown only when there are wordings but no gifts and the
        // repository tab is current; in all other cases it is hidden.
        @Override
        public void onResult(boolean isSuc, List<GiftInfo> gifts,
            List<GiftInfo.WordingData> wordings) {
          if (gifts != null && mRepositoryGiftView != null) {
            mRepositoryGiftView.fillData(gifts);
            if (mGiftClassifyContainer.getCurrentItem() == getPostionByTabType(3)) {
              mRepositoryGiftView.showIndicator();
            }
          }
          mGiftWordingView.setWordingData(wordings);
          if (wordings != null && wordings.size() > 0 && (gifts == null || gifts.isEmpty())) {
            mGiftWordingView.showWording(
                getPostionByTabType(3) == mGiftClassifyContainer.getCurrentItem());
          } else {
            mGiftWordingView.showWording(false);
          }
        }

        @Override
        public void onRedPointId(long redId) {
          if (mRoomContext == null) {
            return;
          }
          mPacketRedId = redId;
          int index = -1;
          for (int i = 0; mTabsInfo != null && i < mTabsInfo.size(); ++i) {
            GiftService.OnQueryGiftInfoListener.TabInfo info = mTabsInfo.get(i);
            if (info != null && 3 == info.type) {
              index = i;
            }
          }
          if (redId > new SharePreferenceUtil(AppRuntime.getContext(), "saveUser")
              .getCurPacketRedId(mRoomContext.mRoomType)) {
            if (mTabs != null) {
              mTabs.showRedPoint(true, index, RED_POINT_TOPPADDING, RED_POINT_RIGHTPADDING);
            }
          } else if (mTabs != null) {
            mTabs.showRedPoint(false, index, RED_POINT_TOPPADDING, RED_POINT_RIGHTPADDING);
          }
        }
      };

  /**
   * Prompts the user to recharge. Nothing happens without an activity or while a "need_pay" dialog
   * is already resumed or visible, so repeated low-balance callbacks do not stack dialogs. Cancel
   * reports and may open the confirm dialog; the recharge button opens the recharge flow and
   * reports. A view report is sent each time the dialog is shown.
   */
  private void showRechargeDialog() {
    if (getActivity() == null) {
      return;
    }
    Fragment f = getFragmentManager().findFragmentByTag("need_pay");
    if (f != null && (f.isResumed() || f.isVisible())) {
      return;
    }

    DialogUtil.createDialog(AppRuntime.getContext(), null, "余额不足，快去充值", "取消", "充值",
        new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
            new ReportTask().setModule("gift_pop")
                .setAction("click")
                .addKeyValue("obj1", String.valueOf(1))
                .addKeyValue("obj2", String.valueOf(1))
                .addKeyValue("res3",
                        mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
                .send();
            checkIfNeedToShowConfirmDialog();
          }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
          @Override
          public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
            onRechargeJump();
            new ReportTask().setModule("gift_pop")
                .setAction("click")
                .addKeyValue("obj1", String.valueOf(1))
                .addKeyValue("obj2", String.valueOf(2))
                .addKeyValue("res3",
                        mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
                .send();
          }
        }
    ).show(getActivity().getFragmentManager(), "need_pay");

    ReportTask reportTask = new ReportTask().setModule("gift_pop")
        .setAction("view")
        .addKeyValue("obj1", String.valueOf(1))
        .addKeyValue("anchor",
            mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
        .addKeyValue("roomid",
            mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
        .addKeyValue("platform", "Android")
        .addKeyValue("res3", mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4);
    reportTask.send();
  }


  /**
   * Starts at 0; link-mic on sets 1, then later checks overwrite it: KSONG 2, game room 3, then
   * offline KSONG 5, one-to-one 6, official 9 or dating 10. Example: link-mic on in a one-to-one
   * room returns 6; link-mic on in a room type matching none of these returns 1.
   */
  private int genFromWhere() {
    int fromWhere = 0;
    if (mRoomContext != null && mRoomContext.mRoomContextNew != null
        && mRoomContext.mRoomContextNew.mIsLinkMicSwitchOn) {
      fromWhere = 1;
    }
    if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
      fromWhere = 2;
    }
    if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_GAME_ROOM) {
      fromWhere = 3;
    }
    if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFLINE_KSONG_ROOM) {
      fromWhere = 5;
    } else if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ONE_TO_ONE) {
      fromWhere = 6;
    } else if (mRoomContext != null && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL) {
      fromWhere = 9;
    } else if (mRoomContext != null
        && mRoomContext.mRoomType == RoomContext.ROOM_TYPE_DATING) {
      fromWhere = 10;
    }
    return fromWhere;
  }

  //展示充值确认弹框
  private void checkIfNeedToShowConfirmDialog() {
    boolean isRewardShow = TransformToNowDataManager.getInstance().isRewardShow();
    String reason = TransformToNowDataManager.getInstance().getRechargeConfirmWording();
    if (isRewardShow && !TextUtils.isEmpty(reason)) {
      DialogUtil.createDialog(AppRuntime.getContext(), null, reason, "取消", "去NOW使用",
          new CustomizedDialog.OnDialogBtnClickListener(){

            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
              new ReportTask().setModule("return_window").
                  setAction("returnwindow_click_2")
                  .send();
            }
          }, new CustomizedDialog.OnDialogBtnClickListener(){

            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
              ApkDownloadMgr.getkInst().downloadManual(getActivity(),
                  ApkDownloadMgr.enum_from.enum_from_recharge_confirm);
              new ReportTask().setModule("return_window").
                  setAction("returnwindow_click_1")
                  .send();
            }
          }).show(getActivity().getFragmentManager(), "reward_confirm");

      new ReportTask().setModule("return_window").
          setAction("returnwindow_show").send();
    }
  }

  /**
   * Checks, in order: attached activity, logged-in user (a guest gets a toast and the plugin is
   * told), network, a selected gift, and a room with an anchor; the first failure returns false.
   */
  private boolean preCheck() {
    if (getActivity() == null) {
      LogUtil.i(TAG, "getActivity= null");
      return false;
    }
    if (AppRuntime.getLoginMgr().isGuestStatus()) {
      UIUtil.showToast("请登录！", true, 1);
      NowPluginProxy.notifyNoLogin(3);
      LogUtil.i(TAG, "Now Plugin send gift onNoLogin.");
      return false;
    }
    if (Reachabilility.reachability() == NetworkStatus.NotReachable) {
      UIUtil.showToast(getString(R.string.no_network), true, 0);
      LogUtil.i(TAG, "no_network");
      return false;
    }
    if (null == mSelectGift) {
      UIUtil.showToast("请选择礼物", true, 1);
      LogUtil.i(TAG, "mSelectGift == null");
      return false;
    }
    if (null == mRoomContext || mRoomContext != null && null == mRoomContext.getAnchorInfo()) {
      UIUtil.showToast("当前没有主播", true, 1);
      LogUtil.i(TAG, "mRoomContext == null," + (mRoomContext == null));
      LogUtil.i(TAG,
          "null == mRoomContext.getAnchorInfo()," + (null != mRoomContext
              && null == mRoomContext.getAnchorInfo()));
      return false;
    }
    return true;
  }

  /**
   * Two-argument send path with the same checks written inline, except that a guest gets no toast.
   * It handles only gift types 101, 102 and 104; any other type skips sending, and ret stays
   * false.
   */
  private boolean present(boolean isAgreePay, PointF pointF) {
    LogUtil.i(TAG, "present: needConfirm:" + isAgreePay + ",pointF:" + pointF);
    if (getActivity() == null) {
      LogUtil.i(TAG, "getActivity= null");
      return false;
    }
    if (AppRuntime.getLoginMgr().isGuestStatus()) {
      NowPluginProxy.notifyNoLogin(3);
      LogUtil.i(TAG, "Now Plugin send gift onNoLogin.");
      return false;
    }
    if (Reachabilility.reachability() == NetworkStatus.NotReachable) {
      UIUtil.showToast(AppRuntime.getContext().getString(R.string.no_network), true, 0);
      LogUtil.i(TAG, "no_network");
      return false;
    }
    if (null == mSelectGift) {
      UIUtil.showToast("请选择礼物", true, 1);
      LogUtil.i(TAG, "mSelectGift == null");
      return false;
    }
    if (null == mRoomContext || mRoomContext != null && null == mRoomContext.getAnchorInfo()) {
      UIUtil.showToast("当前没有主播", true, 1);
      LogUtil.i(TAG, "mRoomContext == null," + (mRoomContext == null));
      LogUtil.i(TAG,
          "null == mRoomContext.getAnchorInfo()," + (null != mRoomContext
              && null == mRoomContext.getAnchorInfo()));
      return false;
    }
    // One unit, or the pad's icon count for type 102. Example: price 20 with 15 icons costs 300;
    // if the balance is 250 and the gift's fromType is not 1, the recharge dialog opens instead.
    // fromType 1 gifts skip the balance check.
    int sendGiftCount = 1;
    if (mSelectGift.type == 102) {
      sendGiftCount = mSketchPadView.getIconPointCount();
    }
    int needPayCash = mSelectGift.price * sendGiftCount;
    if (needPayCash > mGiftDataProxy.getLeftBalance() && 1 != mSelectGift.fromType) {
      showRechargeDialog();
      return false;
    }

    final Room room = mRoomContext.getRoom();
    if (room == null) {
      LogUtil.i(TAG, "room == null");
      return false;
    }
    // With isAgreePay and a cost of at least 1, a confirm dialog opens and this call returns
    // false; its confirm button calls present again with isAgreePay false, which passes this
    // point.
    if (needPayCash >= 1 && isAgreePay) {
      DialogUtil.createDialog(AppRuntime.getContext(), "提示",
          "您将送给艺人 " + sendGiftCount + " 个" + mSelectGift.name, "取消", "继续赠送", null,
          new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn clickBtn) {
              present(false, null);
            }
          }
      ).show(getActivity().getFragmentManager(), "give_gift");
      return false;
    }

    // 个性礼物上报
    if (mSelectGift.type == 102) {
      new ReportTask().setModule("gift_diy")
          .setAction("send")
          .addKeyValue("obj1", String.valueOf(2))
          .addKeyValue("obj2", String.valueOf(sendGiftCount))
          .addKeyValue("obj3",
              String.valueOf(mSelectGift.price))
          .addKeyValue("res1",
              mSelectGift.name)
          .addKeyValue("res3",
              mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
          .addKeyValue("anchor",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
          .addKeyValue("roomid",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
          .addKeyValue("platform", "Android")
          .send();
    }
    long mainRoomId = room.mMainRoomInfo.roomId;
    long subRoomId = room.mSubRoomInfo.roomId;
    if (null == mRoomContext.getAnchorInfo()) {
      UIUtil.showToast("当前无主播，不能送礼物", false, 0);
      LogUtil.i(TAG, "no anchor");
      return false;
    }

    // Subscribed before the proxy call so the result event reaches giftEvent, which unsubscribes
    // itself on the first event; a false return from the proxy unsubscribes at once.
    NotificationCenter.defaultCenter().subscriber(PresentGiftEvent.class, giftEvent);
    int giftNum = 0;
    List<Point> points = null;
    LogUtil.i(TAG, " gift info type=" + mSelectGift);
    boolean ret = false;
    // Counts and timeSeq come from the page view owning the gift: nobility when gameType is 0 and
    // nobelType is non-zero, otherwise repository when fromType is 1, otherwise common. The
    // reported type uses the same rule as genGiftTypeObj.
    if (mSelectGift.type == 101) {
      CommonPageGiftView gView = mCommonGiftView;

      int type = 1;
      if (mSelectGift.gameType == 0 && mSelectGift.nobelType != 0) {
        gView = mNobilityGiftView;
        type = 4;
      } else if (1 == mSelectGift.fromType) {
        gView = mRepositoryGiftView;
        type = 3;
      }
      new ReportTask().setModule("gift_combo")
          .setAction("send")
          .addKeyValue("obj1", String.valueOf(type))
          .addKeyValue("obj2", String.valueOf(gView.getSendCount()))
          .addKeyValue("obj3", String.valueOf(mSelectGift.price))
          .addKeyValue("res1", mSelectGift.name)
          .addKeyValue("anchor",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
          .addKeyValue("roomid",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
          .addKeyValue("platform", "Android")
          .addKeyValue("res3",
              mRoomContext == null || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
          .send();

      long uin = genReceiveGiftUIn();
      final String name = genReceiveGiftName();
      final long playUin = genPlayGiftUserUin();

      if (mGiftStateConfig != null && mGiftStateConfig.isFromLinkMic()) {
        new ReportTask().setModule("video")
            .setAction("gift")
            .addKeyValue("obj1", AppRuntime.getAccount().getUid())
            .addKeyValue("obj2", uin)
            .addKeyValue("obj3", String.valueOf(mSelectGift.price))
            .addKeyValue("res1", mSelectGift.name)
            .addKeyValue("res2", mGiftStateConfig.mLinkBizId)
            .send();
      }
      LogUtil.i(TAG, "present:1 get uin is " + uin + ", name is " + name);
      // A receiver uin of 0, as produced by genReceiveGiftUIn when uin-limited with no valid
      // receiver, stops the send.
      if (uin == 0) {
        LogUtil.i(TAG, "present:1 get uin is 0, just return");
        return false;
      }
      int fromWhere = genFromWhere();
      LogUtil.i(TAG, "present:1 get fromWhere is " + fromWhere);

      ret = mGiftDataProxy.presentComboGift(
          uin,
          mainRoomId,
          subRoomId,
          mSelectGift.id,
          gView.getTimeSeq(),
          gView.getSendCount(),
          gView.getGiftCount(),
          mRoomContext.getRoom().mMineRoomeInfo.medalInfo,
          mSelectGift.fromType,
          fromWhere,
          name,
          mRoomContext.mRoomType,
          playUin,
          genListTrasMsg()
      );
    } else if (mSelectGift.type == 102) {
      // Drawing gifts send the pad's path points in relative coordinates; giftNum is the point
      // count.
      points = mSketchPadView.getPathPointsWithRelativeCoordinates();
      giftNum = points.size();
      long uin = genReceiveGiftUIn();
      String name = genReceiveGiftName();
      if (mGiftStateConfig != null && mGiftStateConfig.isFromLinkMic()) {
        new ReportTask().setModule("video")
            .setAction("gift")
            .addKeyValue("obj1", AppRuntime.getAccount().getUid())
            .addKeyValue("obj2", uin)
            .addKeyValue("obj3", String.valueOf(mSelectGift.price))
            .addKeyValue("res1", mSelectGift.name)
            .addKeyValue("res2", mGiftStateConfig.mLinkBizId)
            .send();
      }
      LogUtil.i(TAG, "present:2 get uin is " + uin + ", name is " + name);
      if (uin == 0) {
        LogUtil.i(TAG, "present:2 get uin is 0, just return");
        return false;
      }
      int fromWhere = genFromWhere();
      LogUtil.i(TAG, "present:2 get fromWhere is " + fromWhere);
      ret = mGiftDataProxy.presentCustomizedGift(uin, mainRoomId, subRoomId, mSelectGift.id,
          mRoomContext.getRoom().mMineRoomeInfo.medalInfo, points, mSelectGift.fromType,
          fromWhere, name, mRoomContext.mRoomType,
          mGiftStateConfig.getPlayGiftUserUin(),
          mGiftStateConfig.getListTransMsg());
    } else if (mSelectGift.type == 104) {
      long uin = genReceiveGiftUIn();
      String name = genReceiveGiftName();
      if (mGiftStateConfig != null && mGiftStateConfig.isFromLinkMic()) {
        new ReportTask().setModule("video")
            .setAction("gift")
            .addKeyValue("obj1", AppRuntime.getAccount().getUid())
            .addKeyValue("obj2", uin)
            .addKeyValue("obj3", String.valueOf(mSelectGift.price))
            .addKeyValue("res1", mSelectGift.name)
            .addKeyValue("res2", mGiftStateConfig.mLinkBizId)
            .send();
      }
      LogUtil.i(TAG, "present:3 get uin is " + uin + ", name is " + name);
      if (uin == 0) {
        LogUtil.i(TAG, "present:3 get uin is 0, just return");
        return false;
      }
      int fromWhere = genFromWhere();
      LogUtil.i(TAG, "present:3 get fromWhere is " + fromWhere);

      int type = genGiftTypeObj();
      new ReportTask().setModule("gift_luxury")
          .setAction("send")
          .addKeyValue("obj1", String.valueOf(type))
          .addKeyValue("obj3", String.valueOf(mSelectGift.price))
          .addKeyValue("res1", mSelectGift.name)
          .addKeyValue("res3", mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
          .addKeyValue("anchor",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
          .addKeyValue("roomid",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
          .addKeyValue("platform", "Android")
          .send();

      ret = mGiftDataProxy.presentHonorableGift(uin, mainRoomId, subRoomId, mSelectGift.id,
          mRoomContext.getRoom().mMineRoomeInfo.medalInfo, mSelectGift.fromType,
          fromWhere, name, mRoomContext.mRoomType, genPlayGiftUserUin(),
          genListTrasMsg());
      giftNum = 1;
    }
    // For types 102 and 104 a SelfGiftBroadcastEvent is published locally right after the proxy
    // call, before the server answers; selfSendEvent only reacts to type 101, so this does not
    // touch the balance text.
    if (mSelectGift.type == 102 || mSelectGift.type == 104) {
      SelfGiftBroadcastEvent e = new SelfGiftBroadcastEvent();
      e.mGiftBroadcastEvent.uin = AppRuntime.getAccount().getUid();
      e.mGiftBroadcastEvent.uName = UserManager.getInstance().getUser().getName();
      e.mGiftBroadcastEvent.headKey = UserManager.getInstance().getUser().getHeadKey();
      e.mGiftBroadcastEvent.headUrl = UserManager.getInstance().getUser().getHeadLogo();
      e.mGiftBroadcastEvent.giftid = mSelectGift.id;
      e.mGiftBroadcastEvent.giftName = mSelectGift.name;
      e.mGiftBroadcastEvent.giftType = mSelectGift.type;
      e.mGiftBroadcastEvent.giftnum = giftNum;
      e.mGiftBroadcastEvent.effectId = mSelectGift.effectId;
      e.mGiftBroadcastEvent.customizedPoints = points;
      e.mGiftBroadcastEvent.comboPoint = pointF;
      e.mGiftBroadcastEvent.giftIcon = mSelectGift.bigIcon;

      e.mGiftBroadcastEvent.medalInfo = mRoomContext.getRoom().mMineRoomeInfo.medalInfo;
      // A valid receiver config supplies separate benefit and player users; otherwise the anchor
      // is both.
      if (mGiftStateConfig != null && mGiftStateConfig.isValidReceiverGiftUser()) {
        e.mGiftBroadcastEvent.benefitUin = mGiftStateConfig.getmGiveGiftUserUin();
        e.mGiftBroadcastEvent.benefitName = mGiftStateConfig.getmGiveGiftUserName();
        e.mGiftBroadcastEvent.playUin = mGiftStateConfig.getPlayGiftUserUin();
        e.mGiftBroadcastEvent.playName = mGiftStateConfig.getPlayGiftUserName();
      } else {
        e.mGiftBroadcastEvent.benefitUin = mRoomContext.getAnchorUin();
        e.mGiftBroadcastEvent.benefitName = mRoomContext.getAnchorInfo().getName();
        e.mGiftBroadcastEvent.playUin = e.mGiftBroadcastEvent.benefitUin;
        e.mGiftBroadcastEvent.playName = e.mGiftBroadcastEvent.benefitName;
      }
      NotificationCenter.defaultCenter().publish(e);
    }
    LogUtil.i(TAG, "ret=" + ret);
    if (!ret) {
      NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, giftEvent);
      return false;
    }
    return true;
  }
  /**
   * Sends with no caller-supplied timeSeq (-1).
   */
  private boolean present(boolean isAgreePay, PointF pointF, int specialNum) {
    return present(isAgreePay, pointF, specialNum, -1);
  }

  /**
   * Main send path used by the send button and combo callbacks. preCheck guards the basics; the
   * count is 1, the pad's icon count for type 102, or specialNum when it is not -1, which wins.
   * Example: specialNum 520 at price 1 costs 520. Gift types other than 101, 102 and 104 leave ret
   * false and the call returns false.
   */
  private boolean present(boolean isAgreePay, final PointF pointF, final int specialNum, long timeSeq) {
    LogUtil.i(TAG, "present: needConfirm:" + isAgreePay + ",pointF:" + pointF);
    if (!preCheck()) {
      return false;
    }

    int sendGiftCount = 1;
    if (mSelectGift.type == 102) {
      sendGiftCount = mSketchPadView.getIconPointCount();
    }
    if (specialNum != -1) {
      sendGiftCount = specialNum;
    }
    int needPayCash = mSelectGift.price * sendGiftCount;
    if (needPayCash > mGiftDataProxy.getLeftBalance() && 1 != mSelectGift.fromType) {
      showRechargeDialog();
      return false;
    }

    final Room room = mRoomContext.getRoom();
    if (room == null) {
      LogUtil.i(TAG, "room == null");
      return false;
    }
    // The confirm dialog's button calls the three-argument overload with isAgreePay false and the
    // same pointF and specialNum, so the caller's timeSeq becomes -1 on that second pass.
    if (needPayCash >= 1 && isAgreePay) {
      NowDialogUtil.createDialog(getActivity(), "提示",
          "您将送给艺人 " + sendGiftCount + " 个" + mSelectGift.name, "取消", "继续赠送", null,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              present(false, pointF, specialNum);
            }
          }).show();

      return false;
    }

    // 个性礼物上报
    if (mSelectGift.type == 102) {
      // Official rooms report the link-mic user's uid, other rooms the anchor uin.
      String ext6 = mRoomContext == null ? "0" : mRoomContext.mRoomType ==
          RoomContext.ROOM_TYPE_OFFICIAL
          ? String.valueOf(mRoomContext.mLinkMicUserInfo.uid)
          : String.valueOf(mRoomContext.getAnchorUin());
      new ReportTask().setModule("gift_diy")
          .setAction("send")
          .addKeyValue("obj1", String.valueOf(2))
          .addKeyValue("obj2", String.valueOf(sendGiftCount))
          .addKeyValue("obj3",
              String.valueOf(mSelectGift.price))
          .addKeyValue("res1",
              mSelectGift.name)
          .addKeyValue("res3",
              mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
          .addKeyValue("res6",
              ext6)
          .addKeyValue("anchor",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
          .addKeyValue("roomid",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
          .addKeyValue("platform", "Android")
          .send();
    }
    long mainRoomId = room.mMainRoomInfo.roomId;
    long subRoomId = room.mSubRoomInfo.roomId;
    if (null == mRoomContext.getAnchorInfo()) {
      UIUtil.showToast("当前无主播，不能送礼物", false, 0);
      LogUtil.i(TAG, "no anchor");
      return false;
    }

    NotificationCenter.defaultCenter().subscriber(PresentGiftEvent.class, giftEvent);
    int giftNum = 0;
    List<Point> points = null;
    LogUtil.i(TAG, " gift info type=" + mSelectGift);
    boolean ret = false;
    if (mSelectGift.type == 101) {
      CommonPageGiftView gView = mCommonGiftView;

      int type = 1;

      if (mSelectGift.gameType == 0 && mSelectGift.nobelType != 0) {
        gView = mNobilityGiftView;
        type = 4;
      } else if (1 == mSelectGift.fromType) {
        gView = mRepositoryGiftView;
        type = 3;
      }

      String ext6 = mRoomContext == null ? "0" : mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL
          ? String.valueOf(mRoomContext.mLinkMicUserInfo.uid)
          : String.valueOf(mRoomContext.getAnchorUin());
      // The reported count is specialNum when given, otherwise the page view's send count.
      int reportSendCount = specialNum != -1 ? specialNum : gView.getSendCount();

      new ReportTask().setModule("gift_combo").setAction("send")
          .addKeyValue("obj1", String.valueOf(type))
          .addKeyValue("obj2", String.valueOf(reportSendCount))
          .addKeyValue("obj3", String.valueOf(mSelectGift.price))
          .addKeyValue("res1", mSelectGift.name)
          .addKeyValue("anchor",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
          .addKeyValue("roomid",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
          .addKeyValue("platform", "Android")
          .addKeyValue("res3",
              mRoomContext == null || mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
          .addKeyValue("res6", ext6)
          .send();

      long uin = genReceiveGiftUIn();
      final String name = genReceiveGiftName();
      final long playUin = genPlayGiftUserUin();

      // The link-mic gift report is sent only for a non-negative biz id.
      if (mGiftStateConfig.isFromLinkMic()) {
        int linkBizId = mGiftStateConfig.mLinkBizId;
        if (linkBizId >= 0) {
          new ReportTask().setModule("video")
              .setAction("gift")
              .addKeyValue("obj1", AppRuntime.getAccount().getUid())
              .addKeyValue("obj2", uin)
              .addKeyValue("obj3", String.valueOf(mSelectGift.price))
              .addKeyValue("res1", mSelectGift.name)
              .addKeyValue("res2", mGiftStateConfig.mLinkBizId)
              .send();
        }
      }
      LogUtil.i(TAG, "present:1 get uin is " + uin + ", name is " + name);
      if (uin == 0) {
        LogUtil.i(TAG, "present:1 get uin is 0, just return");
        return false;
      }

      int fromWhere = genFromWhere();
      LogUtil.i(TAG, "present:1 get fromWhere is " + fromWhere);

      // A fixed-count send uses the caller's timeSeq and passes specialNum as both the send count
      // and the gift count; otherwise the page view's running combo state is used.
      if (specialNum != -1) {
        ret = mGiftDataProxy.presentComboGift(
            uin,
            mainRoomId,
            subRoomId,
            mSelectGift.id,
            timeSeq,
            specialNum,
            specialNum,
            mRoomContext.getRoom().mMineRoomeInfo.medalInfo,
            mSelectGift.fromType,
            fromWhere,
            name,
            mRoomContext.mRoomType,
            playUin,
            genListTrasMsg()
        );
      } else {
        ret = mGiftDataProxy.presentComboGift(
            uin,
            mainRoomId,
            subRoomId,
            mSelectGift.id,
            gView.getTimeSeq(),
            gView.getSendCount(),
            gView.getGiftCount(),
            mRoomContext.getRoom().mMineRoomeInfo.medalInfo,
            mSelectGift.fromType,
            fromWhere,
            name,
            mRoomContext.mRoomType,
            playUin,
            genListTrasMsg()
        );
      }
    } else if (mSelectGift.type == 102) {
      points = mSketchPadView.getPathPointsWithRelativeCoordinates();
      giftNum = points.size();
      long uin = genReceiveGiftUIn();
      String name = genReceiveGiftName();

      // mGiftStateConfig is read without a null check here; it is created during initView, so it
      // exists once the dialog has been built.
      if (mGiftStateConfig.isFromLinkMic()) {
        int linkBizId = mGiftStateConfig.mLinkBizId;
        if (linkBizId >= 0) {
          new ReportTask().setModule("video")
              .setAction("gift")
              .addKeyValue("obj1", AppRuntime.getAccount().getUid())
              .addKeyValue("obj2", uin)
              .addKeyValue("obj3", String.valueOf(mSelectGift.price))
              .addKeyValue("res1", mSelectGift.name)
              .addKeyValue("res2", mGiftStateConfig.mLinkBizId)
              .send();
        }
      }
      LogUtil.i(TAG, "present:2 get uin is " + uin + ", name is " + name);
      if (uin == 0) {
        LogUtil.i(TAG, "present:2 get uin is 0, just return");
        return false;
      }
      int fromWhere = genFromWhere();
      LogUtil.i(TAG, "present:2 get fromWhere is " + fromWhere);
      ret = mGiftDataProxy.presentCustomizedGift(uin, mainRoomId, subRoomId, mSelectGift.id,
          mRoomContext.getRoom().mMineRoomeInfo.medalInfo, points, mSelectGift.fromType,
          fromWhere, name, mRoomContext.mRoomType, genPlayGiftUserUin(),
          genListTrasMsg());
    } else if (mSelectGift.type == 104) {
      long uin = genReceiveGiftUIn();
      String name = genReceiveGiftName();
      if (mGiftStateConfig != null && mGiftStateConfig.isFromLinkMic()) {
        int linkBizId = mGiftStateConfig.mLinkBizId;
        if (linkBizId >= 0) {
          new ReportTask().setModule("video")
              .setAction("gift")
              .addKeyValue("obj1", AppRuntime.getAccount().getUid())
              .addKeyValue("obj2", uin)
              .addKeyValue("obj3", String.valueOf(mSelectGift.price))
              .addKeyValue("res1", mSelectGift.name)
              .addKeyValue("res2", mGiftStateConfig.mLinkBizId)
              .send();
        }
      }
      LogUtil.i(TAG, "present:3 get uin is " + uin + ", name is " + name);
      if (uin == 0) {
        LogUtil.i(TAG, "present:3 get uin is 0, just return");
        return false;
      }
      int fromWhere = genFromWhere();
      LogUtil.i(TAG, "present:3 get fromWhere is " + fromWhere);
      // Same view-selection rule as the combo branch, giving 4, 3 or 1.
      int type = genGiftTypeObj();
      String roomId6 = mRoomContext == null ? "0" :
          mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFICIAL ? String.valueOf(mRoomContext
              .mLinkMicUserInfo.uid) : String.valueOf(mRoomContext.getAnchorUin());
      new ReportTask().setModule("gift_luxury")
          .setAction("send")
          .addKeyValue("obj1", String.valueOf(type))
          .addKeyValue("obj3", String.valueOf(mSelectGift.price))
          .addKeyValue("res1", mSelectGift.name)
          .addKeyValue("res3", mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
          .addKeyValue("res6", roomId6)
          .addKeyValue("anchor",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
          .addKeyValue("roomid",
              mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
          .addKeyValue("platform", "Android")
          .send();
      ret = mGiftDataProxy.presentHonorableGift(uin, mainRoomId, subRoomId, mSelectGift.id,
          mRoomContext.getRoom().mMineRoomeInfo.medalInfo, mSelectGift.fromType,
          fromWhere, name, mRoomContext.mRoomType, genPlayGiftUserUin(),
          genListTrasMsg());
      giftNum = 1;
    }
    // Same local broadcast as the two-argument path; the sender uin here comes from UserManager.
    if (mSelectGift.type == 102 || mSelectGift.type == 104) {
      SelfGiftBroadcastEvent e = new SelfGiftBroadcastEvent();
      e.mGiftBroadcastEvent.uin = UserManager.getInstance().getUser().getUin();
      e.mGiftBroadcastEvent.uName = UserManager.getInstance().getUser().getName();
      e.mGiftBroadcastEvent.headKey = UserManager.getInstance().getUser().getHeadKey();
      e.mGiftBroadcastEvent.headUrl = UserManager.getInstance().getUser().getHeadLogo();
      e.mGiftBroadcastEvent.giftid = mSelectGift.id;
      e.mGiftBroadcastEvent.giftName = mSelectGift.name;
      e.mGiftBroadcastEvent.giftType = mSelectGift.type;
      e.mGiftBroadcastEvent.giftnum = giftNum;
      e.mGiftBroadcastEvent.effectId = mSelectGift.effectId;
      e.mGiftBroadcastEvent.customizedPoints = points;
      e.mGiftBroadcastEvent.comboPoint = pointF;
      e.mGiftBroadcastEvent.giftIcon = mSelectGift.bigIcon;

      e.mGiftBroadcastEvent.medalInfo = mRoomContext.getRoom().mMineRoomeInfo.medalInfo;
      if (mGiftStateConfig != null && mGiftStateConfig.isValidReceiverGiftUser()) {
        e.mGiftBroadcastEvent.benefitUin = mGiftStateConfig.getmGiveGiftUserUin();
        e.mGiftBroadcastEvent.benefitName = mGiftStateConfig.getmGiveGiftUserName();
        e.mGiftBroadcastEvent.playUin = mGiftStateConfig.getPlayGiftUserUin();
        e.mGiftBroadcastEvent.playName = mGiftStateConfig.getPlayGiftUserName();
      } else {
        e.mGiftBroadcastEvent.benefitUin = mRoomContext.getAnchorUin();
        e.mGiftBroadcastEvent.benefitName = mRoomContext.getAnchorInfo().getName();
        e.mGiftBroadcastEvent.playUin = e.mGiftBroadcastEvent.benefitUin;
        e.mGiftBroadcastEvent.playName = e.mGiftBroadcastEvent.benefitName;
      }
      NotificationCenter.defaultCenter().publish(e);
    }
    LogUtil.i(TAG, "ret=" + ret);
    if (!ret) {
      NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, giftEvent);
      return false;
    }
    return true;
  }

  /**
   * Returns 4 when gameType is 0 and nobelType is non-zero, otherwise 3 for fromType 1, otherwise
   * 1; the nobility test comes first, so gameType 0, nobelType 2 and fromType 1 gives 4.
   */
  private int genGiftTypeObj() {
    return mSelectGift.gameType == 0 && mSelectGift.nobelType != 0 ? 4
        : 1 == mSelectGift.fromType ? 3
            : 1;
  }

  /**
   * 0 when there is no config.
   */
  private long genPlayGiftUserUin() {
    return mGiftStateConfig != null ? mGiftStateConfig.getPlayGiftUserUin() : 0;
  }

  private String genPlayGiftUserName() {
    return mGiftStateConfig != null ? mGiftStateConfig.getPlayGiftUserName() : "";
  }

  /**
   * null when there is no config, passed straight to the proxy.
   */
  private List<pbpaygiftsvr.TransparentMsg> genListTrasMsg() {
    return mGiftStateConfig != null ? mGiftStateConfig.getListTransMsg() : null;
  }

  /**
   * 获取需要接收替送礼物的用户uin
   *
   */
  private long genReceiveGiftUIn() {
    // Starts from the anchor uin, or 0 when the config is uin-limited; a valid receiver in the
    // config then overrides either. Example: uin-limited with no valid receiver gives 0, which
    // makes present stop. When not limited, the anchor info is read even if a receiver overrides
    // it, so it must be non-null.
    long uin = mGiftStateConfig != null && mGiftStateConfig.isUinLimited ?
        0 : mRoomContext.getAnchorInfo().uin;
    uin = mGiftStateConfig != null && mGiftStateConfig.isValidReceiverGiftUser() ?
        mGiftStateConfig.getmGiveGiftUserUin() : uin;
    return uin;
  }

  private String genReceiveGiftName() {
    // The anchor name is read first in every case, then replaced by the configured receiver's name
    // when one is valid.
    String name = mRoomContext.getAnchorInfo().name;
    name = mGiftStateConfig != null && mGiftStateConfig.isValidReceiverGiftUser() ?
        mGiftStateConfig.getmGiveGiftUserName() : name;
    return name;
  }

  /**
   * One-shot result handler for a send: it unsubscribes itself first. Success refreshes the
   * balance for non-101 types and closes the panel for types other than 101 and 104. Result 1
   * opens the recharge prompt and re-queries the balance; other failures show a redraw dialog for
   * type 102 or a toast with ErrorUtil's message.
   */
  private Subscriber<PresentGiftEvent> giftEvent = new Subscriber<PresentGiftEvent>() {
    @Override
    public void onEvent(PresentGiftEvent presentGiftEvent) {
      NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, this);
      if (presentGiftEvent.result == 0) {
        if (presentGiftEvent.giftType != 101) {// 不是普通礼物就要重置余额显示
          updateLeftBalance();
        }
        if (presentGiftEvent.giftType != 101 && presentGiftEvent.giftType !=
            104) {// 非普通礼物且非豪华礼物才需要关闭对话框
          dismiss();
        }
      } else {
        if (presentGiftEvent.result == 1) {
          showRechargeDialog();
          if (mGiftDataProxy != null) {
            mGiftDataProxy.queryTBalance(); // 余额不足，重新查一遍
          }
        } else {
          if (presentGiftEvent.giftType == 102) { //个性礼物
            CustomizedDialog dialog =
                    DialogUtil.createOneBtnDialog(AppRuntime.getContext(),
                            null,
                            "送礼物时出现异常，请重新画一个",
                            "好的",
                            true);
            dialog.setCancelable(true);
            dialog.show(getFragmentManager(), "send_fail");
          } else {
            UIUtil.showToast(ErrorUtil.getPayGiftErrorMessage(presentGiftEvent.result),
                             false,
                             0);
          }
        }
      }
    }
  };

  /**
   * Only type 101 sends change the text here, using the pre-calculated remaining balance carried
   * by the event instead of waiting for a query.
   */
  private Subscriber<SelfGiftBroadcastEvent> selfSendEvent =
          new Subscriber<SelfGiftBroadcastEvent>() {
            @Override
            public void onEvent(SelfGiftBroadcastEvent giftBroadcastEvent) {
              if (giftBroadcastEvent.mGiftBroadcastEvent.giftType == 101) { // 是普通礼物
                updatePreCalcLeftBalance(giftBroadcastEvent.preCalcLeftBalance);
              }
            }
          };

  /**
   * Shows the proxy's current cached balance; with no proxy the text is left unchanged.
   */
  private void updateLeftBalance() {
    if (mGiftDataProxy == null) {
      return;
    }
    String balance = "余额:" + mGiftDataProxy.getLeftBalance();
    mTvBalance.setText(balance);
  }

  private void updatePreCalcLeftBalance(long leftBalance) {
    String balance = "余额:" + leftBalance;
    mTvBalance.setText(balance);
  }

  /**
   * 1 to 3 for the animated recharge image styles, 4 for the text button; reported as obj1 on
   * recharge clicks.
   */
  private int mBtnStyle = 4;//充值按钮样式

  /**
   * Call before the panel loads; the id is looked up only when the gift query answers.
   */
  public void setSelectedGiftId(long gid) {
    mGiftId = gid;
  }

  Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks
      = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    // Only room activities trigger a balance query. The proxy is read without a check;
    // registration only happens after initBalance saw a non-null proxy.
    @Override
    public void onActivityResumed(Activity activity) {
      if (AppRuntime.getMisc().isRoomActivity(activity)) {
        mGiftDataProxy.queryTBalance();
      }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
  };

  /**
   * Room source is 4 for KSONG, 5 for game rooms, 7 for one-to-one, otherwise 0, and goes out as
   * res3.
   */
  private void reportGiftClick(int giftTabId) {
    int roomSource = 0;
    if (null != mRoomContext) {
      if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG) {
        roomSource = 4;
      } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_GAME_ROOM) {
        roomSource = 5;
      } else if (mRoomContext.mRoomType == RoomContext.ROOM_TYPE_ONE_TO_ONE) {
        roomSource = 7;
      }
    }
    new ReportTask().setModule("gift_tab")
        .setAction("click")
        .addKeyValue("obj1", String.valueOf(giftTabId))
        .addKeyValue("anchor",
            mRoomContext == null ? "0" : String.valueOf(mRoomContext.getAnchorUin()))
        .addKeyValue("roomid",
            mRoomContext == null ? "0" : String.valueOf(mRoomContext.getMainRoomId()))
        .addKeyValue("platform", "Android")
        .addKeyValue("res3", roomSource)
        .send();
  }

  /**
   * Posting this through EventCenter closes the panel while the onCreate listener is registered.
   */
  public static class GiftDialogCloseEvent {}

  /**
   * Reacts to a change of gift receiver or player. Negative uins are treated as 0. When
   * uin-limited, the panel closes if the new receiver is 0 or differs from a set current one;
   * example: current 100 and new 200 closes it. Otherwise a player change clears every view's
   * selection. The new state is then copied into mGiftStateConfig; the closing path stores only
   * isUinLimited.
   */
  private Subscriber<ReceiveGiftUserInfoChangeEvent> mNotifyLinkStateChangeEvent =
      new Subscriber<ReceiveGiftUserInfoChangeEvent>() {
        @Override
        public void onEvent(ReceiveGiftUserInfoChangeEvent linkState) {
          long intoGiveGiftUserUin = linkState.mGiveGiftUserUin;
          long intoPlayGiftUserUin = linkState.mPlayGiftUserUin;

          long curRecvGiftUin = mGiftStateConfig.getmGiveGiftUserUin();
          long curPlayGiftUin = mGiftStateConfig.getPlayGiftUserUin();
          LogUtil.i(TAG,
              "anchor=" + (mRoomContext == null ? 0 : mRoomContext.getAnchorUin())
                  + ", curRecvUin="
                  + curRecvGiftUin
                  + ", curPlayUin="
                  + curPlayGiftUin
                  + ", newRecvUin="
                  + intoGiveGiftUserUin
                  + ", newPlayUin="
                  + intoPlayGiftUserUin
          );
          if (curRecvGiftUin < 0) {
            curRecvGiftUin = 0;
          }
          if (intoGiveGiftUserUin < 0) {
            intoGiveGiftUserUin = 0;
          }
          if (curPlayGiftUin < 0) {
            curPlayGiftUin = 0;
          }
          if (intoPlayGiftUserUin < 0) {
            intoPlayGiftUserUin = 0;
          }
          if (linkState.isUinLimited) {
            // 服务端判定, 对于用户uin, 当前值为0 或者 与用户传入uin不相符 ，这两种情况下，不允许送礼物，需要赶客
            if (0 == intoGiveGiftUserUin || (GiftStateConfig.INVALID_ID != mGiftStateConfig
                .getmGiveGiftUserUin() && intoGiveGiftUserUin != curRecvGiftUin)) {
              LogUtil.i(TAG, "送礼受益人发生变化，关闭面板!");
              if (!TextUtils.isEmpty(linkState.mUinLimitedTip)) {
                UIUtil.showToast(linkState.mUinLimitedTip, false);
              }
              // 需要把状态缓存下来
              mGiftStateConfig.isUinLimited = linkState.isUinLimited;
              dismissAllowingStateLoss();
              return;
            }
            if (intoPlayGiftUserUin != curPlayGiftUin) {
              LogUtil.i(TAG, "送礼接收人发生变化，撤销选择态!");
              if (mCommonGiftView != null) {
                mCommonGiftView.resetSelect();
              }
              if (mRepositoryGiftView != null) {
                mRepositoryGiftView.resetSelect();
              }
              if (mCustomizingGiftView != null) {
                mCustomizingGiftView.clearSelect();
              }
              if (mNobilityGiftView != null) {
                mNobilityGiftView.resetSelect();
              }
            }
          }
          // 需要把状态缓存下来
          mGiftStateConfig.isLinking = linkState.isLinking;
          mGiftStateConfig.setmGiveGiftUserName(linkState.mGiveGiftUserName);
          mGiftStateConfig.setmGiveGiftUserUin(linkState.mGiveGiftUserUin);
          mGiftStateConfig.setPlayGiftUserUin(linkState.mPlayGiftUserUin);
          mGiftStateConfig.setPlayGiftUserName(linkState.mPlayGiftUserName);
          mGiftStateConfig.setListTransMsg(linkState.lsTransMsg);
          mGiftStateConfig.isUinLimited = linkState.isUinLimited;
        }
      };

  /**
   * Attaches mPagerAdapter, styles the tab strip and binds it to the pager, then sets the page
   * listener. Runs once at build time and again from relayoutTabs whenever tab types change, which
   * resets the pager with the current mTabsInfo.
   */
  void initPagerAndTabs() {
    mGiftClassifyContainer.setAdapter(mPagerAdapter);

    mTabs.setUnSelectedTextColor(0x80FFFFFF);
    mTabs.setIndicatorHeight(DeviceManager.dip2px(AppRuntime.getContext(), 3.0f));
    mTabs.setIndictorTopMargin(DeviceManager.dip2px(AppRuntime.getContext(), 1.0f));
    mTabs.setIndicatorColor(0xFF00E0A0);
    mTabs.setTextSize(DeviceManager.dip2px(AppRuntime.getContext(), 14.0f));
    mTabs.setTextColor(0xffffffff);
    mTabs.setTabBackground(0);
    mTabs.setTypeface(null, Typeface.NORMAL);
    mTabs.setViewPager(mGiftClassifyContainer);
    mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      // Shows the page view for the selected tab's type and hides and clears the others, then
      // reports. Type 2 opens the drawing pad and selects the first custom gift; type 3 stores the
      // red-dot id, hides the dot and re-queries the repository; type 4 also shows the mTtptYtTx
      // view; type 5 hides all four views. A position beyond mTabsInfo is ignored.
      @Override public void onPageSelected(int position) {
        LogUtil.i(TAG, "page selected is " + position);
            if (mTabsInfo == null || mTabsInfo.size() - 1 < position) return;
            int tabType = mTabsInfo.get(position).type;
            // Hidden on every tab change; only a finished stroke on the custom tab shows it again.
            hideSendBtn();
            if (tabType == 1) {
              mCustomizingGiftView.setVisibility(View.GONE);
              mRepositoryGiftView.resetSelect();
              mRepositoryGiftView.setVisibility(View.GONE);
              mCommonGiftView.setVisibility(View.VISIBLE);
              mCommonGiftView.showIndicator();
              mGiftWordingView.showWording(false);
              mNobilityGiftView.setVisibility(View.GONE);
              mNobilityGiftView.resetSelect();
              mTtptYtTx.setVisibility(View.INVISIBLE);
              // Leaving the custom tab also clears mSelectGift, so a selection never carries over
              // between tabs.
              hideSketchpadView();
              new ReportTask().setModule("combo")
                  .setAction("click")
                  .addKeyValue("obj1", 1)
                  // ui交互代码中tabs中0是通用礼物，礼物系统中它的值是1，所以这里传的是obj2
                  .addKeyValue("obj2", tabType - 1)
                  .send();
              reportGiftClick(tabType - 1);
            } else if (tabType == 2) {
              mCommonGiftView.resetSelect();
              mCommonGiftView.setVisibility(View.GONE);
              mRepositoryGiftView.resetSelect();
              mRepositoryGiftView.setVisibility(View.GONE);
              mCustomizingGiftView.setVisibility(View.VISIBLE);
              mCustomizingGiftView.showIndicator();
              mGiftWordingView.showWording(false);
              mNobilityGiftView.setVisibility(View.GONE);
              mNobilityGiftView.resetSelect();
              mTtptYtTx.setVisibility(View.INVISIBLE);
              // 任何时候选中个性礼物都要显示画板
              showSketchpadView();
              // 出来时需要选中第一个正确位置
              selectCustomizingGift(0);
              // After the first gift's icon starts loading, its highlight is set and the pad is
              // wiped, so each visit to the tab starts with an empty drawing.
              mCustomizingGiftView.selectFirstObj();
              mSketchPadView.clear();
              new ReportTask().setModule("combo")
                  .setAction("click")
                  .addKeyValue("obj1", 1)
                  .addKeyValue("obj2", tabType - 1)
                  .addKeyValue("anchor",
                      AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                  .addKeyValue("roomid",
                      AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                  .addKeyValue("source", NowPluginProxy.getFromId())
                  .addKeyValue("referer_id", NowPluginProxy.getFromId())
                  .addKeyValue("userid", AppParam.sGUID)
                  .send();
              reportGiftClick(tabType - 1);
              // The plugin is told about the tab only when a core-action callback is registered;
              // the bundle carries the tab type.
              if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
                Bundle bundle = new Bundle();
                bundle.putInt("coreAction", 5);
                bundle.putInt("giftTabId", tabType);
                NowPluginProxy.notifyCoreAction(bundle);
              }
            } else if (tabType == 3) {
              // 还要清除小红点
              if (mPacketRedId > 0) {
                new SharePreferenceUtil(AppRuntime.getContext(), "saveUser")
                       .setCurPacketRedId(mRoomContext.mRoomType, mPacketRedId);
              }
              if (mTabs != null) {
                int index = -1;
                for (int i = 0; mTabsInfo != null && i < mTabsInfo.size(); ++i) {
                  GiftService.OnQueryGiftInfoListener.TabInfo info = mTabsInfo.get(i);
                  if (info != null
                      && 3 == info.type) {
                    index = i;
                  }
                }
                mTabs.showRedPoint(false,
                    index, RED_POINT_TOPPADDING, RED_POINT_RIGHTPADDING);
              }
              mCommonGiftView.resetSelect();
              mCommonGiftView.setVisibility(View.GONE);
              mCustomizingGiftView.setVisibility(View.GONE);
              mRepositoryGiftView.setVisibility(View.VISIBLE);
              mRepositoryGiftView.showIndicator();
              mNobilityGiftView.setVisibility(View.GONE);
              mNobilityGiftView.resetSelect();
              mTtptYtTx.setVisibility(View.INVISIBLE);
              mGiftWordingView.showWording(false);
              hideSketchpadView();
              // The repository is re-queried on every visit to its tab, so its contents stay
              // current.
              if (mGiftDataProxy != null && mRoomContext != null) {
                mGiftDataProxy.queryRepositoryGifts(
                    mRoomContext.getMainRoomId(),
                    mRoomContext.mRoomType,
                    mOnQueryRepositoryGiftsListener
                );
              }
              new ReportTask().setModule("combo")
                  .setAction("click")
                  .addKeyValue("obj1", 1)
                  .addKeyValue("obj2", tabType - 1)
                  .addKeyValue("anchor",
                      AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin())
                  .addKeyValue("roomid",
                      AppRuntime.getComponent(RoomReportMgr.class).getRoomId())
                  .addKeyValue("source", NowPluginProxy.getFromId())
                  .addKeyValue("referer_id", NowPluginProxy.getFromId())
                  .addKeyValue("userid", AppParam.sGUID)
                  .send();
              reportGiftClick(tabType - 1);
              if (CustomFlagHelper.sIsRegisterCoreActionCallback) {
                Bundle bundle = new Bundle();
                bundle.putInt("coreAction", 5);
                bundle.putInt("giftTabId", tabType);
                NowPluginProxy.notifyCoreAction(bundle);
              }
            } else if (tabType == 4) {
              mCustomizingGiftView.setVisibility(View.GONE);
              mRepositoryGiftView.resetSelect();
              mRepositoryGiftView.setVisibility(View.GONE);
              mCommonGiftView.setVisibility(View.GONE);
              mCommonGiftView.resetSelect();
              mGiftWordingView.showWording(false);
              mNobilityGiftView.setVisibility(View.VISIBLE);
              mNobilityGiftView.showIndicator();
              mTtptYtTx.setVisibility(View.VISIBLE);
              hideSketchpadView();
              reportGiftClick(tabType - 1);
            } else if (tabType == 5) {
              mCustomizingGiftView.setVisibility(View.GONE);
              mRepositoryGiftView.resetSelect();
              mRepositoryGiftView.setVisibility(View.GONE);
              mCommonGiftView.resetSelect();
              mCommonGiftView.setVisibility(View.GONE);
              mGiftWordingView.showWording(false);
              mNobilityGiftView.setVisibility(View.GONE);
              mNobilityGiftView.resetSelect();
              mTtptYtTx.setVisibility(View.INVISIBLE);
              hideSketchpadView();
              new ReportTask().setModule("combo")
              .setAction("click")
              .addKeyValue("obj1", 1)
              .addKeyValue("obj2", tabType - 1)
              .send();
              reportGiftClick(tabType - 1);
            }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    mGiftClassifyContainer.setClipChildren(false);
  }

  /**
   * Fixed-position adapter: positions 0 to 3 map straight to the common, custom, repository and
   * nobility views, with three pages in plugin mode and four otherwise, and titles taken from
   * matching string arrays. A position above 3 adds a null view.
   */
  class NewPagerAdapter extends PagerAdapter {
    private final int[] GIFT_CLASSIFY_DESCS = new int[] { R.string.comb_gift_desc,
        R.string.customized_gift_desc, R.string.repository_gift_desc,
        R.string.nobility_gift_desc };
    private final int[] GIFT_CLASSIFY_DESCS_PLUG =
        new int[] { R.string.comb_gift_desc, R.string.customized_gift_desc,
            R.string.repository_gift_desc, };
    NewPagerAdapter() {
      super();
    }
    @Override
    public int getCount() {
      // Plugin mode drops the fourth title array entry, so the nobility page is never reached
      // there.
      return BasicUtils.isRunningPlugin() ? GIFT_CLASSIFY_DESCS_PLUG.length : GIFT_CLASSIFY_DESCS
          .length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      View removeView = null;
      if (position == 0) {
        removeView = mCommonGiftView;
      } else if (position == 1) {
        removeView = mCustomizingGiftView;
      } else if (position == 2) {
        removeView = mRepositoryGiftView;
      } else if (position == 3) {
        removeView = mNobilityGiftView;
      }
      container.removeView(removeView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      LinearLayout addView = null;
      if (position == 0) {
        addView = mCommonGiftView;
      } else if (position == 1) {
        addView = mCustomizingGiftView;
      } else if (position == 2) {
        addView = mRepositoryGiftView;
      } else if (position == 3) {
        addView = mNobilityGiftView;
      }
      container.addView(addView);
      return addView;
    }

    @Override public CharSequence getPageTitle(int position) {
      String title = "";
      if (BasicUtils.isRunningPlugin()) {
        title = AppRuntime.getContext().getString(GIFT_CLASSIFY_DESCS_PLUG[position]);
      } else {
        title = AppRuntime.getContext().getString(GIFT_CLASSIFY_DESCS[position]);
      }
      return title;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  /**
   * The adapter initPagerAndTabs attaches and relayoutTabs notifies; its pages follow mTabsInfo
   * through mGiftMap.
   */
  PagerAdapter mPagerAdapter = new GiftTabAdapter();
}
