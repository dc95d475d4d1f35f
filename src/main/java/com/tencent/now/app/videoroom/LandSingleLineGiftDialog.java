/*
 * Shows a landscape, full-screen gift panel for a live room. It has a combo gift page and a
 * repository page in a ViewPager under a tab strip, plus a balance bar and a recharge entry. The
 * host must call setRoomContext and setGiftDataProxy before the dialog is created, because
 * onCreateDialog runs initView, which builds the state config from mRoomContext and starts the
 * balance and gift queries through the proxy. Query results come back through listener fields that
 * fill the two CommonPageGiftView pages and the tabs. The selected gift is held in mSelectGift and
 * sent by present, whose outcome arrives later as a PresentGiftEvent. Balance, receiver changes
 * and send results arrive through NotificationCenter subscribers that initBalance and present
 * register and onDestroyView removes, and delayed UI tasks keyed to this instance are cleared in
 * onDismiss.
 */
package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.c.b.a.b_2;
import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.NetworkStatus;
import com.tencent.hy.common.utils.Reachabilility;
import com.tencent.hy.common.utils.SharePreferenceUtil;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.liveroom.utils.ErrorUtil;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.PresentGiftEvent;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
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
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.userinfomation.data.AccountBalanceData;
import com.tencent.now.app.videoroom.Event.ReceiveGiftUserInfoChangeEvent;
import com.tencent.now.app.videoroom.chargedialog.RechargeWebDialog;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.guide.follow.DismissEvent;
import com.tencent.now.app.videoroom.logic.OnSelectRichGiftPager;
import com.tencent.now.app.videoroom.logic.OnShowGiftEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.CommonGiftWordingView;
import com.tencent.now.app.videoroom.widget.CommonPageGiftView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ThreadCenter.HandlerKeyable so that delayed tasks posted with this instance as key
 * can all be dropped by ThreadCenter.clear in onDismiss.
 */
public class LandSingleLineGiftDialog extends BaseDialogFragment implements ThreadCenter.HandlerKeyable
{
  /**
   * Equals Integer.MIN_VALUE and serves as the sentinel for no id.
   */
  public static final int INVALID_ID = -2147483648;
  private static final int RED_POINT_POS = 2;
  /**
   * These paddings are passed with every showRedPoint call for the repository tab, both when
   * showing and when hiding the dot.
   */
  private static final int RED_POINT_RIGHTPADDING = 5;
  private static final int RED_POINT_TOPPADDING = 42;
  private static final String TAG = "LandSingleLineGiftDialog";

  private FrameAnimationView mFrameAnimationView;

  private TextView mTvBalance;
  private TextView mTvCharge;
  private APngImageView mReChargeView;

  /**
   * Holds who benefits from and who plays the gift. It is created in initSendGiftTopComponent from
   * the fragment arguments, shared with both gift pages, and rewritten by
   * mNotifyLinkStateChangeEvent.
   */
  private GiftStateConfig mGiftStateConfig;

  private View mSendBtn;
  private NewPagerSlidingTabStrip mTabs;

  private LinearLayout mBalanceBar;

  RoomContext mRoomContext;
  /**
   * Supplies the balance, gift lists and send calls. It is set by setGiftDataProxy, and most paths
   * skip their work when it is null.
   */
  private GiftDataProxy mGiftDataProxy;
  /**
   * Maps a tab type to its page view: 1 to mCommonGiftView and 3 to mRepositoryGiftView, filled in
   * initGiftViewPagers.
   */
  private Map<Integer, View> mGiftMap;
  /**
   * Matches the adapter position of the repository page in NewPagerAdapter.
   */
  private final int RepositoryGiftView_INDEX = 1;
  private CommonGiftWordingView mGiftWordingView;

  private ViewPager mGiftClassifyContainer;

  private CommonPageGiftView mCommonGiftView;
  /**
   * The gift picked in either page, set by onSelectedItem. present, the send button and the combo
   * callbacks all read it, and null means nothing is selected.
   */
  private GiftInfo mSelectGift;
  /* id of the gift that should be selected when the gift list arrives */
  private long mGiftId = -2147483648L;

  /**
   * The newest repository red-point id from the server. It is -1 until onRedPointId runs, and only
   * values above 0 are saved when the repository tab is opened.
   */
  private long mPacketRedId = -1;
  private CommonPageGiftView mRepositoryGiftView;
  private FrameLayout mRootContainer;
  private boolean isSendDismissEvent = false;
  /**
   * The recharge button style reported as obj1 on recharge clicks: 1 to 3 for the animated
   * variants chosen in initBalance, 4 for the plain text button.
   */
  private int mBtnStyle;
  /**
   * Time in ms of the last accepted recharge click, used by the debounce in onRechargeJump.
   */
  private long mCurrentTime;
  private RechargeHelper.RechargeInfo mRechargeInfo;

  /**
   * The tabs currently shown, in pager order. It starts as two defaults from initDefaultTabsInfo
   * and is replaced by relayoutTabs with the server list; every tab-type position lookup reads
   * this list.
   */
  private List<GiftService.OnQueryGiftInfoListener.TabInfo> mTabsInfo;
  private Subscriber<TBalanceEvent> mTBalanceEvent = new Subscriber<TBalanceEvent>()
  {
    @Override
    public void onEvent(TBalanceEvent event)
    {
      // Only a zero result updates the label, so a failed query leaves the previous balance text
      // on screen.
      if (event.result == 0)
      {
        String balanceText = "余额:" + event.count;
        LandSingleLineGiftDialog.this.mTvBalance.setText(balanceText);
      }
    }
  };
  /**
   * Integer.MIN_VALUE until onGetAllGiftsInfo finds the preselected gift, then 0, which is the
   * page index of the common page.
   */
  private int selectedGiftType = -2147483648;

  /**
   * The adapter index of mGiftId in the common page, or -1 when that id is not among the combo
   * gifts.
   */
  private int realAdapterIndex = -1;
  PagerAdapter mPagerAdapter = new NewPagerAdapter();
  private Subscriber<AccountBalanceData> balanceDataSubscriber = new Subscriber<AccountBalanceData>()
  {
    @Override
    public void onEvent(AccountBalanceData data)
    {
      // A successful account balance update does not carry the value to display. Instead it
      // triggers queryTBalance, whose answer arrives in mTBalanceEvent and updates the label.
      if (data != null && data.success)
      {
        if (LandSingleLineGiftDialog.this.mGiftDataProxy == null)
          return;
        LandSingleLineGiftDialog.this.mGiftDataProxy.queryTBalance();
      }
    }
  };
  /**
   * Handles the result of one send started by present, which subscribes it just before sending.
   */
  private Subscriber<PresentGiftEvent> giftEvent = new Subscriber<PresentGiftEvent>()
  {
    @Override
    public void onEvent(PresentGiftEvent event)
    {
      // Unsubscribes on the first event, so each subscription made in present handles a single
      // send result.
      NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, this);
      if (event.result != 0)
      {
        // Result 1 is handled as insufficient balance: the recharge prompt is shown and the
        // balance is re-queried so the label follows the server.
        if (event.result == 1)
        {
          LandSingleLineGiftDialog.this.showRechargeDialog();
          if (LandSingleLineGiftDialog.this.mGiftDataProxy != null)
            LandSingleLineGiftDialog.this.mGiftDataProxy.queryTBalance();
        }
        else if (event.giftType == 102)
        {
          // A failure for gift type 102 shows a cancelable one-button dialog tagged "send_fail"
          // instead of a toast.
          CustomizedDialog dialog = DialogUtil.createOneBtnDialog(LandSingleLineGiftDialog.this.getActivity(), null, "送礼物时出现异常，请重新画一个", "好的", true);
          dialog.setCancelable(true);
          dialog.show(LandSingleLineGiftDialog.this.getFragmentManager(), "send_fail");
        }
        else
        {
          // Any other failure code is turned into a message through ErrorUtil.
          UIUtil.showToast(ErrorUtil.getPayGiftErrorMessage(event.result), false, 0);
        }
        return;
      }
      // On success, combo (101) sends skip this step because their balance label is already set
      // from the precomputed value in selfSendEvent.
      if (event.giftType != 101)
        LandSingleLineGiftDialog.this.updateLeftBalance();
      // The panel stays open after combo (101) and type 104 sends so the user can keep sending;
      // any other successful send closes it.
      if ((event.giftType != 101) && (event.giftType != 104))
        LandSingleLineGiftDialog.this.dismiss();
    }
  };

  /**
   * Receives this client's own gift broadcasts, including the one that present publishes.
   */
  private Subscriber<SelfGiftBroadcastEvent> selfSendEvent = new Subscriber<SelfGiftBroadcastEvent>()
  {
    @Override
    public void onEvent(SelfGiftBroadcastEvent event)
    {
      // Only combo sends use the precomputed balance carried by the broadcast; other types refresh
      // through updateLeftBalance once the server result arrives.
      if (event.mGiftBroadcastEvent.giftType == 101)
        LandSingleLineGiftDialog.this.updatePreCalcLeftBalance(event.preCalcLeftBalance);
    }
  };
  /**
   * Shared by both gift pages. Its callbacks drive selection, combo sends, end-of-combo reporting
   * and the low-balance prompt.
   */
  private CommonPageGiftView.OnClickCombGiftListener mOnClickCombGiftListener = new CommonPageGiftView.OnClickCombGiftListener()
  {
    @Override
    public void onAllGiftOver()
    {
      // getPostionByTabType falls back to 0 when no repository tab exists. With tabs [1, 3] the
      // wording shows only on page 1, but with tabs [1, 5] the check matches page 0.
      if (LandSingleLineGiftDialog.this.getPostionByTabType(3) == LandSingleLineGiftDialog.this.mGiftClassifyContainer.getCurrentItem())
        LandSingleLineGiftDialog.this.mGiftWordingView.showWording(true);
    }

    @Override
    public void onLeftBalanceLow(int balance)
    {
      // The reported balance is not used; the prompt is raised only while a gift is selected.
      if (LandSingleLineGiftDialog.this.mSelectGift == null)
        return;
      LandSingleLineGiftDialog.this.showRechargeDialog();
    }

    @Override
    public boolean onSendSpecialNumCombGift(GiftInfo info, PointF point, int num, long seq)
    {
      return false;
    }

    @Override
    public void onSelectedItem(AdapterView<?> parent, View view, int position, long id, GiftInfo info)
    {
      LogUtil.e("LandSingleLineGiftDialog", " onSelectedItem gift" + info);
      LandSingleLineGiftDialog.this.mSelectGift = info;
    }

    @Override
    public void onSendCombGiftOver(int index, final long seq, final long count, boolean isLastGift)
    {
      // With no selection there is nothing to report or finish, so the callback stops before the
      // report and the delayed presentGiftOver.
      if (LandSingleLineGiftDialog.this.mSelectGift == null)
        return;
      // The wording reappears when the last combo of a repository gift (fromType 1) is over.
      if ((isLastGift) && (1 == LandSingleLineGiftDialog.this.mSelectGift.fromType))
        LandSingleLineGiftDialog.this.mGiftWordingView.showWording(true);
      new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftSendOver")
          .addKeyValue("anchor", LandSingleLineGiftDialog.this.mRoomContext != null ? String.valueOf(LandSingleLineGiftDialog.this.mRoomContext.getAnchorUin()) : "0")
          .addKeyValue("roomid", LandSingleLineGiftDialog.this.mRoomContext != null ? String.valueOf(LandSingleLineGiftDialog.this.mRoomContext.getMainRoomId()) : "0")
          .addKeyValue("obj1", String.valueOf(LandSingleLineGiftDialog.this.mSelectGift.fromType))
          .addKeyValue("obj2", String.valueOf(LandSingleLineGiftDialog.this.mSelectGift.type))
          .addKeyValue("obj3", String.valueOf(LandSingleLineGiftDialog.this.mSelectGift.id))
          .addKeyValue("res1", String.valueOf(LandSingleLineGiftDialog.this.mSelectGift.price))
          .addKeyValue("res2", String.valueOf(count))
          .addKeyValue("res3", String.valueOf(BalanceHelper.getLeftTBalance()))
          .addKeyValue("subroomid", String.valueOf(seq)).send();
      // Lets other room views show the finished combo with the sender's name, uin, count and
      // medal; count is narrowed to int.
      OnShowGiftEvent showGiftEvent = new OnShowGiftEvent();
      showGiftEvent.giftId = LandSingleLineGiftDialog.this.mSelectGift.id;
      showGiftEvent.giftType = LandSingleLineGiftDialog.this.mSelectGift.type;
      showGiftEvent.sendCount = (int)count;
      showGiftEvent.sendNickName = UserManager.getInstance().getUser().getName();
      showGiftEvent.uin = AppRuntime.getAccount().getUid();
      Room room = LandSingleLineGiftDialog.this.mRoomContext.getRoom();
      showGiftEvent.medalInfo = room != null ? room.mMineRoomeInfo.medalInfo : null;
      NotificationCenter.defaultCenter().publish(showGiftEvent);
      // Without a room or an anchor the server is not told that the combo ended, but the local
      // show event above has already been published.
      if ((room == null) || (LandSingleLineGiftDialog.this.mRoomContext.getAnchorInfo() == null))
        return;
      // These values are captured into finals now, so a later change of selection or room cannot
      // alter the delayed call.
      final long mainRoomId = room.mMainRoomInfo.roomId;
      final long subRoomId = room.mSubRoomInfo.roomId;
      final long anchorUin = LandSingleLineGiftDialog.this.mRoomContext.getAnchorInfo().uin;
      final long giftId = LandSingleLineGiftDialog.this.mSelectGift.id;
      final MedalInfo medalInfo = room.mMineRoomeInfo.medalInfo;
      final int fromType = LandSingleLineGiftDialog.this.mSelectGift.fromType;
      // Runs 300 ms later on the UI thread, keyed to this dialog, so ThreadCenter.clear in
      // onDismiss drops it if the panel closes first. seq is narrowed to int for presentGiftOver.
      ThreadCenter.postDelayedUITask(LandSingleLineGiftDialog.this, new Runnable()
      {
        @Override
        public void run()
        {
          if (LandSingleLineGiftDialog.this.mGiftDataProxy == null)
            return;
          LogUtil.i("GiftDialog", "present over: seq:%d combcount:%d", seq, count);
          LandSingleLineGiftDialog.this.mGiftDataProxy.presentGiftOver(anchorUin, mainRoomId, subRoomId, giftId, (int)seq, count, medalInfo, fromType, LandSingleLineGiftDialog.this.mRoomContext.mRoomType, 0L, null);
        }
      }
      , 300L);
    }

    @Override
    public boolean onClickSendCombGift(PointF point)
    {
      // Combo clicks go through present without confirmation. The page gets present's result,
      // which is true only when the proxy send call returned true.
      return LandSingleLineGiftDialog.this.present(false, point);
    }
  };
  /**
   * Receives the repository contents and the red-point id. It is queried from initGiftData and
   * again each time the repository tab is selected.
   */
  GiftService.OnQueryRepositoryGiftsListener mOnQueryRepositoryGiftsListener = new GiftService.OnQueryRepositoryGiftsListener()
  {
    @Override
    public void onRedPointId(long redPointId)
    {
      if (LandSingleLineGiftDialog.this.mRoomContext == null)
        return;
      // Stored so that onPageSelected can persist it when the user opens the repository tab.
      LandSingleLineGiftDialog.this.mPacketRedId = redPointId;
      // The last index whose type is 3 wins. It stays -1 when the tabs have no repository tab, and
      // that -1 is passed to showRedPoint unchanged.
      int repositoryTabPos = -1;
      for (int j = 0; (LandSingleLineGiftDialog.this.mTabsInfo != null) && (j < LandSingleLineGiftDialog.this.mTabsInfo.size()); j++)
      {
        GiftService.OnQueryGiftInfoListener.TabInfo tabInfo = LandSingleLineGiftDialog.this.mTabsInfo.get(j);
        if ((tabInfo != null) && (3 == tabInfo.type))
          repositoryTabPos = j;
      }
      long savedRedId = new SharePreferenceUtil(AppRuntime.getContext(), "saveUser").getCurPacketRedId(LandSingleLineGiftDialog.this.mRoomContext.mRoomType);
      // The dot shows only for an id newer than the one saved for this room type. For example,
      // saved 5 and received 7 shows it; after the tab is opened 7 is saved, so a later 7 hides it
      // until 8 arrives.
      if (redPointId > savedRedId)
      {
        if (LandSingleLineGiftDialog.this.mTabs != null)
          LandSingleLineGiftDialog.this.mTabs.showRedPoint(true, repositoryTabPos, RED_POINT_TOPPADDING, RED_POINT_RIGHTPADDING);
      }
      else if (LandSingleLineGiftDialog.this.mTabs != null)
      {
        LandSingleLineGiftDialog.this.mTabs.showRedPoint(false, repositoryTabPos, RED_POINT_TOPPADDING, RED_POINT_RIGHTPADDING);
      }
    }

    @Override
    public void onResult(boolean success, List<GiftInfo> gifts, List<GiftInfo.WordingData> wordings)
    {
      // Only type 101 combo gifts are kept, matching the filter on the common page.
      List<GiftInfo> comboGifts = new ArrayList<>();
      if ((gifts != null) && (LandSingleLineGiftDialog.this.mRepositoryGiftView != null))
      {
        for (int j = 0; j < gifts.size(); j++)
        {
          GiftInfo giftInfo = gifts.get(j);
          if (giftInfo.type == 101)
            comboGifts.add(giftInfo);
        }
        // When the package has no combo gifts and the server sent no wording, a local fallback
        // wording is added so the page does not stay blank.
        if ((comboGifts.isEmpty()) && ((wordings == null) || (wordings.isEmpty())))
        {
          GiftInfo.WordingData wordingData = new GiftInfo.WordingData();
          wordingData.text = "你的包裹没有连击礼物";
          if (wordings == null)
            wordings = new ArrayList<>();
          wordings.add(wordingData);
        }
        LandSingleLineGiftDialog.this.mRepositoryGiftView.fillData(comboGifts);
        // Index 1 is the repository page in NewPagerAdapter, so its indicator is refreshed only
        // while that page is current.
        if (LandSingleLineGiftDialog.this.mGiftClassifyContainer.getCurrentItem() == 1)
          LandSingleLineGiftDialog.this.mRepositoryGiftView.showIndicator();
      }
      LandSingleLineGiftDialog.this.mGiftWordingView.setWordingData(wordings);
      // The wording takes the place of an empty list and is shown only while the repository page
      // is current; a non-empty combo list hides it.
      if ((wordings != null) && (wordings.size() > 0) && (comboGifts.isEmpty()))
      {
        LandSingleLineGiftDialog.this.mGiftWordingView.showWording(1 == LandSingleLineGiftDialog.this.mGiftClassifyContainer.getCurrentItem());
        return;
      }
      LandSingleLineGiftDialog.this.mGiftWordingView.showWording(false);
    }
  };
  /**
   * Only onActivityResumed acts: when a room activity resumes, for example after a recharge web
   * page, the balance is re-queried. These callbacks are registered in initBalance and
   * unregistered in onDestroyView.
   */
  Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
  {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
      if (AppRuntime.getMisc().isRoomActivity(activity))
        LandSingleLineGiftDialog.this.mGiftDataProxy.queryTBalance();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }
  };
  /**
   * Handles the server result for all gifts. It keeps the tabs this panel supports, fills the
   * common page with combo gifts and preselects mGiftId.
   */
  GiftService.OnQueryGiftInfoListener mCommonGiftQueryListener = new GiftService.OnQueryGiftInfoListener()
  {
    @Override
    public void onGetAllGiftsInfo(boolean success, Map<Integer, List<GiftInfo>> giftMap, List<GiftService.OnQueryGiftInfoListener.TabInfo> tabs)
    {
      // A failed query leaves the default tabs and the empty pages in place.
      if (!success)
        return;
      List<GiftService.OnQueryGiftInfoListener.TabInfo> shownTabs = new ArrayList<>();
      for (GiftService.OnQueryGiftInfoListener.TabInfo tabInfo : tabs)
      {
        // Only types 5, 1 and 3 are kept, in server order; all others are dropped before
        // relayoutTabs compares the list with the current one.
        if ((tabInfo.type != 5) && (tabInfo.type != 1) && (tabInfo.type != 3))
          continue;
        shownTabs.add(tabInfo);
      }
      LandSingleLineGiftDialog.this.relayoutTabs(shownTabs);
      // Key 1 holds the common gifts; as in the repository, only type 101 combo gifts are shown.
      List<GiftInfo> commonGifts = giftMap.get(1);
      if (commonGifts != null)
      {
        List<GiftInfo> comboGifts = new ArrayList<>();
        for (GiftInfo giftInfo : commonGifts)
        {
          if (giftInfo.type == 101)
            comboGifts.add(giftInfo);
        }
        LogUtil.i("LandSingleLineGiftDialog", " data size=" + comboGifts.size());
        LandSingleLineGiftDialog.this.mCommonGiftView.fillData(comboGifts);
        // Looks up the id set by setSelectedGiftId, which is Integer.MIN_VALUE by default.
        LandSingleLineGiftDialog.this.realAdapterIndex = LandSingleLineGiftDialog.this.mCommonGiftView.getRealAdapterIndex(LandSingleLineGiftDialog.this.mGiftId);
        if (LandSingleLineGiftDialog.this.realAdapterIndex != -1)
          LandSingleLineGiftDialog.this.selectedGiftType = 0;
      }
      LogUtil.e("LandSingleLineGiftDialog", " curItem=" + LandSingleLineGiftDialog.this.mGiftClassifyContainer.getCurrentItem());
      // selectedGiftType is only ever Integer.MIN_VALUE or 0, so the target is always page 0. When
      // the gift is not found the page is set to 0; when it is found the page is set only if
      // already 0, so a user on the repository page stays there.
      if ((LandSingleLineGiftDialog.this.mGiftClassifyContainer.getCurrentItem() == 0) || (LandSingleLineGiftDialog.this.selectedGiftType != 0))
        LandSingleLineGiftDialog.this.mGiftClassifyContainer.setCurrentItem(LandSingleLineGiftDialog.this.selectedGiftType == -2147483648 ? 0 : LandSingleLineGiftDialog.this.selectedGiftType);
      if (LandSingleLineGiftDialog.this.selectedGiftType == 0)
      {
        // Selects the gift at realAdapterIndex and shows the common page indicator.
        LandSingleLineGiftDialog.this.mCommonGiftView.selectPosition(LandSingleLineGiftDialog.this.realAdapterIndex);
        LandSingleLineGiftDialog.this.mCommonGiftView.showIndicator();
      }
      if (LandSingleLineGiftDialog.this.mCommonGiftView.getDataSize() > 0)
        LandSingleLineGiftDialog.this.mCommonGiftView.showIndicator();
      LogUtil.i("commonGif", "onGetAllGiftsInfo: " + LandSingleLineGiftDialog.this.selectedGiftType + " index=" + LandSingleLineGiftDialog.this.realAdapterIndex + " mGiftId=" + LandSingleLineGiftDialog.this.mGiftId);
    }

    @Override
    public void onGetGiftInfo(boolean success, GiftInfo giftInfo)
    {
    }
  };
  /**
   * Reacts when the gift's beneficiary or player changes. When the receiver is limited, it closes
   * the panel or clears selections if the receiver changes, and then stores the new state.
   */
  private Subscriber<ReceiveGiftUserInfoChangeEvent> mNotifyLinkStateChangeEvent = new Subscriber<ReceiveGiftUserInfoChangeEvent>()
  {
    @Override
    public void onEvent(ReceiveGiftUserInfoChangeEvent event)
    {
      long newRecvUin = event.mGiveGiftUserUin;
      long newPlayUin = event.mPlayGiftUserUin;
      long curRecvUin = LandSingleLineGiftDialog.this.mGiftStateConfig.getmGiveGiftUserUin();
      long curPlayUin = LandSingleLineGiftDialog.this.mGiftStateConfig.getPlayGiftUserUin();
      LogUtil.i("LandSingleLineGiftDialog", "anchor=" + (LandSingleLineGiftDialog.this.mRoomContext != null ? LandSingleLineGiftDialog.this.mRoomContext.getAnchorUin() : 0L) + ", curRecvUin=" + curRecvUin + ", curPlayUin=" + curPlayUin + ", newRecvUin=" + newRecvUin + ", newPlayUin=" + newPlayUin);
      // Negative uins are treated as 0 so that the comparisons below see "none" in the same way.
      if (curRecvUin < 0L)
        curRecvUin = 0L;
      if (newRecvUin < 0L)
        newRecvUin = 0L;
      if (curPlayUin < 0L)
        curPlayUin = 0L;
      if (newPlayUin < 0L)
        newPlayUin = 0L;
      if (event.isUinLimited)
      {
        // Closes when the receiver is cleared, or when a receiver was already set (raw value not
        // INVALID_ID) and a different one arrives. For example, current 100 and new 200 closes,
        // while current 100 and new 100 falls through.
        if ((0L == newRecvUin) || ((GiftStateConfig.INVALID_ID != LandSingleLineGiftDialog.this.mGiftStateConfig.getmGiveGiftUserUin()) && (newRecvUin != curRecvUin)))
        {
          LogUtil.i("LandSingleLineGiftDialog", "送礼受益人发生变化，关闭面板!");
          if (!TextUtils.isEmpty(event.mUinLimitedTip))
            UIUtil.showToast(event.mUinLimitedTip, false);
          // Only isUinLimited is stored before dismissing; the other config fields are not updated
          // on this path.
          LandSingleLineGiftDialog.this.mGiftStateConfig.isUinLimited = event.isUinLimited;
          LandSingleLineGiftDialog.this.dismissAllowingStateLoss();
          return;
        }
        // The same receiver with a different player only clears the selections in both pages, for
        // example a play uin changing from 100 to 300.
        if (newPlayUin != curPlayUin)
        {
          LogUtil.i("LandSingleLineGiftDialog", "送礼接收人发生变化，撤销选择态!");
          if (LandSingleLineGiftDialog.this.mCommonGiftView != null)
            LandSingleLineGiftDialog.this.mCommonGiftView.resetSelect();
          if (LandSingleLineGiftDialog.this.mRepositoryGiftView != null)
            LandSingleLineGiftDialog.this.mRepositoryGiftView.resetSelect();
        }
      }
      // Every path that does not close the panel copies the whole event into the config, with the
      // uins as received rather than the clamped copies.
      LandSingleLineGiftDialog.this.mGiftStateConfig.isLinking = event.isLinking;
      LandSingleLineGiftDialog.this.mGiftStateConfig.setmGiveGiftUserName(event.mGiveGiftUserName);
      LandSingleLineGiftDialog.this.mGiftStateConfig.setmGiveGiftUserUin(event.mGiveGiftUserUin);
      LandSingleLineGiftDialog.this.mGiftStateConfig.setPlayGiftUserUin(event.mPlayGiftUserUin);
      LandSingleLineGiftDialog.this.mGiftStateConfig.setPlayGiftUserName(event.mPlayGiftUserName);
      LandSingleLineGiftDialog.this.mGiftStateConfig.setListTransMsg(event.lsTransMsg);
      LandSingleLineGiftDialog.this.mGiftStateConfig.isUinLimited = event.isUinLimited;
    }
  };

  /**
   * mBtnStyle starts at 4, the plain-button style, which stays in place when initBalance finds no
   * recharge info.
   */
  public LandSingleLineGiftDialog()
  {
    this.mGiftMap = new HashMap<>();
    this.mCurrentTime = 0L;
    this.mBtnStyle = 4;
  }

  /**
   * Must be called before the dialog is created, because onCreateDialog reads it through initView.
   */
  public void setRoomContext(RoomContext roomContext)
  {
    this.mRoomContext = roomContext;
  }

  public void setRechargeInfo(RechargeHelper.RechargeInfo rechargeInfo)
  {
    this.mRechargeInfo = rechargeInfo;
  }

  /**
   * The arguments carry room_id 0; GiftStateConfig and the opening extension both read this
   * bundle.
   */
  public static LandSingleLineGiftDialog newInstance()
  {
    LandSingleLineGiftDialog dialog = new LandSingleLineGiftDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("room_id", 0);
    dialog.setArguments(bundle);
    return dialog;
  }

  /**
   * Builds the window and all views. mRoomContext must already be set, since initView dereferences
   * it.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_Theme);
    // Android requires the feature to be requested before setContentView.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Inflated with the application context rather than the activity.
    View view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.land_dialog_give_gift, null, false);
    dialog.setContentView(view);
    dialog.setCanceledOnTouchOutside(true);
    // Runs before the window attributes are set, so the views are built and the data queries start
    // as soon as the dialog is created.
    initView(view);
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // The window fills the screen anchored at the
    // bottom. Taps on the empty root area dismiss it (see initGiftViewPagers).
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
    window.setWindowAnimations(R.style.DialogAnimationStyle);
    return dialog;
  }

  /**
   * Order matters here. initSendGiftTopComponent creates mGiftStateConfig, which
   * initGiftViewPagers hands to both pages; the pager must exist before the results of
   * initGiftData arrive; and initSendBtn needs the mSendBtn found above.
   */
  private void initView(View view)
  {
    this.mRootContainer = ((FrameLayout)view.findViewById(R.id.container));
    this.mTvBalance = ((TextView)view.findViewById(R.id.left_balance));
    this.mTvCharge = ((TextView)view.findViewById(R.id.charge));
    this.mReChargeView = ((APngImageView)view.findViewById(R.id.recharge));
    this.mTabs = ((NewPagerSlidingTabStrip)view.findViewById(R.id.gift_classify));
    this.mGiftWordingView = ((CommonGiftWordingView)view.findViewById(R.id.gift_wording_view));
    this.mSendBtn = view.findViewById(R.id.send_btn);
    this.mBalanceBar = ((LinearLayout)view.findViewById(R.id.balance_bar));
    initSendGiftTopComponent(view);
    initGiftViewPagers(view);
    initBalance();
    initGiftData();
    initSendBtn();
  }

  /**
   * Builds the receiver config from the fragment arguments, then passes the arguments, the root
   * view, the room id and the room type to an extension whose name comes from a string resource.
   */
  private void initSendGiftTopComponent(View view)
  {
    this.mGiftStateConfig = new GiftStateConfig(getArguments());
    this.mGiftStateConfig.setRoomType(this.mRoomContext.mRoomType);
    ExtensionData extensionData = new ExtensionData();
    extensionData.putObject("bundle", getArguments());
    extensionData.putObject("container", view);
    extensionData.putLong("roomId", this.mRoomContext.getMainRoomId());
    extensionData.putInt("roomType", this.mRoomContext.mRoomType);
    ExtensionCenter.callExtension(getString(R.string.offline_song_open_gift), extensionData);
  }

  /**
   * Placeholder tabs of types 1 and 2, used until the server list arrives. Each name is built from
   * a prefix, the index and "1", so index 0 gives the prefix followed by "01".
   */
  void initDefaultTabsInfo()
  {
    int[] tabDescs = new int[2];
    tabDescs[0] = R.string.comb_gift_desc;
    tabDescs[1] = R.string.repository_gift_desc;
    this.mTabsInfo = new ArrayList<>();
    for (int i = 0; i < tabDescs.length; i++)
    {
      GiftService.OnQueryGiftInfoListener.TabInfo tabInfo = new GiftService.OnQueryGiftInfoListener.TabInfo();
      tabInfo.type = (i + 1);
      tabInfo.name = ("礼物" + i + "1");
      this.mTabsInfo.add(tabInfo);
    }
  }

  /**
   * A click with no selection, or while offline in plugin mode, does nothing. Combo (101) gifts
   * are not sent here, since their page triggers present through onClickSendCombGift.
   */
  private void initSendBtn()
  {
    this.mSendBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if ((LandSingleLineGiftDialog.this.mSelectGift == null) || (!LandSingleLineGiftDialog.this.checkNet()))
          return;
        if (101 != LandSingleLineGiftDialog.this.mSelectGift.type)
          LandSingleLineGiftDialog.this.present(false, null);
      }
    });
  }

  /**
   * Publishes selected=true when the panel opens; onDestroyView publishes the matching
   * selected=false.
   */
  private void initGiftViewPagers(View view)
  {
    OnSelectRichGiftPager selectRichGiftPager = new OnSelectRichGiftPager();
    selectRichGiftPager.selected = true;
    NotificationCenter.defaultCenter().publish(selectRichGiftPager);
    RadioGroup indicatorGroup = (RadioGroup)view.findViewById(R.id.dgg_indicator_container);
    // Both pages share the root container and the indicator group; onPageSelected switches which
    // page is visible and drives the indicator.
    this.mCommonGiftView = new CommonPageGiftView(getActivity(), this.mRootContainer, this.mRoomContext, indicatorGroup, true);
    this.mCommonGiftView.setGiftStateConfig(this.mGiftStateConfig);
    this.mRepositoryGiftView = new CommonPageGiftView(getActivity(), this.mRootContainer, this.mRoomContext, indicatorGroup, true);
    this.mRepositoryGiftView.setGiftStateConfig(this.mGiftStateConfig);
    this.mGiftMap.put(1, this.mCommonGiftView);
    this.mGiftMap.put(3, this.mRepositoryGiftView);
    initDefaultTabsInfo();
    this.mGiftClassifyContainer = ((ViewPager)view.findViewById(R.id.gift_view_pager));
    initPagerAndTabs();
    // Reports the panel opening on the combo tab with obj2 1; tab switches later report other obj2
    // values.
    new ReportTask().setModule("combo").setAction("click").addKeyValue("obj1", 1).addKeyValue("obj2", 1).send();
    this.mCommonGiftView.setOnClickCombGiftListener(this.mOnClickCombGiftListener);
    this.mCommonGiftView.setOnScrollOverListener(new CommonPageGiftView.OnScrollOverListener()
    {
      @Override
      public void onScrollOverToStart(boolean isStart)
      {
        // Scrolling past the end of the common page moves to the repository page, and scrolling
        // before the start of the repository page moves back to page 0.
        if (!isStart)
          LandSingleLineGiftDialog.this.mGiftClassifyContainer.setCurrentItem(1, true);
      }
    });
    this.mRepositoryGiftView.setOnClickCombGiftListener(this.mOnClickCombGiftListener);
    this.mRepositoryGiftView.setOnScrollOverListener(new CommonPageGiftView.OnScrollOverListener()
    {
      @Override
      public void onScrollOverToStart(boolean isStart)
      {
        if (isStart)
          LandSingleLineGiftDialog.this.mGiftClassifyContainer.setCurrentItem(0, true);
      }
    });
    // Taps on the full-screen root outside the panel content close the dialog.
    this.mRootContainer.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LandSingleLineGiftDialog.this.dismissAllowingStateLoss();
      }
    });
  }

  /**
   * Returns the list index of the first tab of that type, or 0 when the type is absent or the list
   * is null. For example, tabs [1, 3] give 1 for type 3 and 0 for type 5.
   */
  private int getPostionByTabType(int tabType)
  {
    if (this.mTabsInfo != null)
    {
      int position = 0;
      for (GiftService.OnQueryGiftInfoListener.TabInfo tabInfo : this.mTabsInfo)
      {
        if (tabInfo.type == tabType)
          return position;
        position++;
      }
    }
    return 0;
  }

  /**
   * Blocks only when running as a plugin with no channel connection. Otherwise it returns true,
   * and present still checks reachability itself.
   */
  private boolean checkNet()
  {
    if ((BasicUtils.isRunningPlugin()) && (!ChannelManager.getInstance().isNetworkConnected()))
    {
      UIUtil.showToast("当前没有网络连接", true);
      return false;
    }
    return true;
  }

  /**
   * Shows the cached balance at once while queryTBalance refreshes it through mTBalanceEvent.
   * Without a proxy it returns before any subscriber, click listener or lifecycle callback is set.
   */
  private void initBalance()
  {
    if (this.mGiftDataProxy == null)
      return;
    this.mGiftDataProxy.queryTBalance();
    String balanceText = "余额:" + this.mGiftDataProxy.getLeftBalance();
    this.mTvBalance.setText(balanceText);
    // The subscriptions made here are removed in onDestroyView.
    NotificationCenter.defaultCenter().subscriber(SelfGiftBroadcastEvent.class, this.selfSendEvent);
    NotificationCenter.defaultCenter().subscriber(ReceiveGiftUserInfoChangeEvent.class, this.mNotifyLinkStateChangeEvent);
    NotificationCenter.defaultCenter().subscriber(TBalanceEvent.class, this.mTBalanceEvent);
    NotificationCenter.defaultCenter().subscriber(AccountBalanceData.class, this.balanceDataSubscriber);
    this.mTvBalance.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LandSingleLineGiftDialog.this.onRechargeJump();
      }
    });
    this.mTvCharge.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LandSingleLineGiftDialog.this.onRechargeJump();
      }
    });
    if (this.mRechargeInfo != null)
    {
      int rechargeRes = R.drawable.recharge;
      String apngUrl = "";
      // Types 0, 1 and 2 pick an animated asset and styles 1 to 3 and show the image button; any
      // other type shows the text button with a static drawable and style 4.
      switch (this.mRechargeInfo.type)
      {
      case 0:
        this.mBtnStyle = 1;
        apngUrl = "assets://apng/recharge.png";
        this.mTvCharge.setVisibility(View.GONE);
        this.mReChargeView.setVisibility(View.VISIBLE);
        break;
      case 1:
        this.mBtnStyle = 2;
        apngUrl = "assets://apng/recharge_first.png";
        this.mTvCharge.setVisibility(View.GONE);
        this.mReChargeView.setVisibility(View.VISIBLE);
        break;
      case 2:
        this.mBtnStyle = 3;
        apngUrl = "assets://apng/recharge_limit.png";
        this.mTvCharge.setVisibility(View.GONE);
        this.mReChargeView.setVisibility(View.VISIBLE);
        break;
      default:
        this.mTvCharge.setVisibility(View.VISIBLE);
        this.mReChargeView.setVisibility(View.GONE);
        this.mReChargeView.setImageResource(rechargeRes);
        this.mBtnStyle = 4;
        break;
      }
      // Only types 0 to 2 set an asset path, so the default branch skips the b_2 call.
      if (!TextUtils.isEmpty(apngUrl))
      {
        b_2.a_2 displayOptions = new b_2.a_2(0, true, false);
        b_2.a().a(apngUrl, this.mReChargeView, displayOptions);
      }
    }
    this.mReChargeView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LandSingleLineGiftDialog.this.onRechargeJump();
      }
    });
    // Allows the balance to refresh when a room activity resumes; this registration is undone in
    // onDestroyView.
    AppRuntime.getActivityMgr().registerActivityLifecycleCallbacks(this.mActivityLifecycleCallbacks);
  }

  /**
   * Debounced: with clicks at 1000 ms and 1300 ms the second is dropped (300 < 500), while one at
   * 1600 ms is accepted, because only accepted clicks update mCurrentTime.
   */
  private void onRechargeJump()
  {
    // ignore repeated clicks within 500 ms
    if (System.currentTimeMillis() - this.mCurrentTime < 500L)
      return;
    this.mCurrentTime = System.currentTimeMillis();
    // mCurrentTime is already updated at this point, so a click while detached still starts a new
    // 500 ms window.
    if (getActivity() == null)
      return;
    // Outside plugin mode it opens the configured jump URL in a web activity, or else shows the
    // recharge web dialog. In plugin mode a guest is asked to log in with code 4; otherwise the
    // host recharge flow runs.
    if (!BasicUtils.isRunningPlugin())
    {
      if ((this.mRechargeInfo != null) && (!TextUtils.isEmpty(this.mRechargeInfo.jumpUrl)))
      {
        String jumpUrl = this.mRechargeInfo.jumpUrl;
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", jumpUrl);
        StartWebViewHelper.startInnerWebView(getActivity(), intent);
      }
      else
      {
        RechargeWebDialog rechargeDialog = new RechargeWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://coins.example/mobile/app/coins.html?_bid=2626&uin=" + AppRuntime.getAccount().getUid());
        rechargeDialog.setArguments(bundle);
        rechargeDialog.show(getActivity().getFragmentManager(), "recharge_dialog");
      }
    }
    else if (AppRuntime.getLoginMgr().isGuestStatus())
    {
      NowPluginProxy.notifyNoLogin(4);
      new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view").obj2(4).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).addKeyValue("userid", AppParam.sGUID).send();
      LogUtil.i("LandSingleLineGiftDialog", "Now Plugin Recharge onNoLogin.");
    }
    else
    {
      NowPluginProxy.doRecharge(getActivity());
    }
    // The report differs by mode, and only the non-plugin report includes mBtnStyle.
    if (this.mRoomContext != null)
    {
      if (BasicUtils.isRunningPlugin())
      {
        new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("recharge_click").addKeyValue("anchor", this.mRoomContext.getAnchorUin()).addKeyValue("roomid", this.mRoomContext.getMainRoomId()).addKeyValue("source", LauncherUtil.from).send();
      }
      else
      {
        new ReportTask().setModule("recharge").setAction("click").addKeyValue("anchor", this.mRoomContext.getAnchorUin()).addKeyValue("roomid", this.mRoomContext.getMainRoomId()).addKeyValue("obj1", this.mBtnStyle).addKeyValue("res3", this.mRoomContext.getReportResType()).send();
      }
    }
  }

  /**
   * Tells listeners the bottom panel height is now 0 and cancels delayed tasks keyed to this
   * dialog, such as pending presentGiftOver calls.
   */
  @Override
  public void onDismiss(DialogInterface dialogInterface)
  {
    super.onDismiss(dialogInterface);
    EventCenter.post(new BottomHeightEvent(0, Boolean.valueOf(false)));
    // The DismissEvent is posted only while the flag is set, and the flag is reset after posting.
    if (this.isSendDismissEvent)
    {
      DismissEvent dismissEvent = new DismissEvent();
      dismissEvent.isDismiss = false;
      EventCenter.post(dismissEvent);
      this.isSendDismissEvent = false;
    }
    ThreadCenter.clear(this);
  }

  private void hideSendBtn()
  {
    this.mSendBtn.setVisibility(View.GONE);
  }

  /**
   * Both queries need the proxy and the room context; their results arrive in
   * mCommonGiftQueryListener and mOnQueryRepositoryGiftsListener.
   */
  private void initGiftData()
  {
    if ((this.mGiftDataProxy == null) || (this.mRoomContext == null))
    {
      LogUtil.e("LandSingleLineGiftDialog", " null");
      return;
    }
    this.mGiftDataProxy.queryAllGifts(this.mRoomContext.getMainRoomId(), this.mRoomContext.mRoomType, this.mRoomContext.odGameGiftMsgType, this.mCommonGiftQueryListener);
    if (this.mRoomContext != null)
      this.mGiftDataProxy.queryRepositoryGifts(this.mRoomContext.getMainRoomId(), this.mRoomContext.mRoomType, this.mOnQueryRepositoryGiftsListener);
  }

  /**
   * Must be set before the dialog is created; without it, initBalance and initGiftData do nothing.
   */
  public void setGiftDataProxy(GiftDataProxy giftDataProxy)
  {
    this.mGiftDataProxy = giftDataProxy;
  }

  /**
   * Undoes initView. It releases both pages and removes all five subscribers, including a
   * giftEvent still waiting for an unanswered send. It then publishes selected=false and
   * unregisters the lifecycle callbacks.
   */
  @Override
  public void onDestroyView()
  {
    if (this.mCommonGiftView != null)
      this.mCommonGiftView.onDestroy();
    if (this.mRepositoryGiftView != null)
      this.mRepositoryGiftView.onDestroy();
    NotificationCenter.defaultCenter().unsubscribe(TBalanceEvent.class, this.mTBalanceEvent);
    NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, this.giftEvent);
    NotificationCenter.defaultCenter().unsubscribe(SelfGiftBroadcastEvent.class, this.selfSendEvent);
    NotificationCenter.defaultCenter().unsubscribe(AccountBalanceData.class, this.balanceDataSubscriber);
    NotificationCenter.defaultCenter().unsubscribe(ReceiveGiftUserInfoChangeEvent.class, this.mNotifyLinkStateChangeEvent);
    OnSelectRichGiftPager selectRichGiftPager = new OnSelectRichGiftPager();
    selectRichGiftPager.selected = false;
    NotificationCenter.defaultCenter().publish(selectRichGiftPager);
    AppRuntime.getActivityMgr().unregisterActivityLifecycleCallbacks(this.mActivityLifecycleCallbacks);
    super.onDestroyView();
  }

  /**
   * Skips when a "need_pay" dialog is already resumed or visible, so a failed send and a
   * low-balance callback do not stack two prompts.
   */
  private void showRechargeDialog()
  {
    if (getActivity() == null)
      return;
    Fragment fragment = getFragmentManager().findFragmentByTag("need_pay");
    if ((fragment != null) && ((fragment.isResumed()) || (fragment.isVisible())))
      return;
    DialogUtil.createDialog(getActivity(), null, "余额不足，快去充值", "取消", "充值", new CustomizedDialog.OnDialogBtnClickListener()
    {
      // The cancel button only closes the prompt.
      @Override
      public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn)
      {
      }
    }
    , new CustomizedDialog.OnDialogBtnClickListener()
    {
      @Override
      public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn)
      {
        LandSingleLineGiftDialog.this.onRechargeJump();
      }
    }).show(getActivity().getFragmentManager(), "need_pay");
  }

  /**
   * Checks login, network, selection, anchor, balance and room in that order, may ask for
   * confirmation, then sends according to the gift type. It returns true only when the proxy send
   * call returned true; the server outcome arrives later in giftEvent.
   */
  private boolean present(boolean needConfirm, PointF comboPoint)
  {
    if (getActivity() == null)
    {
      LogUtil.i("LandSingleLineGiftDialog", "getActivity= null");
      return false;
    }
    if (AppRuntime.getLoginMgr().isGuestStatus())
    {
      // A guest gets a login request with code 3 and a report instead of a send.
      NowPluginProxy.notifyNoLogin(3);
      new ReportTask().setModule(AppConfig.getPluginModule()).setAction("login_view").obj2(3).addKeyValue("anchor", AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin()).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId()).addKeyValue("source", NowPluginProxy.getFromId()).addKeyValue("referer_id", NowPluginProxy.getFromId()).addKeyValue("userid", AppParam.sGUID).send();
      LogUtil.i("LandSingleLineGiftDialog", "Now Plugin send gift onNoLogin.");
      return false;
    }
    if (Reachabilility.reachability() == NetworkStatus.NotReachable)
    {
      UIUtil.showToast(getString(R.string.no_network), true, 0);
      LogUtil.i("LandSingleLineGiftDialog", "no_network");
      return false;
    }
    if (this.mSelectGift == null)
    {
      UIUtil.showToast("请选择礼物", true, 1);
      LogUtil.i("LandSingleLineGiftDialog", "mSelectGift == null");
      return false;
    }
    if ((this.mRoomContext == null) || (this.mRoomContext.getAnchorInfo() == null))
    {
      UIUtil.showToast("当前没有主播", true, 1);
      LogUtil.i("LandSingleLineGiftDialog", "mRoomContext == null," + (this.mRoomContext == null));
      LogUtil.i("LandSingleLineGiftDialog", "null == mRoomContext.getAnchorInfo()," + (this.mRoomContext == null || this.mRoomContext.getAnchorInfo() == null));
      return false;
    }
    // The price of a single gift. For example, price 10 with balance 8 shows the recharge prompt;
    // repository gifts (fromType 1) skip this check.
    int totalPrice = this.mSelectGift.price * 1;
    if ((totalPrice > this.mGiftDataProxy.getLeftBalance()) && (1 != this.mSelectGift.fromType))
    {
      showRechargeDialog();
      return false;
    }
    new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftSend")
        .addKeyValue("anchor", this.mRoomContext != null ? String.valueOf(this.mRoomContext.getAnchorUin()) : "0")
        .addKeyValue("roomid", this.mRoomContext != null ? String.valueOf(this.mRoomContext.getMainRoomId()) : "0")
        .addKeyValue("obj1", String.valueOf(this.mSelectGift.fromType))
        .addKeyValue("obj2", String.valueOf(this.mSelectGift.type))
        .addKeyValue("obj3", String.valueOf(this.mSelectGift.id))
        .addKeyValue("res1", String.valueOf(this.mSelectGift.price))
        .addKeyValue("res2", String.valueOf(1))
        .addKeyValue("res3", String.valueOf(BalanceHelper.getLeftTBalance())).send();
    Room room = this.mRoomContext.getRoom();
    if (room == null)
    {
      LogUtil.i("LandSingleLineGiftDialog", "room == null");
      return false;
    }
    // When confirmation is requested and the price is non-zero, a dialog asks first, and its
    // continue button calls present again without confirmation; this call returns false.
    if ((totalPrice >= 1) && (needConfirm))
    {
      DialogUtil.createDialog(getActivity(), "提示", "您将送给艺人 1 个" + this.mSelectGift.name, "取消", "继续赠送", null, new CustomizedDialog.OnDialogBtnClickListener()
      {
        @Override
        public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn)
        {
          LandSingleLineGiftDialog.this.present(false, null);
        }
      }).show(getActivity().getFragmentManager(), "give_gift");
      return false;
    }
    long mainRoomId = room.mMainRoomInfo.roomId;
    long subRoomId = room.mSubRoomInfo.roomId;
    if (this.mRoomContext.getAnchorInfo() == null)
    {
      UIUtil.showToast("当前无主播，不能送礼物", false, 0);
      LogUtil.i("LandSingleLineGiftDialog", "no anchor");
      return false;
    }
    // Subscribes before sending so that a quick result cannot be missed. giftEvent removes itself
    // on its first event, and a rejected send below removes it at once.
    NotificationCenter.defaultCenter().subscriber(PresentGiftEvent.class, this.giftEvent);
    LogUtil.i("LandSingleLineGiftDialog", " gift info type=" + this.mSelectGift);
    boolean presented;
    int giftNum;
    if (this.mSelectGift.type == 101)
    {
      // The combo state (time sequence, send count, gift count) comes from the page the gift was
      // selected in, which is the repository page for fromType 1.
      CommonPageGiftView giftView = this.mCommonGiftView;
      if (1 == this.mSelectGift.fromType)
        giftView = this.mRepositoryGiftView;
      presented = this.mGiftDataProxy.presentComboGift(this.mRoomContext.getAnchorInfo().uin, mainRoomId, subRoomId, this.mSelectGift.id, giftView.getTimeSeq(), giftView.getSendCount(), giftView.getGiftCount(), this.mRoomContext.getRoom().mMineRoomeInfo.medalInfo, this.mSelectGift.fromType, 0, this.mRoomContext.getAnchorInfo().getName(), this.mRoomContext.mRoomType, 0L, null);
      giftNum = 0;
    }
    else if (this.mSelectGift.type == 104)
    {
      // Type 104 goes through presentHonorableGift with a count of 1.
      presented = this.mGiftDataProxy.presentHonorableGift(this.mRoomContext.getAnchorInfo().uin, mainRoomId, subRoomId, this.mSelectGift.id, this.mRoomContext.getRoom().mMineRoomeInfo.medalInfo, this.mSelectGift.fromType, 0, this.mRoomContext.getAnchorInfo().getName(), this.mRoomContext.mRoomType, 0L, null);
      giftNum = 1;
    }
    else
    {
      // Other types are not sent here and count as not presented.
      giftNum = 0;
      presented = false;
    }
    // The local broadcast lets the room show types 102 and 104 right away; it is published before
    // the send result is checked.
    if ((this.mSelectGift.type == 102) || (this.mSelectGift.type == 104))
    {
      SelfGiftBroadcastEvent selfGiftEvent = new SelfGiftBroadcastEvent();
      selfGiftEvent.mGiftBroadcastEvent.uin = AppRuntime.getAccount().getUid();
      selfGiftEvent.mGiftBroadcastEvent.uName = UserManager.getInstance().getUser().getName();
      selfGiftEvent.mGiftBroadcastEvent.headKey = UserManager.getInstance().getUser().getHeadKey();
      selfGiftEvent.mGiftBroadcastEvent.headUrl = UserManager.getInstance().getUser().getHeadLogo();
      selfGiftEvent.mGiftBroadcastEvent.giftid = this.mSelectGift.id;
      selfGiftEvent.mGiftBroadcastEvent.giftName = this.mSelectGift.name;
      selfGiftEvent.mGiftBroadcastEvent.giftType = this.mSelectGift.type;
      selfGiftEvent.mGiftBroadcastEvent.giftnum = giftNum;
      selfGiftEvent.mGiftBroadcastEvent.effectId = this.mSelectGift.effectId;
      selfGiftEvent.mGiftBroadcastEvent.customizedPoints = null;
      selfGiftEvent.mGiftBroadcastEvent.comboPoint = comboPoint;
      selfGiftEvent.mGiftBroadcastEvent.giftIcon = this.mSelectGift.bigIcon;
      // A valid receiver in the config supplies the benefit and play users; otherwise the anchor
      // is used for both.
      if ((this.mGiftStateConfig != null) && (this.mGiftStateConfig.isValidReceiverGiftUser()))
      {
        selfGiftEvent.mGiftBroadcastEvent.benefitUin = this.mGiftStateConfig.getmGiveGiftUserUin();
        selfGiftEvent.mGiftBroadcastEvent.benefitName = this.mGiftStateConfig.getmGiveGiftUserName();
        selfGiftEvent.mGiftBroadcastEvent.playUin = this.mGiftStateConfig.getPlayGiftUserUin();
        selfGiftEvent.mGiftBroadcastEvent.playName = this.mGiftStateConfig.getPlayGiftUserName();
      }
      else
      {
        selfGiftEvent.mGiftBroadcastEvent.benefitUin = this.mRoomContext.getAnchorUin();
        selfGiftEvent.mGiftBroadcastEvent.benefitName = this.mRoomContext.getAnchorInfo().getName();
        selfGiftEvent.mGiftBroadcastEvent.playUin = selfGiftEvent.mGiftBroadcastEvent.benefitUin;
        selfGiftEvent.mGiftBroadcastEvent.playName = selfGiftEvent.mGiftBroadcastEvent.benefitName;
      }
      selfGiftEvent.mGiftBroadcastEvent.medalInfo = this.mRoomContext.getRoom().mMineRoomeInfo.medalInfo;
      NotificationCenter.defaultCenter().publish(selfGiftEvent);
    }
    LogUtil.i("LandSingleLineGiftDialog", "ret=" + presented);
    // A rejected send drops the subscription, so a later event is not taken as this send's result.
    if (!presented)
    {
      NotificationCenter.defaultCenter().unsubscribe(PresentGiftEvent.class, this.giftEvent);
      return false;
    }
    return true;
  }

  /**
   * Later checks override earlier ones. Link mic on gives 1, but a KSONG room gives 2 even with
   * link mic on, a game room gives 3, an offline KSONG room gives 5, and otherwise the result is
   * 0.
   */
  private int genFromWhere()
  {
    int fromWhere = ((this.mRoomContext != null) && (this.mRoomContext.mRoomContextNew != null) && (this.mRoomContext.mRoomContextNew.mIsLinkMicSwitchOn)) ? 1 : 0;
    if ((this.mRoomContext != null) && (this.mRoomContext.mRoomType == RoomContext.ROOM_TYPE_KSONG))
      fromWhere = 2;
    if ((this.mRoomContext != null) && (this.mRoomContext.mRoomType == RoomContext.ROOM_TYPE_GAME_ROOM))
      fromWhere = 3;
    if ((this.mRoomContext != null) && (this.mRoomContext.mRoomType == RoomContext.ROOM_TYPE_OFFLINE_KSONG_ROOM))
      fromWhere = 5;
    return fromWhere;
  }

  /**
   * A limited receiver starts at 0 and any other at the anchor uin; a valid receiver in the config
   * overrides either value.
   */
  private long genReceiveGiftUIn()
  {
    long uin;
    if ((this.mGiftStateConfig != null) && (this.mGiftStateConfig.isUinLimited))
      uin = 0L;
    else
      uin = this.mRoomContext.getAnchorInfo().uin;
    if (this.mGiftStateConfig.isValidReceiverGiftUser())
      uin = this.mGiftStateConfig.getmGiveGiftUserUin();
    return uin;
  }

  /**
   * Returns the play user uin from the config, or 0 when there is no config.
   */
  private long genPlayGiftUserUin()
  {
    long uin = 0L;
    if (this.mGiftStateConfig != null)
      uin = this.mGiftStateConfig.getPlayGiftUserUin();
    return uin;
  }

  private String genPlayGiftUserName()
  {
    String name = "";
    if (this.mGiftStateConfig != null)
      name = this.mGiftStateConfig.getPlayGiftUserName();
    return name;
  }

  /**
   * Returns the transparent messages from the config, or null when there is no config.
   */
  private List<pbpaygiftsvr.TransparentMsg> genListTrasMsg()
  {
    List<pbpaygiftsvr.TransparentMsg> transMsgs = null;
    if (this.mGiftStateConfig != null)
      transMsgs = this.mGiftStateConfig.getListTransMsg();
    return transMsgs;
  }

  /**
   * Returns the anchor name unless the config holds a valid receiver.
   */
  private String genReceiveGiftName()
  {
    String name = this.mRoomContext.getAnchorInfo().name;
    if (this.mGiftStateConfig.isValidReceiverGiftUser())
      name = this.mGiftStateConfig.getmGiveGiftUserName();
    return name;
  }

  /**
   * Reads the proxy's current balance; giftEvent calls this after a successful non-combo send.
   */
  private void updateLeftBalance()
  {
    if (this.mGiftDataProxy == null)
      return;
    String balanceText = "余额:" + this.mGiftDataProxy.getLeftBalance();
    this.mTvBalance.setText(balanceText);
  }

  /**
   * Shows the balance computed before the server confirms; selfSendEvent uses it for combo sends.
   */
  private void updatePreCalcLeftBalance(long balance)
  {
    String balanceText = "余额:" + balance;
    this.mTvBalance.setText(balanceText);
  }

  /**
   * Must be set before the gift list arrives, because onGetAllGiftsInfo reads it to preselect the
   * gift and select page 0.
   */
  public void setSelectedGiftId(long giftId)
  {
    this.mGiftId = giftId;
  }

  /**
   * The parameter shadows the field. New tabs are compared with the current ones by type at each
   * index. For example, defaults [1, 2] against [1, 3] differ at index 1 and rebuild the pager and
   * tabs, while [1, 3] against [1, 3] only replaces the list.
   */
  private void relayoutTabs(List<GiftService.OnQueryGiftInfoListener.TabInfo> mTabsInfo)
  {
    boolean changed = true;
    if ((mTabsInfo != null) && (this.mTabsInfo != null) && (mTabsInfo.size() == this.mTabsInfo.size()))
    {
      changed = false;
      for (int i = 0; i < mTabsInfo.size(); i++)
      {
        if (mTabsInfo.get(i).type != this.mTabsInfo.get(i).type)
        {
          changed = true;
          break;
        }
      }
    }
    // Replaced even when unchanged, so later lookups see the server's TabInfo objects.
    this.mTabsInfo = mTabsInfo;
    if (changed)
    {
      initPagerAndTabs();
      this.mPagerAdapter.notifyDataSetChanged();
      LogUtil.i("LandSingleLineGiftDialog", "tabinfo changed, adapter chaned");
    }
  }

  /**
   * Attaches the adapter, styles the tab strip, binds it to the pager and installs the page
   * listener. It runs at init and again whenever relayoutTabs sees a change.
   */
  void initPagerAndTabs()
  {
    this.mGiftClassifyContainer.setAdapter(this.mPagerAdapter);
    this.mTabs.setUnSelectedTextColor(-2130706433);
    this.mTabs.setIndicatorHeight(DeviceManager.dip2px(AppRuntime.getContext(), 3.0F));
    this.mTabs.setIndictorTopMargin(DeviceManager.dip2px(AppRuntime.getContext(), 1.0F));
    this.mTabs.setIndicatorColor(-16719712);
    this.mTabs.setTextSize(DeviceManager.dip2px(AppRuntime.getContext(), 14.0F));
    this.mTabs.setTextColor(Color.WHITE);
    this.mTabs.setTabBackground(0);
    this.mTabs.setTypeface(null, Typeface.NORMAL);
    this.mTabs.setViewPager(this.mGiftClassifyContainer);
    this.mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrollStateChanged(int state)
      {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      @Override
      public void onPageSelected(int position)
      {
        // Positions beyond the tab list are ignored, since the adapter always has two pages while
        // the filtered tab list may hold fewer entries.
        if ((LandSingleLineGiftDialog.this.mTabsInfo == null) || (LandSingleLineGiftDialog.this.mTabsInfo.size() - 1 < position))
          return;
        int type = LandSingleLineGiftDialog.this.mTabsInfo.get(position).type;
        // The send button is hidden on every tab switch.
        LandSingleLineGiftDialog.this.hideSendBtn();
        if (type == 1)
        {
          // For type 1, the repository page's selection is cleared and that page hidden, and the
          // common page is shown.
          LandSingleLineGiftDialog.this.mRepositoryGiftView.resetSelect();
          LandSingleLineGiftDialog.this.mRepositoryGiftView.setVisibility(View.GONE);
          LandSingleLineGiftDialog.this.mCommonGiftView.setVisibility(View.VISIBLE);
          LandSingleLineGiftDialog.this.mCommonGiftView.showIndicator();
          LandSingleLineGiftDialog.this.mGiftWordingView.showWording(false);
          new ReportTask().setModule("combo").setAction("click").addKeyValue("obj1", 1).addKeyValue("obj2", 0).send();
        }
        else if (type == 3)
        {
          // Saving the id marks the dot as seen for this room type, so onRedPointId keeps it
          // hidden until a larger id arrives.
          if (LandSingleLineGiftDialog.this.mPacketRedId > 0L)
          {
            SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(AppRuntime.getContext(), "saveUser");
            int roomType = LandSingleLineGiftDialog.this.mRoomContext.mRoomType;
            preferenceUtil.setCurPacketRedId(roomType, LandSingleLineGiftDialog.this.mPacketRedId);
          }
          int repositoryTabPos = -1;
          for (int k = 0; (LandSingleLineGiftDialog.this.mTabsInfo != null) && (k < LandSingleLineGiftDialog.this.mTabsInfo.size()); k++)
          {
            GiftService.OnQueryGiftInfoListener.TabInfo tabInfo = LandSingleLineGiftDialog.this.mTabsInfo.get(k);
            if ((tabInfo != null) && (3 == tabInfo.type))
              repositoryTabPos = k;
          }
          if (LandSingleLineGiftDialog.this.mTabs != null)
            LandSingleLineGiftDialog.this.mTabs.showRedPoint(false, repositoryTabPos, RED_POINT_TOPPADDING, RED_POINT_RIGHTPADDING);
          LandSingleLineGiftDialog.this.mCommonGiftView.resetSelect();
          LandSingleLineGiftDialog.this.mCommonGiftView.setVisibility(View.GONE);
          LandSingleLineGiftDialog.this.mRepositoryGiftView.setVisibility(View.VISIBLE);
          LandSingleLineGiftDialog.this.mRepositoryGiftView.showIndicator();
          LandSingleLineGiftDialog.this.mGiftWordingView.showWording(false);
          // The repository contents are queried again on each visit to this tab.
          if ((LandSingleLineGiftDialog.this.mGiftDataProxy != null) && (LandSingleLineGiftDialog.this.mRoomContext != null))
            LandSingleLineGiftDialog.this.mGiftDataProxy.queryRepositoryGifts(LandSingleLineGiftDialog.this.mRoomContext.getMainRoomId(), LandSingleLineGiftDialog.this.mRoomContext.mRoomType, LandSingleLineGiftDialog.this.mOnQueryRepositoryGiftsListener);
          new ReportTask().setModule("combo").setAction("click").addKeyValue("obj1", 1).addKeyValue("obj2", 2).send();
        }
        else if (type == 5)
        {
          // Type 5 hides both pages and clears both selections; no page view is shown for this
          // type.
          LandSingleLineGiftDialog.this.mRepositoryGiftView.resetSelect();
          LandSingleLineGiftDialog.this.mRepositoryGiftView.setVisibility(View.GONE);
          LandSingleLineGiftDialog.this.mGiftWordingView.showWording(false);
          LandSingleLineGiftDialog.this.mCommonGiftView.resetSelect();
          LandSingleLineGiftDialog.this.mCommonGiftView.setVisibility(View.GONE);
          new ReportTask().setModule("combo").setAction("click").addKeyValue("obj1", 1).addKeyValue("obj2", type).send();
        }
      }
    });
    // Lets page children draw outside the pager's bounds.
    this.mGiftClassifyContainer.setClipChildren(false);
  }

  /**
   * Always has two pages, with position 0 the common page and position 1 the repository page,
   * whatever mTabsInfo holds.
   */
  class NewPagerAdapter extends PagerAdapter
  {
    private final int[] GIFT_CLASSIFY_DESCS = { R.string.comb_gift_desc, R.string.repository_gift_desc };

    NewPagerAdapter()
    {
    }

    @Override
    public int getCount()
    {
      return this.GIFT_CLASSIFY_DESCS.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
      CommonPageGiftView giftView;
      // Positions other than 0 and 1 yield null.
      if (position == 0)
        giftView = LandSingleLineGiftDialog.this.mCommonGiftView;
      else if (position == 1)
        giftView = LandSingleLineGiftDialog.this.mRepositoryGiftView;
      else
        giftView = null;
      container.removeView(giftView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      CommonPageGiftView giftView;
      if (position == 0)
        giftView = LandSingleLineGiftDialog.this.mCommonGiftView;
      else if (position == 1)
        giftView = LandSingleLineGiftDialog.this.mRepositoryGiftView;
      else
        giftView = null;
      container.addView(giftView);
      // The view itself is the page key, which isViewFromObject compares by identity.
      return giftView;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      // Titles come from the two fixed string resources, indexed by position.
      return AppRuntime.getContext().getResources().getString(this.GIFT_CLASSIFY_DESCS[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
      return view == object;
    }
  }
}
