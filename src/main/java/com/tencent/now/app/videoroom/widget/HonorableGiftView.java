/*
 * Shows a horizontal list of gifts, sorted by priority, and an enlarged card for the tapped gift.
 * setRootContainer inflates that card (icon, name and price, send button) into a FrameLayout; it
 * must run before any gift is tapped, since big, small, onScroll and resetSelect use the card's
 * views. Tapping a row hides it, copies its gift into the card, moves the card over it with a
 * short bounce, and reports the tap through mOnItemClickListener. The send button calls the send
 * listener and then resetSelect. Scroll callbacks keep the card over the tapped row and hide it
 * while the row is off screen.
 */
package com.tencent.now.app.videoroom.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.rebound.SpringSystem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.HListView.AbsHListView;
import com.tencent.now.app.common.widget.HListView.AdapterView;
import com.tencent.now.app.common.widget.HListView.HListView;
import com.tencent.room.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HonorableGiftView extends HListView implements AbsHListView.OnScrollListener {

    public static final int INVALID_INDEX = -1;
    /**
     * Position last taken by the list's own item-click listener; it is kept apart from
     * mCurSelected, which the row click handler sets.
     */
    protected int mCurrentPos = INVALID_INDEX;

    private List<GiftInfo> mGiftInfos;
    private Context mContext;
    /**
     * Index of the gift whose card is shown; the adapter hides that row and keeps mOnClickView as
     * its view.
     */
    private int mCurSelected = INVALID_INDEX;
    private int mLastSelected = -1;

    public void selectPosition(int position) {

    }

    private ImageView mGiftIcon;
    private TextView mGiftPrice;
    private TextView mSendBtn;

    /**
     * Row whose selected_flag is shown.
     */
    private View mCurrSelectView;

    private OnItemClickListener mOnItemClickListener;
    private OnClickListener mOnClickSendListener;
    /**
     * Row now shown by the card; mLastOnClickView is the one small() makes visible again on the
     * next change.
     */
    private View mOnClickView;
    private View mLastOnClickView;
    private FrameLayout mRootContainer;

    private SpringSystem mSpringSystem = SpringSystem.create();
    public static interface OnScrollOverListener {
        public void onScrollOverToStart(boolean isFastScroll);
    }

    private OnScrollOverListener mOnScrollOverListener;

    private View mContainer;
    private int mSmallWidth = DeviceManager.dip2px(AppRuntime.getContext(), 160);
    private int mBigWidth = DeviceManager.dip2px(AppRuntime.getContext(), 160);
    /**
     * How far in pixels the card rises during the bounce.
     */
    private int mBaseHeight = DeviceManager.dip2px(AppRuntime.getContext(), 20);

    private int mScreenWidth = DeviceManager.getScreenWidth(AppRuntime.getContext());

    /**
     * Current bounce; big ends a running one before it starts the next.
     */
    ValueAnimator animator;
    
    private BaseAdapter mListAdapter = new BaseAdapter() {

        private DisplayImageOptions mDisplayImageOptions = null;

        class ViewHolder {

            TextView tvPrice;
            ImageView ivGiftIcon;

        }
 
        @Override
        public int getCount() {
            // Empty until initWithData gets a list.
            return (null == mGiftInfos) ? 0 : mGiftInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return (null == mGiftInfos) ? null : mGiftInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and setSelectItem passes that id on.
            return 0;
        }

        @Override
        public View getView(final int cursel, View convertView, ViewGroup parent) {

            View myView = null;
            // The selected index always gets mOnClickView back as its row, so the hidden row stays
            // the one under the card. Any other index offered that view as convertView inflates a
            // fresh row instead, so the selected view is never reused for another gift. With
            // mOnClickView null, the selected index is inflated too.
            if (mCurSelected == cursel) {
                convertView = mOnClickView;
            } else if (mOnClickView == convertView) {
                convertView = null;
            }
            {
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    myView = LayoutInflater.from(mContext).inflate(R.layout.listitem_honable_gift, null);
                    holder.tvPrice = (TextView) myView.findViewById(R.id.tv_pay_gift_price);
                    holder.ivGiftIcon = (ImageView) myView.findViewById(R.id.iv_pay_gift_icon);
                    myView.setTag(holder);
                } else {
                    myView = convertView;
                    holder = (ViewHolder) myView.getTag();
                }

                // The selected row is hidden because the card stands in for it.
                myView.setVisibility(mCurSelected == cursel ? View.INVISIBLE : View.VISIBLE);

                // getView is only asked for positions below getCount, which is 0 while mGiftInfos
                // is null.
                GiftInfo info = mGiftInfos.get(cursel);

                if (null != info) {

                    final int price = info.price;

                    // Name and price with a space, e.g. "Rose" and 10 give "Rose 10"; the card
                    // uses the same format.
                    holder.tvPrice.setText(String.format("%s %d", info.name, price));

                    long timestamp = info.timestamp;

                    // With an empty bigIcon only an error is logged and the icon view is left as
                    // is.
                    if (!TextUtils.isEmpty(info.bigIcon)) {
                        String giftLogoURL = UrlConfig.getGiftLogoURL(info.bigIcon, timestamp);
                        ImageLoader.getInstance().displayImage(giftLogoURL, holder.ivGiftIcon, getGiftDisplayImageOptions());

                    } else {
                        LogUtil.e("giftIcon", "big_icon is empty!, gift id:" + info.id);
                    }

                    final GiftInfo finalInfo = info;
                    myView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Records the tap, fills the card and moves it, then reports the index
                            // as both position and id. mOnItemClickListener is called without a
                            // null check, so it must be set first.
                            mCurSelected = cursel;
                            mGiftPrice.setText(String.format("%s %d", finalInfo.name, price));
                            String giftLogoURL = UrlConfig.getGiftLogoURL(finalInfo.bigIcon, finalInfo.timestamp);
                            ImageLoader.getInstance().displayImage(giftLogoURL, mGiftIcon, getGiftDisplayImageOptions());

                            big(view);

                            mOnItemClickListener.onItemClick(HonorableGiftView.this, view, mCurSelected, mCurSelected);
                        }
                    });
                }
                return myView;
            }
        }

        public DisplayImageOptions getGiftDisplayImageOptions() {
            // Built once and shared by every row and the card: a default gift drawable for empty
            // or failed URLs, memory and disk caching, RGB_565 bitmaps.
            if (null == mDisplayImageOptions) {
                mDisplayImageOptions = new DisplayImageOptions.Builder().
                        showImageForEmptyUri(R.drawable.gift_default).
                        showImageOnFail(R.drawable.gift_default).
                        resetViewBeforeLoading(true).
                        cacheInMemory(true).
                        cacheOnDisk(true).
                        considerExifParams(false).
                        bitmapConfig(Bitmap.Config.RGB_565).
                        imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                        build();
            }
            return mDisplayImageOptions;
        }
    };

    public HonorableGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public HonorableGiftView(Context context) {
        super(context);
        initView(context);
    }

    public HonorableGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setOnItemClickChangListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnItemClickSendListener(OnClickListener l) {
        mOnClickSendListener = l;
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        mOnScrollOverListener = listener;
    }

    public void resetSelect() {
        // Clears the selection and hides the card; small() then makes the last tapped row visible
        // before mOnClickView is dropped.
        mCurSelected = INVALID_INDEX;

        mContainer.setVisibility(View.GONE);
        small();
        mOnClickView = null;
    }

    public void setRootContainer(View viewContainer) {
        // Any container that is not a FrameLayout is ignored, and the card views stay null.
        if (viewContainer instanceof FrameLayout) {
            mRootContainer = (FrameLayout) viewContainer;

            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_honorable_gift_big, null);

            mContainer = v.findViewById(R.id.honorable_container);
            mGiftIcon = (ImageView) v.findViewById(R.id.iv_pay_gift_icon);
            mGiftPrice = (TextView) v.findViewById(R.id.tv_pay_gift_price);
            mSendBtn = (TextView) v.findViewById(R.id.sendbtn);

            // The card is 160 dp wide, pinned to the bottom of the root 30 dp above its edge.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    DeviceManager.dip2px(getContext(), 160), DeviceManager.dip2px(getContext(), -2));
            param.gravity = Gravity.BOTTOM;
            param.bottomMargin = DeviceManager.dip2px(getContext(), 30);

            mRootContainer.addView(v, param);

        }
    }

    private void big(View v) {
        // mOnClickView must be set before small(), which stores it as the row to restore next
        // time.
        mOnClickView = v;

        small();

        mContainer.setVisibility(View.VISIBLE);
        int[] location = new int[2];

        v.getLocationOnScreen(location);

        // The card is placed 20 dp right of the row's screen x, e.g. row at 300 px with density 2
        // gives 340.
        mContainer.setTranslationX(location[0] + DeviceManager.dip2px(getContext(), 20));

        v.setVisibility(View.INVISIBLE);
        mSendBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnClickSendListener.onClick(mSendBtn);
                resetSelect();
            }
        });

        // Each update sets translationY to minus fraction times mBaseHeight, e.g. fraction 0.5, 20
        // dp and density 2 give -20 px, so the card ends 40 px up.
        mContainer.setY(0);

        if (null != animator && animator.isRunning()) {
            animator.end();
        }

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                mContainer.setTranslationY((-fraction * mBaseHeight));
            }
        });

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the bounce, a card past the left screen edge scrolls the list by its x
                // minus 20 dp, e.g. x -30 at density 2 gives -70. A card past the right edge
                // scrolls by its overflow plus 20 dp.
                int[] containerLocation = new int[2];
                mContainer.getLocationOnScreen(containerLocation);

                if (containerLocation[0] < 0) {
                    smoothScrollBy(containerLocation[0] - DeviceManager.dip2px(getContext(), 20), 500);                    
                } else if (containerLocation[0] + mContainer.getWidth() > mScreenWidth) {
                    smoothScrollBy(containerLocation[0] + mContainer.getWidth() - mScreenWidth
                            + DeviceManager.dip2px(getContext(), 20), 500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.start();


    }



    /**
     * Hides the card and shows the previous row only when a previous row exists, then stores the
     * current row as the next one to restore. A first tap on A stores A; a tap on B shows A again
     * and stores B.
     */
    private void small() {
        if (mLastOnClickView != null) {
            mContainer.setVisibility(View.INVISIBLE);
            if (mLastOnClickView != null) {
                mLastOnClickView.setVisibility(View.VISIBLE);
            }
        }
        mLastOnClickView = mOnClickView;
        mLastSelected = mCurSelected;
    }

    public void initView(Context context) {
        mContext = context;

        // Children may draw past the list bounds, and the transparent selector hides the default
        // highlight.
        setClipChildren(false);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setAdapter(mListAdapter);

        setOnItemClickListener(new HListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated picks of the same position are ignored. The first pick moves the flag
                // without telling mOnItemClickListener, because lastPos is still INVALID_INDEX.
                if (mCurrentPos == position) {
                    return;
                }

                int lastPos = mCurrentPos;
                mCurrentPos = position;

                // 这里修改选中项的背景
                setSelectView(mCurrSelectView, false);
                setSelectView(view, true);
                mCurrSelectView = view;

                if (lastPos != INVALID_INDEX) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

        setOnScrollListener(this);

        // A divider width of minus 20 dp is passed here.
        setDividerWidth(-DeviceManager.dip2px(getContext(), 20));

    }

    public void initWithData(List<GiftInfo> giftInfos)
    {
        if (null == giftInfos) {
            return;
        }

        mGiftInfos = giftInfos;

        // Sorts the caller's list in place, lowest priority first; equal priorities keep their
        // order because Collections.sort is stable. Indices from getRealAdapterIndex refer to this
        // order.
        Collections.sort(mGiftInfos, new Comparator<GiftInfo>() {
            @Override
            public int compare(GiftInfo giftInfo, GiftInfo otherGiftInfo) {
                if (giftInfo.priority > otherGiftInfo.priority) {
                    return 1;
                } else if (giftInfo.priority < otherGiftInfo.priority) {
                    return -1;
                }
                return 0;
            }
        });

        mListAdapter.notifyDataSetChanged();
    }

    private void setSelectView(View selectItem, boolean isSelected) {
        // A null row, or one without selected_flag, is left untouched.
        if (selectItem == null) {
            return;
        }
        if (selectItem.findViewById(R.id.selected_flag) == null) {
            return;
        }
        selectItem.findViewById(R.id.selected_flag).setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    public void setSelectItem(int position) {
        // Sets the inherited selected position, then clicks through performItemClick so the
        // listener registered in initView runs.
        mSelectedPosition = position;
        View view = getSelectedView();
        long id = getItemIdAtPosition(position);
        performItemClick(view, position, id);
    }

    public static View getGiftIconView(View root) {

        return root.findViewById(R.id.iv_pay_gift_icon);
    }
    private boolean mIsScroll = false;

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
        // Any state other than idle counts as scrolling; the runnable posted from onTouchEvent
        // reads this.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            mIsScroll = false;
        } else {
            mIsScroll = true;
        }

    }

    int mFirstVisible = 0;
    int mVisibleCount = 0;

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The visible range is stored even when no card is shown.
        mFirstVisible = firstVisibleItem;
        mVisibleCount = visibleItemCount;
        if (mContainer == null || mOnClickView == null) {
            return;
        }
        //logic
        if (firstVisibleItem <= mCurSelected && firstVisibleItem + visibleItemCount - 1 >= mCurSelected) {
            mContainer.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
        }

        //ui
        if (mOnClickView != null) {
            int[] location = new int[2];
            mOnClickView.getLocationOnScreen(location);
            mContainer.setTranslationX(location[0] + DeviceManager.dip2px(getContext(), 20));
        }
    }

    com.tencent.misc.utils.ViewUtils.TouchMoveHelper mTouchMoveHelper = new com.tencent.misc.utils.ViewUtils.TouchMoveHelper();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class still handles the gesture. The method returns false only when the list
        // has no children, otherwise true.
        super.onTouchEvent(ev);
        if (getChildCount() == 0) {
            return false;
        }
        mTouchMoveHelper.onTouchMove(ev);
        // A rightward move with item 0 visible and its left edge within 10 px of screen x 0 posts
        // a UI task. That task fires onScrollOverToStart(true) only if the list is not scrolling
        // when it runs.
        if (mTouchMoveHelper.isMoveRight) {
            if (HonorableGiftView.this.getFirstVisiblePosition() == 0) {
                View firstChild = getChildAt(0);
                int[] firstLocation = new int[2];
                firstChild.getLocationOnScreen(firstLocation);
                if (Math.abs(firstLocation[0]) < 10) {
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        public void run() {
                            if (mOnScrollOverListener != null) {
                                if (!mIsScroll) {
                                    mOnScrollOverListener.onScrollOverToStart(true);
                                }
                            }
                        }

                    });
                }
            }
        }
        return true;

    }

    //根据gift id找到该礼物的下标
    public int getRealAdapterIndex(long giftId) {
        if (null == mGiftInfos) {
            return INVALID_INDEX;
        }
        // Starts at -1 and counts up before each compare, so the first gift gives 0; -1 means no
        // data or no match.
        int index = INVALID_INDEX;
        for (GiftInfo giftInfo : mGiftInfos) {
            ++index;
            if (giftInfo.id == giftId) {
                return index;
            }
        }
        return INVALID_INDEX;
    }
}
