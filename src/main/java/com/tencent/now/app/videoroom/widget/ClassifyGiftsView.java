/*
 * Shows a horizontal list of gift tiles, each with price and icon, and allows one selection; the
 * data is sorted by ascending priority. An internal item-click listener holds the selection state,
 * the selected index and the row showing the flag, and passes changes after the first selection on
 * to an external listener. selectPosition and setSelectItem select in code by simulating a click;
 * selectPosition scrolls and retries until the target row is laid out. Touch handling reports
 * drags past either end of the list through OnScrollOverListener, but only while the list is not
 * scrolling.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.common.widget.HListView.AbsHListView;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.common.widget.HListView.HListView;
import com.tencent.room.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassifyGiftsView extends HListView {

    public interface OnScrollOverListener {
        /**
         * The argument is true for a drag past the start edge and false for a drag past the end
         * edge.
         */
        void onScrollOverToStart(boolean isPrevious);
    }

    private static final String TAG = "ClassifyGiftsView";
    private List<GiftInfo> mGiftInfos;
    private Context mContext;
    /**
     * Adapter index of the selected gift, -1 until the first selection; getView reads it to draw
     * the flag on recycled rows.
     */
    protected int mCurrentPos = -1;
    /**
     * Row that currently shows the selected flag, kept so the flag can be cleared when another row
     * is chosen.
     */
    private View mCurrSelectView;
    private OnScrollOverListener mOnScrollOverListener;

    /**
     * External listener; the internal click listener calls it only for selection changes after the
     * first.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public void setOnScrollOverListener(OnScrollOverListener scrollOverListener) {
        mOnScrollOverListener = scrollOverListener;
    }

    public void setOnItemClickChangeListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ClassifyGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassifyGiftsView(Context context) {
        super(context);
        initView(context);
    }

    public ClassifyGiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        // mListAdapter has a field initializer, which Java runs before this constructor body, so
        // the adapter already exists here.
        setAdapter(mListAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the selected item again does nothing, so neither the flag nor the
                // listener is touched.
                if (mCurrentPos == position) {
                    return;
                }
                final int lastPosition = mCurrentPos;
                mCurrentPos = position;
                // Clears the old row's flag before setting the new one; on the first selection the
                // old view is null, and setSelectView ignores null.
                setSelectView(mCurrSelectView, false);
                setSelectView(view, true);
                mCurrSelectView = view;
                // A change away from -1 only updates state, so the first selection does not notify
                // the external listener.
                if (lastPosition != -1) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        setOnScrollListener(new AbsHListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                // 0: 空闲状态
                if (scrollState == 0) {
                    // mIsScroll gates the overscroll callbacks in onTouchEvent.
                    mIsScroll = false;
                } else {
                    mIsScroll = true;
                }
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });
    }

    public void initWithData(List<GiftInfo> giftInfos) {
        // A null list is ignored and the previous data stays.
        if (giftInfos == null) {
            return;
        }
        mGiftInfos = giftInfos;
        // Sorts the caller's list in place by ascending priority; Collections.sort is stable, so
        // gifts with equal priority keep their order.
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
        // mCurrentPos is not reset, so after a reload it points at that index in the newly sorted
        // data.
        mListAdapter.notifyDataSetChanged();
    }

    private void setSelectView(View view, boolean isSelect) {
        if (view == null) {
            return;
        }
        // Rows must contain a selected_flag view; INVISIBLE keeps the flag's layout space.
        view.findViewById(R.id.selected_flag).setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 选择指定位置item
     */
    public void setSelectItem(int position) {
        this.mSelectedPosition = position;
        // getChildAt takes position as a child index, which equals the adapter index only while
        // the first visible position is 0.
        performItemClick(getChildAt(position), position, getItemIdAtPosition(position));
    }

    private BaseAdapter mListAdapter = new BaseAdapter() {
        private DisplayImageOptions mDisplayImageOptions = null;

        @Override
        public int getCount() {
            return mGiftInfos == null ? 0 : mGiftInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mGiftInfos == null ? null : mGiftInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so click listeners must rely on the position, not the id.
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_rich_pay_gift, null);
                holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_pay_gift_price);
                holder.ivGiftIcon = (ImageView)convertView.findViewById(R.id.iv_pay_gift_icon);
                holder.tvSelectedFlag = convertView.findViewById(R.id.selected_flag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Set on every bind because recycled rows may still show a flag from a previous
            // position.
            holder.tvSelectedFlag.setVisibility(mCurrentPos == position ? View.VISIBLE : View.INVISIBLE);
            int price = mGiftInfos.get(position).price;
            holder.tvPrice.setText(String.format("%d", price));

            GiftInfo giftInfo = mGiftInfos.get(position);
            if (giftInfo != null) {
                long timestamp = giftInfo.timestamp;
                String key = giftInfo.activeIcon;
                // activeIcon is used when present; bigIcon is the fallback when it is null or
                // empty, and the timestamp is part of the URL that UrlConfig builds.
                key = TextUtils.isEmpty(key) ? giftInfo.bigIcon : key;
                String giftResUrl = UrlConfig.getGiftLogoURL(key, timestamp);
                ImageLoader.getInstance().displayImage(giftResUrl, holder.ivGiftIcon, getGiftDisplayImageOptions());
            }

            return convertView;
        }

        public DisplayImageOptions getGiftDisplayImageOptions() {
            if (mDisplayImageOptions == null) {
                // Built once per adapter and reused: gift_default shows for an empty URL, during
                // loading and on failure, and RGB_565 uses 2 bytes per pixel against 4 for
                // ARGB_8888.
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

        class ViewHolder{
            ImageView ivGiftIcon;
            TextView tvPrice;
            View tvSelectedFlag;
        }
    };

    /**
     * True while the list is in any scroll state other than idle.
     */
    private boolean mIsScroll = false;

    /**
     * Tracks the drag direction across touch events; its isMoveRight and isMoveLeft flags are read
     * after each onTouchMove.
     */
    ViewUtils.TouchMoveHelper mTouchMoveHelper = new ViewUtils.TouchMoveHelper();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so normal scrolling and clicks still work; the event is then reported
        // as consumed whenever the list has children.
        super.onTouchEvent(ev);
        if (this.getChildCount() == 0) {
            return false;
        }

        mTouchMoveHelper.onTouchMove(ev);

        // Start edge: the first item's left edge is taken in screen coordinates and must be within
        // 10 px of the screen's left side, so x = 4 fires and x = 15 does not.
        if (mTouchMoveHelper.isMoveRight && getFirstVisiblePosition() == 0) {
            View view = getChildAt(0);
            int[] values = new int[2];
            view.getLocationOnScreen(values);
            int leftX = values[0];
            if (Math.abs(leftX) < 10) {
                // Posted, so mIsScroll is checked after the current event is handled; the callback
                // fires only while the list is idle.
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnScrollOverListener != null && !mIsScroll) {
                            mOnScrollOverListener.onScrollOverToStart(true);
                        }
                    }
                });
            }
        } else if (mTouchMoveHelper.isMoveLeft && getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getRight() <= getWidth()) {
            // End edge: the last visible row is the last adapter item and its right edge lies
            // within the view's width, so the row is fully shown.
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

    /**
     * 指定item显示为选中状态
     * @param mPosition 0:首个礼物
     */
    public void selectPosition(int mPosition) {
        Log.e(TAG, "selectPosition() called with: mPosition = [" + mPosition + "]  childecount=" + getChildCount());
        if (mGiftInfos == null) {
            return;
        }
        final int size = mGiftInfos.size();
        // Returns without changing the selection when there is no data or the position is out of
        // range.
        if (mPosition >= size || mPosition < 0) {
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        int lastPosition = getLastVisiblePosition();

        // Negative positions mean the list has no layout yet; a target out of view is scrolled so
        // that the item before it sits at the left edge, or item 0 when the target is 0.
        if (firstPosition < 0 || lastPosition < 0 || firstPosition > mPosition || lastPosition < mPosition) {
            smoothScrollToPositionFromLeft(mPosition == 0 ? 0 : mPosition - 1, 0, 0);
        }
        // Right after a scroll the children may still show the old range, so a missing child is
        // retried later instead of clicked.
        final View curChildView = getChildAt(getInnerChildPos(mPosition));
        if (curChildView == null) {
            LogUtil.i(TAG, " curChildView = null");
            postSelectView(mPosition);
        } else {
            // Goes through performItemClick so the internal listener updates state and notifies
            // exactly as for a user tap.
            performItemClick(curChildView, mPosition, mListAdapter.getItemId(mPosition));
        }
    }

    /**
     * 根据giftId 找到对应礼物在列表中的index
     * @return 对应礼物的index，找不到返回-1
     */
    public int getRealAdapterIndex(long giftId) {
        // 判空
        if (mGiftInfos != null) {
            // Linear scan that returns the index of the first gift with a matching id.
            int index = -1;
            for (GiftInfo info : mGiftInfos) {
                index++;
                if (info.id == giftId) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Maps an adapter index to a child index: first visible 3 and index 5 give 2; a target before
     * the first visible gives a negative index, for which getChildAt returns null.
     */
    private int getInnerChildPos(int adapterIndex)
    {
        int firstPosition = getFirstVisiblePosition();
        int lastPosition = getLastVisiblePosition();
        int finalPostion = 0;
        if (firstPosition != adapterIndex)
        {
            finalPostion = adapterIndex - firstPosition;
        }
        LogUtil.i(TAG, " firstPos=" + firstPosition + " lastVisible=" + lastPosition + " finalPos=" + finalPostion + " adapterIndex=" + adapterIndex);
        return finalPostion;
    }

    private void postSelectView(final int adapterIndex)
    {
        // Retries every 600 ms, with no limit on attempts, until a child exists at the mapped
        // index, then selects it through performItemClick.
        postDelayed(new Runnable()
        {
            @Override public void run()
            {
                int fs = getInnerChildPos(adapterIndex);
                View view = getChildAt(fs);
                if (view != null)
                {
                    Log.e("ClassifyGiftsView", "run:  view =" + (view == null) + " fs=" + fs);
                    performItemClick(view, adapterIndex, mListAdapter.getItemId(adapterIndex));
                }
                else
                {
                    postSelectView(adapterIndex);
                }
            }
        }, 600);
    }
}
