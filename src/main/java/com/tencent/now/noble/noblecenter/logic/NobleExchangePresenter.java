/*
 * Presenter for the exchange view. It holds the user's own SelfNoble and the selected target
 * NobleInfo, works out the price text and discount, and picks the not-yet-noble or already-noble
 * layout. Buy, upgrade, auto-renew and cancel requests go through NobleDataMgr's operator. On
 * success, the presenter refreshes SelfNoble through an Rx stream and re-renders, and the buy and
 * upgrade paths also post NobleInfoUpdateEvent and open the result page. setSelfNoble should come
 * before setCurrentNobleInfo, because the latter renders at once. unInit ends pending callbacks.
 */
package com.tencent.now.noble.noblecenter.logic;

import android.content.Context;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.TupleTwo;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.noble.ExchangeResultActivity;
import com.tencent.now.noble.TimeUtils;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.noblecenter.event.NobleInfoUpdateEvent;
import com.tencent.now.noble.noblecenter.widget.NobleExchangeView;
import com.tencent.now.noble.util.NobleReportUtils;

import java.text.NumberFormat;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 兑换View的Presenter
 * 注意下：
 * SelfNoble: 记录的是自身的贵族信息
 * CurrentNobleInfo：记录的是当前点击 购买/更新 某个贵族就记录的信息
 * 这里之所以区分开，是考虑升级，续费，以及补充等情况下，如果不区分则会出现混乱
 * 所以一定记得注意
 */
public class NobleExchangePresenter {

  private static final String TAG = "NobleExchangePresenter";
  /**
   * Target level chosen in the view; rendering, buying, upgrading and both level comparisons
   * dereference it without a null check.
   */
  NobleInfo mCurrentNobleInfo;
  SelfNoble mSelfNoble;
  /**
   * Discount value passed to the view; 10 is used when there is no valid discount.
   */
  int mDiscount = 10;

  NobleExchangeView mView;
  /**
   * Reset to true on every render and right after each buy or upgrade request.
   */
  boolean mAutoRenewal = true;
  /**
   * Holds the SelfNoble refresh subscriptions so unInit can cancel them together.
   */
  CompositeDisposable mCsd = new CompositeDisposable();

  public NobleExchangePresenter(NobleExchangeView view) {
    mView = view;
  }

  /**
   * 设置自身的贵族信息
   */
  public void setSelfNoble(SelfNoble selfNoble) {
    mSelfNoble = selfNoble;
  }

  /**
   * 设置当前贵族信息，强调的是当前的贵族信息
   */
  public void setCurrentNobleInfo(NobleInfo currentNobleInfo) {
    mCurrentNobleInfo = currentNobleInfo;
    // Renders immediately using whatever mSelfNoble is set at this moment.
    readyToUpdateUI();
  }

    public NobleInfo getCurrentNobleInfo() {
        return mCurrentNobleInfo;
    }

  /**
   * 刷新UI界面
   */
  void readyToUpdateUI() {
    LogUtil.i(TAG, "readyToUpdateUI: start");
    mAutoRenewal = true;
    // 更新价格显示
    String costText = formatNum(mCurrentNobleInfo.cost);
    int costType = mCurrentNobleInfo.costType;
    if (costType == NobleInfo.COST_TYPE_POINT) {
      mView.updatePointUI(costText);
    } else if (costType == NobleInfo.COST_TYPE_GOLD) {
      mView.updateGoldUI(costText);
    } else {
      LogUtil.e(TAG, "setNobleInfo: wrong type:%d", costType);
    }

    // 处理折扣数
    if (mCurrentNobleInfo.discount > 0 && mCurrentNobleInfo.discount < 100) {
      if (mCurrentNobleInfo.discount % 10 == 0) {
        mDiscount = mCurrentNobleInfo.discount / 10;
      } else {
        mDiscount = mCurrentNobleInfo.discount;
      }
    } else {
      mDiscount = 10;
    }

    // 更新其他UI界面
    if ((mSelfNoble == null) || (mSelfNoble.level == 0))
    /*# 未开通 #*/ {
      mView.updateOtherUIWhenNotNoble(costType, mDiscount, mCurrentNobleInfo);
    } else
    /*# 已开通 #*/ {
      LogUtil.i(TAG, "readyToUpdateUI: level:%d", mSelfNoble.level);
      NobleInfo selfLevel = NobleDataMgr.getNobleInfoCenter().queryNobleInfoByLevel(mSelfNoble.level);
      // An empty name is used when the own level is not found in the level table.
      String curLevelName = selfLevel != null ? selfLevel.name : "";
      String curExpiredTime = TimeUtils.stampToDate(mSelfNoble.endTime);
      mView.updateOtherUIWhenNoble(curLevelName, mSelfNoble.autoContinue, mDiscount, curExpiredTime, mCurrentNobleInfo.name, mCurrentNobleInfo.cost, costType);
    }
  }

  /**
   * 判断当前显示的贵族等级是否低于用户自己的等级
   */
  public boolean isCurrentNobleInfoLowerThanSelfNode() {
    // Returns false when the own noble info has not been set.
    return mSelfNoble != null && (mSelfNoble.level > mCurrentNobleInfo.level);
  }

  /**
   * 判断当前显示的等级是否就是自己的等级（包括自动续费与非续费）
   */
  public boolean checkSelfNobleEquals() {
    return mSelfNoble != null && (mSelfNoble.level == mCurrentNobleInfo.level);
  }

  String getString(int resId, Object... args) {
    return mView.getContext().getString(resId, args);
  }

  String formatNum(long num) {
    // Zero and negative costs both show as "0"; other values get locale digit grouping, for
    // example 12345 becomes "12,345" in an English locale.
    if (num <= 0) {
      return "0";
    }

    return NumberFormat.getInstance().format(num);
  }

  public void setAutoRenewal(boolean autoRenewal) {
    // Reports 1 for switching renewal on and 2 for switching it off.
    NobleReportUtils.report("vip_new_center", "autobuy").obj1(autoRenewal?1:2).send();
    mAutoRenewal = autoRenewal;
  }

    public void buyNoble() {
        LogUtil.i(TAG, "buyNoble: openLevel:%d,autoRenewal:%s", mCurrentNobleInfo.level, String.valueOf(mAutoRenewal));
        NobleReportUtils.report("vip_new_center","buy").obj1(mCurrentNobleInfo.level).obj2(mAutoRenewal?1:2).send();
        Falco.getService(IBeaconService.class).report("me", "vip", "click", Param.build(1));
        NobleDataMgr.getNobleOperator().buyNoble(mCurrentNobleInfo.level, mAutoRenewal, (result)->{
            // After unInit clears mView, late results are ignored.
            if (mView == null) {
                return;
            }
            if (result != 0) {
                switch (result) {
                    // These three codes show a network-error toast; any other failure is only
                    // logged.
                    case -100:
                    case -101:
                    case -102:
                        UIUtil.showToast("网络错误,请重试", false, 0);
                        break;
                    default:
                        LogUtil.e(TAG, "openExchangeDialog: result error:%d", result);
                        break;
                }
            } else {
                // Passes the current target; the refresh callback reads mCurrentNobleInfo again
                // when it fires.
                onBuyNobleSuccess(mCurrentNobleInfo);
            }
        });
        // Runs as soon as the request is sent, since the request already took the flag's value.
        mAutoRenewal = true;
    }

  void onBuyNobleSuccess(NobleInfo mBuyNobleInfo) {
    // On refresh: post the update event, open the result page with the target's low-resolution
    // medal, then store the new SelfNoble and re-render.
    mCsd.add(NobleDataMgr.getNobleInfoCenter().updateSelfNoble().subscribe(selfNoble -> {
      EventCenter.post(new NobleInfoUpdateEvent());
      TupleTwo<String, String> pair = getUrlAndMd5ByDevice(mCurrentNobleInfo);
      LogUtil.i(TAG, "onBuyNobleSuccess: url:%s,endTime:%d", pair.first, selfNoble.endTime);
      ExchangeResultActivity.startActivity(mView.getContext(), pair.first, pair.second,getString(R.string.noble_placeholder, mBuyNobleInfo.name), selfNoble.endTime, 1, selfNoble.level);
      setSelfNoble(selfNoble);
      readyToUpdateUI();
    }));
  }

  public void continueNoble() {
    Falco.getService(IBeaconService.class).report("me", "vip", "click", Param.build(2));
    // Success refreshes SelfNoble and re-renders; failure shows a renewal-error toast.
    NobleDataMgr.getNobleOperator().setAutoContinueNoble((result) -> {
      if (mView == null) {
        return;
      }
      if (result == 0){
        LogUtil.i(TAG, "continueNoble success");
        mCsd.add(NobleDataMgr.getNobleInfoCenter().updateSelfNoble().subscribe(selfNoble -> {
          setSelfNoble(selfNoble);
          readyToUpdateUI();
        }));
      } else {
        LogUtil.e(TAG, "continueNoble Error: result:%d", result);
        UIUtil.showToast(R.string.noble_renewal_error, true, 0);
      }
    });
  }

  public void cancelAutoContinueNoble() {
    // Mirrors continueNoble, with its own error toast.
    NobleDataMgr.getNobleOperator().cancelAutoContinueNoble((result) -> {
      if (mView == null) {
        return;
      }
      if (result == 0){
        LogUtil.i(TAG, "cancelAutoContinueNoble success");
        mCsd.add(NobleDataMgr.getNobleInfoCenter().updateSelfNoble().subscribe(selfNoble -> {
            setSelfNoble(selfNoble);
            readyToUpdateUI();
        }));
      } else {
        LogUtil.e(TAG, "cancelAutoContinueNoble Error: result:%d", result);
        UIUtil.showToast(R.string.noble_cancel_renewal_error, true, 0);
      }
    });

  }

  public void upgradeNobleLevel() {
    LogUtil.i(TAG, "upgradeNobleLevel: level:%d,autoRenewal:%s", mCurrentNobleInfo.level, String.valueOf(mAutoRenewal));
    NobleReportUtils.report("vip_new_center","upgrade").obj1(mCurrentNobleInfo.level).obj2(mAutoRenewal?1:2).send();
    NobleDataMgr.getNobleOperator().upgradeNoble(mCurrentNobleInfo.level, mAutoRenewal, (result) -> {
      if (mView == null) {
        return;
      }
      // Posted before the result is checked, so listeners hear it on failures too.
      EventCenter.post(new NobleInfoUpdateEvent());
      if (result == 0) {
        mCsd.add(NobleDataMgr.getNobleInfoCenter().updateSelfNoble().subscribe(selfNoble -> {
            TupleTwo<String, String> pair = getUrlAndMd5ByDevice(mCurrentNobleInfo);
            LogUtil.i(TAG, "upgradeNobleLevel: url:%s", pair.first);
            ExchangeResultActivity.startActivity(mView.getContext(), pair.first, pair.second, getString(R.string.noble_placeholder, mCurrentNobleInfo.name), selfNoble.endTime, 1, selfNoble.level);
            setSelfNoble(selfNoble);
            readyToUpdateUI();

        }));
      } else {
        LogUtil.e(TAG, "upgradeNobleLevel Error: result:%d", result);
        UIUtil.showToast(R.string.noble_upgrade_noble_error, true, 0);
      }
    });
    mAutoRenewal = true;
  }

  /**
   * Returns the target's low-resolution big-medal URL and MD5 as (first, second). The context
   * falls back to the application context when there is no top activity.
   */
  private TupleTwo<String, String> getUrlAndMd5ByDevice(NobleInfo info) {
    Context topActivity = AppRuntime.getActivityMgr().getTopActivity();
    if (topActivity == null) {
      topActivity = AppRuntime.getContext();
    }
    DeviceManager.getScreenWidth(topActivity);
    DeviceManager.getScreenHeight(topActivity);

    String url = info.bigMedalUrlLow;
    String Md5 = info.bigMedalMd5Low;
    return new TupleTwo<>(url, Md5);
  }

    /**
     * Clears the view so callbacks return early, and disposes the pending refresh subscriptions.
     */
    public void unInit() {
        mView = null;
        mCsd.dispose();
    }
}
