/*
 * Shows a gift list as swipeable pages of eight slots. Each page is an inflated layout whose slots
 * are held in PageViewHolder objects, keyed by page index. fillData sorts the list by priority,
 * keeps it and makes sure a page view exists for every page. The adapter binds gift data into the
 * slots each time a page is instantiated, and this binding also deletes repository gifts (fromType
 * 1) whose stock is zero. A tap or long press records the selected index and opens a
 * CommonGiftSelectView panel, whose callbacks feed send and combo-finish events back out through
 * OnClickCombGiftListener. Touch handling reports swipes past the first or last page to
 * OnScrollOverListener.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DINTypefaceHelper;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.newusergiftpkgplugin.NewUserGiftPkgMgr;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PageGiftView extends ViewPager implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "PageView|GiftAnimation";
    /**
     * Must match the eight holders built in getViewList. An absolute gift index maps to page index
     * / 8 and slot index % 8.
     */
    private static final int ITEM_PER_PAGE = 8;
    /**
     * Portrait pages have two rows of four; landscape pages have one row of eight. The panel is
     * given the row (index % 8) / ITEM_PER_ROW, so index 13 gives slot 5, which is row 1 in
     * portrait and row 0 in landscape.
     */
    private static final int POR_ITEM_PER_ROW = 4;
    private static final int LAND_ITEM_PER_ROW = 8;
    private List<GiftInfo> mGiftInfos;
    private CommonGiftSelectView mItemSelectView;
    private CommonPageGiftView.OnClickCombGiftListener mOnClickCombGiftListener;
    /**
     * Sentinel for mItemSelected meaning no gift is currently selected.
     */
    private final int INVALID_INDEX = -1;

    /**
     * Set once in the constructor from the isLand flag and never changed afterwards.
     */
    private int ITEM_PER_ROW = POR_ITEM_PER_ROW;

    /**
     * Absolute index into mGiftInfos, not a slot within a page.
     */
    private int mItemSelected = INVALID_INDEX;

    /**
     * Page that was showing when an item was last selected; the code here only logs it.
     */
    private int preSelectedViewPageIndex = -1;
    private RoomContext mRoomContext;
    /**
     * Last position accepted by selectPosition. Integer.MIN_VALUE ensures the first call never
     * matches it.
     */
    private int mPosition = Integer.MIN_VALUE;
    /**
     * Icon size in dp, used only for gifts of type 104.
     */
    private final int ICON_WIDTH_HONORABLE = 80;
    private final int ICON_HEIGHT_HONORABLE = 38;

    /**
     * Computed only in fillData. It can fall behind getPageNum, which recounts the live list after
     * gifts are removed, and the touch handling uses this stored value.
     */
    private int PAGE_NUM;

    /**
     * Page views indexed by page number. They are created lazily in fillViewWithData and reused
     * afterwards.
     */
    private ArrayList<View> mPageViewList = new ArrayList<>();
    private BannerAdapter mBannerAdapter = new BannerAdapter();
    /**
     * Maps a page index to the eight slot holders of that page's view.
     */
    private HashMap<Integer, List<PageViewHolder>> mViewListMap = new HashMap<>();
    private CommonPageGiftView.onPageNumChange mOnPageNumChangeListener;

    /**
     * True while the pager is dragging or settling. Read by scroll tracking and by the over-scroll
     * checks in onTouchEvent.
     */
    private boolean mIsScroll = false;
    private CommonPageGiftView.OnScrollOverListener mOnScrollOverListener;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Turns touch events into the direction flags isMoveLeft and isMoveRight.
     */
    ViewUtils.TouchMoveHelper mTouchMoveHelper = new ViewUtils.TouchMoveHelper();

    private boolean isLand = false;
    private DisplayImageOptions mNobilityLevelImageOptions = null;

    /**
     * Grayscale filter built on first use and shared by every locked slot.
     */
    private ColorMatrixColorFilter mGrayColorFilter;

    /**
     * Tap handling: clears the slot's red dot, blocks locked gifts, records the selection,
     * notifies the listener, then opens the panel unless the gift's stock is empty.
     */
    View.OnClickListener mGiftItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // attachDataWithView stores the red dot view as a tag on the slot. Clearing the tag
            // and telling NewUserGiftPkgMgr stops the dot from being recreated on the next bind.
            View redDot = (View) v.getTag(R.id.pkg_gift_red_dot);
            if (redDot != null) {
                // 礼物点击后隐藏小红点
                ViewGroup rootView = (ViewGroup) redDot.getParent();
                rootView.removeView(redDot);
                rootView.requestLayout();
                v.setTag(R.id.pkg_gift_red_dot, null);
                Long giftId = (Long) v.getTag(R.id.gift_id);
                if (giftId != null) {
                    NewUserGiftPkgMgr.getInstance().setShowRedDotInPanel(giftId, false);
                }
            }

            // Absolute list index written into the slot's tag by attachDataWithView.
            int index = (int) v.getTag(R.id.VIEW_TAG_INDEX);

            // Ignores taps on a slot whose index now lies past the end of the list, for example
            // after gifts were removed.
            if (mGiftInfos != null && mGiftInfos.size() <= index) {
                return;
            }
            //如果是专属礼物 需要判断礼物是否可以赠送
            if (mGiftInfos.get(index).isLockGift && !mGiftInfos.get(index).lockGiftEnable) {
                //提示不可送礼
                showDatingLockGiftTips(v.getContext());
                return;
            }

            // The previous panel is hidden before the new index is stored, so the new selection is
            // what remains recorded.
            preSelectedViewPageIndex = getCurrentItem();
            mItemSelectView.hideAndAnimation(false, false);
            mItemSelected = index;
            if (mOnClickCombGiftListener != null) {
                // The listener hears about the selection before the stock check, so a gift with no
                // stock is still reported as selected even though no panel opens.
                mOnClickCombGiftListener.onSelectedItem(null, v, index, index,
                        mGiftInfos.get(index));
            }
            GiftInfo info = mGiftInfos.get(index);
            // Gifts with fromType 1 show a stock count (repositoryGiftNum) in place of a price;
            // when that count is zero or less, no panel opens.
            if (1 == info.fromType
                    && info.repositoryGiftNum <= 0) {
                return;
            }
            mItemSelectView.showAndAnimation(v, info, (index % ITEM_PER_PAGE)
                    / ITEM_PER_ROW, isLand);
        }
    };
    /**
     * Long press: consumed without effect in landscape. In portrait it selects the gift like a
     * tap, then opens the multi-number panel.
     */
    View.OnLongClickListener mGiftItemLongClickListener =
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true marks the press as handled, so the tap listener does not run
                    // when the finger lifts.
                    if (isLand) {
                        return true;
                    }
                    int index = (int) v.getTag(R.id.VIEW_TAG_INDEX);
                    // A locked gift that cannot be sent is left to the click listener, which shows the tip.
                    if (mGiftInfos.get(index).isLockGift && !mGiftInfos.get(index).lockGiftEnable) {
                        return false;
                    }

                    preSelectedViewPageIndex = getCurrentItem();
                    mItemSelectView.hideAndAnimation(false, false);
                    mItemSelected = index;
                    if (mOnClickCombGiftListener != null) {
                        mOnClickCombGiftListener.onSelectedItem(null, v, index, index,
                                mGiftInfos.get(index));
                    }
                    GiftInfo giftInfo = mGiftInfos.get(index);
                    // For out-of-stock repository gifts and types 125 or 104, returning false lets
                    // the normal tap handling run when the finger lifts.
                    if ((1 == giftInfo.fromType
                            && giftInfo.repositoryGiftNum <= 0)
                            || 125 == giftInfo.type
                            || 104 == giftInfo.type) {
                        return false;
                    }
                    mItemSelectView.showMultiNumberAnimation(v, giftInfo,
                            (index % ITEM_PER_PAGE) / ITEM_PER_ROW, isLand);
                    return true;
                }
            };

    /**
     * Passes a null view, so init leaves mItemSelectView null.
     */
    public PageGiftView(Context context) {
        this(context, null, null, false);
    }

    public void setOnClickCombGiftListener(
            CommonPageGiftView.OnClickCombGiftListener listener) {
        mOnClickCombGiftListener = listener;
    }

    /**
     * isLand decides the row width for the whole life of this view.
     */
    public PageGiftView(Context context, View view, RoomContext roomContext,
                        boolean isLand) {
        super(context);
        this.isLand = isLand;
        if (isLand) {
            ITEM_PER_ROW = LAND_ITEM_PER_ROW;
        } else {
            ITEM_PER_ROW = POR_ITEM_PER_ROW;
        }
        init(view, roomContext);
    }

    private void init(View view, RoomContext roomContext) {
        mItemSelected = INVALID_INDEX;
        // The selection panel is created only when the given view is a FrameLayout; otherwise
        // mItemSelectView stays null.
        if (view instanceof FrameLayout) {
            mRoomContext = roomContext;
            mItemSelectView = new CommonGiftSelectView();
            mItemSelectView.init(view, AppRuntime.getContext(),
                    mRoomContext, mItemSelectViewListener);
        }
        setAdapter(mBannerAdapter);
        addOnPageChangeListener(mOnPageChangeListener);
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener =
            new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    LogUtil.i(TAG, "onPageScrolled() p= [" + position + "pOffsetPixels = [" + positionOffsetPixels + "] MIS="
                            + mItemSelected);
                    // Scroll frames do nothing until the panel is initialised and a gift is
                    // selected.
                    if (!mItemSelectView.isInited() || mItemSelected == INVALID_INDEX) {
                        return;
                    }
                    // While the pager is moving, each frame asks the panel to refresh its root
                    // position.
                    if (mIsScroll) {
                        mItemSelectView.refreshGiftRootPostion();
                    }
                }

                @Override
                public void onPageSelected(int index) {
                    LogUtil.i(TAG, "onPageSelected() : position = [" + index + "] pre=" + preSelectedViewPageIndex);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    LogUtil.i(TAG, "onPageScrollStateChanged() called with: state = [" + state + "] cur=" + getCurrentItem());
                    // True while dragging or
                    // settling.
                    mIsScroll = (state != ViewPager.SCROLL_STATE_IDLE);
                }
            };
    /**
     * Callbacks from the selection panel, forwarded to mOnClickCombGiftListener and used to update
     * local gift state.
     */
    private CommonGiftSelectView.OnCommonGiftSelectViewListener mItemSelectViewListener =
            new CommonGiftSelectView.OnCommonGiftSelectViewListener() {

                @Override
                public boolean onClickSendGift(PointF point) {
                    LogUtil.e(TAG, " onClickSendGift");
                    boolean ret = false;
                    if (mOnClickCombGiftListener != null) {
                        ret = mOnClickCombGiftListener.onClickSendCombGift(point);
                    }
                    return ret;
                }

                @Override
                public void onSendCombGiftOver(View v) {
                    LogUtil.e(TAG, " onSendCombGiftOver ");
                    // Runs before the listener is told. Removal of a used-up gift is delayed by
                    // 200 ms, so the empty flag passed below reflects the list before that
                    // removal, and onAllGiftOver reports the emptied case later.
                    onComboSendOver(v);
                    if (mOnClickCombGiftListener != null) {
                        mOnClickCombGiftListener.onSendCombGiftOver(getSendCount(),
                                getTimeSeq(), getGiftCount(), mGiftInfos.size() <= 0);
                    }
                }

                @Override
                public void onLeftBalanceLow(int packetSendNum) {
                    if (mOnClickCombGiftListener != null) {
                        mOnClickCombGiftListener.onLeftBalanceLow(packetSendNum);
                    }
                }

                @Override
                public void onBigSmooth(View v) {
                    v.getLeft();
                }

                @Override
                public void onFinish() {
                    // Because getItemPosition returns POSITION_NONE, this notify rebinds every
                    // page, which clears any selected look.
                    mItemSelected = INVALID_INDEX; // reset selected state
                    getAdapter().notifyDataSetChanged();
                }

                @Override
                public boolean onSendSpecialNumCombGift(GiftInfo info, PointF clickPoint, int sendNum, View view, long timeSeq) {
                    LogUtil.e(TAG, " onClickSendGift");
                    boolean ret = false;
                    if (mOnClickCombGiftListener != null) {
                        ret = mOnClickCombGiftListener.onSendSpecialNumCombGift(info, clickPoint, sendNum, timeSeq);
                    }
                    if (ret) {
                        onComboSendOver(view);
                        if (mOnClickCombGiftListener != null) {
                            mOnClickCombGiftListener.onSendCombGiftOver(sendNum, timeSeq, sendNum, mGiftInfos.size() <= 0);
                        }
                    }
                    return ret;
                }

                // For a selected repository gift: if its stock is used up, the panel is hidden and
                // the gift removed after 200 ms; otherwise the slot's count text is refreshed.
                // Every path ends by clearing the selection.
                private void onComboSendOver(View v) {
                    // check prop count
                    if (mItemSelected >= 0 && mItemSelected < mGiftInfos.size() && 1 == mGiftInfos.get(mItemSelected).fromType) {
                        if (mGiftInfos.get(mItemSelected).repositoryGiftNum <= 0) {
                            // Copied because mItemSelected is reset at the end of this method,
                            // before the delayed task runs.
                            final int tmpIndex = mItemSelected;
                            mItemSelectView.hideAndAnimation(true, true);
                            // Keyed by this view, so ThreadCenter.clear(this) in onDestroy cancels
                            // the removal if it has not run yet.
                            ThreadCenter.postDelayedUITask(PageGiftView.this, new Runnable() {
                                @Override
                                public void run() {
                                    // Bounds are checked again because the list may change during
                                    // the 200 ms delay.
                                    if (mGiftInfos == null || tmpIndex < 0 || tmpIndex > mGiftInfos.size() - 1) {
                                        return;
                                    }
                                    mGiftInfos.remove(tmpIndex);
                                    if (mOnPageNumChangeListener != null) {
                                        LogUtil.e(TAG, " onSendCombGiftOver  onChange");
                                        mOnPageNumChangeListener.onChange();
                                    }
                                    // Rebinding all pages shifts the following gifts back one
                                    // place to fill the removed slot.
                                    mBannerAdapter.notifyDataSetChanged();
                                    if (mGiftInfos.size() <= 0) {
                                        if (mOnClickCombGiftListener != null) {
                                            mOnClickCombGiftListener.onAllGiftOver();
                                        }
                                    }
                                }
                            }, 200);
                        } else if (v != null) {
                            int index = (int) v.getTag(R.id.VIEW_TAG_INDEX);
                            // Same split as ITEM_PER_PAGE: index 11 gives page 1, slot 3.
                            int page = index / 8;
                            int i = index % 8;

                            List<PageViewHolder> list = mViewListMap.get(page);
                            PageViewHolder viewHolder = list.get(i);
                            if (viewHolder != null) {
                                // Shows the selected gift's current repositoryGiftNum in the same
                                // "x N" form used when binding.
                                viewHolder.tvPrice.setText(String.format("x %d", mGiftInfos.get(mItemSelected).repositoryGiftNum));
                            }
                        }
                    }

                    mItemSelected = INVALID_INDEX;
                }
            };

    /**
     * Replaces the displayed gifts. Calls with null are ignored.
     */
    public void fillData(List<GiftInfo> giftInfoList) {
        LogUtil.e(TAG, "fillData");
        if (giftInfoList == null) {
            return;
        }

        // Sorts the caller's list in place by ascending priority. Collections.sort is stable, so
        // gifts with equal priority keep their incoming order.
        Collections.sort(giftInfoList, new Comparator<GiftInfo>() {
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

        // List.equals compares the elements with GiftInfo.equals. If they match the current list,
        // nothing is rebuilt and the old list object stays in use.
        if (giftInfoList.equals(mGiftInfos)) {
            LogUtil.e(TAG, " sort equals");
            return;
        }

        // The caller's list object itself is kept, so removals made later in attachDataWithView
        // and onComboSendOver change that list.
        mGiftInfos = giftInfoList;

        // Rounds up: 17 gifts give 17 / 8 = 2 with remainder 1, so 3 pages.
        PAGE_NUM = giftInfoList.size() / ITEM_PER_PAGE;
        if (giftInfoList.size() % ITEM_PER_PAGE > 0) {
            PAGE_NUM++;
        }
        // Only makes sure each page view and its holders exist; binding happens later in
        // instantiateItem.
        for (int page = 0; page < PAGE_NUM; page++) {
            fillViewWithData(page, giftInfoList);
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<GiftInfo> getGiftInfoList() {
        return mGiftInfos;
    }

    public void notifyDataSetChanged() {
        if (null != getAdapter()) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Same rounding up as fillData, but applied to the live list, so removals shrink the adapter's
     * page count. Null or empty gives 0.
     */
    public int getPageNum() {
        if (mGiftInfos == null) {
            return 0;
        }
        int pageNum = mGiftInfos.size() / ITEM_PER_PAGE;
        if (mGiftInfos.size() % ITEM_PER_PAGE > 0) {
            pageNum++;
        }
        return pageNum;
    }

    public void resetSelect() {
        mItemSelected = INVALID_INDEX;
        mItemSelectView.hideAndAnimation(false, false);
    }

    /**
     * Releases the panel and cancels delayed tasks posted with this view as the key.
     */
    public void onDestroy() {
        mItemSelectView.unInit();
        ThreadCenter.clear(this);
    }

    public long getTimeSeq() {
        return mItemSelectView.getTimeSeq();
    }

    public int getGiftCount() {
        return mItemSelectView.getGiftCount();
    }

    public int getSendCount() {
        return mItemSelectView.getSendCount();
    }

    /**
     * Adapter that serves the cached page views and rebinds them with gift data each time one is
     * instantiated.
     */
    private class BannerAdapter extends PagerAdapter {

        public int getCount() {
            // Read from the live list, so the number of pages drops as gifts are removed.
            return getPageNum();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtil.e(TAG, " instantiateItem" + position);
            // Page views come from the cache filled by fillData; binding here refreshes the data
            // every time the page is instantiated.
            View view = mPageViewList.get(position);
            if (view != null) {
                attachDataWithView(position, mGiftInfos, mViewListMap.get(position));
                // Adds the view only if it is not already attached, because cached views are
                // reused across notifies.
                if (view.getParent() != container) {
                    container.addView(view);
                }
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void notifyDataSetChanged() {
            LogUtil.e(TAG, " notifyDataSetChanged");
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, and
            // that is how rebinding happens.
            return PagerAdapter.POSITION_NONE;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page view itself is used as the page key, matching what instantiateItem returns.
            return arg0 == arg1;
        }
    }

    public void setOnScrollOverListener(CommonPageGiftView.OnScrollOverListener listener) {
        mOnScrollOverListener = listener;

    }

    /**
     * The pager handles paging first, then direction is tracked. The event is always reported as
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        super.onTouchEvent(pEvent);
        mTouchMoveHelper.onTouchMove(pEvent);

        // With no pages there is nothing to page, so a swipe to the right reports
        // onScrollOverToStart(true) and a swipe to the left reports false.
        if (getChildCount() == 0) //没有子页面时，也需要处理左右滑动
        {
            if (mTouchMoveHelper.isMoveRight) { //滑动到开始
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the check on mIsScroll runs after the pager has handled the
                        // event.
                        if (mOnScrollOverListener != null && !mIsScroll) {
                            mOnScrollOverListener.onScrollOverToStart(true);
                        }
                    }
                });
            } else if (mTouchMoveHelper.isMoveLeft) {//滑动到最后
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnScrollOverListener != null && !mIsScroll) {
                            mOnScrollOverListener.onScrollOverToStart(false);
                        }
                    }
                });
            }

            return true;
        }
        View lastChild = getChildAt(getChildCount() - 1);

        LogUtil.e(TAG, "PAGE_NUM=" + PAGE_NUM + " mL" + mTouchMoveHelper.isMoveLeft + "  MR=" + mTouchMoveHelper.isMoveRight
                + " cuI=" + getCurrentItem() + " right=" + lastChild.getRight() + " width=" + lastChild.getWidth() + " scroll=" + mIsScroll + " ");
        // On the first page with a rightward swipe in progress, the check runs after 100 ms and
        // fires only if the pager has gone idle by then, meaning it could not move further.
        if (mTouchMoveHelper.isMoveRight && getCurrentItem() == 0 && mIsScroll) { // 第一页，手指向右
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    if (mOnScrollOverListener != null && !mIsScroll) {
                        mOnScrollOverListener.onScrollOverToStart(true);
                    }
                }
            }, 100);
        } else if (mTouchMoveHelper.isMoveLeft && PAGE_NUM == (getCurrentItem() + 1)) { // 手指向左，最后一页
            ThreadCenter.postDelayedUITask(PageGiftView.this, new Runnable() {
                @Override
                public void run() {
                    // For example, with a width of 1080 and 3 pages, this fires when the last
                    // child's right edge is at most 3240 and the pager is idle.
                    if (getChildAt(getChildCount() - 1).getRight() <= getWidth() * PAGE_NUM && !mIsScroll) {
                        LogUtil.e(TAG, "!!!!! move to next page!");
                        if (mOnScrollOverListener != null) {
                            mOnScrollOverListener.onScrollOverToStart(false);
                        }
                    }
                }
            }, 100);
        }
        return true;
    }

    /**
     * Inflates the page layout for the current orientation and builds its holders, only when the
     * page has no cached view yet.
     */
    private View fillViewWithData(int pageIndex, List<GiftInfo> giftInfoList) {
        LogUtil.e(TAG, " fillViewWithData");
        View viewPager = null;
        if (mPageViewList.size() > pageIndex) {
            viewPager = mPageViewList.get(pageIndex);
        }
        List<PageViewHolder> pageViewList = mViewListMap.get(pageIndex);
        if (viewPager == null) {
            if (isLand) {
                viewPager = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.land_list_item_page_gift,
                        null);
            } else {
                viewPager = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.list_item_page_gift,
                        null);
            }
            // Pages are created in ascending order from fillData, so inserting at pageIndex keeps
            // the list indexed by page.
            mPageViewList.add(pageIndex, viewPager);

            pageViewList = getViewList(viewPager);
            mViewListMap.put(pageIndex, pageViewList);
        }
        return viewPager;
    }

    /**
     * Binds one page's eight slots from the list, removing zero-stock repository gifts along the
     * way. Any slot left without a gift is hidden.
     */
    private void attachDataWithView(int pageIndex, final List<GiftInfo> giftInfoList, List<PageViewHolder> pageViewList) {
        LogUtil.e(TAG, " attachDataWithView " + pageIndex);
        boolean isDeleteElement = false;
        int i = 0;
        for (; i < ITEM_PER_PAGE; i++) {
            // Absolute position of this slot within the whole gift list.
            int index = pageIndex * ITEM_PER_PAGE + i;
            // Stops at the end of the list; the slots that remain are hidden after the loop.
            if (index >= giftInfoList.size() || pageViewList.size() <= i) {
                break;
            }
            GiftInfo giftInfo = giftInfoList.get(index);
            // Removing in place pulls the next gift into the same index. If gifts 9 and 10 both
            // have zero stock, both are removed and the former gift 11 is shown at index 9.
            while (null != giftInfo && 1 == giftInfo.fromType
                    && giftInfo.repositoryGiftNum == 0) {
                giftInfoList.remove(index);
                isDeleteElement = true;
                LogUtil.e(TAG, " isDeleteElement ");
                if (giftInfoList.size() > index) {
                    giftInfo = giftInfoList.get(index);
                } else {
                    giftInfo = null;
                }
                if (giftInfo == null) {
                    break;
                }
            }

            // Holders are reused, so every visual property set below must be set for each gift.
            PageViewHolder viewHolder = pageViewList.get(i);
            viewHolder.wholeView.setVisibility(View.VISIBLE);
            // Index tag read by both click listeners and by onComboSendOver.
            viewHolder.wholeView.setTag(R.id.VIEW_TAG_INDEX, index);
            viewHolder.wholeView.setOnClickListener(mGiftItemClickListener);
            viewHolder.wholeView.setOnLongClickListener(mGiftItemLongClickListener);
            // Resets the coin icon on the right, because the repository branch clears all compound
            // drawables.
            viewHolder.tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_balance_icon, 0);
            int drawableResId = (giftInfo != null && giftInfo.isLockGift && !giftInfo.lockGiftEnable) ? R.drawable.account_balance_icon_gray : R.drawable.account_balance_icon;
            if (giftInfo != null) {
                viewHolder.wholeView.setTag(R.id.gift_id, giftInfo.id);
                if (giftInfo.type == 104) {
                    ViewGroup.LayoutParams params = viewHolder.ivGift.getLayoutParams();
                    params.width = DeviceManager.dip2px(AppRuntime.getContext(), ICON_WIDTH_HONORABLE);
                    params.height = DeviceManager.dip2px(AppRuntime.getContext(), ICON_HEIGHT_HONORABLE);
                    viewHolder.ivGift.setLayoutParams(params);
                }
                TextView textView = viewHolder.tvPrice;
                Drawable[] drawables = textView.getCompoundDrawables();
                Drawable drawable = null;
                // Compound drawables come in left, top, right, bottom order, so index 2 is the
                // right-side coin icon set just above.
                if (drawables != null && drawables.length > 2 && drawables[2] != null) {
                    drawable = drawables[2];
                }
                int price = giftInfo.price;
                if (1 == giftInfo.fromType) {
                    // 如果有小红点，则留出小红点空间
                    // 横屏隐藏小红点
                    if (NewUserGiftPkgMgr.getInstance().isShowRedDotInPanel(giftInfo.id) && !isLand) {
                        FrameLayout rootView = (FrameLayout) viewHolder.ivGift.getParent();
                        // 重新计算布局参数
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
                        // Widens the icon container to 60 dp to leave room for the dot.
                        layoutParams.width = DeviceManager.dip2px(60);

                        // A dot left from an earlier bind of this slot is removed first, so
                        // rebinding never stacks dots.
                        View oldRedDot = (View) viewHolder.wholeView.getTag(R.id.pkg_gift_red_dot);
                        if (oldRedDot != null) {
                            rootView.removeView(oldRedDot);
                        }
                        View redDot = new View(getContext());
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DeviceManager.dip2px(8),
                                DeviceManager.dip2px(8));
                        lp.gravity = Gravity.RIGHT;
                        redDot.setLayoutParams(lp);
                        redDot.setBackgroundDrawable(AppRuntime.getContext().getResources().getDrawable(R.drawable.dot_red_new_user_pkg));
                        viewHolder.wholeView.setTag(R.id.pkg_gift_red_dot, redDot);
                        rootView.addView(redDot);
                        FrameLayout.LayoutParams ivLayoutParams =
                                (FrameLayout.LayoutParams) viewHolder.ivGift.getLayoutParams();
                        ivLayoutParams.gravity = Gravity.CENTER;
                        rootView.requestLayout();
                    }
                    // Repository gifts show a count such as "x 3" with no currency icon.
                    textView.setText(String.format("x %d", giftInfo.repositoryGiftNum));
                    textView.setCompoundDrawables(null, null, null, null);
                } else {
                    textView.setText(String.format("%d", price));
                    // In the WeiShi plugin the coin icon goes on the left; otherwise the existing
                    // right-side icon is kept.
                    if (AppConfig.isWeiShiPlugin()) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weishi_coin, 0, 0, 0);
                    } else {
                        textView.setCompoundDrawables(null, null, drawable, null);
                    }
                }
                // The level badge is hidden by default and shown below only when nobelType is
                // above 10.
                if (viewHolder.nobilityLevel != null) {
                    viewHolder.nobilityLevel.setVisibility(GONE);
                }
                // For these gifts the main icon comes from smallIcon and activeIcon supplies the
                // level badge. Other gifts prefer activeIcon and fall back to smallIcon when it is
                // empty.
                if (giftInfo.gameType == 0 && giftInfo.nobelType != 0) {
                    // The gift's timestamp is passed to the URL builder together with the icon
                    // name.
                    long taskId = giftInfo.timestamp;
                    String iconUrl = UrlConfig.getGiftLogoURL(giftInfo.smallIcon, taskId);
                    ImageLoader.getInstance().displayImage(iconUrl,
                            viewHolder.ivGift, getGiftDisplayImageOptions());
                    if (giftInfo.nobelType > 10) {
                        // 显示等级
                        String path = UrlConfig.getGiftLogoURL(giftInfo.activeIcon, taskId);
                        ImageLoader.getInstance().displayImage(path,
                                viewHolder.nobilityLevel, getNobilityLevelImageOptions());
                        viewHolder.nobilityLevel.setVisibility(VISIBLE);
                    }
                } else {
                    long taskId = giftInfo.timestamp;
                    String iconName = giftInfo.activeIcon;
                    if (TextUtils.isEmpty(iconName)) {
                        iconName = giftInfo.smallIcon;
                    }
                    String iconUrl = UrlConfig.getGiftLogoURL(iconName, taskId);
                    ImageLoader.getInstance().displayImage(iconUrl,
                            viewHolder.ivGift, getGiftDisplayImageOptions());
                }
                // Saturation 0 makes the icon gray, and alpha 77 of 255 makes it about 30% opaque.
                // The other branch restores both, because holders are reused.
                if (giftInfo.isLockGift && !giftInfo.lockGiftEnable) {//锁定礼物不可送状态下变灰
                    if (mGrayColorFilter == null) {
                        ColorMatrix grayMatrix = new ColorMatrix();
                        grayMatrix.setSaturation(0);
                        mGrayColorFilter = new ColorMatrixColorFilter(grayMatrix);
                    }
                    if (viewHolder.ivGift != null) {
                        viewHolder.ivGift.setColorFilter(mGrayColorFilter);
                        viewHolder.ivGift.setImageAlpha(77);
                    }
                    if (viewHolder.tvPrice != null) {
                        viewHolder.tvPrice.setTextColor(Color.GRAY);
                    }
                } else {
                    if (viewHolder.ivGift != null) {
                        viewHolder.ivGift.setColorFilter(null);
                        viewHolder.ivGift.setImageAlpha(255);
                    }
                    if (viewHolder.tvPrice != null) {
                        viewHolder.tvPrice.setTextColor(Color.WHITE);
                    }
                }
                if (viewHolder.ivLock != null) {
                    viewHolder.ivLock.setVisibility((giftInfo.isLockGift && !giftInfo.lockGiftEnable) ? View.VISIBLE : View.GONE);
                }
            } else {
                // A null gift means removals ran past the end of the list, so the remaining slots
                // are hidden.
                break;
            }
        }
        // 隐藏剩余的空位
        for (; i < ITEM_PER_PAGE; i++) {
            PageViewHolder viewHolder = pageViewList.get(i);
            viewHolder.wholeView.setVisibility(View.INVISIBLE);
            viewHolder.wholeView.setOnClickListener(null);
        }
        // After a removal, the notify recreates every page through POSITION_NONE, which binds them
        // again and tells the page-count listener.
        if (isDeleteElement) {
            getAdapter().notifyDataSetChanged();
            if (mOnPageNumChangeListener != null) {
                LogUtil.e(TAG, " call to onChange");
                mOnPageNumChangeListener.onChange();
            }
        }
    }

    /**
     * Builds the eight holders in slot order from view ids with the suffixes none, 1 to 7.
     */
    private List<PageViewHolder> getViewList(View viewPager) {
        List<PageViewHolder> viewList = new ArrayList<>();

        PageViewHolder viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon);
        viewList.add(viewHolder);

        viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon1);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price1);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon1);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container1);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon1);
        viewList.add(viewHolder);

        viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon2);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price2);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon2);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container2);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon2);
        viewList.add(viewHolder);

        viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon3);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price3);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon3);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container3);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon3);
        viewList.add(viewHolder);

        viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon4);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price4);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon4);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container4);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon4);
        viewList.add(viewHolder);

        viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon5);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price5);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon5);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container5);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon5);
        viewList.add(viewHolder);

        viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon6);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price6);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon6);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container6);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon6);
        viewList.add(viewHolder);

        viewHolder = new PageViewHolder();
        viewHolder.ivGift = (ImageView) viewPager.findViewById(R.id.iv_pay_gift_icon7);
        viewHolder.tvPrice = (TextView) viewPager.findViewById(R.id.tv_pay_gift_price7);
        DINTypefaceHelper.setTypeFace(viewHolder.tvPrice);
        viewHolder.nobilityLevel = (ImageView) viewPager.findViewById(R.id.lipg_nobility_level_icon7);
        viewHolder.wholeView = viewPager.findViewById(R.id.gift_info_container7);
        viewHolder.ivLock = (ImageView) viewPager.findViewById(R.id.iv_lock_icon7);
        viewList.add(viewHolder);

        return viewList;
    }

    /**
     * Shared options with a default gift image for empty, failing and loading states. Built once
     * on first use.
     */
    private DisplayImageOptions getGiftDisplayImageOptions() {
        if (mDisplayImageOptions == null) {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.gift_default)
                    .showImageOnFail(R.drawable.gift_default).showImageOnLoading(R.drawable.gift_default)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        return mDisplayImageOptions;
    }

    // 用于显示爵位等级
    private DisplayImageOptions getNobilityLevelImageOptions() {
        if (mNobilityLevelImageOptions == null) {
            mNobilityLevelImageOptions =
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(false)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .delayBeforeLoading(1).displayer(
                            new SimpleBitmapDisplayer()).build();
        }
        return mNobilityLevelImageOptions;
    }

    /**
     * Ignores repeated and out-of-range positions, then jumps to the gift's page and taps its
     * slot.
     */
    public void selectPosition(int position) {
        if (mPosition == position) {
            return;
        }
        int size = mGiftInfos == null ? 0 : mGiftInfos.size();
        if (size <= position || position < 0) {
            return;
        }

        Log.e(TAG, "selectPosition(): mPosition = [" + position + "]  childecount=" + getChildCount());
        mPosition = position;
        moveToShowView(position);
    }

    /**
     * Treats the page view's i-th direct child as slot i and clicks it, which runs
     * mGiftItemClickListener. Any exception from the lookup is logged.
     */
    private void moveToShowView(int position) {
        // Position 19 gives page 2, slot 3.
        int pageIndex = position / ITEM_PER_PAGE;
        int i = position % ITEM_PER_PAGE;
        setCurrentItem(pageIndex);
        try {
            ViewGroup viewGroup = (ViewGroup) mPageViewList.get(pageIndex);
            View childView = viewGroup.getChildAt(i);
            childView.performClick();
        } catch (Exception e) {
            LogUtil.e(TAG, " moveToShowView" + e);
        }
    }

    /**
     * Linear search that returns the first list index whose id matches giftId, or -1 when there is
     * no match or no list.
     */
    public int getRealAdapterIndex(long giftId) {
        if (mGiftInfos != null) {
            int i = -1;
            for (GiftInfo giftInfo : mGiftInfos) {
                i++;
                if (giftInfo.id == giftId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Shows a one-button dialog on the top activity's fragment manager; the button only dismisses
     * it.
     */
    private void showDatingLockGiftTips(Context context) {
        DialogUtil.createOneBtnDialog(context, null, "首席爱神达到LV3才可以送礼哦", "确定", new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                dialog.dismiss();
            }
        }).show(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), "odGiftTipsDialog");
    }

    /**
     * Takes the page-count change listener, which is not a ViewPager page listener.
     */
    public void setOnPageChangeListener(CommonPageGiftView.onPageNumChange listener) {
        mOnPageNumChangeListener = listener;
    }

    // 礼物的可送状态
    public void setGiftStateConfig(GiftStateConfig giftStateConfig) {
        if (mItemSelectView != null) {
            mItemSelectView.setGiftStateConfig(giftStateConfig);
        }
    }

    /**
     * Views of one gift slot, filled by getViewList and rebound by attachDataWithView.
     */
    private class PageViewHolder {
        private ImageView ivGift;
        private TextView tvPrice;
        private ImageView nobilityLevel;// 用于显示爵位等级
        private View wholeView; // 整个item view
        private ImageView ivLock;//锁定图标
    }
}
