/*
 * Shows one user's noble medal page: the inherited mDataHandler pushes noble and medal data, and
 * the fragment makes one of three views visible (network error, the no-noble placeholder, or the
 * noble details). Listeners are added in onActivityCreated and removed in onDestroyView. Data is
 * fetched once on creation and again on every resume after the first. onUpdate(NobleMedalData)
 * stores mLevelInfo and mNobleInfo, which updateNoblePage and the click handlers then read, while
 * onUpdate(MedalData) only sets the worn flag and its label. Clicks open noble pages by tnow URL,
 * open the medal detail screen, retry the fetch, or confirm auto-renewal.
 */
package com.tencent.now.noble.medalpage.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.intervideo.nobe.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.TupleTwo;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.noble.CarAndMedalStateCallback;
import com.tencent.now.noble.NobleMedalDetailActivity;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.datacenter.listener.IOperateNobleListener;
import com.tencent.now.noble.medalpage.data.IMedalDataUpdateNotify;
import com.tencent.now.noble.medalpage.data.INobleMedalDataUpdateNotify;
import com.tencent.now.noble.medalpage.data.MedalData;
import com.tencent.now.noble.medalpage.data.NobleMedalData;
import com.tencent.now.noble.medalpage.ui.BaseMedalFragment;
import com.tencent.now.noble.noblecenter.widget.NobleDialogUtil;

public class NobleMedalFragment extends BaseMedalFragment
    implements View.OnClickListener, IMedalDataUpdateNotify, INobleMedalDataUpdateNotify {

  private static final String TAG = "NobleMedalFragment";

  /**
   * Uin of the user whose page is shown, read from the "uin" argument. Comparing it with the
   * logged-in account's uid decides whether owner-only controls stay visible.
   */
  private long mUin = 0;
  /**
   * Whether the medal is worn. Set by onUpdate(MedalData) and by the detail screen's callback, and
   * passed into that screen.
   */
  private boolean mIsUserMedal = false;
  /**
   * Lets the first onResume skip refetching, because onActivityCreated has just fetched.
   */
  private boolean mIsFirstTime = true;

  /**
   * Last level info with a nonzero level. It stays null until such data arrives, and
   * updateNoblePage and the medal-icon click check it before use.
   */
  private SelfNoble mLevelInfo;
  private NobleInfo mNobleInfo;

  private RelativeLayout mNoItemLayout;
  private LinearLayout mNetworkErrorLayout;
  private View mNoNoblelayout;
  private View mNobleLayout;

  private TextView mNobleTitle;
  private TextView mNobleDate;
  private TextView mPayDesc;
  private Button mUpdateBtn;
  private TextView mAutoPayText;
  private TextView mTextView;

  private ImageView mMedalIconView;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mDataHandler != null) {
      mDataHandler.removeNobleMedalDataUpdateListner(this);
      mDataHandler.removeMedalDataUpdateListner(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);
    // Defaults to 0 when the argument is absent. getArguments() must not be null here.
    mUin = getArguments().getLong("uin", 0);

    initView(contentView);
    return contentView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Listeners are added before the fetch calls, so results delivered through them reach this
    // fragment.
    if (mDataHandler != null) {
      mDataHandler.addNobleMedalDataUpdateListner(this);
      mDataHandler.addMedalDataUpdateListner(this);
      mDataHandler.getNobleMedalData(mUin, false);
      mDataHandler.getMedalData(mUin, false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!mIsFirstTime) {
      if (mDataHandler != null) {
        mDataHandler.getNobleMedalData(mUin, false);
        mDataHandler.getMedalData(mUin, false);
      }
    } else {
      mIsFirstTime = false;
    }
  }

  private void initView(View contentView) {
    ViewGroup container = (ViewGroup) contentView.findViewById(R.id.noble_container);

    // 空白页布局
    mNoItemLayout = (RelativeLayout) contentView.findViewById(R.id.no_item_layout);
    ((ImageView) mNoItemLayout.findViewById(R.id.no_item_icon)).setImageResource(R.drawable.no_medal_icon);
    mNoItemLayout.setVisibility(View.GONE);
    // Both layouts are inflated without a parent and then added to the container. From then on
    // they are switched only by visibility, never removed.
    mNoNoblelayout = LayoutInflater.from(getContext()).inflate(R.layout.noble_empty_layout, null);
    mNobleLayout = LayoutInflater.from(getContext()).inflate(R.layout.noble_medal_layout, null);
    container.addView(mNoNoblelayout);
    container.addView(mNobleLayout);

    // 错误页面
    mNetworkErrorLayout = (LinearLayout) contentView.findViewById(R.id.ll_network_error);

    // 贵族信息
    mNobleTitle = mNobleLayout.findViewById(R.id.medal_title);
    mNobleDate = mNobleLayout.findViewById(R.id.medal_date);
    mPayDesc = (TextView) mNobleLayout.findViewById(R.id.pay_desc);
    mUpdateBtn = mNobleLayout.findViewById(R.id.upgrade_btn);
    mUpdateBtn.setOnClickListener(this);
    mTextView = (TextView) mNobleLayout.findViewById(R.id.user_medal_text);

    mNoNoblelayout.findViewById(R.id.exchange_button).setOnClickListener(this);

    mNetworkErrorLayout.setOnClickListener(this);

    mAutoPayText = (TextView) mNobleLayout.findViewById(R.id.open_auto_pay);
    mAutoPayText.setOnClickListener(this);

    mMedalIconView = (ImageView) mNobleLayout.findViewById(R.id.medal_icon);
    mMedalIconView.setOnClickListener(this);

    // All three states start hidden until the first onUpdate picks one.
    showErrorPage(false);
    showNoNoblePage(false);
    showNoblePage(false);
  }



  private void showNoNoblePage(boolean show) {
    mNoNoblelayout.setVisibility(show ? View.VISIBLE : View.GONE);

    // When viewing another user, the title is replaced and the exchange button is hidden. This
    // runs even when show is false. INVISIBLE keeps the button's space in the layout.
    if (mUin != AppRuntime.getAccount().getUid()) {
      ((TextView) mNoNoblelayout.findViewById(R.id.noble_empty_title)).setText(
          getResources().getString(R.string.medal_no_noble));
      mNoNoblelayout.findViewById(R.id.exchange_button).setVisibility(View.INVISIBLE);
    }
  }

  private void showErrorPage(boolean show) {
    mNetworkErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  private void showNoblePage(boolean show) {
    mNobleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  private void updateNoblePage(NobleInfo noble) {
    mNobleTitle.setText(noble.name + "贵族");

    // A discount below 0.001 counts as none and gives the bare label. Otherwise getDiscount() is
    // put into the label.
    if (noble.discount < 0.001F) {
      mPayDesc.setText("自动续费"+":");
    } else {
      mPayDesc.setText("自动续费(" + String.valueOf(noble.getDiscount()) + "折优惠):");
    }
    String dateText = "";
    if (mLevelInfo != null) {
      // Divides the span by 86400, so times are taken as seconds. For example, 172800 gives 2, so
      // the text reads 2 days. 100000 gives 1, so the hours branch shows 100000/3600 = 27 hours.
      // Under 86400 gives 0, and the text stays empty.
      long days = (mLevelInfo.endTime - mLevelInfo.beginTime) / 24 / 3600;
      if (days > 1) {
        dateText = String.valueOf(days) + "天后到期";
      } else if (days == 1) {
        dateText = String.valueOf((mLevelInfo.endTime - mLevelInfo.beginTime) / 3600) + "小时后到期";
      }
      mNobleDate.setText(dateText);

      // The auto-renew label and link are offered only while renewal is not already automatic.
      if (!mLevelInfo.autoContinue) {
        mPayDesc.setVisibility(View.VISIBLE);
        mAutoPayText.setVisibility(View.VISIBLE);
      } else {
        mPayDesc.setVisibility(View.INVISIBLE);
        mAutoPayText.setVisibility(View.INVISIBLE);
      }

      // Level 60 and above hides the upgrade button.
      if (mLevelInfo.level >= 60) {
        mUpdateBtn.setVisibility(View.INVISIBLE);
      } else {
        mUpdateBtn.setVisibility(View.VISIBLE);
      }

      // Runs after the checks above, so level 3 overrides them: it hides the auto-pay controls and
      // replaces the date with the permanent text.
      if (mLevelInfo.level == 3) {
        mPayDesc.setVisibility(View.INVISIBLE);
        mAutoPayText.setVisibility(View.INVISIBLE);
        mNobleDate.setText("永久");
      }

      ImageLoadHelper.displayImageByAntiShake(mLevelInfo.faceBigger, mMedalIconView, mImgOptions);
    }

    // Applied last, so for another user's page these controls end hidden whatever the level logic
    // set.
    if (mUin != AppRuntime.getAccount().getUid()) {
      mUpdateBtn.setVisibility(View.INVISIBLE);
      mPayDesc.setVisibility(View.INVISIBLE);
      mAutoPayText.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Initialised with the instance, so it exists before any updateNoblePage call. RGB_565 uses 2
   * bytes per pixel with no alpha, and images are kept in the memory cache.
   */
  protected DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .build();

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.exchange_button) {
      // Level 0 is sent when no noble info has arrived yet.
      int level = mNobleInfo != null ? mNobleInfo.level : 0;
      AppRuntime.getTNowHandler().handle("tnow://openpage/noble?level=" + String.valueOf(level), null);

      new ReportTask().setModule("medals_and_car")
          .setAction("enter")
          .addKeyValue("obj1", 2)
          .send();

      Falco.getService(IBeaconService.class).report("me", "medal", "click", Param.build(1));
    } else if (view.getId() == R.id.upgrade_btn) {
      int level = mNobleInfo == null ? 0 : mNobleInfo.level;
      // refresh=1 is sent only if auto-renewal succeeded since the last upgrade click. The flag is
      // cleared right after.
      AppRuntime.getTNowHandler().handle("tnow://openpage/noble?level=" + String.valueOf(level)
          + "&refresh=" +String.valueOf(mIsAutoPaySuccess ?1:0), null);

      new ReportTask().setModule("medals_and_car")
          .setAction("enter")
          .addKeyValue("obj1", 1)
          .send();
      mIsAutoPaySuccess = false;
    } else if (view.getId() == R.id.ll_network_error) {
      if(mDataHandler != null) {
        // Retry refetches only the noble medal data, which is the data that decides whether the
        // error page shows.
        mDataHandler.getNobleMedalData(mUin, false);
      }
    } else if(view.getId() == R.id.medal_icon) {
      // Both pieces are needed for the detail screen arguments, so the click does nothing before
      // noble data has loaded.
      if(mLevelInfo == null) return ;
      if(mNobleInfo == null) return ;

      TupleTwo<String, String> dataInfo =
          getUrlAndMd5ByDevice(mNobleInfo);
      // 跳转到勋章详情
      NobleMedalDetailActivity.startActivity(getContext(),
          (int) mLevelInfo.medalId,
          mNobleInfo.name,
          dataInfo.first,
          dataInfo.second,
          mLevelInfo.endTime,
          mIsUserMedal,
          mLevelInfo.level,
          mUin == AppRuntime.getAccount().getUid(),
          new CarAndMedalStateCallback(){
            @Override
            public void callback(int medalID, boolean isUse) {
              // Keeps the flag and label in step when the detail screen changes the worn state.
              mIsUserMedal = isUse;
              if(mTextView != null) {
                mTextView.setText(mIsUserMedal ? "已佩戴" : "未佩戴");
              }
            }
          });

      // obj2 is 1 for the viewer's own page and 2 for another user's.
      new ReportTask().setModule("medals_and_car").setAction("detail")
          .addKeyValue("obj1", mNobleInfo.level)
          .addKeyValue("obj2", mUin == AppRuntime.getAccount().getUid() ? 1 : 2 )
          .addKeyValue("obj3", 1)
          .send();

    } else if(view.getId() == R.id.open_auto_pay) {

      // Falls back to empty strings in the dialog text when no noble info is loaded.
      String nobleLevelName = mNobleInfo == null ? "" : mNobleInfo.name;
      String nobleDiscount = mNobleInfo == null ? "" : String.valueOf(mNobleInfo.getDiscount());
      NobleDialogUtil.createTemplateOneWithTitle(getContext(), getString(R.string.noble_renewal_title, nobleLevelName),
          getString(R.string.noble_renewal_content, nobleDiscount), getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
              NobleDataMgr.getNobleOperator().setAutoContinueNoble(new IOperateNobleListener() {

                @Override
                public void onOperateCompleted(int result) {
                  // A nonzero result means failure: a toast is shown and nothing else changes. A
                  // result of 0 hides the auto-pay controls and sets the flag read by the upgrade
                  // click.
                  if (result != 0) {
                    UIUtil.showToast("自动续费失败，请重试", false);
                    return;
                  }
                  mPayDesc.setVisibility(View.INVISIBLE);
                  mAutoPayText.setVisibility(View.INVISIBLE);
                  mIsAutoPaySuccess = true;
                }
              });
            }
          }).show();
    }
  }

  boolean mIsAutoPaySuccess = false;

  @Override
  public void onUpdate(NobleMedalData data) {
    // Null data is treated as a failed load and shows the error page.
    if (data == null) {
      showErrorPage(true);
    } else {
      showErrorPage(false);
      // A missing levelInfo or level 0 means the user has no noble rank, so the placeholder is
      // shown instead.
      if (data.levelInfo != null && data.levelInfo.level != 0) {
        mLevelInfo = data.levelInfo;
        mNobleInfo = data.nobleInfo;
        showErrorPage(false);
        showNoblePage(true);
        updateNoblePage(data.nobleInfo);
      } else {
        showNoblePage(false);
        showNoNoblePage(true);
      }
    }
  }

  @Override
  public void onUpdate(MedalData data) {
    // Nothing changes unless the noble medal entry is present.
    if( data == null || data.nobleMedalInfo == null) {
      return;
    }
    mIsUserMedal = data.nobleMedalInfo.isUse;
    if(mTextView != null) {
      mTextView.setText(mIsUserMedal ? "已佩戴" : "未佩戴");
    }
  }

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int i) {
  }
  // 取得勋章大图低版本的URL和MD5
  private TupleTwo<String, String> getUrlAndMd5ByDevice(
      NobleInfo nobleInfo) {
    // Prefers the top activity as context and falls back to the application context.
    Context context = AppRuntime.getActivityMgr().getTopActivity();
    if (context == null) {
      context = AppRuntime.getContext();
    }
    DeviceManager.getScreenWidth(context);
    DeviceManager.getScreenHeight(context);
    // Returns the low-variant URL and MD5 from nobleInfo. Index first holds the URL and second the
    // MD5, which is the order the medal-icon click passes them in.
    String bigMedalUrlLow = nobleInfo.bigMedalUrlLow;
    String bigMedalMd5Low = nobleInfo.bigMedalMd5Low;
    return new TupleTwo<String, String>(bigMedalUrlLow, bigMedalMd5Low);
  }
}
