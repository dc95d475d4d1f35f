/*
 * Shows medals in a horizontally paged box, three per page, and reports which medal the user taps.
 * fillData puts the room anchor's medal at the front of the list and builds one page view per
 * group of three, with one holder per slot. The adapter then binds each page's medals to its
 * holders whenever the page is instantiated. A tap or selectedFirstOne moves the highlight from
 * the previously clicked holder to the new one and passes an action code and the medal to the
 * listener. curUsedMedal and curAnchorMedalItem decide which hint labels show and which action
 * code is sent.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.medal.data.MedalInfoMgr;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示翻页的勋章box
 */
public class PageMedalView extends ViewPager implements ThreadCenter.HandlerKeyable {


    private static final String TAG = "PageView|GiftAnimation";
    /**
     * Must match the three slot holders that getViewList builds for each page layout.
     */
    private static final int ITEM_PER_PAGE = 3;
    private final int INVALID_INDEX = -1;
    // 点击态大小
    private static final int MAR_TOP_CLICK_STATE_SIZE = 19;
    // 非点击态大小
    private static final int MAR_TOP_UNCLICK_STATE_SIZE = 26;

    /**
     * Page views indexed by page number; fillData reuses an existing entry at an index instead of
     * inflating a new one.
     */
    private ArrayList<View> mPageViewList = new ArrayList<>();

    private BannerAdapter mBannerAdapter = new BannerAdapter();
    /**
     * Slot holders for each page, keyed by page index, in the same order as the medals on that
     * page.
     */
    private HashMap<Integer, List<PageViewHolder>> mViewListMap = new HashMap<>();

    private List<MedalItem> mGiftInfos;

    /**
     * Records the page that was showing at the most recent tap.
     */
    private int preSelectedViewPageIndex = INVALID_INDEX;
    /**
     * The holder that currently carries the click highlight, so the next selection can clear it
     * first.
     */
    private PageViewHolder prevClickViewHolder;

    protected MedalItem curUsedMedal;
    protected MedalItem curAnchorMedalItem;
    protected boolean isHasCurrentAnchorFansMedal;

    public void setOnClickMedalListener(PickMedalView.OnClickMedalListener OnClickMedalListener) {
        mOnClickMedalListener = OnClickMedalListener;
    }

    private PickMedalView.OnClickMedalListener mOnClickMedalListener;

    public PageMedalView(Context context) {
        super(context);
        init();
    }

    public PageMedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(mBannerAdapter);
    }

    /**
     * The adapter reports POSITION_NONE for every page, so this rebinds the visible pages and
     * moves the "in use" label.
     */
    public void changeCurUseMedal(MedalItem medalItem) {
        curUsedMedal = medalItem;
        mBannerAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts medalItem at index 0 of the caller's list, so the anchor's medal is always the first
     * slot on page 0.
     */
    public void fillData(List<MedalItem> data, MedalItem medalItem, boolean isAnchorMedal) {
        curAnchorMedalItem = medalItem;
        isHasCurrentAnchorFansMedal = isAnchorMedal;
        LogUtil.i(TAG," fillData  has=" + isAnchorMedal);
        if (data == null) {
            data = new ArrayList<>();
        }
        // When the user lacks the anchor's fan medal, that medal is given fixed grey background
        // and frame colours before it is shown.
        if (!isAnchorMedal && medalItem != null) {
            medalItem.medalBgColor = Color.rgb(179, 179, 179);
            medalItem.medalFrameColor = Color.rgb(119, 119, 119);
            data.add(0, medalItem);
        } else {
            if (medalItem != null) {
                data.add(0, medalItem);
            }
        }

        // Report value is 2 when there is no anchor medal, 0 when the user has it, and 1 when the
        // user does not.
        int mAnchorState = curAnchorMedalItem == null ? 2 : (isHasCurrentAnchorFansMedal ? 0 : 1);
        new ReportTask().setModule("fans_group").setAction("my_medal_page").addKeyValue("obj1", data.size())
                .addKeyValue("obj2", mAnchorState).send();

        LogUtil.e(TAG, "fillData");
        this.mGiftInfos = data;

        // Rounds up, so seven medals give 7/3 = 2 plus one for the remainder, which makes three
        // pages.
        int pageNum = data.size() / ITEM_PER_PAGE;
        if (data.size() % ITEM_PER_PAGE > 0) {
            pageNum++;
        }

        // Only creates views and holders; binding to data happens later in the adapter's
        // instantiateItem.
        for (int i = 0; i < pageNum; i++) {
            inflateView(i, data);
        }
        getAdapter().notifyDataSetChanged();
        // Each refill starts with nothing highlighted and the listener told so.
        unSelect();
    }

    /**
     * Uses the same round-up as fillData and returns 0 before any data is set; the adapter uses it
     * as its page count.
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

    /**
     * Clears whatever ThreadCenter holds under this view as its key.
     */
    public void onDestroy() {
        ThreadCenter.clear(this);
    }

    public void unSelect() {
        showClickState(prevClickViewHolder, false);
        if (mOnClickMedalListener != null) {
            // Action 3 with a null medal tells the listener that nothing is selected.
            mOnClickMedalListener.onSelectedItem(3, null);
        }
    }

    public void selectedFirstOne(int curPageIndex) {
        LogUtil.i(TAG, "selectedFirstOne");
        // Pages past the last one are ignored, so an empty list selects nothing.
        if (getPageNum() <= curPageIndex) {
            return;
        }
        // 选中第一个
        showClickState(prevClickViewHolder, false);
        prevClickViewHolder = mViewListMap.get(curPageIndex).get(0);
        // 抛出事件
        if (mOnClickMedalListener != null) {
            MedalItem medalInfo;
            // The first medal on page p is at index 3·p; on page 2 that is index 6.
            medalInfo = mGiftInfos.get(ITEM_PER_PAGE * curPageIndex);
            int action;
            // Action 2 means the medal is the anchor's, the user lacks that fan medal, and it is
            // not in use; otherwise 0 means in use and 1 means not in use.
            if (!isHasCurrentAnchorFansMedal && isCurAnchorMedal(medalInfo) && !isCurUseMedal(medalInfo)) {
                action = 2;
            } else {
                action = isCurUseMedal(medalInfo) ? 0 : 1;
            }
            LogUtil.i(TAG, " ISHAS=" + isHasCurrentAnchorFansMedal + " cuA=" + isCurAnchorMedal(medalInfo) + " state=" + action);
            mOnClickMedalListener.onSelectedItem(action, medalInfo);
        }
        showClickState(prevClickViewHolder, true);
    }

    public void resetSelected() {
        showClickState(prevClickViewHolder, false);
    }


    /**
     * Returns the page's existing view if one was inflated before, else inflates the three-slot
     * layout and stores it with its holders at index i.
     */
    private View inflateView(int i, List<MedalItem> data) {
        LogUtil.e(TAG, " inflateView");
        int tmpPos = i;
        View view = null;
        if (mPageViewList.size() > tmpPos) {
            view = mPageViewList.get(tmpPos);
        }

        if (view == null) {
            view = LayoutInflater.from(getContext()).
                    inflate(R.layout.list_item_medal_list, null);
            mPageViewList.add(tmpPos, view);
            // 构造一个数据view列表，按页索引保存。
            mViewListMap.put(tmpPos,
                    getViewList(view));
        }
        return view;
    }


    /**
     * With seven medals, page 2 binds index 6 to slot 0, then index 7 is past the end, so slots 1
     * and 2 are hidden.
     */
    private void attachDataWithView(int pageIndex, List<MedalItem> data, List<PageViewHolder> viewList) {
        LogUtil.e(TAG, " attachDataWithView " + pageIndex);
        PageViewHolder holder;
        int dataIndex;
        int j;
        for (j = 0; j < ITEM_PER_PAGE; j++) {
            dataIndex = pageIndex * ITEM_PER_PAGE + j;
            if (dataIndex >= data.size()) {
                break;
            }
            if (viewList.size() > j) {
                holder = viewList.get(j);
                holder.wholeView.setVisibility(View.VISIBLE);
                // The tag carries the absolute list index that the click listener reads back.
                holder.wholeView.setTag(R.id.VIEW_TAG_INDEX, dataIndex);
                holder.wholeView.setOnClickListener(mGiftItemClickListener);
                // 勋章图片
                MedalItem medal = data.get(dataIndex);
                holder.bindData(medal);
            } else {
                break;
            }
        }
        // Hidden slots keep their space in the layout but lose their click listener, so they
        // cannot be tapped.
        for (; j < ITEM_PER_PAGE; j++) {
            holder = viewList.get(j);
            holder.wholeView.setVisibility(View.INVISIBLE);
            holder.wholeView.setOnClickListener(null);
        }
    }

    /**
     * 一个翻页对应的数据列表
     *
     * @param view
     * @return
     */
    private List<PageViewHolder> getViewList(View view) {
        // Each slot uses the same view ids with an empty, 1 or 2 suffix, giving slot order 0, 1,
        // 2.
        List<PageViewHolder> viewList = new ArrayList<>();
        PageViewHolder holder = new PageViewHolder();
        holder.ivMedal = (ImageView) view.findViewById(R.id.liml_medal_iv);
        holder.ivChoiceLabelHint = (ImageView) view.findViewById(R.id.liml_choice_label_icon);
        holder.tvCurRoomHint = (TextView) view.findViewById(R.id.liml_cur_room_tv);
        holder.wholeView = view.findViewById(R.id.liml_item_rl);
        viewList.add(holder);

        holder = new PageViewHolder();
        holder.ivMedal = (ImageView) view.findViewById(R.id.liml_medal_iv1);
        holder.ivChoiceLabelHint = (ImageView) view.findViewById(R.id.liml_choice_label_icon1);
        holder.tvCurRoomHint = (TextView) view.findViewById(R.id.liml_cur_room_tv1);
        holder.wholeView = view.findViewById(R.id.liml_item_rl1);
        viewList.add(holder);

        holder = new PageViewHolder();
        holder.ivMedal = (ImageView) view.findViewById(R.id.liml_medal_iv2);
        holder.ivChoiceLabelHint = (ImageView) view.findViewById(R.id.liml_choice_label_icon2);
        holder.tvCurRoomHint = (TextView) view.findViewById(R.id.liml_cur_room_tv2);
        holder.wholeView = view.findViewById(R.id.liml_item_rl2);
        viewList.add(holder);


        return viewList;

    }


    /**
     * Serves the views prepared in mPageViewList instead of creating pages, binding data each time
     * a page is instantiated.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        /** view插入container时调用这个方法 */
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtil.e(TAG, " instantiateItem" + position);
            View view = mPageViewList.get(position);
            if (view != null) {
                // info attach data
                attachDataWithView(position, mGiftInfos, mViewListMap.get(position));
                // insert into view
                if (view.getParent() != container) {
                    // The check keeps a view that is still attached to this container from being
                    // added a second time.
                    container.addView(view);
                }
            }
            return view;
        }

        @Override
        /** view从container中移除时调用的方法 */
        public void destroyItem(ViewGroup container, int position, Object arg2) {
            // The page view stays in mPageViewList and is only detached, so instantiateItem can
            // attach it again later.
            View tempview = (View) arg2;
            /**不销毁我的Item，只需将它从父容器中删除**/
            container.removeView(tempview);
        }

        @Override
        public int getCount() {
            return getPageNum();
        }

        @Override
        public void notifyDataSetChanged() {
            LogUtil.e(TAG, " notifyDataSetChanged");
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Telling the pager that every page has moved makes notifyDataSetChanged destroy and
            // re-instantiate the pages, which rebinds the medals.
            return POSITION_NONE;
        }

        @Override
        /** PagerAdapter需要重写的方法 */
        public boolean isViewFromObject(View arg0, Object arg1) {
            if (arg0 == arg1) {
                return true;
            }
            return false;
        }

    }


    private class PageViewHolder {
        private View wholeView;
        private TextView tvCurRoomHint;
        private ImageView ivMedal;
        private ImageView ivChoiceLabelHint;

        /**
         * A null medal leaves the slot's previous image and labels as they were.
         */
        public void bindData(MedalItem medalItem) {
            if (medalItem == null) {
                return;
            }
            Bitmap bitmap = MedalInfoMgr.createFansBitmap(medalItem.subMedalLevel,
                MedalInfoMgr.getFansName(medalItem.medalName), medalItem.medalBgColor,
                medalItem.medalFrameColor, MedalInfoMgr.getInstance().getMedalWidthHeight(4).
                        height);
            ivMedal.setImageBitmap(bitmap);

            // The choice icon marks the medal that is currently in use.
            if (isCurUseMedal(medalItem)) {
                ivChoiceLabelHint.setVisibility(View.VISIBLE);
            } else {
                ivChoiceLabelHint.setVisibility(View.GONE);
            }

            // The current-room hint shows only when the user owns the anchor's fan medal and this
            // slot holds it.
            if (isHasCurrentAnchorFansMedal && isCurAnchorMedal(medalItem)) {
                tvCurRoomHint.setVisibility(View.VISIBLE);
            } else {
                tvCurRoomHint.setVisibility(View.GONE);
            }
        }
    }

    private boolean isCurUseMedal(MedalItem item) {
        if (item == null || curUsedMedal == null) {
            return false;
        }
        // Both the id and the name must match for two medals to count as the same.
        return item.medalId == curUsedMedal.medalId && item.medalName.equals(curUsedMedal.medalName);
    }

    public boolean isCurAnchorMedal(MedalItem item) {
        if (item == null || curAnchorMedalItem == null) {
            return false;
        }
        return item.medalId == curAnchorMedalItem.medalId && item.medalName.equals(curAnchorMedalItem.medalName);
    }

    /**
     * The highlight is the selected state plus a smaller top margin: 19dp when highlighted, 26dp
     * otherwise. The cast assumes the slot sits in a LinearLayout.
     */
    private void showClickState(PageViewHolder viewHolder, boolean isShow) {
        if (viewHolder == null) {
            return;
        }
        if (isShow) {
            viewHolder.tvCurRoomHint.setEnabled(true);
            viewHolder.wholeView.setSelected(true);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    viewHolder.wholeView.getLayoutParams();
            layoutParams.topMargin = dp2px(MAR_TOP_CLICK_STATE_SIZE);
            viewHolder.wholeView.setLayoutParams(layoutParams);
        } else {
            viewHolder.tvCurRoomHint.setEnabled(false);
            viewHolder.wholeView.setSelected(false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    viewHolder.wholeView.getLayoutParams();
            layoutParams.topMargin = dp2px(MAR_TOP_UNCLICK_STATE_SIZE);
            viewHolder.wholeView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Rounds to the nearest pixel; 19dp at density 3.0 gives 57 + 0.5, truncated to 57.
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    View.OnClickListener mGiftItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.i(TAG, " mGiftItemClickListener ");
            // The tapped view always belongs to the page that is currently showing, so that page's
            // holders are used.
            preSelectedViewPageIndex = getCurrentItem();

            final int index = (Integer) v.getTag(R.id.VIEW_TAG_INDEX);
            List<PageViewHolder> viewHolders = mViewListMap.get(preSelectedViewPageIndex);
            // Index 7 gives slot 7 % 3 = 1 on page 2.
            int holderIndex = index % ITEM_PER_PAGE;
            PageViewHolder viewHolder = viewHolders.get(holderIndex);
            // 清除上次点击状态
            if (prevClickViewHolder == null) {
                prevClickViewHolder = viewHolder;
            } else {
                showClickState(prevClickViewHolder, false);
                prevClickViewHolder = viewHolder;
            }

            MedalItem medalInfo = mGiftInfos.get(index);
            int action;
            if (mOnClickMedalListener != null) {
                // Same rule as selectedFirstOne: 2 for an unowned anchor medal that is not in use,
                // otherwise 0 when in use and 1 when not.
                action = (isHasCurrentAnchorFansMedal || !isCurAnchorMedal(medalInfo) || isCurUseMedal(medalInfo)) ?
                        (isCurUseMedal(medalInfo) ? 0 : 1) :
                        2;
                mOnClickMedalListener.onSelectedItem(action, medalInfo);
            } else {
                action = 0;
            }
            // The reported event code maps action 2 to 3, action 1 to 1, and action 0 to 2.
            int mEventCode = 2;
            switch (action) {
                case 2:
                    mEventCode = 3;
                    break;
                case 1:
                    mEventCode = 1;
                    break;
                default:
            }
            new ReportTask().setModule("fans_group").setAction("click_single_medal").addKeyValue("obj1", holderIndex)
                    .addKeyValue("obj2", isCurAnchorMedal(medalInfo) ? 1 : 2)
                    .addKeyValue("obj3", mEventCode).send();

            // The new holder is highlighted last, after the old one was cleared, so exactly one
            // slot stays highlighted.
            showClickState(viewHolder, true);
        }
    };

}
