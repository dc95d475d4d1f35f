/*
 * Shows a noble level's title and animated medal, plus the viewer's balance with a link whose
 * label and target depend on the level's cost type. setLevel stores the level and configures the
 * medal animation. setData then supplies the view model and fills the balance, either from cached
 * point info or by fetching it through forceUpdate. Playback follows page visibility: setLevel
 * plays only when an IPageVisibility reports the page visible, visibleChanged starts or stops it
 * later, and detaching from the window releases the animation view.
 */
package com.tencent.now.noble.noblecenter.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.videoanim.VideoAnimView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PointInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.noblecenter.viewmodel.NobleCenterViewModel;
import com.tencent.now.noble.util.NobleReportUtils;

import java.text.NumberFormat;

public class NoblePreviewView extends LinearLayout {
  private static final String TAG = "NoblePreviewView";

  /**
   * Only setLevel reads this; when it is unset, setLevel never plays on its own and playback waits
   * for onVisible or playAnimiation.
   */
  private IPageVisibility mPageVisibility;

  protected NobleInfo mNobelInfo;

  protected SelfNoble mSelfNobleInfo;

  private TextView mTitleView;

  private TextView mCoinView;

  private TextView mBalanceView;

  private VideoAnimView mVideoAnimView;

  private NobleCenterViewModel mViewModel;

  public NoblePreviewView(Context context) {
    super(context);
    initView(context);
  }

  public NoblePreviewView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    initView(context);
  }

  public NoblePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * Releases the medal animation's resources once the view leaves the window.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mVideoAnimView != null) {
      mVideoAnimView.unInit();
    }
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.layout_noble_preview_view, this, true);
    mTitleView = (TextView) findViewById(R.id.title);
    mCoinView = (TextView) findViewById(R.id.coin);
    mBalanceView = (TextView) findViewById(R.id.balance);
    mVideoAnimView = (VideoAnimView) findViewById(R.id.anim_play_view);
  }

  public void setLevel(NobleInfo nobelInfo, SelfNoble selfNobleInfo) {
    mNobelInfo = nobelInfo;
    mSelfNobleInfo = selfNobleInfo;
    if (mNobelInfo != null) {
      if (mTitleView != null) {
        mTitleView.setText(String.format("%s贵族", mNobelInfo.name));
      }
      if (mVideoAnimView != null) {
        // A plain view with the level's default icon as background is handed to the animation view
        // as its loading view, alongside the medal URL and its md5 for checking.
        View defaultView = new View(getContext());
        defaultView.setBackgroundResource(NobleLevelResHelper.getDefaultLevelIcon(mNobelInfo.level));
        mVideoAnimView.url(mNobelInfo.smallMedalUrl)
            .md5Check(mNobelInfo.smallMedalMd5)
            .loadingView(defaultView);
        // Plays at once only if the page is already visible; otherwise playback starts when
        // visibleChanged(true) reaches onVisible.
        if (mPageVisibility != null && mPageVisibility.isVisibleToUser()) {
          mVideoAnimView.play();
        }
      }
    }
  }

  public void playAnimiation() {
    if(mVideoAnimView != null) {
      mVideoAnimView.play();
    }
  }

  void onInVisible() {
    if (mVideoAnimView != null) {
      LogUtil.d(TAG, "onInVisible:%s", this);
      mVideoAnimView.stopPlaying();
    }
  }

  void onVisible() {
    // Without a level, nothing is configured to play, so visible events that arrive before
    // setLevel are ignored.
    if (mVideoAnimView != null && mNobelInfo != null) {
      LogUtil.d(TAG, "onVisible:%s", this);
      mVideoAnimView.play();
    }
  }

  public void visibleChanged(boolean visible) {
    if (visible) {
      onVisible();
    } else {
      onInVisible();
    }
  }

  /**
   * Zero and negative values both render as "0"; other values use the default locale's grouping,
   * e.g. 1234567 becomes "1,234,567" under an English locale.
   */
  String formatNum(long num) {
    if (num <= 0) return "0";
    NumberFormat nf = NumberFormat.getInstance();
    return nf.format(num);
  }

  /**
   * Must follow setLevel: with no level stored, neither branch runs and the balance stays empty.
   * Cached point info is shown at once; when it is missing, an asynchronous fetch runs instead.
   */
  public void setData(NobleCenterViewModel viewModel) {
    mViewModel = viewModel;
    PointInfo info = mViewModel.getPointInfo();
    if (mNobelInfo != null && info != null) {
      updatePointInfo(info);
    }

    if (mNobelInfo != null && info == null) {
      forceUpdate();
    }
  }

  /**
   * Gold-cost levels show the gold coin balance with a recharge link, and point-cost levels show
   * total points with an info link; any other cost type leaves the balance views untouched.
   */
  void updatePointInfo(PointInfo info) {
    if (NobleInfo.COST_TYPE_GOLD == mNobelInfo.costType) {
      updateGoldUI(info);
    } else if (mNobelInfo.costType == NobleInfo.COST_TYPE_POINT) {
      updatePointUI(info);
    }
  }

  private void updatePointUI(PointInfo info) {
    String coinValueStr = String.format("当前财富值：%s", formatNum(info.totalPoint));
    mCoinView.setText(coinValueStr);
    mBalanceView.setText("了解更多>");
    // A click opens the point history page in the in-app web view and reports the click with the
    // shown level, or 0 if there is none.
    mBalanceView.setOnClickListener(view -> {
      Intent intent = new Intent(getContext(), WebActivity.class);
      intent.putExtra("url", "https://live-noble.example/mobile/nobility/history.html?_bid=2657&_type=huiyin");
      StartWebViewHelper.startInnerWebView(getContext(), intent);
      NobleReportUtils.report("vip_new_center", "get_point_click")
          .obj1(mNobelInfo != null ? mNobelInfo.level : 0)
          .send();
    });
  }

  private void updateGoldUI(PointInfo info) {
    String coinValueStr = String.format("当前金币：%s", formatNum(info.goldCoin));
    mCoinView.setText(coinValueStr);
    mBalanceView.setText("充值>");
    // A click opens the coin recharge page in the in-app web view and reports a top-up click.
    mBalanceView.setOnClickListener(view -> {
      Intent intent = new Intent(getContext(), WebActivity.class);
      intent.putExtra("url", "https://live-noble.example/mobile/hybrid/coins.html?_bid=2455&_webviewpreload=1");
      StartWebViewHelper.startInnerWebView(getContext(), intent);
      NobleReportUtils.report("vip_new_center", "top_up_click")
          .send();
    });
  }

  public void setPageVisibility(IPageVisibility visibility){
    mPageVisibility = visibility;
  }

  /**
   * Requires setData to have supplied the view model. The result arrives through a callback whose
   * code is ignored; the UI only updates when info is non-null, so a failed fetch leaves the
   * earlier balance text in place.
   */
  public void forceUpdate() {
    LogUtil.i(TAG, "forceUpdate! ");
    mViewModel.updatePointInfo((code, info) -> {
      if (info != null) {
        updatePointInfo(info);
      }
    });
  }
}
