/*
 * A ViewPager that lays out a gift list as pages of eight slots, each slot showing a gift's icon
 * and price. fillData sorts the list by priority, builds one inflated page view per eight gifts
 * into mImageList, and BannerAdapter serves those views. Tapping a slot moves the highlight
 * through mGiftItemClickListener, and mCurrentPos holds the selected global index. Turning to a
 * page clicks its first slot through selectFirstObj, and selectPosition pages to a given index and
 * clicks there. Touch handling tells OnScrollOverListener when the user drags past the first or
 * the last page.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DINTypefaceHelper;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassifyPagerGiftsView extends ViewPager {

  private static final String TAG = "ClassifyPagerGiftsView|GiftAnimation";

  /**
   * Global index of the highlighted gift in the sorted list, or -1 when nothing is selected; the
   * click listener compares against it to ignore repeat taps.
   */
  protected int mCurrentPos = -1;

  /**
   * Slot view whose background flag is shown, so the next selection can hide it.
   */
  private View mCurrSelectView;

  private static final int ITEM_PER_ROW = 4;

  private static final int ITEM_PER_PAGE = 8;

  ViewUtils.TouchMoveHelper mTouchMoveHelper = new ViewUtils.TouchMoveHelper();
  /**
   * Same list object the caller passed to fillData; it is sorted in place, so the caller's list is
   * reordered too.
   */
  private List<GiftInfo> mGiftInfos;
  /**
   * Page count, computed in fillData as the gift count divided by ITEM_PER_PAGE, rounded up.
   */
  private int PAGE_NUM;
  /**
   * 无效的索引标记
   */
  private final int INVALID_INDEX = -1;
  /**
   * 当前选中的Item
   */
  private int mItemSelected = INVALID_INDEX;
  /**
   * 上次点击时所在的页
   */
  private int preSelectedViewPageIndex = INVALID_INDEX;
  /**
   * 当前选中的item
   */
  private int mPosition = Integer.MIN_VALUE;

  private Context mContext;

  /**
   * One root view per page, in page order; BannerAdapter reads it directly, so its size is the
   * page count.
   */
  private ArrayList<View> mImageList = new ArrayList<View>();

  private OnItemClickListener mOnItemClickListener;

  private OnScrollOverListener mOnScrollOverListener;

  private BannerAdapter mBannerAdapter = new BannerAdapter();

  /**
   * True while the pager is dragging or settling, that is, while the scroll state is not idle (0).
   */
  private boolean mIsScroll = false;

  private DisplayImageOptions mDisplayImageOptions = null;

  public void setOnScrollOverListener(OnScrollOverListener listener) {
    mOnScrollOverListener = listener;
  }

  public void setOnItemClickChangeListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }

  public ClassifyPagerGiftsView(Context context) {
    super(context);
    initView(context);
  }

  public ClassifyPagerGiftsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * The adapter is attached before any data exists, so the pager shows no pages until fillData
   * fills mImageList.
   */
  public void initView(Context context) {
    mContext = context;
    mItemSelected = INVALID_INDEX;
    setAdapter(mBannerAdapter);
    addOnPageChangeListener(mOnPageChangeListener);
  }

  ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      LogUtil.i(TAG, "onPageScrolled() called with: "
          + "position = [" + position + "],"
          + " positionOffset = [" + positionOffset + "],"
          + " positionOffsetPixels = [" + positionOffsetPixels + "]");
    }

    @Override
    public void onPageSelected(int position) {
      LogUtil.i(TAG, "onPageSelected() : position = [" + position + "] pre="
          + preSelectedViewPageIndex);
      // Each page change selects that page's first gift, so a page turn never leaves the highlight
      // on a page that is off screen.
      selectFirstObj(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      LogUtil.i(TAG, "onPageScrollStateChanged() called with: "
          + "state = [" + state + "] cur=" + getCurrentItem());
      mIsScroll = state != 0;
    }
  };

  @Override
  public boolean onTouchEvent(final MotionEvent ev) {
    // super runs first so paging still works; with no pages the event is then reported as
    // unhandled.
    super.onTouchEvent(ev);
    if (getChildCount() == 0) {
      return false;
    }
    mTouchMoveHelper.onTouchMove(ev);
    // 在首页右滑或末页左滑时通知监听者
    if (mTouchMoveHelper.isMoveRight && getCurrentItem() == 0) {
      // The callback is posted to run later, so mIsScroll is checked when it runs rather than at
      // touch time.
      ThreadCenter.postDefaultUITask(new Runnable() {
        @Override
        public void run() {
          if (mOnScrollOverListener != null && !mIsScroll) {
            mOnScrollOverListener.onScrollOverToStart(true);
          }
        }
      });
    } else if (mTouchMoveHelper.isMoveLeft && getCurrentItem() == getPageNum() - 1) {
      View v = this.getChildAt(this.getChildCount() - 1);
      LogUtil.e(TAG, " v.R=" + v.getRight() + " wid=" + this.getWidth() * PAGE_NUM +
          " isScroll" + mIsScroll);

      // Notifies only if the last child's right edge lies within PAGE_NUM page widths and a scroll
      // is in progress; the posted task checks mIsScroll again before calling the listener.
      if (v.getRight() <= this.getWidth() * PAGE_NUM && mIsScroll) {
        ThreadCenter.postDefaultUITask(new Runnable() {
          @Override
          public void run() {
            if (mOnScrollOverListener != null && mIsScroll) {
              mOnScrollOverListener.onScrollOverToStart(false);
            }
          }
        });
      }
    }
    return true;
  }

  public DisplayImageOptions getGiftDisplayImageOptions() {

    // Built once on first use and reused for every icon: it shows the default gift drawable while
    // loading and on an empty URI or a failure, caches in memory and on disk, and decodes as
    // RGB_565.
    if (null == mDisplayImageOptions) {
      mDisplayImageOptions = new DisplayImageOptions.Builder()
          .showImageForEmptyUri(R.drawable.gift_default)
          .showImageOnLoading(R.drawable.gift_default)
          .showImageOnFail(R.drawable.gift_default)
          .resetViewBeforeLoading(false)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .considerExifParams(false)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .delayBeforeLoading(1)
          .build();
    }
    return mDisplayImageOptions;
  }

  private void setSelectView(View v, boolean bSelected) {
    if (v == null) {
      return;
    }
    // fillViewWithData sets each flag view's tag to the id value itself, which is how this lookup
    // by tag finds the slot's selection background.
    View bg = v.findViewWithTag(R.id.VIEW_FLAG_BG_TAG);
    if (bg != null) {
      bg.setVisibility(bSelected ? VISIBLE : INVISIBLE);
    }
  }

  public void resetSelect() {
    // Clearing mCurrentPos means the next slot click highlights but does not call
    // mOnItemClickListener.
    mCurrentPos = -1;
    setCurrentItem(0);
  }

  public void setSelectItem(int index) {
    setCurrentItem(0);
  }

  public void fillData(List<GiftInfo> infoList) {
    if (infoList == null) {
      return;
    }
    mGiftInfos = infoList;

    // Ascending priority; this order defines every global index used by the slot tags,
    // selectPosition, getItem and getRealAdapterIndex.
    Collections.sort(mGiftInfos, new Comparator<GiftInfo>() {
      @Override
      public int compare(GiftInfo lhs, GiftInfo rhs) {
        if (lhs.priority > rhs.priority) {
          return 1;
        } else if (lhs.priority < rhs.priority) {
          return -1;
        }
        return 0;
      }
    });

    // For example, 17 gifts give 17 / 8 = 2 with remainder 1, so 3 pages; 16 gives exactly 2; an
    // empty list gives 0 pages.
    PAGE_NUM = infoList.size() / ITEM_PER_PAGE;
    if (infoList.size() % ITEM_PER_PAGE > 0) {
      ++PAGE_NUM;
    }
    // Old page views are dropped; notifyDataSetChanged then gets POSITION_NONE for them from
    // getItemPosition, so the pager removes them.
    mImageList.clear();
    for (int i = 0; i < PAGE_NUM; ++i) {
      mImageList.add(fillViewWithData(i, infoList));
    }
    mBannerAdapter.notifyDataSetChanged();
  }

  public int getPageNum() {
    return PAGE_NUM;
  }

  private View fillViewWithData(int viewIndex, List<GiftInfo> infoList) {
    // Inflated without a parent; BannerAdapter adds it to the pager when the page is instantiated.
    View v = LayoutInflater.from(AppRuntime.getContext())
        .inflate(R.layout.list_coustom_item_page_gift, null);
    int num = 0;
    List<PageViewHolder> holderList = getViewList(v);
    for (int i = 0; i < ITEM_PER_PAGE; i++) {
      // Global index of this slot, for example page 2, slot 1 gives 2 * 8 + 1 = 17; slots beyond
      // the list end keep the layout's default content.
      int realindex = viewIndex * ITEM_PER_PAGE + i;
      if (realindex < infoList.size() && holderList.size() > num) {
        final GiftInfo info = infoList.get(realindex);
        PageViewHolder holder = holderList.get(num++);

        holder.flagBgView.setTag(R.id.VIEW_FLAG_BG_TAG);
        // The click listener reads this global index back, so a tap maps to mGiftInfos without
        // knowing the page.
        holder.wholeView.setTag(R.id.VIEW_TAG_INDEX, realindex);
        holder.wholeView.setOnClickListener(mGiftItemClickListener);
        holder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            R.drawable.account_balance_icon, 0);
        holder.tvPrice.setText(String.format("%d", info.price));

        long timeStamp = info.timestamp;
        String giftLogoURL;
        // activeIcon is preferred and bigIcon is the fallback when it is empty; the chosen name
        // and the gift timestamp form the icon URL.
        String imageName = info.activeIcon;
        if (TextUtils.isEmpty(imageName)) {
          imageName = info.bigIcon;
        }
        giftLogoURL = UrlConfig.getGiftLogoURL(imageName, timeStamp);
        ImageLoader.getInstance().displayImage(giftLogoURL, holder.ivGift, getGiftDisplayImageOptions());
      }
    }
    return v;
  }

  private List<PageViewHolder> getViewList(View view) {
    // Binds the eight slots in order from the ids with no suffix and suffixes 1 to 7, and applies
    // the DIN typeface to each price text; slot order here is the order fillViewWithData fills
    // them.
    List<PageViewHolder> viewList = new ArrayList<PageViewHolder>();
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag);
      holder.wholeView = view.findViewById(R.id.gift_info_container);
      viewList.add(holder);
    }
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon1);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price1);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag1);
      holder.wholeView = view.findViewById(R.id.gift_info_container1);
      viewList.add(holder);
    }
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon2);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price2);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag2);
      holder.wholeView = view.findViewById(R.id.gift_info_container2);
      viewList.add(holder);
    }
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon3);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price3);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag3);
      holder.wholeView = view.findViewById(R.id.gift_info_container3);
      viewList.add(holder);
    }
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon4);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price4);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag4);
      holder.wholeView = view.findViewById(R.id.gift_info_container4);
      viewList.add(holder);
    }
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon5);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price5);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag5);
      holder.wholeView = view.findViewById(R.id.gift_info_container5);
      viewList.add(holder);
    }
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon6);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price6);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag6);
      holder.wholeView = view.findViewById(R.id.gift_info_container6);
      viewList.add(holder);
    }
    {
      PageViewHolder holder = new PageViewHolder();
      holder.ivGift = (ImageView) view.findViewById(R.id.iv_pay_gift_icon7);
      holder.tvPrice = (TextView) view.findViewById(R.id.tv_pay_gift_price7);
      DINTypefaceHelper.setTypeFace(holder.tvPrice);
      holder.flagBgView = view.findViewById(R.id.selected_flag7);
      holder.wholeView = view.findViewById(R.id.gift_info_container7);
      viewList.add(holder);
    }
    return viewList;
  }

  /**
   * 通过position 跳转到指定gift item.
   */
  public void selectPosition(int pos) {
    LogUtil.e(TAG, " selectPosition" + pos);
    // mPosition starts at Integer.MIN_VALUE, so the first valid call always goes through;
    // repeating the last position does nothing.
    if (mPosition == pos) return;
    if (mGiftInfos == null) {
      return;
    }
    if (pos < mGiftInfos.size() && pos >= 0) {
      mPosition = pos;
      moveToShowView(pos);
    }
  }

  private void moveToShowView(int pos) {
    // Splits a global index into page and slot, for example 11 gives page 1, slot 3.
    int page = pos / ITEM_PER_PAGE;
    int index = pos % ITEM_PER_PAGE;

    setCurrentItem(page);
    // Clicks the slot-th direct child of the page's root; any failure, such as a missing child, is
    // caught and only logged.
    try {
      ViewGroup vg = (ViewGroup) mImageList.get(page);
      View view = vg.getChildAt(index);
      view.performClick();
    } catch (Exception e) {
      LogUtil.e(TAG, " moveToShowView" + e);
    }
  }

  private class PageViewHolder {
    private ImageView ivGift;
    private TextView tvPrice;
    private View flagBgView;
    private View wholeView;
  }

  /**
   * Linear search by gift id that returns the index in the sorted list, or -1 when there is no
   * data or no match.
   */
  public int getRealAdapterIndex(long id) {
    if (mGiftInfos != null) {
      int count = -1;
      for (final GiftInfo item : mGiftInfos) {
        ++count;
        if (item.id == id) {
          return count;
        }
      }
    }
    return -1;
  }

  public GiftInfo getItem(int position) {
    // Returns null when no data is loaded or the position is past the end.
    if (mGiftInfos == null || position >= mGiftInfos.size()) {
      return null;
    }
    return mGiftInfos.get(position);
  }

  public interface OnScrollOverListener {
    void onScrollOverToStart(boolean isToStart);
  }

  public interface OnItemClickListener {
    void onItemClick(View v, int position);
  }

  View.OnClickListener mGiftItemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Records the page that was current at tap time.
      preSelectedViewPageIndex = getCurrentItem();
      int position = (int) view.getTag(R.id.VIEW_TAG_INDEX);
      // Repeat taps on the selected gift, including the extra click from selectFirstObj on an
      // already selected first slot, stop here.
      if (mCurrentPos == position) {
        return;
      }
      int lastPos = mCurrentPos;
      mCurrentPos = position;
      setSelectView(mCurrSelectView, false);
      setSelectView(view, true);
      mCurrSelectView = view;
      // The listener is skipped for the first selection after a reset, when lastPos is -1, and
      // only later changes are reported.
      if (lastPos != -1) {
        mOnItemClickListener.onItemClick(view, position);
      }
    }
  };

  private class BannerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return mImageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      View view = mImageList.get(position);
      // A view already attached to this container is not added again, since the adapter returns
      // the same cached views rather than new ones.
      if (view != null && view.getParent() != container) {
        container.addView(mImageList.get(position));
      }
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
      // Views still in mImageList keep their index; views no longer in it return POSITION_NONE, so
      // the pager destroys them after a refresh.
      int index = mImageList.indexOf(object);
      return index >= 0 ? index : POSITION_NONE;
    }
  }

  public void selectFirstObj(boolean toFirst) {
    if (toFirst) {
      setCurrentItem(0);
    }
    LogUtil.i(TAG, " selectFirstObj ");
    // Guards against a current page index beyond the built pages, for example before fillData has
    // run.
    View v = getCurrentItem() < mImageList.size() ? mImageList.get(getCurrentItem()) : null;
    if (v != null) {
      // Only the first slot's container id is looked up, so this always clicks slot 0 of the
      // current page, which then goes through mGiftItemClickListener.
      View tmpV = v.findViewById(R.id.gift_info_container);
      if (tmpV != null)
        tmpV.performClick();
    }
  }
}
