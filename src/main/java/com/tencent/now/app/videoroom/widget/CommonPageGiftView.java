/*
 * Wraps a paged gift pager (PageGiftView) in an inflated container and keeps a caller-supplied
 * RadioGroup in step with it as a row of page dots. init inflates the layout into this view,
 * builds the pager, sizes it at 180dp in portrait or 90dp in landscape, and adds it to the
 * container. It registers two hooks, one for page-count changes and one for page selection, and
 * both end in showIndicator. Most public methods just forward to the pager. mIsLand is assigned
 * only after init returns, so showIndicator picks the landscape dot drawable only from then on.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPageGiftView extends LinearLayout
{
    private PageGiftView mPageGiftView;

    private RadioGroup mRadioGroup;

    private String TAG = "CommonPageGiftView|GiftAnimation";

    private final float GIFT_HEIGHT = 180;

    // 横版竖版礼物面板的适配
    private final float LAND_GIFT_HEIGHT = 90;

    private final float GIFT_POINT_SIZE = 6;

    private boolean mIsLand = false;

    public CommonPageGiftView(Context context, View anchorView, RoomContext roomContext,
                              RadioGroup radioGroup, boolean isLandscape)
    {
        super(context);
        init(context, anchorView, roomContext, radioGroup, isLandscape);
        this.mIsLand = isLandscape;
    }

    /**
     * @param isLandscape  横版竖版礼物面板的适配
     */
    private void init(Context context, View anchorView, RoomContext roomActivity,
                      RadioGroup radioGroup, boolean isLandscape)
    {
        // With this view passed as the root, the layout is attached to this view and the root is
        // returned, so pageContainer is this view itself and findViewById searches the inflated
        // children.
        ViewGroup pageContainer = (ViewGroup)inflate(AppRuntime.getContext(),
                R.layout.layout_common_page_gift_item, this);
        mRadioGroup = radioGroup;
        mPageGiftView = new PageGiftView(context, anchorView, roomActivity, isLandscape);
        // Fires when the pager's page count changes, so the dot row is rebuilt to match the new
        // number of pages.
        mPageGiftView.setOnPageChangeListener(new onPageNumChange()
        {

            @Override
            public void onChange()
            {
                showIndicator();
            }
        });

        // Pixel height of the pager: 180dp, or 90dp in landscape. At density 2 that is about 360px
        // or 180px.
        int height = DeviceManager.dip2px(getContext(), GIFT_HEIGHT);
        if (isLandscape) // 横版
        {
            height = DeviceManager.dip2px(getContext(), LAND_GIFT_HEIGHT);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        ViewGroup viewGroup = (ViewGroup)pageContainer.findViewById(R.id.lcpgi_container_ll);
        // Index 0 puts the pager ahead of any other children already in the container layout.
        viewGroup.addView(mPageGiftView, 0, params);
        mPageGiftView.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageSelected(int arg0)
            {
                // The dot row can hold fewer children than there are pages, for example none when
                // showIndicator found one page or fewer. The bound check keeps getChildAt from
                // returning null. The dot checked here is then replaced by showIndicator, which
                // rebuilds the row and checks the dot for getCurrentItem.
                if (arg0 < mRadioGroup.getChildCount())
                {
                    ((RadioButton)mRadioGroup.getChildAt(arg0)).setChecked(true);
                    showIndicator();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });
    }

    public void setOnClickCombGiftListener(OnClickCombGiftListener listener)
    {
        mPageGiftView.setOnClickCombGiftListener(listener);
    }

    public void setOnScrollOverListener(OnScrollOverListener mOnScrollOverListener)
    {
        mPageGiftView.setOnScrollOverListener(mOnScrollOverListener);
    }

    public void resetSelect()
    {
        mPageGiftView.resetSelect();
    }

    // 判断 设置数据前 原有礼物数量
    int dataSize = 0;

    /**
     * Size of the last non-null list passed to fillData, or 0 before any data has been set.
     */
    public int getDataSize()
    {
        return dataSize;
    }

    /**
     * A null list is still passed to the pager but leaves dataSize at its previous value. The
     * offscreen limit is set to the page count so that every page stays built while the user
     * swipes. For example, 3 pages gives a limit of 3.
     */
    public void fillData(List<GiftInfo> data)
    {
        mPageGiftView.fillData(data);
        if (data != null)
        {
            dataSize = data.size();
        }
        mPageGiftView.setOffscreenPageLimit(mPageGiftView.getPageNum());
    }

    /**
     *
     * @return full gift info list
     */
    public List<GiftInfo> getGiftInfoList()
    {
        // Returns null when there is no pager, instead of throwing.
        if (mPageGiftView != null)
        {
            return mPageGiftView.getGiftInfoList();
        }
        return null;
    }

    public void notifyDataSetChanged()
    {
        if (mPageGiftView != null)
        {
            mPageGiftView.notifyDataSetChanged();
        }
    }

    public void onDestroy()
    {
        mPageGiftView.onDestroy();
    }

    public void selectPosition(int index)
    {
        mPageGiftView.selectPosition(index);
    }

    // 取得真实的适配器索引
    public int getRealAdapterIndex(long r)
    {

        return mPageGiftView.getRealAdapterIndex(r);
    }

    public long getTimeSeq()
    {
        return mPageGiftView.getTimeSeq();
    }

    public int getGiftCount()
    {
        return mPageGiftView.getGiftCount();
    }

    public int getSendCount()
    {
        return mPageGiftView.getSendCount();
    }

    // 无效索引
    public static final int INVALID_INDEX = -1;

    /**
     * Rebuilds the indicator from scratch on each call. removeAllViews runs first so dots never
     * pile up across calls. With one page or none, the group is made INVISIBLE, which keeps its
     * space in the layout. Otherwise each page gets a 5x2dp dot with a 2dp right margin, and the
     * dot for the current page is checked and widened to 14x2dp. For example, 3 pages with current
     * item 1 gives a short, long, short row.
     */
    public void showIndicator()
    {
        mRadioGroup.removeAllViews();
        int pageNum = mPageGiftView.getPageNum();
        LogUtil.e(TAG, "pageNum  =" + pageNum);
        if (pageNum <= 1)
        {
            mRadioGroup.setVisibility(View.INVISIBLE);
            return;
        }
        mRadioGroup.setVisibility(View.VISIBLE);
        List<RadioButton> radioButtons = new ArrayList<RadioButton>();
        for (int i = 0; i < pageNum; i++)
        {
            RadioButton pagePoint = new RadioButton(AppRuntime.getContext());
            pagePoint.setButtonDrawable(null);

            // 横版礼物面板
            pagePoint.setBackgroundResource(
                    mIsLand ? R.drawable.selector_land_gift_indicator_bg : R.drawable.selector_gift_indicator_bg);

            radioButtons.add(pagePoint);
            int margin = DeviceManager.dip2px(getContext(), 2);
            RadioGroup.LayoutParams lprams = new RadioGroup.LayoutParams(
                    DeviceManager.dip2px(getContext(), 5), DeviceManager.dip2px(getContext(), 2));
            lprams.setMargins(0, 0, margin, 0);
            mRadioGroup.addView(pagePoint, lprams);
        }
        if (radioButtons.size() > 0)
        {
            // 判断当前选中的位置
            int selectedItemIndex = mPageGiftView.getCurrentItem();
            // Clamps a current item beyond the last page to the last dot. For example, item 4 with
            // 3 dots selects index 2.
            if (selectedItemIndex >= radioButtons.size())
            {
                selectedItemIndex = radioButtons.size() - 1;
            }
            // Checking the RadioButton lets its selector background draw the selected state. The
            // new layout params then make only that dot wider.
            radioButtons.get(selectedItemIndex).setChecked(true);
            RadioGroup.LayoutParams lprams = new RadioGroup.LayoutParams(
                    DeviceManager.dip2px(getContext(), 14), DeviceManager.dip2px(getContext(), 2));
            lprams.setMargins(0, 0, DeviceManager.dip2px(getContext(), 2), 0);
            radioButtons.get(selectedItemIndex).setLayoutParams(lprams);


        }
    }

    /**
     * Callbacks the pager raises for gift selection, combo sends, the end of a send, and a low
     * balance. Register it through setOnClickCombGiftListener, which hands it straight to the
     * pager.
     */
    public interface OnClickCombGiftListener
    {
        void onSelectedItem(AdapterView<?> parent,
                            View view, int position, long id, GiftInfo currentGiftInfo);

        boolean onClickSendCombGift(PointF point);


        boolean onSendSpecialNumCombGift(GiftInfo giftInfo, PointF point, int curSendGiftNum,
                                         long timesqe);

        void onSendCombGiftOver(int giftNum, long sendNum, long timesqe, boolean mGiftAniFinished);

        void onAllGiftOver();

        void onLeftBalanceLow(int giftCount);

    }

    public interface OnScrollOverListener
    {
        void onScrollOverToStart(boolean isChankan);
    }

    /**
     *换页时刷新一下点
     *
     */
    public static interface onPageNumChange
    {
        void onChange();
    }

    /**
     * True only when the pager exists and is showing a page other than the first; false for a null
     * pager or page 0.
     */
    public boolean isInnerMovePage()
    {
        if (mPageGiftView != null && mPageGiftView.getCurrentItem() != 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Ignored when there is no pager; otherwise the config goes straight to it.
     */
    public void setGiftStateConfig(GiftStateConfig config)
    {
        if (mPageGiftView != null)
        {
            mPageGiftView.setGiftStateConfig(config);
        }
    }
}
