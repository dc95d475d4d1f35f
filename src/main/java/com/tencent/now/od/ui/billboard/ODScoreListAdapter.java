/*
 * Feeds a RecyclerView with a ranking list of ODUserScoreItem rows and hands view-holder creation
 * to a ViewHolderSupplier, while each holder draws its own row through bindData. Callers replace
 * the whole list with updateItemList, which can sort the new list and then refreshes every row
 * with notifyDataSetChanged. Row 0 becomes a header only when its score for the list type is above
 * zero. Each RecyclerView entry point and updateItemList must run on the main thread or they throw
 * IllegalStateException.
 */
package com.tencent.now.od.ui.billboard;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.od.logic.app.score.ODUserScoreItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 排行榜List Adapter
 */
public class ODScoreListAdapter extends RecyclerView.Adapter<ODScoreListAdapter.ViewHolder> {
  /**
   * The list type is fixed at construction and picks which score, glamour or wealth, decides
   * whether row 0 is a header.
   */
  public static final int TYPE_WEALTH_LIST = 1;
  public static final int TYPE_GLAMOUR_LIST = 2;

  /**
   * Returned by getItemViewType and passed on to ViewHolderSupplier.get, which uses it to choose
   * the row layout.
   */
  public static final int VIEW_TYPE_HEADER = 1;
  public static final int VIEW_TYPE_NORMAL = 2;

  private static final Logger mLogger = LoggerFactory.getLogger(ODScoreListAdapter.class);

  @IntDef(value = {TYPE_WEALTH_LIST, TYPE_GLAMOUR_LIST})
  @Retention(RetentionPolicy.SOURCE)
  public @interface ScoreListType {
  }

  /**
   * The adapter's own list: updateItemList clears it and copies the caller's elements in, so later
   * changes to the caller's list do not reach the adapter.
   */
  private final List<ODUserScoreItem> mItemList = new ArrayList<>();

  private final Context mContext;
  private int mListType;
  private final ODScoreListAdapter.ViewHolderSupplier<?> mViewHolderSupplier;

  public ODScoreListAdapter(Context context,
                            ViewHolderSupplier<?> viewHolderSupplier,
                            @ScoreListType int listType) {
    if (mLogger.isTraceEnabled()) {
      mLogger.trace(System.identityHashCode(this) + "init");
    }
    mContext = context;
    mViewHolderSupplier = viewHolderSupplier;
    mListType = listType;
  }

  /**
   * 更新数据仅更新数据 不进行排序
   * @param list
   */
  public void updateItemList(List<ODUserScoreItem> list) {
    updateItemList(list, null);
  }

  /**
   * 更新数据，带排序功能
   * @param list
   * @param comparator 排序规则
   */
  public void updateItemList(List<ODUserScoreItem> list, Comparator<ODUserScoreItem> comparator) {
    // Mutating mItemList from another thread while RecyclerView reads it would break the list, so
    // this check comes before any change.
    checkMainThread();

    if (mLogger.isDebugEnabled()) {
      mLogger.debug("updateItemList, old size = " + mItemList.size() + ", new size = " + list.size());
    }
    mItemList.clear();
    // The list must not be null, because addAll throws NullPointerException on null.
    mItemList.addAll(list);

    // A null comparator keeps the caller's order, which is the one-argument overload's behaviour.
    if (comparator != null) {
      Collections.sort(mItemList, comparator);
    }

    notifyDataSetChanged();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    checkMainThread();
    return mViewHolderSupplier.get(mContext, parent, viewType);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    checkMainThread();
    // Positions beyond the list leave the holder unbound instead of throwing.
    if (position < mItemList.size()) {
      holder.bindData(position, mItemList.get(position));
    }
  }

  @Override
  public int getItemCount() {
    checkMainThread();
    return mItemList.size();
  }

  @Override
  public int getItemViewType(int position) {
    checkMainThread();
    // Example: on a glamour list where the first item has glamour 0, the first row falls through
    // to VIEW_TYPE_NORMAL and uses the plain row layout.
    if (position == 0) {
      ODUserScoreItem odUserScoreItem = mItemList.get(position);
      if (mListType == TYPE_GLAMOUR_LIST) {
        if (odUserScoreItem.glamour > 0) {
          return VIEW_TYPE_HEADER;
        }
      } else if (mListType == TYPE_WEALTH_LIST) {
        if (odUserScoreItem.wealth > 0) {
          return VIEW_TYPE_HEADER;
        }
      }
    }
    return VIEW_TYPE_NORMAL;
  }

  public static abstract class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
    }

    public abstract void bindData(int position, ODUserScoreItem item);

  }

  public interface ViewHolderSupplier<T extends ViewHolder> {

    T get(Context context, ViewGroup workView, int viewType);
  }

  private static void checkMainThread() {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new IllegalStateException("can not invoked at non-main thread");
    }
  }
}
