/*
 * Base adapter for one item layout that also shows a single empty row when the list is empty and,
 * once setHandleNetWork(true) is called, a single network-error row while a NetworkChangeEvent
 * reports the connection closed. Subclasses fill rows in convert. Layout resource ids double as
 * view types, so creation and binding compare the type with the empty and error ids to pick the
 * holder or skip binding. On a network loss the current list is kept as a snapshot and replaced by
 * a new empty list, and recovery puts the snapshot back and refreshes. Detaching removes the event
 * subscription and clears ThreadCenter work keyed by this adapter.
 */
package com.tencent.now.app.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.afwrapper.R;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.common.widget.recyclerview.widget.CommonViewHolder;
import com.tencent.now.app.common.widget.recyclerview.widget.EmptyViewHolder;
import com.tencent.now.app.common.widget.recyclerview.widget.NetworkErrorViewHolder;
import com.tencent.now.framework.network.NetworkChangeEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder>
    implements ThreadCenter.HandlerKeyable {

  private static final String TAG = CommonAdapter.class.getSimpleName();

  protected Context mContext;
  protected int mLayoutId;
  public List<T> mDatas;

  private List<T> mNetworkSnapshots;

  //emptyLayout and networkErrorLayout
  private int mEmptyLayoutId = R.layout.view_holder_empty_view;
  private int mNetworkErrorId = R.layout.view_holder_network_error;

  //network state
  private boolean isNetWorkAvailable = true;

  protected CommonViewHolder.ItemClickListener mItemClickListener;

  //network handler
  //default is not handler network
  private boolean isHandleNetWork = false;

  private Eventor mNetWorkChangeEventor =
      new Eventor()
          .addOnEvent(new OnEvent<NetworkChangeEvent>() {
            @Override
            public void onRecv(NetworkChangeEvent pEvent) {
              if (!pEvent.closed) {//network ok
                netWorkRecover();
              } else {//network error
                netWorkDisable();
              }
            }
          });

  //暂时只实现了单布局，需要实现多布局的可自行添加
  public CommonAdapter(Context context, int layoutId, List<T> dataList)
      throws IllegalArgumentException {
    if (context == null) {
      throw new IllegalArgumentException(" context is null !!!");
    }
    mContext = context;
    mLayoutId = layoutId;
    mDatas = dataList;
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    mNetWorkChangeEventor.removeAll();
    ThreadCenter.clear(this);
  }

  //network disable,view will show network error
  protected void netWorkDisable() {
    // Does nothing unless network handling is on; a repeated disable is ignored so the saved
    // snapshot is not overwritten by the empty list.
    if (!isHandleNetWork || !isNetWorkAvailable) {
      return;
    }
    isNetWorkAvailable = false;
    // The list reference is saved, not copied; an updateData call during the outage fills the
    // temporary list, which recovery then replaces with this snapshot.
    mNetworkSnapshots = mDatas;
    //clear the list
    mDatas = new ArrayList<T>();
    notifyDataSetChanged();
  }

  //network recover,view will refresh data again
  protected void netWorkRecover() {
    // Runs even when network handling is off; without a saved snapshot it only refreshes.
    isNetWorkAvailable = true;
    //recover data array
    if (mNetworkSnapshots != null) {
      mDatas = mNetworkSnapshots;
    }
    notifyDataSetChanged();
  }

  @Override
  public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Types equal to the error or empty layout id get their own holders; any other type is turned
    // into a layout by getLayoutId and gets the current click listener.
    if (viewType == mNetworkErrorId) {
      //networkErrorView
      return NetworkErrorViewHolder.get(mContext, parent, mNetworkErrorId);
    } else if (viewType == mEmptyLayoutId) {
      //return emptyView
      return EmptyViewHolder.get(mContext, parent, mEmptyLayoutId);
    } else {
      final CommonViewHolder commonViewHolder =
          CommonViewHolder.get(mContext, parent, getLayoutId(viewType));
      commonViewHolder.setClickListener(mItemClickListener);
      return commonViewHolder;
    }
  }

  //在ViewHolder构造函数中我们需要获得这个Item的Vew
  //但往View中加数据的方法肯定是不能再里面处理了
  public abstract void convert(CommonViewHolder holder, T item);

  protected int getLayoutId(int viewType) {
    //standard layout res
    return mLayoutId;
  }

  //can be used to do partially refresh
  //if the partial refresh logic have written in child class,just call onBindViewHolder(holder,position)
  @Override
  public void onBindViewHolder(CommonViewHolder holder, int position, List<Object> payloads) {
    // Non-empty payloads are left unbound here, so a subclass doing partial refresh must override
    // this method to apply them.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    }
  }

  @Override
  public void onBindViewHolder(CommonViewHolder holder, int position) {
    int type = getItemViewType(position);
    if (type == mEmptyLayoutId || type == mNetworkErrorId) {
      return;
    }
    // Position indexes mDatas directly, which holds because the empty and error rows have already
    // returned.
    convertBindViewHolder(holder, position, mDatas.get(position));
  }

  protected void convertBindViewHolder(CommonViewHolder holder, int position, T item) {
    // The item is read again from mDatas by position; the item argument is not used here.
    convert(holder, mDatas.get(position));
  }

  @Override
  public int getItemCount() {
    // Example: an empty list or a network error gives a count of 1 for the placeholder row; three
    // items give 3.
    if (!isNetWorkAvailable) {
      return 1;
    } else if (mDatas.size() == 0) {
      return 1;
    } else {
      return mDatas.size();
    }
  }

  @Override
  public int getItemViewType(int position) {
    // This also requires isHandleNetWork, so the error row appears only when network handling is
    // on.
    if (isHandleNetWork && !isNetWorkAvailable) {
      //network error takes precedence over empty view
      return mNetworkErrorId;
    } else if (mDatas.size() == 0) {
      //no data,return empty layout
      return mEmptyLayoutId;
    }
    //return notnull layout
    return getViewType(position);
  }

  protected int getViewType(int position) {
    //default item layout
    return mLayoutId;
  }

  //just update data array,do not refresh view
  void updateData(List<T> list) {
    if (list == null) {
      return;
    }
    // Replaces the contents of the existing list in place, so the list passed to the constructor
    // is modified; null input is ignored.
    mDatas.clear();
    mDatas.addAll(list);
  }

  //just update data array,do not refresh view
  public void setData(List<T> list) {
    updateData(list);
  }

  // clear data array and auto refresh view
  public void emptyData() {
    // Clears in place, so the next layout shows the empty row.
    mDatas.clear();
    this.notifyDataSetChanged();
  }

  //set is handle Network
  public void setHandleNetWork(boolean isHandleNetWork) {
    this.isHandleNetWork = isHandleNetWork;
  }

  public void setEmptyLayoutId(int mEmptyLayoutId) {
    this.mEmptyLayoutId = mEmptyLayoutId;
  }

  public void setNetworkErrorId(int mNetworkErrorId) {
    this.mNetworkErrorId = mNetworkErrorId;
  }

  public void setClickListener(CommonViewHolder.ItemClickListener itemClickListener) {
    this.mItemClickListener = itemClickListener;
  }

  public List<T> getDatas() {
    return mDatas;
  }
}
