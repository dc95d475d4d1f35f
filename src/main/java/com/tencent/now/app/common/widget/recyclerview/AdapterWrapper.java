/*
 * Wraps another RecyclerView adapter and places fixed header views before its items and fixed
 * footer views after them. Positions split into three ranges: headers, inner items, footers.
 * getItemViewType gives header and footer rows their sparse-array keys as view types, and
 * onCreateViewHolder maps those keys back to the stored views. Every other position or type goes
 * to the inner adapter with the header count subtracted. Header and footer rows are never bound,
 * since their views are supplied ready-made.
 */
package com.tencent.now.app.common.widget.recyclerview;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implement a HeaderView and FooterView to RecyclerView
 * Can be used as a wrapper
 */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  //the viewType starts from this number
  private static final int BASE_ITEM_TYPE_HEADER = 100000;
  /**
   * Footer keys start here, and each new footer takes the current largest key plus one.
   */
  private static final int BASE_ITEM_TYPE_FOOTER = 200000;

  /**
   * Keys are view types; SparseArrayCompat keeps keys sorted, and header keys only grow because
   * headers are only added, so keyAt(index) follows insertion order.
   */
  private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
  private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
  private RecyclerView.Adapter mAdapter;

  public AdapterWrapper(RecyclerView.Adapter adapter) {
    mAdapter = adapter;
  }

  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (mHeaderViews.get(viewType) != null) {// HeaderView
      return new ViewHolder(mHeaderViews.get(viewType));
    } else if (mFootViews.get(viewType) != null) {// FooterView
      return new ViewHolder(mFootViews.get(viewType));
    }
    // if isn't a headerView or footView,return the originalViewHolder
    return mAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (isHeaderView(position) || isFooterView(position)) {
      return;
    }
    // Example: with 2 headers, position 3 binds inner item 1.
    mAdapter.onBindViewHolder(holder, position - getHeaderItemCount());
  }

  @Override
  public int getItemViewType(int position) {
    if (isHeaderView(position)) {
      return mHeaderViews.keyAt(position);
    }
    if (isFooterView(position)) {
      // Example: 2 headers and 5 items make position 8 the footer at index 1.
      return mFootViews.keyAt(position - getHeaderItemCount() - getContentItemCount());
    }
    return mAdapter.getItemViewType(position - getHeaderItemCount());
  }

  @Override
  public int getItemCount() {
    return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
  }

  private int getContentItemCount() {
    return mAdapter.getItemCount();
  }

  private boolean isHeaderView(int position) {
    return position < getHeaderItemCount();
  }

  private boolean isFooterView(int position) {
    return position >= getHeaderItemCount() + getContentItemCount();
  }

  public void addHeaderView(View view) {// use sparseArray to store headerView
    mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
  }

  public void addFooterView(View view) {
    // The largest key plus one keeps a new key unique after removals: removing 200000 from 200000
    // and 200001 leaves 200001, so the next footer gets 200002 rather than reusing 200001.
    mFootViews.put(mFootViews.size() == 0 ? BASE_ITEM_TYPE_FOOTER
        : mFootViews.keyAt(mFootViews.size() - 1) + 1, view);
  }

  public void addFooterViewAndNotify(View view) {
    mFootViews.put(mFootViews.size() == 0 ? BASE_ITEM_TYPE_FOOTER
        : mFootViews.keyAt(mFootViews.size() - 1) + 1, view);
    // The new footer is the last row, so its position is the new count minus one.
    notifyItemInserted(getItemCount() - 1);
  }

  public void removeFooterViewAndNotify(View view) {
    int index = mFootViews.indexOfValue(view);
    if (index != -1) {
      // Footers follow all headers and inner items, so footer index 0 sits at headers plus items.
      int position = getHeaderItemCount() + getContentItemCount() + index;
      mFootViews.removeAt(index);
      notifyItemRemoved(position);
    }
  }

  public int getHeaderItemCount() {
    return mHeaderViews.size();
  }

  public int getFooterItemCount() {
    return mFootViews.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }
  }

}
