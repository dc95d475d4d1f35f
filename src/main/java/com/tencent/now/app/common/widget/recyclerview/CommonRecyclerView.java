/*
 * RecyclerView that accepts only CommonAdapter instances and installs each inside an
 * AdapterWrapper, so getAdapter returns the wrapper while getInnerAdapter returns the
 * CommonAdapter. Headers are collected in a list before setAdapter and copied into the wrapper
 * when it is created. Footers are copied the same way, but they can also be added or removed
 * later, with the wrapper notified. updateWithDiff runs DiffUtil on a DiffCallBack, reports each
 * change to the inner adapter with positions shifted past the headers, then copies the callback's
 * new list into the adapter's data.
 */
package com.tencent.now.app.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.now.app.common.widget.recyclerview.helper.DiffCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulated an universal RecyclerView.
 * It can add headerView / footerView.
 * It can automatically handle an empty view / network disable view.
 * It can be updated with diff
 */
public class CommonRecyclerView extends RecyclerView {

  private static final String TAG = CommonRecyclerView.class.getSimpleName();

  //for common recyclerView, there may have more than 1 header or footer
  private List<View> mHeaderViewList = new ArrayList<>();
  private List<View> mFooterViewList = new ArrayList<>();

  private int mScrollState = -1;

  public CommonRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonRecyclerView(Context context) {
    this(context, null);
  }

  public CommonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  //the adapter must extend CommonAdapter; it is wrapped to support HeaderView and FooterView
  @Override
  public void setAdapter(Adapter adapter) throws IllegalArgumentException {
    // Null detaches the current adapter; passing the already installed inner adapter again is
    // ignored so it is not wrapped twice.
    if (adapter == null) {
      super.setAdapter(null);
      return;
    } else if (getInnerAdapter() != null && adapter == getInnerAdapter()) {
      return;
    } else if (!(adapter instanceof CommonAdapter)) {
      throw new IllegalArgumentException("adapter must extends CommonAdapter");
    } else {//legal adapter
      super.setAdapter(new AdapterWrapper(adapter));
      // Header and footer lists survive across adapters, so each new wrapper gets every view
      // collected so far.
      if (mHeaderViewList.size() > 0) {
        for (View view : mHeaderViewList) {
          ((AdapterWrapper) getAdapter()).addHeaderView(view);
        }
      }
      if (mFooterViewList.size() > 0) {
        for (View view : mFooterViewList) {
          ((AdapterWrapper) getAdapter()).addFooterView(view);
        }
      }
    }
  }

  public void addHeaderView(View view) {
    if (getAdapter() != null) {
      // Headers go only into the list and the wrapper is built from it, so they must be added
      // before setAdapter.
      throw new IllegalStateException("Cannot add header view, setAdapter has already been called.");
    }
    mHeaderViewList.add(view);
  }

  public void clearHeaderView() {
    // Only the stored list is cleared; a wrapper already installed keeps its headers until the
    // next setAdapter.
    mHeaderViewList.clear();
  }

  public void removeFooterView(View view) {
    if (!mFooterViewList.contains(view)) {
      return;
    }
    if (getAdapter() != null) {
      // Both the list and the wrapper are updated so a later setAdapter does not bring the footer
      // back.
      mFooterViewList.remove(view);
      ((AdapterWrapper) getAdapter()).removeFooterViewAndNotify(view);
    } else {
      mFooterViewList.remove(view);
    }
  }

  public void clearFooterView() {
    mFooterViewList.clear();
  }

  public void addFooterView(View view) {
    if (getAdapter() != null) {
      mFooterViewList.add(view);
      ((AdapterWrapper) getAdapter()).addFooterViewAndNotify(view);
    } else {
      mFooterViewList.add(view);
    }
  }

  public int getHeaderItemCount() {
    if (getAdapter() == null) {
      return 0;
    } else {
      return ((AdapterWrapper) getAdapter()).getHeaderItemCount();
    }
  }

  public int getFooterItemCount() {
    if (getAdapter() == null) {
      return 0;
    } else {
      return ((AdapterWrapper) getAdapter()).getFooterItemCount();
    }
  }

  /**
   * Positions here are wrapper positions, with headers counted first.
   */
  public int getItemViewType(int pos) {
    if (getAdapter() == null) {
      return 0;
    } else {
      return getAdapter().getItemViewType(pos);
    }
  }

  public CommonAdapter getInnerAdapter() {
    if (getAdapter() == null) {
      return null;
    } else if (((AdapterWrapper) getAdapter()).getAdapter() instanceof CommonAdapter) {
      return (CommonAdapter) ((AdapterWrapper) getAdapter()).getAdapter();
    } else {
      return null;
    }
  }

  @Override
  public void onScrollStateChanged(int state) {
    mScrollState = state;
  }

  //use diff to update RecyclerView
  public void updateWithDiff(DiffCallBack diffCallBack) {

    if (getInnerAdapter() == null) {
      throw new IllegalStateException("Cannot update! cause no adapter set!");
    }

    // DiffUtil reports list indexes, hence the header offset below; for example, with one header
    // an insert at item 0 is reported at adapter position 1.
    DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallBack);
    result.dispatchUpdatesTo(new ListUpdateCallback() {
      @Override
      public void onInserted(int position, int count) {
        getInnerAdapter().notifyItemRangeInserted(position + getHeaderItemCount(), count);
      }

      @Override
      public void onRemoved(int position, int count) {
        getInnerAdapter().notifyItemRangeRemoved(position + getHeaderItemCount(), count);
      }

      @Override
      public void onMoved(int fromPosition, int toPosition) {
        getInnerAdapter().notifyItemMoved(fromPosition + getHeaderItemCount()
            , toPosition + getHeaderItemCount());
      }

      @Override
      public void onChanged(int position, int count, Object payload) {
        getInnerAdapter().notifyItemRangeChanged(position + getHeaderItemCount(), count, payload);
      }
    });
    // The new list is copied into the adapter only after every notification has been dispatched.
    if (getInnerAdapter() != null) {
      getInnerAdapter().updateData(diffCallBack.getNewList());
    }
  }
}
