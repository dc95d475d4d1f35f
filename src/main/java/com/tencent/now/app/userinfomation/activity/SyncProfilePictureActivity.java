/*
 * Shows the head pictures gathered by SyncQQUserInfoMgr as a paged grid and starts the profile
 * sync when the next button is pressed. onCreate closes the screen at once unless the manager
 * reports its sync data ready. Otherwise initView builds the picture list, hands it to
 * ViewPagerAdapter to be split into pages, and registers the activity as an observer of the
 * manager. Any notification from the manager closes the screen without animation, and onDestroy
 * unregisters the observer. A page-change listener keeps the indicator dots and the visible page's
 * grid state in step.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr.HeadPicInfo;
import com.tencent.now.app.userinfomation.widget.SelectIndicateView;
import com.tencent.now.app.userinfomation.widget.SyncProfilePicGridView;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SyncProfilePictureActivity extends LiveCommonTitleActivity implements Observer {
  protected static final String TAG = "SyncProfilePictureActivity";
  protected Context mContext;
  protected SelectIndicateView mIndicateView;
  protected Button mNextBtn;
  protected ViewPager mViewPager;
  protected ViewPagerAdapter mAdapter;

  /**
   * Page size used by splitPages: with 20 pictures the pager gets two pages, of 16 and 4.
   */
  protected static final int MAX_ITEM_PER_PAGE = 16;
  public static final String TAG_PIC_DATA = "SyncPicData";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    setContentView(R.layout.layout_sync_profile_picture_activity);
    // When the data is not ready the screen closes before initView, so no adapter, listener or
    // observer is set up and no exposure report is sent.
    if (!SyncQQUserInfoMgr.getInstance().isSyncDataOk(toString())) {
      finish();
      return;
    }

    initView();
    new ReportTask().setModule("photo_page").setAction("expo").send();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    new ReportTask().setModule("photo_page").setAction("return_click").send();
  }

  protected void initView() {
    mNextBtn = (Button) findViewById(R.id.btn_next);
    mViewPager = (ViewPager) findViewById(R.id.grid_pager);
    mIndicateView = (SelectIndicateView) findViewById(R.id.select_indicate);
    getTitleBar().disableDividerLine();
    // The pager is a square whose side is the screen width minus twice a 30dp margin. For example,
    // a 1080px screen at density 3 gives 1080 - 90 * 2 = 900px.
    int size = DeviceManager.getScreenWidth(mContext) -
        DeviceManager.dip2px(mContext, 15 * 2) * 2;
    ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
    layoutParams.width = size;
    layoutParams.height = size;
    mViewPager.setLayoutParams(layoutParams);
    ArrayList<HeadPicInfo> headUrls = new ArrayList<>();
    // Copied into a fresh list, so that inserting the other head below changes only this list and
    // not the one the manager returned.
    headUrls.addAll(SyncQQUserInfoMgr.getInstance().getHeadUrls());
    // 没有显示的其他头像也要加进来
    HeadPicInfo otherInfo = SyncQQUserInfoMgr.getInstance().getOtherHeadPicInfo();
    // contains relies on HeadPicInfo.equals. The other head is added only when it is absent, and
    // at index 0, so it becomes the first cell of the first page.
    if (otherInfo != null && !headUrls.contains(otherInfo)) {
      headUrls.add(0, otherInfo);
      LogUtil.d(TAG_PIC_DATA, "add other head:" + otherInfo);
    }
    // 当前选中的头像从已选列表中移除
    HeadPicInfo selectInfo = SyncQQUserInfoMgr.getInstance().getSelectHeadPicInfo();
    ArrayList<HeadPicInfo> selectUrls = SyncQQUserInfoMgr.getInstance().getSelectHeadUrls();
    if (selectInfo != null && selectUrls.contains(selectInfo)) {
      // remove changes the list object returned by getSelectHeadUrls, and drops only the first
      // entry equal to selectInfo.
      selectUrls.remove(selectInfo);
      LogUtil.d(TAG_PIC_DATA, "remove select:" + selectInfo);
    }
    mAdapter = new ViewPagerAdapter(mContext, headUrls);
    // One dot per page, so an empty picture list gives zero dots.
    mIndicateView.init(mAdapter.getCount(), 15,
        R.drawable.bg_indicate_view_selected, R.drawable.bg_indicate_view_unselect);
    // Dots are shown only when there is more than one page to swipe between.
    if (mAdapter.getCount() > 1) {
      mIndicateView.setVisibility(View.VISIBLE);
    } else {
      mIndicateView.setVisibility(View.GONE);
    }
    // Keeps one page on each side of the current page attached.
    mViewPager.setOffscreenPageLimit(1);

    mViewPager.setAdapter(mAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int arg0) {

      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      @Override
      public void onPageSelected(int arg0) {
        LogUtil.i(TAG, "onPageSelected:" + arg0);
        mIndicateView.setSelectIdx(arg0);
        // 更新一下选中页面的显示
        SyncProfilePicGridView view = mAdapter.getPageView(arg0);
        if (view != null) {
          view.updateItemState();
        }
      }
    });
    mNextBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without network the click only shows a toast; no sync starts and no report is sent.
        if (!NetworkUtil.isNetworkAvailable()) {
          UIUtil.showToast("网络异常，请稍后重试", true, 0);
          return;
        }
        // The outcome of the sync comes back through update, which closes this screen.
        SyncQQUserInfoMgr.getInstance().startSyncProfile();
        new ReportTask().setModule("photo_page").setAction("next_click").send();
      }
    });
    SyncQQUserInfoMgr.getInstance().addObserver(this);
  }

  @Override
  public void update(final Observable observable, final Object data) {
    // Any notification closes the screen, whatever its data; calling overridePendingTransition(0,
    // 0) right after finish suppresses the exit animation.
    finish();
    overridePendingTransition(0, 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SyncQQUserInfoMgr.getInstance().deleteObserver(this);
  }

  /**
   * Each page is a subList view over the list given to the constructor. That list must therefore
   * not be structurally changed afterwards, or access to the pages fails with
   * ConcurrentModificationException.
   */
  public static class ViewPagerAdapter extends PagerAdapter {
    protected ArrayList<List<HeadPicInfo>> mPageHeadInfoList = new ArrayList<List<HeadPicInfo>>();
    protected Context mContext;
    /**
     * Keyed by page position. Views stay in the cache after destroyItem, so a page that returns
     * keeps the same grid and its state.
     */
    protected HashMap<Integer, SyncProfilePicGridView> mCacheView = new HashMap<>();

    public ViewPagerAdapter(Context context, ArrayList<HeadPicInfo> headUrls) {
      mContext = context;
      splitPages(headUrls);
    }

    public SyncProfilePicGridView getPageView(int position) {
      return mCacheView.get(position);
    }

    public void splitPages(ArrayList<HeadPicInfo> headUrls) {
      if (headUrls == null) {
        return;
      }
      // Ceiling division: 33 items give 33 / 16 = 2 pages plus one for the remainder 1, so the
      // pages are [0,16), [16,32) and [32,33). An empty list gives zero pages. Calls append to the
      // existing pages rather than replacing them.
      int pageCount = headUrls.size() / MAX_ITEM_PER_PAGE;
      if (headUrls.size() % MAX_ITEM_PER_PAGE > 0) {
        pageCount++;
      }
      List<HeadPicInfo> items;
      int startIdx, endIdx;
      for (int i = 0; i < pageCount; i++) {
        startIdx = i * MAX_ITEM_PER_PAGE;
        endIdx = (i + 1) * MAX_ITEM_PER_PAGE;
        // Clamps the end of the last, partial page to the list size.
        if (endIdx > headUrls.size()) {
          endIdx = headUrls.size();
        }
        items = headUrls.subList(startIdx, endIdx);
        mPageHeadInfoList.add(items);
      }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // instantiateItem returns the page view itself as the key object, so identity comparison is
      // enough.
      return arg0 == arg1;
    }

    @Override
    public int getCount() {
      return mPageHeadInfoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      LogUtil.i(TAG, "instantiateItem:" + position);
      SyncProfilePicGridView view = mCacheView.get(position);
      if (view == null) {
        LogUtil.i(TAG, "create new view");
        view = new SyncProfilePicGridView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 按照第0页列数设置整体列数
        view.initColumns(mPageHeadInfoList.get(0).size());
        view.setHeadInfoList(mPageHeadInfoList.get(position));
        mCacheView.put(position, view);
      }
      // A cached view is added to the container again on each instantiation, because destroyItem
      // only detaches it.
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object arg2) {
      container.removeView((View) arg2);
      LogUtil.i(TAG, "destroyItem:" + position + ", obj=" + arg2);
    }
  }
}
