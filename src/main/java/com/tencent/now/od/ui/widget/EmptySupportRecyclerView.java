/*
 * Swaps the list with registered empty views depending on whether its adapter has items.
 * setAdapter moves one data observer from the old adapter to the new one and runs it at once. When
 * there is no adapter or zero items, the observer hides the list and shows the empty views;
 * otherwise it does the reverse. Each empty view is stored with a reverse flag that inverts its
 * visibility, for views shown alongside a non-empty list.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmptySupportRecyclerView
  extends SlowRecyclerView
{
  private static final Logger mLogger = LoggerFactory.getLogger(EmptySupportRecyclerView.class);
  /**
   * Pairs compare by view and flag, so adding the same view with the same flag again returns
   * false. Adding one view with both flags gives two entries that set opposite visibilities.
   */
  private Set<Pair<View, Boolean>> mEmptyViews = new HashSet();
  private RecyclerView.AdapterDataObserver mEmptyObserver = new RecyclerView.AdapterDataObserver()
  {
    public void onChanged()
    {
      RecyclerView.Adapter adapter = EmptySupportRecyclerView.this.getAdapter();
      if ((adapter != null) && (adapter.getItemCount() > 0))
      {
        // 8 is View.GONE and 0 is View.VISIBLE; non-reversed empty views take these values
        // directly.
        EmptySupportRecyclerView.this.setAllEmptyViewVisibility(8);
        EmptySupportRecyclerView.this.setVisibility(View.VISIBLE);
      }
      else
      {
        EmptySupportRecyclerView.this.setAllEmptyViewVisibility(0);
        EmptySupportRecyclerView.this.setVisibility(View.GONE);
      }
    }
  };
  
  public EmptySupportRecyclerView(Context context)
  {
    super(context);
  }
  
  public EmptySupportRecyclerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public EmptySupportRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  public void setAdapter(RecyclerView.Adapter adapter)
  {
    RecyclerView.Adapter oldAdapter = getAdapter();
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("setAdapter, oldAdapter = " + oldAdapter + ", newAdapter = " + adapter);
    }
    // Unregistering first keeps the old adapter's later changes from toggling this view.
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(this.mEmptyObserver);
    }
    super.setAdapter(adapter);
    // With a null adapter the observer is not run, so the list and empty views keep their previous
    // visibility.
    if (adapter != null)
    {
      adapter.registerAdapterDataObserver(this.mEmptyObserver);
      this.mEmptyObserver.onChanged();
    }
  }
  
  public boolean addEmptyView(View view)
  {
    return addEmptyView(view, false);
  }
  
  public boolean addEmptyView(View view, boolean reverse)
  {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("addEmptyView, reverse = " + reverse + ", view = " + view);
    }
    boolean bool = this.mEmptyViews.add(new Pair(view, Boolean.valueOf(reverse)));
    // Re-evaluates at once so the newly added view matches the current adapter state.
    this.mEmptyObserver.onChanged();
    return bool;
  }
  
  public void clearAllEmptyView()
  {
    // Only forgets the views; each one keeps the visibility it was last given.
    this.mEmptyViews.clear();
  }
  
  private void setAllEmptyViewVisibility(@EmptySupportRecyclerView.Visibility int visibility)
  {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("setAllEmptyViewVisibility, visibility = " + visibility);
    }
    Iterator iterator = this.mEmptyViews.iterator();
    while (iterator.hasNext())
    {
      Pair pair = (Pair)iterator.next();
      int j;
      // reversed empty views are shown when the list has items and hidden when it is empty
      if (((Boolean)pair.second).booleanValue())
      {
        j = visibility;
        // For example, 0 gives a reversed view 8, and 8 or 4 gives it 0. Any other value passes
        // through unchanged.
        if (j == 0) {
          j = 8;
        }
        else if ((j == 8) || (j == 4)) {
          j = 0;
        }
      }
      else
      {
        j = visibility;
      }
      ((View)pair.first).setVisibility(j);
    }
  }
  
  /**
   * SOURCE retention drops the annotation at compile time, so it has no effect at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Visibility {}
}
