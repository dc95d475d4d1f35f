/*
 * Plays full-screen luxury gift effects in a room, choosing between an H264 video player view and
 * an H5 rich view for each broadcast. showAnimation marks the controller busy, then on the UI
 * thread looks up the cached GiftInfo for the effect id, or fetches it, and asks GiftUtils for the
 * resource files. onCompleted(GiftInfo) plays H264 when those files are complete and falls back to
 * H5 otherwise. The H264 view reports back through onStart, onPlayAtTime, onEnd and onError, and
 * the H5 view through iRichGiftShowPlayListener; these callbacks clear the prepare flag that
 * isWorking reads. createGiftView must run before any playback, and init registers this object
 * with GiftUtils so both onCompleted overloads get results; uninit undoes both.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.RandomUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.FetchGiftInfoHelper;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftResListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.GiftUtils;
import com.tencent.hy.module.roomlist.WebGiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.widget.H264GiftShowView;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;
import com.tencent.now.app.videoroom.widget.RichGiftShowView;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class HonorableGiftController implements IGetGiftInfoListener,
    IGetGiftResListener, H264GiftShowView.IH264PlayListener {

  /**
   * Compared against GiftInfo.vibrate; any other value means the gift has a vibration effect that
   * onPlayAtTime tracks.
   */
  public static final int NO_VIBRATE = 0;
  /**
   * Compared against GiftInfo.vibrate_range in onPlayAtTime.
   */
  public static final int VIBRATE_RANGE_ALL = 1;
  /**
   * Values of mGiftType; they decide which view setGiftViewVisible, cancelAnimation and isWorking
   * address.
   */
  public static final int H5_GIFT = 1;
  public static final int H264_GIFT = 2;
  /**
   * Divisor for the play time in onPlayAtTime: each whole multiple reached advances mUpdateTimes
   * by one.
   */
  public static final int VIBRATE_SYNCHRONIZE_INTERVAL = 100000;//声音震动的同步间隔
  private static final String TAG = "HonorableGiftController|GiftAnimation";
  //礼物显示界面
  private RichGiftShowView mRichGiftShowView;
  /**
   * Both players are created in createGiftView and are null before that and after destroyGiftView,
   * which most public methods check for.
   */
  private H264GiftShowView mH264GiftShowView;
  //礼物图标动画
  private ImageView mGiftImageAnimator;

  /**
   * Broadcast being shown; playByH5 and playByH264 read it, and the reports use its effectId.
   */
  private WebGiftInfo mCurrentWebGiftInfo;
  /**
   * H264 description for the current effect, or a placeholder holding only giftId;
   * onCompleted(GiftInfo) plays only results whose id matches it.
   */
  private GiftInfo mCurrentGiftInfo;

  /**
   * Cache of H264 gift descriptions filled by onCompleted(List), with at most one entry per
   * non-null giftId, and emptied by uninit.
   */
  private List<GiftInfo> mH264GiftInfoList = new ArrayList<>();
  /**
   * When non-null, list results go to this listener and no resource files are fetched; set by
   * fetchH264GiftInfo and cleared only by queryH264GiftInfo.
   */
  private IGetGiftInfoListener mGetGiftInfoListener = null;

  private String mCurrentVibrateFile;
  /**
   * Next multiple of VIBRATE_SYNCHRONIZE_INTERVAL to wait for; each showAnimation resets it to 1.
   */
  private long mUpdateTimes = 1;
  /**
   * True from showAnimation until an end or error callback, so isWorking reports busy while
   * resources are still loading.
   */
  private boolean isPrepareState = false; //是否prepare状态
  private RoomContext mRoomContext;
  //当前礼物播放的类型
  private int mGiftType = H5_GIFT;
  //是否支持264礼物
  private boolean mIsSupportH264 = true;
  private ViewGroup mRootView;
  /**
   * Must be true for onPlayAtTime to advance mUpdateTimes.
   */
  private boolean mIsCanUpdateing = true;
  /**
   * Set by showAnimation so that onPlayAtTime does the vibration setup once per gift.
   */
  private boolean mPlayFirstTime;
  /**
   * Source of the combo point and icon for the flying icon; may be null, as in the test path.
   */
  private GiftBroadcastEvent mGiftBroadcastEvent;

  /**
   * Devices whose Build.MODEL appears in GiftUtils.getWhiteList() are marked as not supporting
   * H264, so showAnimation sends them straight to H5 and isAnimViewReady ignores the H264 view.
   */
  public HonorableGiftController() {
    String model = android.os.Build.MODEL;
    List<String> h264WhiteList = GiftUtils.getWhiteList();

    if (h264WhiteList.contains(model)) {
      mIsSupportH264 = false;
      LogUtil.i(TAG, "can not support H264");
    }
  }

  /**
   * Adds the two players and then the icon, so the icon, added last, draws above both; the players
   * start GONE and the icon INVISIBLE until a gift plays.
   */
  public void createGiftView(ViewGroup rootView) {
    mRootView = rootView;
    //默认播放的
    View v1 = createRichShowView();
    ViewGroup.LayoutParams rParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    v1.setVisibility(View.GONE);
    mRootView.addView(v1, rParams);

    View v2 = createH264ShowView();
    ViewGroup.LayoutParams hParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    v2.setVisibility(View.GONE);
    mRootView.addView(v2, hParams);

    //礼物图标的移动动画
    mGiftImageAnimator = new ImageView(AppRuntime.getContext());
    mGiftImageAnimator.setVisibility(View.INVISIBLE);
    mRootView.addView(mGiftImageAnimator);
  }

  public boolean isGiftViewBuilded() {
    return mRichGiftShowView != null && mH264GiftShowView != null;
  }

  /**
   * visible true 把礼物显示出来  false 不显示
   */
  public void setGiftViewVisible(boolean visible) {
    // Does nothing until createGiftView has built both players.
    if (mRichGiftShowView == null || mH264GiftShowView == null) {
      return;
    }

    // Only the view for the current gift type may become visible; the other one is always hidden.
    if (mGiftType == H5_GIFT) {
      mRichGiftShowView.setVisibility(visible ? View.VISIBLE : View.GONE);
      mH264GiftShowView.setVisibility(View.GONE);
    } else if (mGiftType == H264_GIFT) {
      mRichGiftShowView.setVisibility(View.GONE);
      mH264GiftShowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    // The H264 view's controls follow visible whatever the gift type.
    mH264GiftShowView.showCtrls(visible);
  }

  /**
   * 移除并销毁礼物界面
   */
  public void destroyGiftView() {

    // Without a root, createGiftView never ran or destroy already did, so there is nothing to
    // release.
    if (mRootView == null) {
      return;
    }
    // Removes every child of the root, including any that the test layout inflated.
    mRootView.removeAllViews();
    if (mRichGiftShowView != null) {
      mRichGiftShowView.destroy();
    }
    //清空所有依赖的回调
    setAnimationListener(null);
    // Listeners are cleared before the view fields are nulled, because setAnimationListener skips
    // views that are already null; the prepare flag is cleared so a rebuilt view does not start
    // out busy.
    setPrePareState(false);
    mRootView = null;
    mRichGiftShowView = null;
    if (mH264GiftShowView != null) {
      mH264GiftShowView.onDestory();
    }
    mH264GiftShowView = null;
    mCurrentWebGiftInfo = null;
    // Back to the default type, matching a freshly built controller.
    mGiftType = H5_GIFT;
  }

  /**
   * Both GiftUtils callbacks arrive here through the overloads onCompleted(List) and
   * onCompleted(GiftInfo).
   */
  public void init() {
    //应该init的时候注册
    GiftUtils.setGetGiftInfoListener(this);
    GiftUtils.setGetGiftResListener(this);
  }

  public void uninit() {

    /*如果264礼物仍在播放 跳过了onEnd 做上报处理*/
    if (mGiftType == H264_GIFT && isWorking() && mCurrentWebGiftInfo != null) {
      // isWorking is checked before destroyGiftView, since it returns false once the views are
      // null.
      new ReportTask()
          .setModule("gift_luxury_native")
          .setAction("end")
          .addKeyValue("obj1", 0)
          .addKeyValue("obj2", mCurrentWebGiftInfo.effectId)
          .addKeyValue("obj3", 104)
          .send();
    }

    // The views go first, then the listeners are removed and the cache is emptied; after this,
    // init and createGiftView are needed again.
    destroyGiftView();
    GiftUtils.removeGetGiftInfoListener();
    GiftUtils.removeGetGiftResListener();
    mH264GiftInfoList.clear();
  }

  /**
   * The listener stays in place after its results come, so later list results also go to it until
   * queryH264GiftInfo runs.
   */
  public void fetchH264GiftInfo(String giftId, IGetGiftInfoListener l) {
    mGetGiftInfoListener = l;
    GiftUtils.queryH264GiftInfo(giftId);
  }

  /**
   * 查询264礼物信息，不回调给外部监听
   */
  public void queryH264GiftInfo(String... giftId) {
    // Clearing the listener lets onCompleted(List) go on to fetch resource files for the cached
    // gifts.
    mGetGiftInfoListener = null;
    GiftUtils.queryH264GiftInfo(giftId);
  }

  /**
   * 对GiftUtils.queryH264GiftInfo 的回调
   */
  @Override
  public void onCompleted(List<GiftInfo> result) {
    // The external listener sees the raw result, even a null or empty one, before the cache is
    // touched.
    if (mGetGiftInfoListener != null) {
      mGetGiftInfoListener.onCompleted(result);
    }

    if (result == null || result.size() == 0) {
      LogUtil.i(TAG, "h264 gift has nothing!!");
      return;
    }

    //加到队列里
    for (int i = 0; i < result.size(); i++) {
      GiftInfo info = result.get(i);
      if (info != null) {
        int j;
        // j reaches the list size only when no match was found.
        for (j = 0; j < mH264GiftInfoList.size(); j++) {
          GiftInfo tmp = mH264GiftInfoList.get(j);
          if (tmp.giftId != null && tmp.giftId.equals(info.giftId)) {
            break;
          }
        }
        if (j == mH264GiftInfoList.size()) {
          mH264GiftInfoList.add(info);
        }
      }
    }

    // 有外部监听时不去获取礼物的文件（不显示礼物效果）
    if (mGetGiftInfoListener != null) {
      LogUtil.i(TAG, "onCompleted: mGetGiftInfoListener != null return");
      return;
    }

    // Asks for the files of the whole cache, not just of the new entries.
    GiftUtils.queryH264GiftRes(mH264GiftInfoList);
  }

  /**
   * 从列表中获取礼物信息
   */
  private GiftInfo getH264GiftInfo(String giftId) {
    // A null or empty id never matches; the first cached entry with an equal giftId wins.
    if (TextUtils.isEmpty(giftId)) {
      return null;
    }
    GiftInfo retGiftInfo = null;
    for (GiftInfo giftInfo : mH264GiftInfoList) {
      if (giftInfo != null && giftId.equals(giftInfo.giftId)) {
        retGiftInfo = giftInfo;
        break;
      }
    }
    return retGiftInfo;
  }

  public void setPrePareState(boolean prepareState) {
    this.isPrepareState = prepareState;
  }

  /**
   * 播放礼物动画
   *
   * @param webGiftInfo 广播相关信息
   */
  public void showAnimation(final WebGiftInfo webGiftInfo, RoomContext roomContext,
      GiftBroadcastEvent e) {

    // These fields are set on the caller's thread so isWorking reports busy at once;
    // mPlayFirstTime and mUpdateTimes restart the vibration tracking for this gift.
    mGiftBroadcastEvent = e;
    mPlayFirstTime = true;
    mUpdateTimes = 1;
    setPrePareState(true);
    LogUtil.e(TAG, "mark prepare t=" + System.currentTimeMillis());
    //所有操作放到UI线程
    ThreadCenter.postDefaultUITask(new Runnable() {
      @Override
      public void run() {
        // A null broadcast only releases the busy flag.
        if (webGiftInfo == null) {
          setPrePareState(false);
          return;
        }
        mCurrentWebGiftInfo = webGiftInfo;
        //如果设备不支持 直接走h5
        if (!mIsSupportH264) {
          LogUtil.e(TAG, "device is not support h264!");
          playByH5();
          return;
        }

        // A cache hit goes straight to the resource fetch; a miss first fetches the description
        // for this one id.
        GiftInfo h264GiftInfo = getH264GiftInfo(webGiftInfo.effectId);
        mCurrentGiftInfo = h264GiftInfo;

        //如果没有264 给个默认设值
        if (mCurrentGiftInfo == null) {
          // The placeholder carries the effect id, so the id check in onCompleted(GiftInfo) can
          // still match the fetched resource.
          mCurrentGiftInfo = new GiftInfo();
          mCurrentGiftInfo.giftId = webGiftInfo.effectId;
        }

        // Saved only on this path; playByH264 reads the anchor uin from it, while playByH5 does
        // not use it.
        mRoomContext = roomContext;
        LogUtil.i(TAG, "HonorableGiftController,showAnimation, h264GiftInfo=" + h264GiftInfo);

        if (h264GiftInfo != null) { // 联合获取列表
          LogUtil.e(TAG, "showAnimation play h264 version " + " eid=" + webGiftInfo.effectId);
          GiftUtils.fetchGiftResByGiftId(h264GiftInfo);
        } else {  //单独获取列表
          LogUtil.e(TAG, "showAnimation play h5 version " + " eid=" + webGiftInfo.effectId);
          // The helper's result is handled here, not in onCompleted(List), so it neither enters
          // the cache nor reaches mGetGiftInfoListener.
          new FetchGiftInfoHelper().fetchH264GiftInfo(
              new IGetGiftInfoListener() {
                @Override
                public void onCompleted(List<GiftInfo> result) {
                  // No description, or none whose giftId equals the effect id, falls back to H5.
                  if (result == null || result.size() == 0) {
                    LogUtil.e(TAG, "FetchGiftInfoHelper fetch gift info is null");
                    playByH5();
                    return;
                  }
                  GiftInfo cuurentInfo = null;
                  for (GiftInfo giftInfo : result) {
                    if (giftInfo != null
                        && webGiftInfo.effectId != null
                        && webGiftInfo.effectId.equals(giftInfo.giftId)) {
                      cuurentInfo = giftInfo;
                      break;
                    }
                  }
                  if (cuurentInfo == null) {
                    LogUtil.e(TAG, "FetchGiftInfoHelper currentInfo is null");
                    playByH5();
                    return;
                  }
                  // Registers this controller again before the fetch so the result reaches
                  // onCompleted(GiftInfo).
                  GiftUtils.setGetGiftResListener(HonorableGiftController.this);
                  GiftUtils.fetchGiftResByGiftId(cuurentInfo);
                }
              }
              , webGiftInfo.effectId);
        }
      }
    });
  }


  /**
   * 礼物资源获取完成的回调
   */
  @Override
  public void onCompleted(GiftInfo giftInfo) {


    // A null result, or one whose id differs from mCurrentGiftInfo when compared ignoring case, is
    // ignored, so a late result for an earlier gift does not play.
    if (null == giftInfo) {// 从新获取列表 已经判断过 这里不应该命中
      LogUtil.e(TAG, " giftInfo onCompleted");
      return;
    }

    //4 检查回来的giftInfo和要播放的一致，不一致不能播放。
    if (mCurrentGiftInfo != null
        && mCurrentGiftInfo.giftId != null
        && giftInfo.giftId != null
        && mCurrentGiftInfo.giftId.compareToIgnoreCase(giftInfo.giftId) == 0) {

      LogUtil.e(TAG, " start to play h264 anim");
      // 播放动画
      if (mGiftBroadcastEvent != null && mGiftBroadcastEvent.comboPoint != null
          && !mGiftBroadcastEvent.comboPoint.equals(0, 0)) {
        // The flying icon runs only when the broadcast has a non-zero combo point; it flies from
        // there toward the screen point set below while the main effect starts.
        String url =
            UrlConfig.getGiftLogoURL(mGiftBroadcastEvent.giftIcon, mGiftBroadcastEvent.giftTimestamp);
        // The default drawable shows until ImageLoader replaces it with the downloaded icon.
        mGiftImageAnimator.setImageResource(R.drawable.gift_default);
        ImageLoader.getInstance()
            .displayImage(url, mGiftImageAnimator,
                ImageUtil.getDisplayImageOptions(R.drawable.gift_default));
        mGiftImageAnimator.setVisibility(View.VISIBLE);

        int screenWidth = DeviceManager.getScreenWidth(AppRuntime.getContext());
        int screenHeight = DeviceManager.getScreenHeight(AppRuntime.getContext());
        // The target is half the width and two thirds of the height in integer math; for example,
        // 1080x1920 gives (540, 1280).
        int dstX = screenWidth / 2;
        int dstY = screenHeight / 3 * 2;
        mGiftImageAnimator.setVisibility(View.VISIBLE);
        new GiftAnimator().run(mGiftImageAnimator, mGiftBroadcastEvent.comboPoint, new PointF(dstX, dstY));
      } else {
        mGiftImageAnimator.setVisibility(View.GONE);
      }
      //检测礼物文件是否完整
      if (isGiftH264Available(giftInfo)) {
        playByH264(giftInfo);
      } else {
        LogUtil.e(TAG, " get giftInfo null don't play!!!!!!!!!!!!!!");

        // 礼物文件不完整，改为播放H5礼物。
        playByH5();

        // A failing report is caught so it cannot disturb the H5 fallback that has already
        // started.
        try {
          new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290).addKeyValue("ret", "has no file").report();
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }
  }


  @Override
  public void onStart() {

    // Start and end reports need a current broadcast for their effect id.
    if (mCurrentWebGiftInfo != null) {
      new ReportTask()
          .setModule("gift_luxury_native")
          .setAction("start")
          .addKeyValue("obj1", 0)
          .addKeyValue("obj2", mCurrentWebGiftInfo.effectId)
          .addKeyValue("obj3", 104)
          .send();
    }
  }

  @Override
  public void onEnd() {

    LogUtil.e(TAG, " end !!!!!!!!!!!!!!!! ");

    // Hides the finished video and clears the busy flag so the next broadcast may start.
    if (mH264GiftShowView != null) {
      mH264GiftShowView.setVisibility(View.GONE);
    }

    // 释放播放状态，准许播放下一条信息
    setPrePareState(false);

    if (mCurrentWebGiftInfo != null) {
      new ReportTask()
          .setModule("gift_luxury_native")
          .setAction("end")
          .addKeyValue("obj1", 0)
          .addKeyValue("obj2", mCurrentWebGiftInfo.effectId)
          .addKeyValue("obj3", 104)
          .send();
    }

  }

  @Override
  public void onPlayAtTime(long time) {

    // Runs on the first callback where both infos exist and the gift has a vibration value; the
    // flag is cleared before the live-host check, so a host also skips later attempts.
    if (mPlayFirstTime) {
      if (mCurrentGiftInfo != null &&
          mCurrentWebGiftInfo != null &&
          mCurrentGiftInfo.vibrate != NO_VIBRATE) {
        mPlayFirstTime = false;
        //如果不是自己在直播
        if (mRoomContext != null && !mRoomContext.isSelfLive()) {
          // The vibration value is kept as text in mCurrentVibrateFile.
          mCurrentVibrateFile = "" + mCurrentGiftInfo.vibrate;
          LogUtil.i(TAG, "HonorableGiftController,onPlayAtTime, mCurrentVibrateFile=" +
              mCurrentVibrateFile +
              ",Account.getSelfUin()=" +
              AppRuntime.getAccount().getUid() +
              ",mCurrentWebGiftInfo.uin=" +
              mCurrentWebGiftInfo.uin);


          if (mCurrentGiftInfo.vibrate_range != VIBRATE_RANGE_ALL) {
            long thisUin = AppRuntime.getAccount().getUid();
            long mUin = mCurrentWebGiftInfo.uin;
          }
        }
      }
    }

    // Advances mUpdateTimes by one per call while time / VIBRATE_SYNCHRONIZE_INTERVAL has reached
    // it; for example, time 250000 gives 2, so two calls starting from 1 move it to 3.
    if (mCurrentGiftInfo != null
        && mCurrentGiftInfo.vibrate != NO_VIBRATE
        && mIsCanUpdateing
        && (time / VIBRATE_SYNCHRONIZE_INTERVAL) >= mUpdateTimes) {
      mUpdateTimes++;
      mIsCanUpdateing = false;
      mIsCanUpdateing = true;
    }
  }


  @Override
  public void onError(int code) {
    // An H264 failure replays the same broadcast as H5; the busy flag is not cleared here, and the
    // H5 listener clears it when that animation ends or fails.
    LogUtil.e(TAG, "!!!!!!!!!!!!!!error ~~~~~~~~~~h264 play fail, error code:" + code);
    // 启动H5礼物播放
    playByH5();

    if (mCurrentWebGiftInfo != null) {
      new ReportTask()
          .setModule("gift_luxury_native")
          .setAction("h264_play_error")
          .addKeyValue("obj1", code)
          .addKeyValue("obj2", mCurrentWebGiftInfo.effectId)
          .addKeyValue("obj3", 104)
          .send();
    }
  }


  @Override
  public void onVideoSize(int w, int h) {
    // 不需要处理
  }

  /**
   * 准备播放H5礼物
   */
  private void playByH5() {

    // Needs both views, a current broadcast and a ready H5 view; otherwise nothing changes,
    // mGiftType included.
    if (mH264GiftShowView == null || mRichGiftShowView == null) {
      return;
    }
    if (mCurrentWebGiftInfo == null) {
      return;
    }

    if (!mRichGiftShowView.isAnimViewReady()) {
      LogUtil.e(TAG, "h5 rich gift view is not ready!");
      return;
    }

    // The type is switched only once playback will start, so cancelAnimation and isWorking follow
    // the view actually in use.
    mGiftType = H5_GIFT;
    mH264GiftShowView.setVisibility(View.GONE);
    mRichGiftShowView.setVisibility(View.VISIBLE);

    mRichGiftShowView.showAnimation(mCurrentWebGiftInfo);
  }


  /**
   * 准备播放H264礼物
   */
  private void playByH264(GiftInfo giftInfo) {

    if (mH264GiftShowView == null || mRichGiftShowView == null) {
      return;
    }
    if (mCurrentWebGiftInfo == null) {
      return;
    }
    // Same checks as playByH5, with the H264 view's readiness in place of the H5 view's.
    if (!mH264GiftShowView.isAnimViewReady()) {
      LogUtil.e(TAG, "h5 h264 gift view is not ready!");
      return;
    }
    mGiftType = H264_GIFT;
    mH264GiftShowView.setVisibility(View.VISIBLE);
    mRichGiftShowView.setVisibility(View.GONE);
    // Copies the broadcast text and anchor fields that the H264 view draws over the video;
    // mRoomContext must be set, which showAnimation does before reaching this path.
    H264GiftShowView.LottieGiftInfo lottieGiftInfo = new H264GiftShowView.LottieGiftInfo();
    lottieGiftInfo.senderName = mCurrentWebGiftInfo.senderName;
    lottieGiftInfo.senderHeadUrl = mCurrentWebGiftInfo.senderHeadUrl;
    lottieGiftInfo.effectId = mCurrentWebGiftInfo.effectId;
    lottieGiftInfo.giftName = mCurrentWebGiftInfo.giftName;
    lottieGiftInfo.effectNum = mCurrentWebGiftInfo.effectNum;
    lottieGiftInfo.comment = mCurrentWebGiftInfo.comment;
    lottieGiftInfo.anchorName = mCurrentWebGiftInfo.anchorName;
    lottieGiftInfo.anchorUin = mCurrentWebGiftInfo.anchorUin;
    lottieGiftInfo.linkMicComment = mCurrentWebGiftInfo.linkMicGiftComment;
    lottieGiftInfo.mCurAnchorUin = mRoomContext.getAnchorUin();
    mH264GiftShowView.setLottieGiftInfo(lottieGiftInfo);
    // The text info is handed over before play starts, so it is in place from the first frame.
    mH264GiftShowView.play(giftInfo);
  }


  /**
   * 结束播放
   */
  public void cancelAnimation() {

    // Stops only the player of the current type.
    if (mGiftType == H5_GIFT) {
      if (mRichGiftShowView != null) {
        mRichGiftShowView.cancelAnimation();
      }
    } else if (mGiftType == H264_GIFT) {
      if (mH264GiftShowView != null) {
        mH264GiftShowView.stop();
      }
    }
  }

  /**
   * 设置动画监听
   */
  public void setAnimationListener(IGiftAnimation iGiftAnimation) {
    // Either view may be missing; the listener is set on whichever exists.
    if (mRichGiftShowView != null) {
      mRichGiftShowView.setAnimationListener(iGiftAnimation);
    }
    if (mH264GiftShowView != null) {
      mH264GiftShowView.setAnimationListener(iGiftAnimation);
    }
  }

  /**
   * 是否正在播放
   */
  public boolean isWorking() {
    // Before createGiftView or after destroyGiftView, nothing counts as working.
    if (mRichGiftShowView == null || mH264GiftShowView == null) {
      return false;
    }

    LogUtil.e(TAG, " isPrepare=" + isPrepareState);
    // The prepare flag wins, covering the time between showAnimation and the player actually
    // starting.
    if (isPrepareState) {
      return true;
    }

    if (mGiftType == H5_GIFT) {
      LogUtil.e(TAG, " rich working =" + mRichGiftShowView.isWorking());
      return mRichGiftShowView.isWorking();
    } else if (mGiftType == H264_GIFT) {
      LogUtil.e(TAG, " h264 working =" + mH264GiftShowView.isWorking());
      return mH264GiftShowView.isWorking();
    }
    return false;
  }

  public boolean isAnimViewReady() {
    // True when either player can show a gift; the H264 view counts only on supporting devices.
    return (mRichGiftShowView != null && mRichGiftShowView.isAnimViewReady())
        || (mIsSupportH264
        && mH264GiftShowView != null
        && mH264GiftShowView.isAnimViewReady());
  }

  /**
   * 创建礼物播放器
   */
  private View createH264ShowView() {
    mH264GiftShowView = new H264GiftShowView(AppRuntime.getContext());
    // This controller receives all H264 playback callbacks.
    mH264GiftShowView.setPlayListener(this);
    return mH264GiftShowView;
  }

  /**
   * H5礼物播放器
   */
  private View createRichShowView() {
    mRichGiftShowView = new RichGiftShowView(AppRuntime.getContext());
    mRichGiftShowView.setmRichGiftPlayListener(iRichGiftShowPlayListener);
    return mRichGiftShowView;
  }

  /**
   * Both outcomes of an H5 animation release the busy flag.
   */
  RichGiftShowView.IRichGiftShowPlayListener iRichGiftShowPlayListener =
      new RichGiftShowView.IRichGiftShowPlayListener() {
        @Override
        public void onError(int code) {
          setPrePareState(false);
        }

        @Override
        public void onEnd() {
          setPrePareState(false);
        }
      };

  /**
   * 判断礼物内容是否完整
   */
  private boolean isGiftH264Available(GiftInfo info) {
    if (info == null) {
      return false;
    }
    // All four paths must be non-empty; otherwise an error_end report with obj1 2 and the current
    // effect id, or an empty id, is sent before returning false.
    if (TextUtils.isEmpty(info.giftRootPath)
        || TextUtils.isEmpty(info.mediaFilePath)
        || TextUtils.isEmpty(info.lottieConfigFilePath)
        || TextUtils.isEmpty(info.lottiePlayConfigFilePath)) {
      LogUtil.e(TAG, "file res is not complete!");
      String g = (mCurrentWebGiftInfo != null) ? (mCurrentWebGiftInfo.effectId) : "";
      new ReportTask()
          .setModule("gift_luxury_native")
          .setAction("error_end")
          .addKeyValue("obj1", 2) //动画文件不完整
          .addKeyValue("obj2", g)
          .addKeyValue("obj3", 104)
          .send();

      return false;
    }
    return true;
  }

  /*需要控制圆圈加载以及关闭按钮显示时调用*/
  public void showCtrils(boolean visible) {
    // Does nothing before the H264 view exists.
    if (mH264GiftShowView != null) {
      mH264GiftShowView.showCtrls(visible);
    }
  }

  /**
   * Debug helpers that inflate two buttons into the root view and play one of the
   * WebGiftInfo.TestSuit samples, chosen by RandomUtils.nextInt(3).
   */
  class TestSuit {

    private View mGiftH5;
    private View mGift264;

    public void init() {
      View v = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.layout_test_gift,
          mRootView);
      mGiftH5 = v.findViewById(R.id.btn_test_gift_h5);
      mGift264 = v.findViewById(R.id.btn_test_gift_264);

      mGiftH5.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onPlayH5GiftForTest(RandomUtils.nextInt(3));
        }
      });

      mGift264.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onPlayH264GiftForTest(RandomUtils.nextInt(3));
        }
      });

    }

    public void onPlayH264GiftForTest(int position) {
      WebGiftInfo webGiftInfo = WebGiftInfo.TestSuit.obtain(position);
      // Goes through the normal path with no room context and no broadcast event, so no flying
      // icon runs.
      showAnimation(webGiftInfo, null, null);
    }

    public void onPlayH5GiftForTest(int position) {
      // Skips showAnimation, so neither the prepare flag nor the H264 lookup is used.
      mCurrentWebGiftInfo = WebGiftInfo.TestSuit.obtain(position);
      playByH5();
    }
  }

  /**
   * Moves a view along a parabola from src to dst in 300 ms while shrinking it, then hides it.
   */
  public static class GiftAnimator {
    public void run(final View target, PointF src, PointF dst) {
      if (null == target) {
        return;
      }
      final PointEvaluator pointEvaluator = new PointEvaluator();
      // The evaluator must be initialised with the same two points that the animator interpolates
      // between.
      pointEvaluator.init(src, dst);
  /*--------------------------抛物线-------------------------*/
      ValueAnimator gracefulAnim = ValueAnimator.ofObject(pointEvaluator, src, dst);
      gracefulAnim.setDuration(300);
      gracefulAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          // The evaluator returns an offset from dst, so the translation reaches (0, 0) at the
          // end.
          PointF p = (PointF) animation.getAnimatedValue();
          target.setTranslationX(p.x);
          target.setTranslationY(p.y);
          int total = 50;
          final float t = 50.0f;
          // t / total is 1, so the scale falls linearly from 1.0 to 0.2; at fraction 0.5 it is
          // 0.6.
          float scale = 1.0f - (animation.getAnimatedFraction() * ((t / total) - 0.2f));
          target.setScaleX(scale);
          target.setScaleY(scale);
          target.invalidate();
        }
      });
      gracefulAnim.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
          // Hidden when finished; the next combo sets it visible again.
          target.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
      });
      gracefulAnim.start();
    }


    /******************抛物线计算y**********************/
    public class PointEvaluator implements TypeEvaluator {

      /**
       * Parabola coefficients filled by init; they stay 0 when all three x values are equal.
       */
      private float mA = 0;
      private float mB = 0;
      private float mC = 0;

      /**
       * Fits the curve through src, dst and a middle point halfway along x and 50 px above dst;
       * for src (0, 0) and dst (200, 0) the middle is (100, -50), and the fit gives mA 0.005, mB
       * -1 and mC 0.
       */
      public void init(PointF src, PointF dst) {
        float x = (dst.x - src.x) / 2;
        final float heightLine = 50;
        float y = dst.y - heightLine;
        PointF lPointF = new PointF();
        lPointF.x = src.x + x;
        lPointF.y = y;
        float[][] pointArr = new float[3][2];
        pointArr[0][0] = src.x;
        pointArr[0][1] = src.y;
        pointArr[1][0] = lPointF.x;
        pointArr[1][1] = lPointF.y;
        pointArr[2][0] = dst.x;
        pointArr[2][1] = dst.y;
        calculateABC(pointArr);
      }

      @Override
      public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        // x moves linearly and y comes from the parabola; with the example above, fraction 0.5
        // gives x 100 and y -50, which is an offset of (-100, -50) from dst.
        float x = startPoint.x + (fraction * (endPoint.x - startPoint.x));
        float y = getY(x, mA, mB, mC);
        PointF point = new PointF(0, 0);
        point.x = x - endPoint.x;
        point.y = y - endPoint.y;
        return point;
      }

      /**
       * 二次方程公式计算 y = mA*x*x + mB*x + mC
       */
      private void calculateABC(float[][] pointArr) {
        float m1 = pointArr[0][0];
        float m2 = pointArr[0][1];
        float m3 = pointArr[1][0];
        float m4 = pointArr[1][1];
        float m5 = pointArr[2][0];
        float m6 = pointArr[2][1];
        // All x values are equal only when src.x equals dst.x, since the middle x lies between
        // them; the divisions below would then be by zero.
        if (m1 == m3 && m1 == m5) {
          return;
        }

        // Solves the three-point system by elimination: mA first, then mB from the first two
        // points, then mC from the first point.
        mA = (m2 * (m3 - m5) + m4 * (m5 - m1) + m6 * (m1 - m3)) / (m1 * m1 * (m3 - m5) + m3 *
            m3 * (m5 - m1) + m5 * m5 * (m1 - m3));
        mB = (m2 - m4) / (m1 - m3) - mA * (m1 + m3);
        mC = m2 - (mA * m1 * m1) - mB * m1;
      }

      /**
       * 计算 y = a*x*x + b*x + c
       */
      private float getY(float x, float a, float b, float c) {
        return a * x * x + b * x + c;
      }
    }
  }
}
