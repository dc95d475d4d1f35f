/*
 * Bottom-anchored dialog fragment that lists strings as tappable rows, with an optional title and
 * a cancel button. Callers set the data, title and callbacks before showing it. The adapter
 * creates a TextView for each row and keeps it in mItemViews by position. There are two callback
 * families: the local interfaces and the BaseViewInterface ones. A row tap goes to the local click
 * callback if set, otherwise to the base one, and then closes the dialog. The local finish
 * callback fires on list layout changes, while the base finish callback fires on dismiss. Both
 * receive the cached row views.
 */
package com.tencent.now.app.privatemessage.widget;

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
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BaseViewInterface;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now_biz_module.R;

public class SlidingDialog extends BaseDialogFragment{

  public interface ItemClick {
    void onItemClick(int position);
  }

  public interface ShowDialogFinish {
    void onFinishShow(SparseArray<TextView> itemViews);
  }

  private ListView mListView;
  /**
   * The default is an empty array, so a dialog shown without setData lists no rows instead of
   * failing in getCount.
   */
  private String[] mSelects = new String[]{};
  private SlidingAdapter mSlidingAdapter;
  private TextView mTextView;
  private ItemClick mItemClick;
  private ShowDialogFinish mShowDialogFinish;
  private BaseViewInterface.ItemClick mBaseItemClick;
  private BaseViewInterface.ShowDialogFinish mBaseShowDialogFinish;
  private String mTitleWord;
  /**
   * Keyed by row position. getView builds a fresh view on every call, so each entry holds the
   * latest view built for that position.
   */
  private SparseArray<TextView> mItemViews = new SparseArray<>();


  /**
   * Layout changes can happen many times while the dialog is showing. Each one calls onFinishShow
   * again with the current cache.
   */
  private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      if (mShowDialogFinish != null) {
        mShowDialogFinish.onFinishShow(mItemViews);
      }
    }
  };


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter must exist before onCreateView attaches it to the list.
    mSlidingAdapter = new SlidingAdapter();
  }

  /**
   * The adapter reads this array on every getCount and getView call. A call after the list is
   * shown does not update it, because nothing calls notifyDataSetChanged afterwards.
   */
  public void setData(String[] selects) {
    mSelects = selects;
  }

  public void setTitle(String title) {
    mTitleWord = title;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_sliding, container, false);
    mListView = (ListView) rootView.findViewById(R.id.dialog_listview);
    mTextView = (TextView) rootView.findViewById(R.id.cancel);
    mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    mListView.addOnLayoutChangeListener(layoutChangeListener);
    // With an empty or null title, the title view keeps its visibility from the layout.
    if (!TextUtils.isEmpty(mTitleWord)) {
      TextView title = (TextView) rootView.findViewById(R.id.title);
      title.setVisibility(View.VISIBLE);
      title.setText(mTitleWord);
    }
    mListView.setAdapter(mSlidingAdapter);
    mSlidingAdapter.notifyDataSetChanged();
    // Only one click callback runs, and the local one wins. The dialog closes after a tap even
    // when no callback is set.
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mItemClick != null) {
          mItemClick.onItemClick(position);
        } else if (mBaseItemClick != null){
          mBaseItemClick.onItemClick(position);
        }
        closeDialog();
      }
    });
    // Cancel dismisses the dialog without calling either click callback. Dismissal still reaches
    // onDismiss, so the base finish callback runs.
    mTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (getDialog() != null) {
          try {
            getDialog().dismiss();
          } catch (Exception e) {
            LogUtil.printStackTrace(e);
          }
        }
      }
    });

    // getDialog is null when the fragment is not shown as a dialog. requestWindowFeature works
    // here because DialogFragment only attaches this view to the dialog after onCreateView
    // returns. A dim amount of 0.4 darkens what lies behind the dialog to 40%.
    if (getDialog() != null) {
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setWindowAnimations(R.style.DialogAnimationStyle);
      getDialog().setCanceledOnTouchOutside(true);
      getDialog().getWindow().setDimAmount(0.4f);
    }

    return rootView;
  }

  /**
   * The click callbacks are cleared so a reused fragment does not call stale listeners. The finish
   * callback is kept, but onDestroyView may clear it.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (mBaseShowDialogFinish != null) {
      mBaseShowDialogFinish.onFinishShow(mItemViews);
    }

    mItemClick = null;
    mBaseItemClick = null;
  }

  /**
   * This runs on every resume so the window stays full screen width and pinned to the bottom, with
   * content height.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (getShowsDialog()) {

      Window window = getDialog().getWindow();
      //去掉dialogfragment的边框
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // 设置宽度为屏宽, 靠近屏幕底部。
      window.setLayout(window.getWindowManager().getDefaultDisplay().getWidth(),
          ViewGroup.LayoutParams.WRAP_CONTENT);
      window.setGravity(Gravity.BOTTOM);
    }
  }

  /**
   * Dismiss failures are logged and swallowed, so callers such as the row tap handler never see
   * them.
   */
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
    // Drops the cached row views and the layout listener so they do not outlive this view. A
    // removed fragment (the helper's dismissDialog) keeps the row views and mBaseShowDialogFinish:
    // its dialog is dismissed only in super.onDestroyView, and onDismiss comes after this.
    if (!isRemoving()) {
      mItemViews.clear();
      mBaseShowDialogFinish = null;
    }
    // The listener is removed before the list reference is dropped, so a detached list cannot call
    // back into this fragment.
    mListView.removeOnLayoutChangeListener(layoutChangeListener);
    mListView = null;
    mTextView = null;
    super.onDestroyView();
  }

  /**
   * Overloads share a name and differ only in parameter type. A call with a bare null does not
   * compile unless it is cast.
   */
  public void setItemClick(ItemClick itemClick) {
    mItemClick = itemClick;
  }
  public void setShowDialogFinish(ShowDialogFinish showDialogFinish) {
    mShowDialogFinish = showDialogFinish;
  }
  public void setItemClick(BaseViewInterface.ItemClick itemClick) {
    mBaseItemClick = itemClick;
  }

  public void setShowDialogFinish(BaseViewInterface.ShowDialogFinish showDialogFinish) {
    mBaseShowDialogFinish = showDialogFinish;
  }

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
      // Rows ignore convertView and use the application context. Each call allocates a new
      // 50dp-high view as wide as the list.
      TextView textView = new TextView(AppRuntime.getContext());
      textView.setWidth(parent.getWidth());
      textView.setHeight(DeviceManager.dip2px(AppRuntime.getContext(), 50f));
      textView.setText(mSelects[position]);
      textView.setTextSize(16f);
      textView.setTextColor(Color.BLACK);
      textView.setGravity(Gravity.CENTER);
      textView.setBackgroundResource(R.drawable.sliding_dialog_item_background);
      // Overwrites any earlier view for this position. The cache grows to at most one entry per
      // row.
      mItemViews.put(position, textView);

      return textView;
    }
  }
}
