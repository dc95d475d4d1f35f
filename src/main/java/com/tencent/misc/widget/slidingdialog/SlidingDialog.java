/*
 * Presents a string array as a bottom-anchored list dialog with an optional title and a cancel
 * view, in one of two looks chosen by the boolean argument "is_huiyin_style". onCreate reads that
 * flag from the fragment arguments and creates the adapter. onCreateView inflates the matching
 * layout and wires row and cancel clicks, and onResume stretches the window across the display at
 * the bottom. Data, title and callbacks are plain fields set before the view is built, while the
 * flag comes only from arguments. Every row SlidingAdapter builds goes into mItemViews, which
 * reaches ShowDialogFinish on layout and the BaseViewInterface finish callback on dismissal.
 */
package com.tencent.misc.widget.slidingdialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BaseViewInterface;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

public class SlidingDialog extends BaseDialogFragment {
    protected ListView mListView;
    protected TextView mTextView;
    protected String mTitleWord;
    /**
     * Empty by default, so the list shows no rows until setData supplies an array.
     */
    protected String[] mSelects = new String[0];
    protected SlidingAdapter mSlidingAdapter;
    protected ItemStrClick mItemStrClick;
    protected ItemClick mItemClick;
    protected ShowDialogFinish mShowDialogFinish;
    protected BaseViewInterface.ItemClick mBaseItemClick;
    protected BaseViewInterface.ShowDialogFinish mBaseShowDialogFinish;
    /**
     * Latest row view per position; getView overwrites the entry each time it rebuilds a row.
     */
    protected SparseArray<TextView> mItemViews = new SparseArray<>();
    /**
     * False unless the arguments carry is_huiyin_style as true. It selects both the inflated
     * layout and the row colors and background in SlidingAdapter.
     */
    private boolean mIsHuiyinStyle = false;
    /**
     * Runs after every layout of the list, when the rows laid out are already in mItemViews, so
     * ShowDialogFinish may be called repeatedly with the same map.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mShowDialogFinish != null) {
                mShowDialogFinish.onFinishShow(mItemViews);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingAdapter = new SlidingAdapter();
        // Arguments are set by the helper before show and are restored with the fragment, so the
        // flag survives recreation, unlike the data and callbacks. Missing arguments or a missing
        // key give false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsHuiyinStyle = arguments.getBoolean("is_huiyin_style", false);
        }
    }

    public void setData(String[] data) {
        this.mSelects = data;
    }

    public void setTitle(String title) {
        this.mTitleWord = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // Both layouts must contain dialog_listview, cancel and title, since the lookups below run
        // on whichever one was inflated.
        if (mIsHuiyinStyle) {
            view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_sliding_huiyin_style, container, false);
        } else {
            view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_sliding, container, false);
        }
        mListView = (ListView) view.findViewById(R.id.dialog_listview);
        mTextView = (TextView) view.findViewById(R.id.cancel);
        // 去掉ListView底部阴影效果
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 添加一个布局改变的监听器
        mListView.addOnLayoutChangeListener(layoutChangeListener);
        if (!TextUtils.isEmpty(mTitleWord)) {
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setVisibility(View.VISIBLE);
            title.setText(mTitleWord);
        }
        mListView.setAdapter(mSlidingAdapter);
        mSlidingAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ItemClick wins over the BaseViewInterface click when both are set. ItemStrClick
                // also runs with the row text, e.g. position 2 of {"A", "B", "C"} gives "C".
                if (mItemClick != null) {
                    mItemClick.onItemClick(position);
                } else if (mBaseItemClick != null) {
                    mBaseItemClick.onItemClick(position);
                }

                if (mItemStrClick != null) {
                    mItemStrClick.onItemClick(position, mSelects[position]);
                }

                // The dismissal ends in onDismiss, which clears the position callbacks.
                closeDialog();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without any click callback; an exception from dismiss is only logged.
                if (getDialog() != null) {
                    try {
                        getDialog().dismiss();
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }
        });
        // Window setup is skipped when no dialog exists. requestWindowFeature must run before the
        // dialog has a content view, so it belongs here rather than in onResume.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 隐藏标题栏
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置动画
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
            // 设置点击外部关闭dialog
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setDimAmount(0.4f);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The BaseViewInterface finish callback receives the row map when the dialog goes away.
        if (mBaseShowDialogFinish != null) {
            mBaseShowDialogFinish.onFinishShow(mItemViews);
        }

        // mItemStrClick and mShowDialogFinish are left in place; only the position callbacks are
        // cleared.
        mItemClick = null;
        mBaseItemClick = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getShowsDialog()) {
            Window window = getDialog().getWindow();

            // The transparent background lets the layout's own drawables show. The window then
            // takes the full display width in pixels with wrap_content height, anchored to the
            // bottom.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    // 关闭dialog的方法
    public void closeDialog() {
        // Called after a row click; returns quietly when there is no dialog and logs rather than
        // throws a failure in dismiss.
        if (getDialog() != null) {
            try {
                getDialog().dismiss();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before mListView is nulled. The map is cleared so it doesn't
        // keep views of the destroyed hierarchy. A removed fragment (the helper's dismissDialog)
        // keeps the map and mBaseShowDialogFinish: its dialog is dismissed only in
        // super.onDestroyView, and onDismiss comes after this.
        if (!isRemoving()) {
            mItemViews.clear();
            mBaseShowDialogFinish = null;
        }
        mListView.removeOnLayoutChangeListener(layoutChangeListener);
        mListView = null;
        mTextView = null;
        super.onDestroyView();
    }

    /**
     *  列表项点击事件回调
     *
     */
    public interface ItemStrClick {
        void onItemClick(int position, String item);
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    /**
     * Gets the live mItemViews map, not a copy, so it must not rely on the map after onDestroyView
     * may have cleared it.
     */
    public interface ShowDialogFinish {
        void onFinishShow(SparseArray<TextView> item);
    }

    /**
     * Each setter overload fills its own field, and the compile-time argument type picks the
     * overload, so different callback kinds can coexist.
     */
    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    public void setShowDialogFinish(ShowDialogFinish finish) {
        mShowDialogFinish = finish;
    }

    public void setItemClick(BaseViewInterface.ItemClick itemClick) {
        mBaseItemClick = itemClick;
    }

    public void setShowDialogFinish(BaseViewInterface.ShowDialogFinish finish) {
        mBaseShowDialogFinish = finish;
    }

    public void setItemClick(ItemStrClick strItemClick) {
        mItemStrClick = strItemClick;
    }

    /**
     * Every getView call builds a fresh TextView without reusing convertView and stores it in
     * mItemViews under its position.
     */
    public class SlidingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mSelects.length;
        }

        @Override
        public Object getItem(int position) {
            return mSelects[position];
        }

        @Override
        public long getItemId(int position) {
           // Row ids equal positions and stay meaningful only while mSelects is not replaced.
           return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = new TextView(mListView.getContext());
            item.setWidth(parent.getWidth());
            // DeviceManager.dip2px of 50 with the list's context sets the row height; the width
            // copies the parent's width at build time.
            item.setHeight(DeviceManager.dip2px(mListView.getContext(), 50));
            item.setText(mSelects[position]);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);

            // mIsHuiyinStyle picks its own text color and row background; the other branch matches
            // the rows of SlidingAppDialog.
            if (mIsHuiyinStyle) {
                item.setTextColor(Color.parseColor("#e6ffffff"));
                item.setBackgroundResource(R.drawable.sliding_dialog_item_background_huiyin_style);
            } else {
                item.setTextColor(Color.BLACK);
                item.setBackgroundResource(R.drawable.sliding_dialog_item_background);
            }

            mItemViews.put(position, item);
            // The row text is reused as the content description for accessibility services.
            item.setContentDescription(mSelects[position]);

            return item;
        }
    }
}
