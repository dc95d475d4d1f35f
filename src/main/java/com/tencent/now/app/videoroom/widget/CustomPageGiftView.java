/*
 * Hosts a ClassifyPagerGiftsView at a fixed 180dp height and mirrors its current page in a
 * caller-supplied RadioGroup of dots. Unlike the CommonPageGiftView variant, the dots are rebuilt
 * only when a page is selected or showIndicator is called directly. initWithData does not rebuild
 * them, so the dots appear only once showIndicator runs. The other public methods forward
 * selection, item lookup, and listener registration straight to the pager.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class CustomPageGiftView extends LinearLayout
{
    private ClassifyPagerGiftsView mPageGiftView;

    private RadioGroup mRadioGroup;

    private final float GIFT_HEIGHT = 180;

    private final float GIFT_POINT_SIZE = 6;

    public CustomPageGiftView(Context context,RadioGroup radioGroup)
    {
        super(context);
        init(context,radioGroup);
    }

    private void init(Context context,RadioGroup radioGroup)
    {
        // With this view as the root, the layout is inflated and attached here, and the returned
        // root lets findViewById reach the container.
        ViewGroup pageContainer = (ViewGroup)inflate(AppRuntime.getContext(),
                R.layout.layout_common_page_gift_item, this);
        mRadioGroup = radioGroup;
        mPageGiftView = new ClassifyPagerGiftsView(context);
        // 180dp converted to pixels, for example about 360px at density 2. There is no landscape
        // size here.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceManager.dip2px(getContext(), GIFT_HEIGHT));
        ViewGroup viewGroup = (ViewGroup)pageContainer.findViewById(R.id.lcpgi_container_ll);
        // Index 0 puts the pager first inside the container layout.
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
                // Only indexes that have a dot are checked, since the row may be empty or shorter
                // than the page count. showIndicator then rebuilds the row around getCurrentItem.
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

    // 滑动监听
    public void setOnScrollOverListener(ClassifyPagerGiftsView.OnScrollOverListener listener)
    {

        mPageGiftView.setOnScrollOverListener(listener);
    }

    public void initWithData(List<GiftInfo> data)
    {
        // Only hands the list to the pager. The page dots and the offscreen page limit are not
        // updated here.
        mPageGiftView.fillData(data);
    }

    // 清除选中状态
    public void clearSelect()
    {
        mPageGiftView.resetSelect();
    }

    //刷新选中的table 的位置
    public void selectPosition(int index)
    {

        mPageGiftView.selectPosition(index);
    }

    // 取得当前选中的table 真实的下标
    public int getRealAdapterIndex(long id)
    {
        // The id is passed through to the pager, which maps it to an adapter index.
        return mPageGiftView.getRealAdapterIndex(id);
    }

    //设置礼物选中监听
    public void setOnItemClickChangeListener(ClassifyPagerGiftsView.OnItemClickListener listener)
    {
        mPageGiftView.setOnItemClickChangeListener(listener);

    }

    // 根据索引取元素
    public GiftInfo getItem(int position)
    {

        // Lookup is done entirely by the pager.
        return mPageGiftView.getItem(position);

    }

    // 刷新页数点以及当前选中点
    public void showIndicator()
    {
        // Clears the old dots first, so repeated calls never add duplicates.
        mRadioGroup.removeAllViews();
        int pageNum = mPageGiftView.getPageNum();
        // With one page or none, the dots are hidden with INVISIBLE, which keeps their layout
        // space.
        if (pageNum <= 1)
        {
            mRadioGroup.setVisibility(View.INVISIBLE);
            return;
        }
        mRadioGroup.setVisibility(View.VISIBLE);
        List<RadioButton> radioButtons = new ArrayList<RadioButton>();
        // One 5x2dp dot with a 2dp right margin per page, always with the portrait drawable.
        for (int i = 0; i < pageNum; i++)
        {
            RadioButton pagePoint = new RadioButton(AppRuntime.getContext());

            pagePoint.setButtonDrawable(null);
            pagePoint.setBackgroundResource(R.drawable.selector_gift_indicator_bg);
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
            // Clamps a current item past the last page to the last dot. For example, item 3 with 2
            // dots selects index 1.
            if (selectedItemIndex >= radioButtons.size())
            {
                selectedItemIndex = radioButtons.size() - 1;
            }
            radioButtons.get(selectedItemIndex).setChecked(true);

            // Only the selected dot is widened, to 14x2dp, so 3 pages with item 0 gives a long,
            // short, short row.
            RadioGroup.LayoutParams lprams = new RadioGroup.LayoutParams(
                    DeviceManager.dip2px(getContext(), 14), DeviceManager.dip2px(getContext(), 2));
            lprams.setMargins(0, 0, DeviceManager.dip2px(getContext(), 2), 0);
            radioButtons.get(selectedItemIndex).setLayoutParams(lprams);
        }
    }


    /**
     *默认 选择第一个
     */
    public void selectFirstObj()
    {
        // The work is done by the pager's selectFirstObj, called here with the argument true.
        mPageGiftView.selectFirstObj(true);
    }
}
