/*
 * Receives gift broadcast, own-gift, effect and pager-selection notifications, fills in gift
 * details from the gift data proxy, and sends each gift either to the combo animation controller
 * or to a shared play queue. Queued gifts play one at a time through playNext, which hands each
 * one to the car, honorable or nobility controller, the customized view or a full-screen Lottie.
 * The animationEnd and animViewReady callbacks from those views call playNext again. Gifts missing
 * from the local list are looked up one at a time through mCurQueryGiftBroadcastEvent and
 * mQueryGiftInfoQueue, with a timeout runnable. setPlayView must run before init; init subscribes
 * and starts the gift-list queries, and unInit undoes both.
 */
package com.tencent.now.app.videoroom.logic;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.OnShowEffectEvent;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.WebGiftInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.LinkMicLikeUnlikeEvent10;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.now.app.videoroom.widget.CustomizedGiftShowView;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements HandlerKeyable so that every task posted through ThreadCenter is keyed to this object
 * and can be dropped at once with ThreadCenter.clear(this). Implements IGiftAnimation so that the
 * sub-controllers and the customized view report back when an animation ends, is cancelled, or
 * when the rich view is ready.
 */
public class ShowGiftAnimationController implements ThreadCenter.HandlerKeyable, IGiftAnimation
{
  private static final String TAG = "ShowGiftAnimationController|GiftAnimation";
  /**
   * Receives type 101 gifts once their name, icon, timestamp, apng url and duration are known.
   * These gifts never enter mToPlayGiftsList.
   */
  private ComboGiftAnimationController mComboGiftLogic;
  private CustomizedGiftShowView mCustomizedGiftShowView;
  /**
   * The broadcast event whose gift info request is in flight. Null means no request is
   * outstanding, so at most one single-gift query runs at a time.
   */
  private GiftBroadcastEvent mCurQueryGiftBroadcastEvent;
  private DisplayImageOptions mDisplayImageOptions;
  private GiftDataProxy mGiftDataProxy;
  private HonorableGiftController mHonorableGiftController;
  /**
   * Set while a full gift-list refresh started by getGiftInfo is in its 10 second cool-down. It
   * throttles repeated refreshes when several unknown gifts arrive close together.
   */
  private boolean mIsFetching;
  /**
   * Cleared by hideGiftAnimationView and set by showGiftAnimationView. animViewReady reads it so
   * that a freshly built honorable view stays hidden when hidden was requested.
   */
  private boolean mIsNeedShow;
  private NobilityGiftController mNobilityGiftController;
  /**
   * Queue that playNext consumes. The head is peeked first and polled only once it can really be
   * shown, so a rich gift waits at the head while its view is not ready.
   */
  private GiftQueue mToPlayGiftsList;
  private RoomContext mRoomContext;
  private CarH264PlayViewController mCarH264PlayViewController;
  /**
   * Parent for the honorable, car and nobility views. It stays null until init, so
   * buildRichGiftShowView and showRichGiftAnimation do nothing before then.
   */
  private FrameLayout mRichGiftContainerView;
  private boolean mSelectedRichGiftPager;
  /**
   * Type 101 events that arrived while another gift query was in flight. add appends at the tail
   * and pop removes the head, so queries go out in arrival order.
   */
  private LinkedList<GiftBroadcastEvent> mQueryGiftInfoQueue;
  /**
   * Updated by onScreenOriChange. While it is false, showAnimation discards events that playNext
   * has already polled.
   */
  private boolean isPortrait;
  /**
   * Fires if a single-gift query gets no answer in time. It drops the pending event and moves on
   * to the next queued query.
   */
  private Runnable mQueryTimeoutRunnable;
  private GiftService.OnQueryGiftInfoListener mQueryGiftInfoListener;
  private Subscriber<GiftBroadcastEvent> mGiftBroadcast;
  private Subscriber<SelfGiftBroadcastEvent> mSelfGiftBroadcast;
  private Subscriber<OnShowEffectEvent> mEffectEvent;
  private Subscriber<OnSelectRichGiftPager> mSelectGiftPager;

  /**
   * Builds the sub-controllers, the queues and all the listener and subscriber objects. Nothing is
   * subscribed and no view is created until init and setPlayView are called.
   */
  public ShowGiftAnimationController()
  {
    this.mComboGiftLogic = new ComboGiftAnimationController();
    this.mToPlayGiftsList = new GiftQueue();
    this.mIsNeedShow = true;
    this.mDisplayImageOptions = null;
    this.mHonorableGiftController = new HonorableGiftController();
    this.mNobilityGiftController = new NobilityGiftController();
    this.mQueryGiftInfoQueue = new LinkedList<GiftBroadcastEvent>();
    this.isPortrait = true;
    this.mCarH264PlayViewController = new CarH264PlayViewController();
    this.mIsFetching = false;
    // The timeout path never pushes the dropped event to the combo logic. That gift is lost and
    // the queue advances so that one slow reply cannot stall every later unknown gift.
    this.mQueryTimeoutRunnable = new Runnable()
    {
      public void run()
      {
        // The listener clears the current event when a reply arrives. A timeout that still fires
        // afterwards therefore finds null and does nothing.
        if (ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent != null)
        {
          LogUtil.i("ShowGiftAnimationController|GiftAnimation", "请求礼物信息超时, gift_id=" + ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid, new Object[0]);
          ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent = null;
          if ((ShowGiftAnimationController.this.mQueryGiftInfoQueue != null) && (ShowGiftAnimationController.this.mQueryGiftInfoQueue.size() > 0))
          {
            ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent = ShowGiftAnimationController.this.mQueryGiftInfoQueue.pop();
            if (ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent == null) {
              return;
            }
            ShowGiftAnimationController.this.mGiftDataProxy.queryGiftInfo(ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid, ShowGiftAnimationController.this.mQueryGiftInfoListener);
            LogUtil.i("ShowGiftAnimationController|GiftAnimation", "请求下一礼物信息, gift_id=" + ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid, new Object[0]);
            // Re-arms the timeout for the newly started query. On this path the delay is 5000 ms,
            // while the first query and the listener path use 10000 ms.
            ThreadCenter.postDelayedUITask(ShowGiftAnimationController.this, ShowGiftAnimationController.this.mQueryTimeoutRunnable, 5000L);
          }
        }
      }
    };
    this.mQueryGiftInfoListener = new GiftService.OnQueryGiftInfoListener()
    {
      public void onGetAllGiftsInfo(boolean success, Map<Integer, List<GiftInfo>> giftMap, List<GiftService.OnQueryGiftInfoListener.TabInfo> tabs) {}

      // The reply is posted to the UI thread, so the shared fields are changed on the same thread
      // as the ThreadCenter tasks that also touch them.
      public void onGetGiftInfo(final boolean isSuc, final GiftInfo info)
      {
        ThreadCenter.postUITask(ShowGiftAnimationController.this, new Runnable()
        {
          public void run()
          {
            // Cancels the pending timeout first. Otherwise it could fire later, clear a newer
            // current event and start another query out of turn.
            ThreadCenter.removeUITask(ShowGiftAnimationController.this, ShowGiftAnimationController.this.mQueryTimeoutRunnable);
            LogUtil.i("ShowGiftAnimationController|GiftAnimation", "礼物信息到达, Suc=%d, gift_id=%d, query_gift_id=%d", new Object[] { Integer.valueOf(isSuc ? 1 : 0), Long.valueOf(info != null ? info.id : 0L), Long.valueOf(ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent != null ? ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid : 0L) });
            // A null current event means the timeout already gave up on this request. The late
            // reply is then only logged.
            if (ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent == null) {
              return;
            }
            // The reply fills in and pushes the event only if its id matches the current event.
            // For a reply with a different id, the current event is still cleared below and never
            // played.
            if ((ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent != null) && (info != null) && (info.id == ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid))
            {
              ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftName = info.name;
              ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftIcon = info.bigIcon;
              ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftTimestamp = info.timestamp;
              ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.apngUrl = info.apngUrl;
              ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.duration = info.duration;
              ShowGiftAnimationController.this.mComboGiftLogic.pushGift(ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent);
            }
            // Clears the current event and starts the next queued query, so the queue drains one
            // request per reply or timeout.
            ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent = null;
            if ((ShowGiftAnimationController.this.mQueryGiftInfoQueue != null) && (ShowGiftAnimationController.this.mQueryGiftInfoQueue.size() > 0))
            {
              ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent = ShowGiftAnimationController.this.mQueryGiftInfoQueue.pop();
              if (ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent == null) {
                return;
              }
              ShowGiftAnimationController.this.mGiftDataProxy.queryGiftInfo(ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid, ShowGiftAnimationController.this.mQueryGiftInfoListener);
              LogUtil.i("ShowGiftAnimationController|GiftAnimation", "请求下一礼物信息, gift_id=" + ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid, new Object[0]);
              ThreadCenter.postDelayedUITask(ShowGiftAnimationController.this, ShowGiftAnimationController.this.mQueryTimeoutRunnable, 10000L);
            }
          }
        });
      }
    };
    // Routes broadcast gifts by giftType. Type 101 goes to the combo logic. Types 102, 104, 105
    // and 160 go to the play queue. Any other type is ignored.
    this.mGiftBroadcast = new Subscriber<GiftBroadcastEvent>()
    {
      public void onEvent(final GiftBroadcastEvent event)
      {
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", "end , mGiftBroadcast " + event + ",event.effectId=" + event.effectId, new Object[0]);
        if (event == null) {
          return;
        }
        // For type 101, and likewise 102, 104 and 105 below, an event whose uin is the current
        // account is skipped unless subGiftType is 4. Those gifts are played from
        // mSelfGiftBroadcast instead.
        if (event.giftType == 101)
        {
          if ((event.uin == AppRuntime.getAccount().getUid()) && (event.subGiftType != 4)) {
            return;
          }
          // A miss here can also start the throttled full refresh inside getGiftInfo. This path
          // also asks for the single gift directly.
          GiftInfo info = ShowGiftAnimationController.this.getGiftInfo(event.giftType, event.giftid);
          if (info != null)
          {
            event.giftName = info.name;
            event.giftIcon = info.bigIcon;
            event.giftTimestamp = info.timestamp;
            event.apngUrl = info.apngUrl;
            event.duration = info.duration;
            ShowGiftAnimationController.this.mComboGiftLogic.pushGift(event);
            return;
          }
          LogUtil.i("ShowGiftAnimationController|GiftAnimation", "该礼物不在列表中, gift_id=" + event.giftid, new Object[0]);
          // Only one single-gift query is kept in flight. Later unknown gifts wait in
          // mQueryGiftInfoQueue until the reply or timeout handler pops them.
          if (ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent != null)
          {
            LogUtil.i("ShowGiftAnimationController|GiftAnimation", "已有其他礼物信息请求，该礼物先入队列, gift_id=" + event.giftid, new Object[0]);
            ShowGiftAnimationController.this.mQueryGiftInfoQueue.add(event);
          }
          else
          {
            LogUtil.i("ShowGiftAnimationController|GiftAnimation", "请求礼物信息, gift_id=" + event.giftid, new Object[0]);
            ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent = event;
            ShowGiftAnimationController.this.mGiftDataProxy.queryGiftInfo(ShowGiftAnimationController.this.mCurQueryGiftBroadcastEvent.giftid, ShowGiftAnimationController.this.mQueryGiftInfoListener);
            ThreadCenter.postDelayedUITask(ShowGiftAnimationController.this, ShowGiftAnimationController.this.mQueryTimeoutRunnable, 10000L);
            return;
          }
        }
        else
        {
          if (event.giftType == 104)
          {
            if ((event.uin != AppRuntime.getAccount().getUid()) || (event.subGiftType == 4)) {
              ShowGiftAnimationController.this.addToPlayList(event);
            }
          }
          else if (event.giftType == 102)
          {
            // Type 102 needs local gift info for its duration and icon. Without it the event is
            // dropped, apart from the refresh that getGiftInfo may trigger.
            GiftInfo info = ShowGiftAnimationController.this.getGiftInfo(event.giftType, event.giftid);
            if (info == null) {
              return;
            }
            if ((event.uin != AppRuntime.getAccount().getUid()) || (event.subGiftType == 4))
            {
              event.duration = info.duration;
              // The big icon is loaded into the image cache before the gift is queued.
              // addToPlayList runs only in onLoadingComplete, so a gift whose icon fails to load
              // is never played.
              ImageLoader.getInstance().loadImage(UrlConfig.getGiftLogoURL(info.bigIcon, 0L), ShowGiftAnimationController.this.getGiftDisplayImageOptions(), new SimpleImageLoadingListener()
              {
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                  ShowGiftAnimationController.this.addToPlayList(event);
                }
              });
            }
          }
          else if (event.giftType == 105)
          {
            if ((event.uin != AppRuntime.getAccount().getUid()) || (event.subGiftType == 4)) {
              ShowGiftAnimationController.this.addToPlayList(event);
            }
          }
          else if (event.giftType == 160) {
            // Type 160 is queued for every sender, including the current account.
            ShowGiftAnimationController.this.addToPlayList(event);
          }
        }
      }
    };
    // Handles the current user's own gifts. It uses the same routing as mGiftBroadcast without the
    // sender filter, and it has no handling for type 160.
    this.mSelfGiftBroadcast = new Subscriber<SelfGiftBroadcastEvent>()
    {
      public void onEvent(final SelfGiftBroadcastEvent event)
      {
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", "self,  mGiftBroadcast " + event + ",event.effectId=" + event.mGiftBroadcastEvent.effectId, new Object[0]);
        if (event == null) {
          return;
        }
        // A playUin of 0 or -1 is replaced by the benefit uin and name, so the shown recipient
        // falls back to the beneficiary.
        if ((0L == event.mGiftBroadcastEvent.playUin) || (-1L == event.mGiftBroadcastEvent.playUin))
        {
          event.mGiftBroadcastEvent.playUin = event.mGiftBroadcastEvent.benefitUin;
          event.mGiftBroadcastEvent.playName = event.mGiftBroadcastEvent.benefitName;
        }
        if (event.mGiftBroadcastEvent.giftType == 101)
        {
          // Unlike the broadcast path, an own type 101 gift with no local info is not queried
          // individually and does not reach the combo logic.
          GiftInfo info = ShowGiftAnimationController.this.getGiftInfo(event.mGiftBroadcastEvent.giftType, event.mGiftBroadcastEvent.giftid);
          if (info != null)
          {
            event.mGiftBroadcastEvent.giftName = info.name;
            event.mGiftBroadcastEvent.giftIcon = info.bigIcon;
            event.mGiftBroadcastEvent.giftTimestamp = info.timestamp;
            event.mGiftBroadcastEvent.apngUrl = info.apngUrl;
            event.mGiftBroadcastEvent.duration = info.duration;
            ShowGiftAnimationController.this.mComboGiftLogic.pushGift(event.mGiftBroadcastEvent);
          }
        }
        else if (event.mGiftBroadcastEvent.giftType == 104)
        {
          ShowGiftAnimationController.this.addToPlayList(event.mGiftBroadcastEvent);
        }
        else if (event.mGiftBroadcastEvent.giftType == 102)
        {
          GiftInfo info = ShowGiftAnimationController.this.getGiftInfo(event.mGiftBroadcastEvent.giftType, event.mGiftBroadcastEvent.giftid);
          if (info == null) {
            return;
          }
          event.mGiftBroadcastEvent.duration = info.duration;
          ImageLoader.getInstance().loadImage(UrlConfig.getGiftLogoURL(info.bigIcon, 0L), ShowGiftAnimationController.this.getGiftDisplayImageOptions(), new SimpleImageLoadingListener()
          {
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
              ShowGiftAnimationController.this.addToPlayList(event.mGiftBroadcastEvent);
            }
          });
        }
        else if (event.mGiftBroadcastEvent.giftType == 105)
        {
          ShowGiftAnimationController.this.addToPlayList(event.mGiftBroadcastEvent);
        }
      }
    };
    // A single effect, with data null, is converted and queued directly. A batch is offered into
    // the queue one by one. Then one entry is polled and passed back through addToPlayList, so the
    // start-playing check runs once for the whole batch. An empty batch list does nothing.
    this.mEffectEvent = new Subscriber<OnShowEffectEvent>()
    {
      public void onEvent(OnShowEffectEvent event)
      {
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", " get  mEffectEvent " + event + " t=" + System.currentTimeMillis(), new Object[0]);
        if ((event != null) && (event.data == null))
        {
          ShowGiftAnimationController.this.addToPlayList(ShowGiftAnimationController.this.genInfoByEvent(event));
        }
        else if ((event != null) && (event.data != null) && (event.data.size() > 0))
        {
          for (int i = 0; i < event.data.size(); i++)
          {
            GiftBroadcastEvent giftEvent = ShowGiftAnimationController.this.genInfoByEvent(event.data.get(i));
            ShowGiftAnimationController.this.mToPlayGiftsList.offer(giftEvent);
          }
          GiftBroadcastEvent giftEvent = ShowGiftAnimationController.this.mToPlayGiftsList.poll();
          if (giftEvent != null) {
            ShowGiftAnimationController.this.addToPlayList(giftEvent);
          }
        }
      }
    };
    // Selecting the rich gift pager builds the rich views if they are missing. Leaving it destroys
    // them, but only when the honorable, customized and car players are all idle, so a running
    // animation keeps its view.
    this.mSelectGiftPager = new Subscriber<OnSelectRichGiftPager>()
    {
      public void onEvent(OnSelectRichGiftPager pager)
      {
        LogUtil.i("ShowGiftAnimationController|GiftAnimation", "mSelectGiftPager,onEvent:", new Object[0]);
        if (pager != null) {
          if (pager.selected)
          {
            if (!ShowGiftAnimationController.this.mHonorableGiftController.isGiftViewBuilded()) {
              ShowGiftAnimationController.this.buildRichGiftShowView();
            }
            ShowGiftAnimationController.this.mSelectedRichGiftPager = true;
          }
          else
          {
            if ((ShowGiftAnimationController.this.mHonorableGiftController.isGiftViewBuilded()) && (!ShowGiftAnimationController.this.mHonorableGiftController.isWorking()) && (!ShowGiftAnimationController.this.mCustomizedGiftShowView.isWorking()) && (!ShowGiftAnimationController.this.mCarH264PlayViewController.isWorking()))
            {
              LogUtil.e("ShowGiftAnimationController|GiftAnimation", " ###################################  removeRichGiftShowView ##", new Object[0]);
              ShowGiftAnimationController.this.removeRichGiftShowView();
            }
            ShowGiftAnimationController.this.mSelectedRichGiftPager = false;
          }
        }
      }
    };
  }

  /**
   * Subscribes the four subscribers, starts the full and repository gift queries when both the
   * proxy and the room context exist, then initializes each sub-controller and builds the rich
   * views. mCustomizedGiftShowView is used here, so setPlayView must already have been called.
   */
  public void init(FrameLayout richGiftContainerView, ComboGiftAimationCtrl comboCtrl1, ComboGiftAimationCtrl comboCtrl2, GiftDataProxy giftDataProxy, RoomContext roomContext)
  {
    NotificationCenter.defaultCenter().subscriber(GiftBroadcastEvent.class, this.mGiftBroadcast);
    NotificationCenter.defaultCenter().subscriber(SelfGiftBroadcastEvent.class, this.mSelfGiftBroadcast);
    NotificationCenter.defaultCenter().subscriber(OnShowEffectEvent.class, this.mEffectEvent);
    NotificationCenter.defaultCenter().subscriber(OnSelectRichGiftPager.class, this.mSelectGiftPager);
    this.mGiftDataProxy = giftDataProxy;
    if ((this.mGiftDataProxy != null) && (roomContext != null))
    {
      // Collects the distinct effect ids from every gift in every tab so the honorable and
      // nobility controllers can prefetch their effect data. A gift's own effectId takes
      // precedence. Only when it is empty are the entries of its effectList used. For example, a
      // gift with an empty effectId and effects {a, type 1} and {b, type 2} adds a to the nobility
      // list and b to the H264 list.
      GiftService.OnQueryGiftInfoListener allGiftsListener = new GiftService.OnQueryGiftInfoListener()
      {
        public void onGetAllGiftsInfo(boolean success, Map<Integer, List<GiftInfo>> giftMap, List<GiftService.OnQueryGiftInfoListener.TabInfo> tabs)
        {
          // A failed or empty answer leaves both controllers without prefetched effect ids.
          // Effects can still be fetched on demand later through fetchH264GiftInfo.
          if (!success)
          {
            LogUtil.e("ShowGiftAnimationController|GiftAnimation", "query gifts failed", new Object[0]);
            return;
          }
          if (giftMap == null)
          {
            LogUtil.e("ShowGiftAnimationController|GiftAnimation", "query gifts list is null", new Object[0]);
            return;
          }
          // Effect ids of type 1 go to the nobility controller, all others to the H264 controller.
          List<String> h264EffectIds = new ArrayList<String>();
          List<String> nobilityEffectIds = new ArrayList<String>();
          Iterator<Map.Entry<Integer, List<GiftInfo>>> entryIterator = giftMap.entrySet().iterator();
          while (entryIterator.hasNext())
          {
            Map.Entry<Integer, List<GiftInfo>> entry = entryIterator.next();
            if (entry != null)
            {
              List<GiftInfo> gifts = entry.getValue();
              if (gifts != null) {
                for (int i = 0; i < gifts.size(); i++) {
                  if (gifts.get(i) != null)
                  {
                    if (TextUtils.isEmpty(gifts.get(i).effectId))
                    {
                      if (gifts.get(i).effectList != null)
                      {
                        Iterator<GiftInfo.Effect> effectIterator = gifts.get(i).effectList.iterator();
                        while (effectIterator.hasNext())
                        {
                          GiftInfo.Effect effect = effectIterator.next();
                          if ((effect != null) && (!TextUtils.isEmpty(effect.effectId))) {
                            if (effect.effectType == 1)
                            {
                              if (!nobilityEffectIds.contains(effect.effectId)) {
                                nobilityEffectIds.add(effect.effectId);
                              }
                            }
                            else if (!h264EffectIds.contains(effect.effectId)) {
                              h264EffectIds.add(effect.effectId);
                            }
                          }
                        }
                      }
                    }
                    else if (gifts.get(i).effectType == 1)
                    {
                      if (!nobilityEffectIds.contains(gifts.get(i).effectId)) {
                        nobilityEffectIds.add(gifts.get(i).effectId);
                      }
                    }
                    else if (!h264EffectIds.contains(gifts.get(i).effectId)) {
                      h264EffectIds.add(gifts.get(i).effectId);
                    }
                  }
                }
              }
            }
          }
          // queryH264GiftInfo takes an array while the nobility controller takes the list, so the
          // H264 ids are copied over in order.
          String[] effectIdArray = new String[h264EffectIds.size()];
          for (int j = 0; j < h264EffectIds.size(); j++) {
            effectIdArray[j] = h264EffectIds.get(j);
          }
          ShowGiftAnimationController.this.mHonorableGiftController.queryH264GiftInfo(effectIdArray);
          ShowGiftAnimationController.this.mNobilityGiftController.queryNobilityGiftInfo(nobilityEffectIds);
        }

        public void onGetGiftInfo(boolean success, GiftInfo info) {}
      };
      this.mGiftDataProxy.queryAllGifts(roomContext.getMainRoomId(), roomContext.mRoomType, roomContext.odGameGiftMsgType, allGiftsListener);
      // Asks for the repository gifts with no listener. Only the proxy's own handling of the
      // answer applies here.
      this.mGiftDataProxy.queryRepositoryGifts(roomContext.getMainRoomId(), roomContext.mRoomType, null);
    }
    this.mRoomContext = roomContext;
    this.mComboGiftLogic.init(this.mGiftDataProxy, comboCtrl1, comboCtrl2, roomContext);
    // With no room context the customized view is initialized with a width of 0.
    int mainViewWidth = roomContext != null ? roomContext.mMainViewWidth : 0;
    this.mCustomizedGiftShowView.init(mainViewWidth);
    this.mRichGiftContainerView = richGiftContainerView;
    this.mHonorableGiftController.init();
    this.mCarH264PlayViewController.init();
    this.mNobilityGiftController.init(this.mRoomContext);
    // Builds the rich views right away, so the first rich gift does not have to wait for them to
    // be created.
    if (!this.mHonorableGiftController.isGiftViewBuilded()) {
      buildRichGiftShowView();
    }
  }

  /**
   * Unsubscribes first so no new gift events arrive during teardown. Then it detaches this object
   * as the animation listener of every player so late callbacks no longer reach it.
   */
  public void unInit()
  {
    NotificationCenter.defaultCenter().unsubscribe(GiftBroadcastEvent.class, this.mGiftBroadcast);
    NotificationCenter.defaultCenter().unsubscribe(SelfGiftBroadcastEvent.class, this.mSelfGiftBroadcast);
    NotificationCenter.defaultCenter().unsubscribe(OnShowEffectEvent.class, this.mEffectEvent);
    NotificationCenter.defaultCenter().unsubscribe(OnSelectRichGiftPager.class, this.mSelectGiftPager);
    this.mComboGiftLogic.unInit();
    if (this.mCustomizedGiftShowView != null) {
      this.mCustomizedGiftShowView.setAnimationListener(null);
    }
    if (this.mHonorableGiftController != null)
    {
      this.mHonorableGiftController.uninit();
      this.mHonorableGiftController.setAnimationListener(null);
    }
    if (this.mNobilityGiftController != null)
    {
      this.mNobilityGiftController.uninit();
      this.mNobilityGiftController.setAnimationListener(null);
    }
    if (this.mCarH264PlayViewController != null)
    {
      this.mCarH264PlayViewController.unInit();
      this.mCarH264PlayViewController.setAnimationListener(null);
    }
    this.mCurQueryGiftBroadcastEvent = null;
    // Removes the pending query timeout, the refresh cool-down reset and any delayed animationEnd
    // check posted under this key.
    ThreadCenter.clear(this);
    removeRichGiftShowView();
  }

  /**
   * Stores the customized gift view and registers this object for its callbacks. init,
   * addToPlayList and isShowingAnim call it without a null check, so this must come first.
   */
  public void setPlayView(CustomizedGiftShowView customizedGiftShowView)
  {
    this.mCustomizedGiftShowView = customizedGiftShowView;
    this.mCustomizedGiftShowView.setAnimationListener(this);
  }

  /**
   * Changes visibility only while the customized view is playing. An idle view is left unchanged.
   */
  public void setCustomizedGiftShowViewVisibility(int visibility)
  {
    if ((this.mCustomizedGiftShowView != null) && (this.mCustomizedGiftShowView.isWorking())) {
      this.mCustomizedGiftShowView.setVisibility(visibility);
    }
  }

  /**
   * Copies an effect event into a new broadcast event so it can go through the same play queue.
   * comboEffectWording fills both effectWording and comment, and that comment later takes
   * precedence over the gift's own comment in constructWebGiftInfo.
   */
  private GiftBroadcastEvent genInfoByEvent(OnShowEffectEvent effectEvent)
  {
    GiftBroadcastEvent giftEvent = new GiftBroadcastEvent();
    giftEvent.giftType = effectEvent.giftType;
    giftEvent.giftid = effectEvent.giftid;
    giftEvent.uName = effectEvent.uName;
    giftEvent.headKey = effectEvent.headKey;
    giftEvent.headUrl = effectEvent.headUrl;
    giftEvent.effectId = effectEvent.effectId;
    giftEvent.effectType = effectEvent.effectType;
    giftEvent.effectNum = effectEvent.effectNum;
    giftEvent.uin = effectEvent.uin;
    giftEvent.effectWording = effectEvent.comboEffectWording;
    giftEvent.comment = effectEvent.comboEffectWording;
    giftEvent.medalInfo = effectEvent.medalInfo;
    giftEvent.playUin = effectEvent.playUin;
    giftEvent.playName = effectEvent.playName;
    return giftEvent;
  }

  /**
   * Every event is queued first; then it decides whether to start playback now. An own gift whose
   * effectType is not 1 preempts the customized, honorable and car players and plays at once,
   * unless a nobility animation is running. Any other gift starts playback only when all four
   * players are idle. Otherwise it waits for animationEnd or animViewReady.
   */
  private void addToPlayList(GiftBroadcastEvent event)
  {
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", " addToPlayList  size=" + this.mToPlayGiftsList.size(), new Object[0]);
    this.mToPlayGiftsList.offer(event);
    if ((event.uin == AppRuntime.getAccount().getUid()) && (event.effectType != 1) && (!this.mNobilityGiftController.isWorking()))
    {
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", " add To PlayList mySelf:" + event.uin, new Object[0]);
      // Cancelling the running players clears them before playNext. Their cancel callbacks only
      // log, so the queue does not advance twice.
      this.mCustomizedGiftShowView.cancel();
      if (this.mHonorableGiftController != null) {
        this.mHonorableGiftController.cancelAnimation();
      }
      if (this.mCarH264PlayViewController != null) {
        this.mCarH264PlayViewController.cancelAnimation();
      }
      playNext();
    }
    else
    {
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", "t=" + System.currentTimeMillis() + ",uin=" + event.uin + ",custom =" + this.mCustomizedGiftShowView.isWorking() + ",hornorable=" + this.mHonorableGiftController.isWorking() + ",isCarWorking=" + this.mCarH264PlayViewController.isWorking() + ",isNobilityWorking=" + this.mNobilityGiftController.isWorking(), new Object[0]);
      if ((!this.mCustomizedGiftShowView.isWorking()) && (!this.mHonorableGiftController.isWorking()) && (!this.mCarH264PlayViewController.isWorking()) && (!this.mNobilityGiftController.isWorking()))
      {
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", "  isWorking= " + this.mHonorableGiftController.isWorking() + ",mcgift=" + this.mCustomizedGiftShowView.isWorking() + ",t =" + System.currentTimeMillis() + ",addToPlayList " + event, new Object[0]);
        playNext();
      }
    }
  }

  /**
   * Peeks the head without removing it. For types 101, 104 and 105 it rebuilds missing views and
   * returns early while the honorable animation view is not ready. The event stays queued until
   * animViewReady calls playNext again. Types 102 and 160 are polled at once.
   */
  private void playNext()
  {
    if (this.mToPlayGiftsList.size() == 0) {
      return;
    }
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", "playNext  size=" + this.mToPlayGiftsList.size(), new Object[0]);
    GiftBroadcastEvent event = this.mToPlayGiftsList.peek();
    if ((event.giftType == 104) || (event.giftType == 101) || (event.giftType == 105))
    {
      if ((!this.mHonorableGiftController.isGiftViewBuilded()) || (!this.mCarH264PlayViewController.isGiftViewBuilded())) {
        buildRichGiftShowView();
      }
      if (!this.mHonorableGiftController.isAnimViewReady())
      {
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", "false  mHonorableGiftController.isAnimViewReady()", new Object[0]);
        return;
      }
    }
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", " playNext poll", new Object[0]);
    showAnimation(this.mToPlayGiftsList.poll());
  }

  /**
   * Dispatches one polled event to its player. A landscape screen or a null event is dropped here,
   * and so is a type 102 gift with no local info. Type 105 returns right after the car controller
   * takes it, so only the remaining types reach the log and report steps below.
   */
  private void showAnimation(GiftBroadcastEvent event)
  {
    if (!this.isPortrait)
    {
      LogUtil.i("ShowGiftAnimationController|GiftAnimation", " showAnimation isPortrait= " + this.isPortrait, new Object[0]);
      return;
    }
    if (event == null)
    {
      LogUtil.i("ShowGiftAnimationController|GiftAnimation", "showAnimation: info = null.", new Object[0]);
      return;
    }
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", "showAnimation，info.effectId=" + event.effectId + " info=" + event.uin, new Object[0]);
    if (event.giftType == 105)
    {
      this.mCarH264PlayViewController.showAnimation(event, this.mRoomContext);
      return;
    }
    if ((event.giftType == 104) || (event.giftType == 101))
    {
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", "showAnimation  type=" + event.giftType, new Object[0]);
      showRichGiftAnimation(event);
    }
    else if (event.giftType == 102)
    {
      GiftInfo giftInfo = getGiftInfo(event.giftType, event.giftid);
      if (giftInfo == null) {
        return;
      }
      // For type 102 the show-gift notification and the like event are sent before the customized
      // view starts. The rich path does the same inside showRichGiftAnimation.
      sendShowGiftMsg(event);
      sendLikeUnlikeEvent(giftInfo, event.uin);
      this.mCustomizedGiftShowView.showAnim(event, giftInfo);
    }
    else if (event.giftType == 160)
    {
      // A type 160 full-screen animation needs the top activity's FragmentManager. With no top
      // activity or no Lottie payload, nothing is shown but the report below is still sent.
      FragmentManager fragmentManager = null;
      if (AppRuntime.getActivityMgr().getTopActivity() != null) {
        fragmentManager = AppRuntime.getActivityMgr().getTopActivity().getFragmentManager();
      }
      if ((fragmentManager != null) && (event.baseFullScreenLottie != null)) {
        event.baseFullScreenLottie.startAnim(fragmentManager);
      }
    }
    if (event.uin == AppRuntime.getAccount().getUid()) {
      LogUtil.i("RichGiftLog", "Self Gift Play, Type=%d, Id=%d, Name=%s", new Object[] { Integer.valueOf(event.giftType), Long.valueOf(event.giftid), event.giftName });
    } else {
      LogUtil.i("RichGiftLog", "Broadcast Gift Play, Type=%d, Id=%d, Name=%s", new Object[] { Integer.valueOf(event.giftType), Long.valueOf(event.giftid), event.giftName });
    }
    // Inside a plugin the report goes to the plugin module with source and room id. It adds res1
    // and the linked anchor uid when in a room whose game type is 9001. Otherwise a fixed module
    // with gift type, id and sender is reported.
    if (BasicUtils.isRunningPlugin())
    {
      ReportTask reportTask = new ReportTask().setModule(BasicUtils.getPluginModule()).setAction("gift_combo_effect_send").addKeyValue("obj1", event.giftType).addKeyValue("source", LauncherUtil.from).addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class).getRoomId());
      if ((AppRuntime.getComponent(RoomReportMgr.class).isInRoom()) && (AppRuntime.getComponent(RoomReportMgr.class).getRoomGameType() == 9001)) {
        reportTask.addKeyValue("res1", 1).addKeyValue("res6", AppRuntime.getComponent(RoomReportMgr.class).getLinkAnchorUid());
      }
      reportTask.send();
    }
    else
    {
      new ReportTask().setModule("gift_combo_effect").setAction("send").addKeyValue("obj1", event.giftType).addKeyValue("obj2", event.giftid).addKeyValue("obj3", event.uin).send();
    }
  }

  /**
   * Publishes an OnShowGiftEvent carrying the sender, count, effect wording and recipient.
   * isEffect is true only for type 101. The translated-message list is copied into a new list only
   * when it has entries, so an empty or null source leaves the field at its default.
   */
  private void sendShowGiftMsg(GiftBroadcastEvent event)
  {
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", "sendShowGiftMsg e=" + event, new Object[0]);
    OnShowGiftEvent showGiftEvent = new OnShowGiftEvent();
    showGiftEvent.sendCount = event.giftnum;
    showGiftEvent.sendNickName = event.uName;
    showGiftEvent.giftId = event.giftid;
    showGiftEvent.giftType = event.giftType;
    showGiftEvent.uin = event.uin;
    showGiftEvent.effectNum = event.effectNum;
    showGiftEvent.effectWording = event.effectWording;
    showGiftEvent.isEffect = event.giftType == 101;
    showGiftEvent.medalInfo = event.medalInfo;
    showGiftEvent.playName = event.playName;
    showGiftEvent.playUin = event.playUin;
    if ((event.lsTransMsg != null) && (!event.lsTransMsg.isEmpty())) {
      showGiftEvent.lsTransMsg = new ArrayList<>(event.lsTransMsg);
    }
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", "sendShowGiftMsg event=" + showGiftEvent, new Object[0]);
    NotificationCenter.defaultCenter().publish(showGiftEvent);
  }

  /**
   * Checks, in order: the auction intercept, a null event, an unset container and an unbuilt
   * honorable view. Each one returns without playing. With local info the gift goes straight to
   * the nobility or honorable player. Without it, a single query is made and the result is handled
   * asynchronously.
   */
  public void showRichGiftAnimation(final GiftBroadcastEvent event)
  {
    LogUtil.i("ShowGiftAnimationController|GiftAnimation", "showRichGiftAnimation: event:" + event, new Object[0]);
    if (interceptRichGiftAnim())
    {
      LogUtil.i("ShowGiftAnimationController|GiftAnimation", "interceptRichGiftAnim", new Object[0]);
      return;
    }
    if (event == null)
    {
      LogUtil.i("ShowGiftAnimationController|GiftAnimation", "exception gift == null", new Object[0]);
      return;
    }
    if (this.mRichGiftContainerView == null)
    {
      LogUtil.i("ShowGiftAnimationController|GiftAnimation", "exceptionShowGiftAnimationController|GiftAnimationnot init", new Object[0]);
      return;
    }
    if ((this.mHonorableGiftController != null) && (this.mHonorableGiftController.isGiftViewBuilded()))
    {
      GiftInfo giftInfo = getGiftInfo(event.giftType, event.giftid);
      if (giftInfo == null)
      {
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", "!!!!!!!!!!!! showRichGiftAnimation, giftInfo is null  id=" + event.giftid, new Object[0]);
        // The query callback either starts an animation or calls playNext on failure or on an
        // empty H264 fetch. Without that call the queue would stay blocked until some other
        // callback ran.
        this.mGiftDataProxy.queryGiftInfo(event.giftid, new GiftService.OnQueryGiftInfoListener()
        {
          public void onGetGiftInfo(boolean success, final GiftInfo info)
          {
            LogUtil.e("ShowGiftAnimationController|GiftAnimation", " isSuc=" + success + " info=" + info, new Object[0]);
            if ((success) && (info != null))
            {
              if (ShowGiftAnimationController.this.isNobilityGiftEffect(event, info))
              {
                ShowGiftAnimationController.this.sendLikeUnlikeEvent(info, event.uin);
                ShowGiftAnimationController.this.sendShowGiftMsg(event);
                // A missing event effectId is filled from the gift info, so the nobility
                // controller always receives the gift's default effect.
                if (TextUtils.isEmpty(event.effectId)) {
                  event.effectId = info.effectId;
                }
                ShowGiftAnimationController.this.mNobilityGiftController.showNobilityGiftAnimation(event);
              }
              else if (ShowGiftAnimationController.this.mHonorableGiftController != null)
              {
                // For the honorable path, the H264 effect data is fetched before anything is
                // shown. The like and show-gift events are sent only when that fetch returns at
                // least one entry.
                ShowGiftAnimationController.this.mHonorableGiftController.fetchH264GiftInfo(info.effectId, new IGetGiftInfoListener()
                {
                  public void onCompleted(List<com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo> h264GiftInfos)
                  {
                    LogUtil.e("ShowGiftAnimationController|GiftAnimation", " fetchH264GiftInfo onCompleted 2   giftInfo = " + h264GiftInfos, new Object[0]);
                    if ((h264GiftInfos != null) && (h264GiftInfos.size() != 0))
                    {
                      ShowGiftAnimationController.this.sendLikeUnlikeEvent(info, event.uin);
                      ShowGiftAnimationController.this.sendShowGiftMsg(event);
                      ShowGiftAnimationController.this.mHonorableGiftController.showAnimation(ShowGiftAnimationController.this.constructWebGiftInfo(event, info), ShowGiftAnimationController.this.mRoomContext, event);
                      return;
                    }
                    LogUtil.wtf("ShowGiftAnimationController|GiftAnimation", "fetch null object !!!!!!!!!!!!!!!");
                    ShowGiftAnimationController.this.playNext();
                  }
                });
              }
              return;
            }
            ShowGiftAnimationController.this.playNext();
          }

          public void onGetAllGiftsInfo(boolean success, Map<Integer, List<GiftInfo>> giftMap, List<GiftService.OnQueryGiftInfoListener.TabInfo> tabs) {}
        });
        return;
      }
      sendLikeUnlikeEvent(giftInfo, event.uin);
      sendShowGiftMsg(event);
      LogUtil.i("ShowGiftAnimationController|GiftAnimation", "showRichGiftAnimation: giftinfo:" + giftInfo, new Object[0]);
      // Here the like and show-gift events were already sent above, before the choice between the
      // nobility and honorable players.
      if (isNobilityGiftEffect(event, giftInfo))
      {
        if (TextUtils.isEmpty(event.effectId)) {
          event.effectId = giftInfo.effectId;
        }
        this.mNobilityGiftController.showNobilityGiftAnimation(event);
      }
      else
      {
        this.mHonorableGiftController.showAnimation(constructWebGiftInfo(event, giftInfo), this.mRoomContext, event);
      }
      return;
    }
    LogUtil.i("ShowGiftAnimationController|GiftAnimation", "exceptionmRichGiftShowView not init", new Object[0]);
  }

  /**
   * Chooses the nobility player. When gameType is 0 and nobelType is non-zero, either effectType
   * being 1 is enough. For example, nobelType 3, info effectType 0 and event effectType 1 gives
   * true. Otherwise, event effectType 1 requires info.type 101, and info effectType 1 requires
   * info.type 104.
   */
  private boolean isNobilityGiftEffect(GiftBroadcastEvent event, GiftInfo info)
  {
    if ((info.gameType == 0L) && (info.nobelType != 0)) {
      return (info.effectType == 1) || (event.effectType == 1);
    }
    return ((event.effectType == 1) && (info.type == 101)) || ((info.effectType == 1) && (info.type == 104));
  }

  /**
   * Posts a like/unlike event only for the current account's own gifts. The low byte of gameType
   * must equal 1: 0x101 passes and 0x102 does not. When no link-mic config exists for the gift id,
   * the event is still posted with its default counts.
   */
  private void sendLikeUnlikeEvent(GiftInfo info, long senderUin)
  {
    if (senderUin != AppRuntime.getAccount().getUid()) {
      return;
    }
    LogUtil.i("ShowGiftAnimationController|GiftAnimation", "sendLikeUnlikeEvent: type is " + info.type, new Object[0]);
    if ((info.gameType & 0xFF) != 1L) {
      return;
    }
    LinkMicLikeUnlikeEvent10 likeUnlikeEvent = new LinkMicLikeUnlikeEvent10();
    LinkMicGiftConfigs.LinkMicGiftConfig linkMicGiftConfig = AppRuntime.getComponent(LinkMicGiftConfigs.class).getLinkMicGiftConfig(info.id);
    if (linkMicGiftConfig != null)
    {
      likeUnlikeEvent.likeCount = linkMicGiftConfig.mSupportNum;
      likeUnlikeEvent.unlikeCount = linkMicGiftConfig.mNonsupportNum;
      LogUtil.i("ShowGiftAnimationController|GiftAnimation", "sendLikeUnlikeEvent: mSupportNum is " + linkMicGiftConfig.mSupportNum + ", mNonsupportNum is " + linkMicGiftConfig.mNonsupportNum, new Object[0]);
    }
    EventCenter.post(likeUnlikeEvent);
  }

  /**
   * Builds the description the honorable player shows. effectId and comment come from the event
   * when non-empty and fall back to the gift info otherwise. The names, head key and url, and
   * anchor come only from the event.
   */
  private WebGiftInfo constructWebGiftInfo(GiftBroadcastEvent event, GiftInfo info)
  {
    WebGiftInfo webGiftInfo = new WebGiftInfo();
    webGiftInfo.uin = event.uin;
    if (!TextUtils.isEmpty(event.effectId))
    {
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", " effectId e= " + event.effectId, new Object[0]);
      webGiftInfo.effectId = event.effectId;
    }
    else
    {
      webGiftInfo.effectId = info.effectId;
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", " effectId g= " + info.effectId, new Object[0]);
    }
    if (!TextUtils.isEmpty(event.comment))
    {
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", " comment  e= " + event.comment, new Object[0]);
      webGiftInfo.comment = event.comment;
    }
    else
    {
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", " comment  g= " + info.comment, new Object[0]);
      webGiftInfo.comment = info.comment;
    }
    webGiftInfo.giftName = event.giftName;
    webGiftInfo.senderName = event.uName;
    webGiftInfo.senderHeadKey = event.headKey;
    webGiftInfo.senderHeadUrl = event.headUrl;
    webGiftInfo.anchorName = event.playName;
    webGiftInfo.anchorUin = event.playUin;
    webGiftInfo.linkMicGiftComment = info.linkMickGiftComment;
    return webGiftInfo;
  }

  /**
   * Creates the honorable, car and nobility views in the shared container and registers this
   * object as their listener. Before init has stored the container, it does nothing.
   */
  public void buildRichGiftShowView()
  {
    LogUtil.i("ShowGiftAnimationController|GiftAnimation", "buildRichGiftShowView", new Object[0]);
    if (this.mRichGiftContainerView != null)
    {
      this.mHonorableGiftController.createGiftView(this.mRichGiftContainerView);
      this.mHonorableGiftController.setAnimationListener(this);
      this.mCarH264PlayViewController.createGiftView(this.mRichGiftContainerView);
      this.mCarH264PlayViewController.setAnimationListener(this);
      this.mNobilityGiftController.createGiftView(this.mRichGiftContainerView);
      this.mNobilityGiftController.setAnimationListener(this);
    }
  }

  /**
   * Destroys all three rich views. The pager subscriber and playNext call buildRichGiftShowView
   * later to recreate them when needed.
   */
  public void removeRichGiftShowView()
  {
    LogUtil.i("ShowGiftAnimationController|GiftAnimation", "removeRichGiftShowView", new Object[0]);
    if (this.mHonorableGiftController != null) {
      this.mHonorableGiftController.destroyGiftView();
    }
    if (this.mCarH264PlayViewController != null) {
      this.mCarH264PlayViewController.destroyGiftView();
    }
    if (this.mNobilityGiftController != null) {
      this.mNobilityGiftController.destroyGiftView();
    }
  }

  /**
   * Clearing mIsNeedShow also keeps animViewReady from making a newly built honorable view visible
   * again. Only the customized, honorable and car views are hidden here.
   */
  public void hideGiftAnimationView()
  {
    this.mIsNeedShow = false;
    if (this.mCustomizedGiftShowView != null) {
      this.mCustomizedGiftShowView.hide();
    }
    if ((this.mHonorableGiftController != null) && (this.mHonorableGiftController.isGiftViewBuilded())) {
      this.mHonorableGiftController.setGiftViewVisible(false);
    }
    if ((this.mCarH264PlayViewController != null) && (this.mCarH264PlayViewController.isGiftViewBuilded())) {
      this.mCarH264PlayViewController.setGiftViewVisible(false);
    }
  }

  /**
   * Restores the customized view and, if built, the honorable view. Future animViewReady calls may
   * show the honorable view again.
   */
  public void showGiftAnimationView()
  {
    this.mIsNeedShow = true;
    if (this.mCustomizedGiftShowView != null) {
      this.mCustomizedGiftShowView.visible();
    }
    if ((this.mHonorableGiftController != null) && (this.mHonorableGiftController.isGiftViewBuilded())) {
      this.mHonorableGiftController.setGiftViewVisible(true);
    }
  }

  /**
   * Looks the gift up in the proxy's local list. On a miss it starts at most one full-list refresh
   * per cool-down window and returns null, so each caller decides whether to drop, queue or query
   * the gift. For example, misses at 0 s and 3 s trigger one refresh, and a miss at 11 s triggers
   * another. mRoomContext must be set whenever the proxy is.
   */
  private GiftInfo getGiftInfo(int giftType, long giftId)
  {
    GiftInfo info = null;
    if (this.mGiftDataProxy != null) {
      info = this.mGiftDataProxy.findGiftInfo(giftType, giftId, true);
    }
    if (info != null) {
      return info;
    }
    // Refresh the whole gift list at most once per 10 seconds while gifts are missing.
    if (!this.mIsFetching)
    {
      this.mIsFetching = true;
      if (this.mGiftDataProxy != null) {
        this.mGiftDataProxy.queryAllGifts(this.mRoomContext.getMainRoomId(), this.mRoomContext.mRoomType, this.mRoomContext.odGameGiftMsgType, null);
      }
      ThreadCenter.postDelayedUITask(this, new Runnable()
      {
        public void run()
        {
          ShowGiftAnimationController.this.mIsFetching = false;
        }
      }, 10000L);
    }
    return null;
  }

  public DisplayImageOptions getGiftDisplayImageOptions()
  {
    // Built once and shared by every icon preload. With memory and disk caching on, later loads of
    // the same icon are served from the cache.
    if (this.mDisplayImageOptions == null) {
      this.mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).build();
    }
    return this.mDisplayImageOptions;
  }

  /**
   * The 300 ms delay lets the finishing player clear its working state. playNext then runs only if
   * no player is still busy. Otherwise another player's end callback continues the queue.
   */
  public void animationEnd()
  {
    ThreadCenter.postDelayedUITask(this, new Runnable()
    {
      public void run()
      {
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", "======================animationEnd-----------------", new Object[0]);
        if (ShowGiftAnimationController.this.isShowingAnim())
        {
          LogUtil.e("ShowGiftAnimationController|GiftAnimation", " is still  showing ", new Object[0]);
          return;
        }
        LogUtil.e("ShowGiftAnimationController|GiftAnimation", " animationEnd  playNext", new Object[0]);
        ShowGiftAnimationController.this.playNext();
      }
    }, 300L);
  }

  /**
   * Only logs. A cancelled animation does not advance the queue; the code that cancelled it starts
   * playback itself.
   */
  public void animationCancel()
  {
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", "======================animationCancel-----------------", new Object[0]);
  }

  /**
   * This is the callback that resumes a playNext that returned early because the honorable view
   * was not ready. Queued own gifts, counted by selfSize, cancel the customized view and play
   * regardless. Otherwise playNext runs only when every player is idle.
   */
  public void animViewReady()
  {
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", "======================animViewReady-----------------", new Object[0]);
    if ((this.mIsNeedShow) && (this.mHonorableGiftController != null) && (this.mHonorableGiftController.isGiftViewBuilded())) {
      this.mHonorableGiftController.setGiftViewVisible(true);
    }
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", "sgac - animViewReady PlayNext", new Object[0]);
    if (this.mToPlayGiftsList.selfSize() > 0)
    {
      LogUtil.e("ShowGiftAnimationController|GiftAnimation", " play Self", new Object[0]);
      this.mCustomizedGiftShowView.cancel();
      playNext();
      return;
    }
    if (isShowingAnim()) {
      return;
    }
    LogUtil.e("ShowGiftAnimationController|GiftAnimation", " play Next ", new Object[0]);
    playNext();
  }

  /**
   * The honorable controller counts as busy only while its view exists. The car, customized and
   * nobility players are checked directly.
   */
  private boolean isShowingAnim()
  {
    return (this.mCarH264PlayViewController.isWorking()) || (this.mCustomizedGiftShowView.isWorking()) || ((this.mHonorableGiftController != null) && (this.mHonorableGiftController.isGiftViewBuilded()) && (this.mHonorableGiftController.isWorking())) || (this.mNobilityGiftController.isWorking());
  }

  /**
   * Forwards to the honorable and car controllers only.
   */
  public void showCtrls(boolean show)
  {
    if (this.mHonorableGiftController != null) {
      this.mHonorableGiftController.showCtrils(show);
    }
    if (this.mCarH264PlayViewController != null) {
      this.mCarH264PlayViewController.showCtrils(show);
    }
  }

  /**
   * Stores the orientation and stops running honorable and car animations. While the screen is
   * landscape, showAnimation discards each event that playNext polls.
   */
  public void onScreenOriChange(boolean isPortrait)
  {
    this.isPortrait = isPortrait;
    if ((this.mHonorableGiftController != null) && (this.mHonorableGiftController.isWorking())) {
      this.mHonorableGiftController.cancelAnimation();
    }
    if ((this.mCarH264PlayViewController != null) && (this.mCarH264PlayViewController.isWorking())) {
      this.mCarH264PlayViewController.cancelAnimation();
    }
  }

  /**
   * Affects only the combo gift animations. The queued rich and customized gifts are not changed.
   */
  public void hideOrShowGift(boolean show)
  {
    if (this.mComboGiftLogic != null) {
      this.mComboGiftLogic.setNeedShowGiftAnimation(show);
    }
  }

  // Asks the auction module via reflection whether gifts may be sent; false if that lookup fails.
  public boolean interceptRichGiftAnim()
  {
    try
    {
      Class auctionClass = Class.forName("com.tencent.now.od.logic.auction.AuctionManager");
      // getAuctionManager is called as a static method with a null receiver, and canSendGift is
      // called on the manager it returns. A true answer lets the animation run, so the method
      // returns its negation.
      boolean canSendGift = ((Boolean)auctionClass.getDeclaredMethod("canSendGift", new Class[0]).invoke(auctionClass.getDeclaredMethod("getAuctionManager", new Class[0]).invoke(null, new Object[0]), new Object[0])).booleanValue();
      return !canSendGift;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return false;
  }
}
