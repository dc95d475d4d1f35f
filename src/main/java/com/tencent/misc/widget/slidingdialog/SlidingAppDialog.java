/*
 * Shows a string array as a tappable list in a dialog pinned to the bottom of the screen, with an
 * optional title and a cancel view. Callers set data, title and callbacks before the view is
 * built. onCreateView then wires the list and cancel handlers, and onResume sizes the window.
 * SlidingAdapter records every row it builds in mItemViews; the layout listener passes that map to
 * ShowDialogFinish, and onDismiss passes it to the BaseViewInterface finish callback. A row tap
 * notifies the click callbacks and then dismisses the dialog.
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
import com.tencent.now.framework.basefragment.BaseAppDialogFragment;

public class SlidingAppDialog extends BaseAppDialogFragment {
    protected ListView mListView;
    protected TextView mTextView;
    protected String mTitleWord;
    /**
     * Starts empty so getCount returns 0 if setData is never called; the helpers refuse null data
     * before they call setData.
     */
    protected String[] mSelects = new String[0];
    protected SlidingAdapter mSlidingAdapter;
    protected ItemStrClick mItemStrClick;
    protected ItemClick mItemClick;
    protected ShowDialogFinish mShowDialogFinish;
    protected BaseViewInterface.ItemClick mBaseItemClick;
    protected BaseViewInterface.ShowDialogFinish mBaseShowDialogFinish;
    /**
     * Row views keyed by list position. Each getView call for a position replaces the entry, so
     * the map holds the latest view built for each row.
     */
    protected SparseArray<TextView> mItemViews = new SparseArray<>();
    /**
     * Fires after each layout pass of the list, by which time getView has put the laid-out rows
     * into mItemViews. ShowDialogFinish can therefore run several times, and it always gets the
     * same map instance.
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
        // Inflates with the application context from AppRuntime instead of the supplied inflater.
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_sliding, container, false);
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
                // An ItemClick takes precedence over a BaseViewInterface click, so at most one of
                // the two runs. ItemStrClick runs in addition and gets the row text: tapping the
                // second row of {"A", "B"} gives position 1 and "B".
                if (mItemClick != null) {
                    mItemClick.onItemClick(position);
                } else if (mBaseItemClick != null) {
                    mBaseItemClick.onItemClick(position);
                }

                if (mItemStrClick != null) {
                    mItemStrClick.onItemClick(position, mSelects[position]);
                }

                // Dismissing after the callbacks leads to onDismiss, which clears both position
                // callbacks.
                closeDialog();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses and runs no click callback; an exception from dismiss is
                // logged instead of thrown.
                if (getDialog() != null) {
                    try {
                        getDialog().dismiss();
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }
        });
        // Skipped when the fragment has no dialog. requestWindowFeature only works before the
        // dialog receives its content view, which is why the window is set up here.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 隐藏标题栏
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置动画
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
            // 设置点击外部关闭dialog
            getDialog().setCanceledOnTouchOutside(true);
            // Dim amount runs from 0 to 1, so 0.4 partly darkens the screen behind.
            getDialog().getWindow().setDimAmount(0.4f);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The BaseViewInterface finish callback sees the row map at dismissal. Afterwards only the
        // two position callbacks are dropped; mItemStrClick and mShowDialogFinish stay set.
        if (mBaseShowDialogFinish != null) {
            mBaseShowDialogFinish.onFinishShow(mItemViews);
        }

        mItemClick = null;
        mBaseItemClick = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getShowsDialog()) {
            Window window = getDialog().getWindow();

            // A transparent background, the display width in pixels, wrap_content height and
            // bottom gravity together make the dialog a full-width sheet along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    // 关闭dialog的方法
    public void closeDialog() {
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
        // The listener is removed before mListView is nulled, and the row map is cleared so it
        // doesn't keep views from the destroyed hierarchy. A removed fragment (the helper's
        // dismissDialog) keeps the map and mBaseShowDialogFinish: its dialog is dismissed only in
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
     * Receives mItemViews itself, not a copy, so it can gain rows built later and may be cleared
     * in onDestroyView.
     */
    public interface ShowDialogFinish {
        void onFinishShow(SparseArray<TextView> item);
    }

    /**
     * The setItemClick and setShowDialogFinish overloads are picked at compile time by argument
     * type. Each one writes its own field, so several click kinds can be active together.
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
     * convertView is not reused: every getView call builds a new TextView and records it in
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
           return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = new TextView(mListView.getContext());
            item.setWidth(parent.getWidth());
            // Width copies the parent's current width. Height is DeviceManager.dip2px of 50 with
            // the list's context, which relies on mListView being set between onCreateView and
            // onDestroyView.
            item.setHeight(DeviceManager.dip2px(mListView.getContext(), 50));
            item.setText(mSelects[position]);
            // setTextSize(float) uses scaled pixels, so 16 follows the user's font scale.
            item.setTextSize(16);
            item.setTextColor(Color.BLACK);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(R.drawable.sliding_dialog_item_background);
            mItemViews.put(position, item);
            item.setContentDescription(mSelects[position]);

            return item;
        }
    }
}
