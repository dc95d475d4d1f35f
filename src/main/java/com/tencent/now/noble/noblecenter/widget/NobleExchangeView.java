/*
 * Shows the price, validity and purchase controls for one noble tier, and turns taps into
 * exchange, upgrade, renewal or cancel-renewal requests on NobleExchangePresenter. The setters
 * pass SelfNoble and NobleInfo to the presenter. updateOtherUIWhenNotNoble or
 * updateOtherUIWhenNoble then pick a case from the presenter's comparisons, set visibility and
 * text, and subscribe click streams. Each click handler first checks the network and the user's
 * balance. It then opens a confirmation dialog whose confirm button calls the presenter. Balances
 * come from the view model at click time, and every click subscription is gathered in one
 * CompositeDisposable that unInit disposes.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.appx.utils.FalcoUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.RxView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PointInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.noblecenter.logic.NobleExchangePresenter;
import com.tencent.now.noble.noblecenter.viewmodel.NobleCenterViewModel;
import com.tencent.qui.NowDialogUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;

public class NobleExchangeView extends FrameLayout {

  private static final String TAG = "MedalExchangeView";
  TextView mTimeText;
  TextView mTypeText;
  TextView mContentText;
  TextView mRechargeMarkText;
  Button mRechargeBtn;
  TextView mCancelAutoRenewalText;
  TextView mAutoRenewalDiscountText;
  TextView mOwnerForever;//永久拥有提示
  /**
   * Each call to an update method adds more subscriptions here, and none are removed before unInit
   * disposes them all together.
   */
  CompositeDisposable subscriptions = new CompositeDisposable();
  /**
   * Built with this view and holds the current and own noble state that every branch below
   * queries, so it must exist before any setter or update method runs.
   */
  NobleExchangePresenter mPresenter;
  /**
   * Stays null until setViewModel; while it or its point info is null, the filters drop every
   * purchase click.
   */
  private NobleCenterViewModel mViewModel;

  public NobleExchangeView(Context context) {
    super(context);
    initView(context);
  }

  public NobleExchangeView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    initView(context);
  }

  public NobleExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initView(Context context) {
    // attachToRoot is true, so the inflated children become children of this FrameLayout; that is
    // why findViewById on this view finds them.
    LayoutInflater.from(context).inflate(R.layout.layout_noble_exchange_view, this, true);

    mPresenter = new NobleExchangePresenter(this);

    // type show "兑换{X}"
    mTypeText = findViewById(R.id.noble_exchange_require_type);

    //永久拥有类型　间距
    mOwnerForever = findViewById(R.id.noble_exchange_owner_forever);

    // 有效期
    mTimeText = findViewById(R.id.tv_time);

    // 需要多少金币或者灵豆
    mContentText = findViewById(R.id.noble_exchange_require_content);

    // 充值标题
    mRechargeMarkText = findViewById(R.id.recharge_mark);

    //过期时间不同处理 按钮文案位置
    mRechargeBtn = findViewById(R.id.recharge_btn);
    // Press feedback: the button is dimmed to half opacity while pressed or moving and restored on
    // any other action. Returning false leaves the event unconsumed, so normal click handling and
    // the RxView click stream still fire.
    mRechargeBtn.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
        v.setAlpha(0.5f);
      } else {
        v.setAlpha(1.0f);
      }
      return false;
    });

    //取消自动续费文案位置
    mCancelAutoRenewalText = findViewById(R.id.tv_cancel_renewal);
    //自动续费折扣力度
    mAutoRenewalDiscountText = findViewById(R.id.tv_noble_discount);
  }

  public void setSelfNoble(SelfNoble selfNoble) {
    // A null argument is only logged, so the presenter keeps whatever self noble it held before.
    if (selfNoble == null) {
      LogUtil.e(TAG, "setSelfNoble: null");
      return;
    }
    LogUtil.i(TAG, "setSelfNoble:%s", selfNoble.toString());
    mPresenter.setSelfNoble(selfNoble);
  }

  public void setNobleInfo(NobleInfo nobleInfo) {
    // A null argument is only logged, so the presenter's current noble info is left unchanged.
    if (nobleInfo == null) {
      LogUtil.e(TAG, "setNobleInfo: null");
      return;
    }
    LogUtil.i(TAG, "setNobleInfo: %s", nobleInfo.name);
    mPresenter.setCurrentNobleInfo(nobleInfo);
  }

  /**
   * For a user without a noble: payType 0 pays with points (totalPoint), 1 pays with gold
   * (goldCoin), and any other value only logs on click. The discount mark is hidden for iron
   * level.
   */
  public void updateOtherUIWhenNotNoble(int payType, int discount, NobleInfo nobleInfo) {
    resetUI();
    mRechargeBtn.setVisibility(View.VISIBLE);
    mRechargeBtn.setText(R.string.noble_exchange);
    mRechargeMarkText.setText(getString(R.string.noble_recharge_discount_placeholder, discount));
    if (mPresenter.getCurrentNobleInfo() != null && mPresenter.getCurrentNobleInfo().level == NobleInfo.LEVEL_IRON) {
      mRechargeMarkText.setVisibility(View.GONE);
    } else {
      mRechargeMarkText.setVisibility(View.VISIBLE);
    }
    // 立即充值
    subscriptions.add(RxView.clicks(mRechargeBtn)
      .throttleFirst(1, TimeUnit.SECONDS)
      .filter(o -> this.mViewModel != null && this.mViewModel.getPointInfo() != null)
      .map(o -> this.mViewModel.getPointInfo())
      .subscribe(pointInfo -> {
        if (netWorkUnavailable()) {
          return;
        }
        if (payType == 0) {
          if (mPresenter.getCurrentNobleInfo().level == NobleInfo.LEVEL_IRON) {
            // For iron level the confirmation dialog comes first and the point check runs only
            // after confirm. A sufficient balance then calls buyNoble directly, without the
            // auto-renewal dialog.
            NowDialogUtil.createDialog(getContext(), null, getString(R.string.iron_pay_des), getString(R.string.cancel),
                getString(R.string.confirm_exchange), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                  }
                }, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Compares against the nobleInfo captured when this method ran, not the
                    // presenter's current info at tap time.
                    if (pointNotEnough(pointInfo.totalPoint, nobleInfo.cost)) {
                      return;
                    }
                    mPresenter.buyNoble();
                  }
                }).show();
          } else {
            exchangePointNoble(nobleInfo, pointInfo, discount);
          }
        } else if (payType == 1) {
          exchangeGoldNoble(nobleInfo, pointInfo, discount);
        } else {
          LogUtil.e(TAG, "setNobleInfo: wrong type:%d", payType);
        }
      }, this::onError));
  }

  /**
   * Returns true, after showing a toast, when no network is available; every click handler returns
   * early on true.
   */
  private boolean netWorkUnavailable() {
    //检查网络
    if (FalcoUtils.Network.isNetworkAvailable()) {
      LogUtil.i(TAG, "netWorkUnavailable: false");
      return false;
    } else {
      UIUtil.showToast("网络异常，请重试", true, 0);
      return true;
    }
  }

  /**
   * For a user who already holds a noble, three cases are chosen in order: a tier lower than the
   * user's own, the same tier, or an upgrade. goldOrPointType 0 checks totalPoint and 1 checks
   * goldCoin. The lower-tier case returns before any click subscription is made.
   */
  public void updateOtherUIWhenNoble(String currentNobleName, boolean autoContinue, int discount,
                                     String expireDate, String nobleName, long nobleCost, int goldOrPointType) {
    resetUI();
    // Checked before equality, so a lower tier never reaches the renewal or upgrade wiring.
    if (mPresenter.isCurrentNobleInfoLowerThanSelfNode()) {
      // case 2 show "你已开通{X}级贵族,无需重复购买"
      mRechargeMarkText.setText(getString(R.string.noble_exchange_lower_noble_error, currentNobleName));
      mRechargeBtn.setVisibility(View.GONE);
      return;
    }
    if (mPresenter.checkSelfNobleEquals()) {
      // case 3 continue to buy
      if (autoContinue) {
        // case 3.1 有效期  自动续费  续费文案
        mRechargeMarkText.setText(getString(R.string.noble_expire_with_auto_continue, expireDate));
        // Case 3.1: while auto-renewal is on there is nothing to buy, so the button is hidden and
        // the cancel link is shown instead.
        mRechargeBtn.setVisibility(View.GONE);
        mCancelAutoRenewalText.setVisibility(View.VISIBLE);
        // Tapping the cancel link, after the network check, opens a dialog with the discount in
        // its text; its confirm button calls cancelAutoContinueNoble.
        subscriptions.add(RxView.clicks(mCancelAutoRenewalText)
          .throttleFirst(1, TimeUnit.SECONDS)
          .subscribe(o -> {
            if (netWorkUnavailable()) {
              return;
            }
            NobleDialogUtil.createTemplateOne(getContext(),
                getString(R.string.noble_close_renewal_tips_placeholder, discount), "确定关闭",
                v -> mPresenter.cancelAutoContinueNoble(), "#000000", null).show();
          }, this::onError));

        mAutoRenewalDiscountText.setVisibility(View.VISIBLE);
        mAutoRenewalDiscountText.setText(getString(R.string.noble_discount_placeholder, String.valueOf(discount)));
        //永久拥有控制板块
        if (mPresenter.getCurrentNobleInfo().level == NobleInfo.LEVEL_IRON) {
          // For iron level, ownership is permanent: the renewal controls are hidden and the type,
          // price and time texts are blanked, leaving only the permanent label. If updateGoldUI or
          // updatePointUI runs after this method, they write those texts again.
          mCancelAutoRenewalText.setVisibility(View.GONE);
          mAutoRenewalDiscountText.setVisibility(View.GONE);
          mRechargeMarkText.setVisibility(View.GONE);
          mTypeText.setText("");
          mContentText.setText("");
          mOwnerForever.setText("永久拥有");
          mTimeText.setText("");
        } else {
          mOwnerForever.setText("");
          mCancelAutoRenewalText.setVisibility(View.VISIBLE);
          mAutoRenewalDiscountText.setVisibility(View.VISIBLE);
          mRechargeMarkText.setVisibility(View.VISIBLE);
        }
      } else {
        // case 3.2 有效期 不自动续费 自动续费文案 按钮立即续费
        mRechargeMarkText.setText(getString(R.string.noble_expire_without_auto_continue,
            expireDate));
        // Case 3.2: auto-renewal is off, so the button offers a manual renewal.
        mRechargeBtn.setText(R.string.noble_renewal);
        mRechargeBtn.setVisibility(View.VISIBLE);
        //永久拥有控制板块
        if (mPresenter.getCurrentNobleInfo().level == NobleInfo.LEVEL_IRON) {
          mRechargeMarkText.setVisibility(View.GONE);
          mRechargeBtn.setVisibility(View.GONE);
          mTypeText.setText("");
          mContentText.setText("");
          mOwnerForever.setText("永久拥有");
          mTimeText.setText("");
        } else {
          mOwnerForever.setText("");
          mRechargeMarkText.setVisibility(View.VISIBLE);
          mRechargeBtn.setVisibility(View.VISIBLE);
        }
        // The renewal dialog shows the current noble name and the discount, and confirm calls
        // continueNoble. This path checks no balance.
        subscriptions.add(RxView.clicks(mRechargeBtn)
          .throttleFirst(1, TimeUnit.SECONDS)
          .subscribe(o -> {
            if (netWorkUnavailable()) {
              return;
            }
            NobleDialogUtil.createTemplateOneWithTitle(getContext(),
                getString(R.string.noble_renewal_title, currentNobleName),
                getString(R.string.noble_renewal_content, discount),
                getString(R.string.confirm), v -> mPresenter.continueNoble()).show();
          }, this::onError));
      }
    } else {
      // case 1 正常升级逻辑
      mRechargeBtn.setText(R.string.noble_upgrade);
      // Case 1, upgrade: the same discount mark as the non-noble path, hidden together with the
      // button for iron level.
      mRechargeMarkText.setText(getString(R.string.noble_recharge_discount_placeholder, discount));
      if (mPresenter.getCurrentNobleInfo().level == NobleInfo.LEVEL_IRON) {
        mRechargeMarkText.setVisibility(View.GONE);
        mRechargeBtn.setVisibility(View.GONE);
        mTypeText.setText("");
        mContentText.setText("");
        mOwnerForever.setText("永久拥有");
        mTimeText.setText("");
      } else {
        mOwnerForever.setText("");
        mRechargeMarkText.setVisibility(View.VISIBLE);
        mRechargeBtn.setVisibility(View.VISIBLE);
      }
      subscriptions.add(RxView.clicks(mRechargeBtn)
        .throttleFirst(1, TimeUnit.SECONDS)
        .filter(o -> this.mViewModel != null && this.mViewModel.getPointInfo() != null)
        .map(o -> this.mViewModel.getPointInfo())
        .subscribe(pointInfo -> {
          if (netWorkUnavailable()) {
            return;
          }
          if (goldOrPointType == 0) {
            //如果灵钻或者灵豆不够　弹窗
            if (pointNotEnough(pointInfo.totalPoint, nobleCost)) {
              return;
            }
            // The points path has already passed pointNotEnough against nobleCost; this message
            // gets only the name, while the gold path also passes the cost. In the dialog, the
            // checkbox relays its state to setAutoRenewal and confirm calls upgradeNobleLevel
            // rather than buyNoble.
            String dialogMessage = NobleDialogUtil.createTextWithType(getContext(), 3, nobleName);
            // 自动续费提示
            NobleDialogUtil.createTemplateTwo(getContext(), dialogMessage,
                getString(R.string.confirm_exchange),
                getString(R.string.auto_pay_des, discount),
                (buttonView, isChecked) -> mPresenter.setAutoRenewal(isChecked),
                view -> mPresenter.upgradeNobleLevel()).show();
          } else if (goldOrPointType == 1) {
            //如果金币不够　跳转充值页面
            if (pointInfo.goldCoin < nobleCost) {
              // Only a strictly smaller balance blocks: goldCoin 50 with nobleCost 100 opens this
              // recharge dialog, while 100 with 100 goes on to the exchange dialog.
              NowDialogUtil.createCustomDialog(getContext(), 230, null,
                  getString(R.string.no_enough_gold), "取消", getString(R.string.pay),
                  (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    // The pay button opens the recharge page in the in-app web view.
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // 跳转到灵豆、金币充值页面
                    intent.putExtra("url",
                        "https://app.example/mobile/hybrid/coins.html?_bid=2455&_webviewpreload=1");
                    StartWebViewHelper.startInnerWebView(getContext(), intent);

                  }).show();
              // Returning here means that after a recharge prompt no exchange dialog follows; the
              // user must tap again.
              return;
            }
            String dialogMessage = NobleDialogUtil.createTextWithType(getContext(),
                2, String.valueOf(nobleCost), nobleName);
            // 自动续费提示
            NobleDialogUtil.createTemplateTwo(getContext(), dialogMessage, getString(R.string.confirm_exchange),
                getString(R.string.auto_pay_des, discount),
                (buttonView, isChecked) -> mPresenter.setAutoRenewal(isChecked),
                view -> {
                  mPresenter.upgradeNobleLevel();
                }).show();
          } else {
            LogUtil.e(TAG, "setNobleInfo: wrong type:%d", goldOrPointType);
          }
        }, this::onError));
    }
  }

  /**
   * Shared error consumer for every click stream. After onError an Rx subscription ends, so that
   * control stops reacting until an update method subscribes again. The toast text is the same
   * network message whatever the cause.
   */
  void onError(Throwable throwable) {
    LogUtil.printStackTrace(throwable);
    UIUtil.showToast("网络异常，请重试", false, 0);
  }

  /**
   * Returns true, after showing a dialog, when the user's points are below the need. For example,
   * 80 against 100 gives true, while 100 against 100 gives false, so an equal balance is enough.
   * The dialog's second button opens a web page in the in-app view.
   */
  boolean pointNotEnough(long userPoint, long needPoint) {
    if (userPoint < needPoint) {
      NowDialogUtil.createCustomDialog(getContext(),
          230,
          null,
          getString(R.string.no_enough_wealth),
          "取消",
          getString(R.string.find_more),
          (dialog, which) -> {
            dialog.dismiss();
          },
          (dialog, which) -> {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url",
                "https://app.example/mobile/nobility/history.html?_bid=2657&_type=huiyin");
            StartWebViewHelper.startInnerWebView(getContext(), intent);

          }).show();
      return true;
    }
    return false;
  }

  /**
   * Restores only the button and the two renewal views. INVISIBLE keeps their layout space, unlike
   * GONE. The mark text and its visibility are left for each branch to set.
   */
  private void resetUI() {
    mRechargeBtn.setVisibility(View.VISIBLE);
    mCancelAutoRenewalText.setVisibility(View.INVISIBLE);
    mAutoRenewalDiscountText.setVisibility(View.INVISIBLE);
  }

  /**
   * The "renewal" prefix is added only for the same tier; the lower and upgrade cases show the
   * bare gold label. The presenter's current noble info is dereferenced without a null check, so
   * setNobleInfo must have been given a non-null value first.
   */
  public void updateGoldUI(String nobleGold) {
    // 兑换{X}
    if (mPresenter.isCurrentNobleInfoLowerThanSelfNode()) {
      mTypeText.setText(R.string.noble_exchange_need_gold_placeholder);
    } else if (mPresenter.checkSelfNobleEquals()) {
      mTypeText.setText(String.format("%s%s", getString(R.string.noble_renewal),
          getString(R.string.noble_exchange_need_gold_placeholder)));
    } else {
      mTypeText.setText(R.string.noble_exchange_need_gold_placeholder);
    }
    // {N}个金币/月
    mContentText.setText(getString(R.string.noble_exchange_gold_placeholder, nobleGold));

    if (mPresenter.getCurrentNobleInfo().level == NobleInfo.LEVEL_IRON) {
      mTimeText.setText("永久拥有");
    } else {
      mTimeText.setText(getContext().getResources().getString(R.string.noble_exchange_cycle));
    }
  }

  /**
   * The point-price counterpart of updateGoldUI, with the same case split and the same requirement
   * that current noble info is set.
   */
  public void updatePointUI(String nobleCost) {
    // 兑换{X}
    if (mPresenter.isCurrentNobleInfoLowerThanSelfNode()) {
      mTypeText.setText(R.string.noble_exchange_need_point_placeholder);
    } else if (mPresenter.checkSelfNobleEquals()) {
      mTypeText.setText(String.format("%s%s", getString(R.string.noble_renewal),
          getString(R.string.noble_exchange_need_point_placeholder)));
    } else {
      mTypeText.setText(R.string.noble_exchange_need_point_placeholder);
    }
    if (mPresenter.getCurrentNobleInfo().level == NobleInfo.LEVEL_IRON) {
      mTimeText.setText("永久拥有");
    } else {
      mTimeText.setText(getContext().getResources().getString(R.string.noble_exchange_cycle));
    }
    // {N}个灵豆/月
    mContentText.setText(getString(R.string.noble_exchange_point_placeholder, nobleCost));
  }

  /**
   * The gold path for a non-noble user: it mirrors the gold branch of the upgrade handler, but
   * compares against nobleInfo.cost and ends in buyNoble through openExchangeDialog.
   */
  void exchangeGoldNoble(NobleInfo nobleInfo, PointInfo pointInfo, int discount) {
    if (pointInfo.goldCoin < nobleInfo.cost) {
      NowDialogUtil.createCustomDialog(getContext(), 230, null,
          getString(R.string.no_enough_gold), "取消", getString(R.string.pay),
          (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // 跳转到灵豆、金币充值页面
            intent.putExtra("url",
                "https://app.example/mobile/hybrid/coins.html?_bid=2455&_webviewpreload=1");
            StartWebViewHelper.startInnerWebView(getContext(), intent);

          }).show();
      return;
    }
    String dialogMessage = NobleDialogUtil.createTextWithType(getContext(),
        2, String.valueOf(nobleInfo.cost), nobleInfo.name);
    // 自动续费提示
    openExchangeDialog(dialogMessage, discount);

  }

  /**
   * The point path for a non-noble user: pointNotEnough shows its own dialog when the balance is
   * short, so returning here is enough.
   */
  void exchangePointNoble(NobleInfo nobleInfo, PointInfo pointInfo, int discount) {
    if (pointNotEnough(pointInfo.totalPoint, nobleInfo.cost)) {
      return;
    }
    String dialogMessage = NobleDialogUtil.createTextWithType(getContext(),
        3, nobleInfo.name);
    // 自动续费提示
    openExchangeDialog(dialogMessage, discount);
  }

  /**
   * Shared confirmation for a first purchase: the checkbox passes its state to setAutoRenewal as
   * it is toggled, and confirm calls buyNoble.
   */
  private void openExchangeDialog(String dialogMessage, int discount) {
    NobleDialogUtil.createTemplateTwo(getContext(),
        dialogMessage, getString(R.string.confirm_exchange),
        getString(R.string.auto_pay_des, discount),
        (buttonView, isChecked) -> mPresenter.setAutoRenewal(isChecked),
        view -> mPresenter.buyNoble()).show();
  }

  /**
   * Forwards the format arguments to Context.getString so the resource placeholders are filled in,
   * as with discount in the mark texts.
   */
  String getString(int resId, Object... args) {
    return getContext().getString(resId, args);
  }

  /**
   * Call when the view is discarded. Once disposed, a CompositeDisposable disposes anything added
   * later at once, so update calls after this leave the controls without click handling.
   */
  public void unInit() {
    LogUtil.d(TAG, "unInit: ");
    subscriptions.dispose();
    mPresenter.unInit();
  }

  /**
   * The filters read this field at each tap, so a view model set after the subscriptions still
   * takes effect for them.
   */
  public void setViewModel(NobleCenterViewModel nobleCenterViewModel) {
    this.mViewModel = nobleCenterViewModel;
  }
}
