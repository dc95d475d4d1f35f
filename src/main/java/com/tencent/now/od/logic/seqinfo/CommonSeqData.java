/*
 * Keeps a local copy of one sequence-numbered data item, keyed by a type and an instance id, in
 * step with an ISeqDataSynchronizer. On construction it registers itself as the update listener.
 * Each matching update is decoded by the subclass's updateDataFromBytes and then broadcast to the
 * registered DataObservers. release unregisters from the synchronizer and drops every observer.
 * Subclasses supply initData and updateDataFromBytes and keep their decoded value in mData.
 */
package com.tencent.now.od.logic.seqinfo;

import android.util.Log;

import com.tencent.jungle.videohub.proto.nano.SeqInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * SOD 序列号辅助类
 */
public abstract class CommonSeqData<T> implements ISeqDataSynchronizer.OnDataUpdateListener {

  private final String TAG = "CommonSeqData";
  /**
   * 适用的序列号类型
   */
  protected final int mSeqType;
  /**
   * 实例ID
   */
  protected final long mInstanceId;

  /**
   * Set to null by release, after which callRefreshData and setData do nothing.
   */
  protected ISeqDataSynchronizer mDataSynchronizer;
  protected T mData;

  /**
   * startSyncData receives this object before initData runs, and both happen inside the base
   * constructor, so subclass field initializers have not yet run when initData executes.
   */
  public CommonSeqData(int seqType, long instanceId, ISeqDataSynchronizer dataSynchronizer) {
    mDataSynchronizer = dataSynchronizer;
    mSeqType = seqType;
    mInstanceId = instanceId;

    if (mDataSynchronizer != null) {
      mDataSynchronizer.startSyncData(mSeqType, mInstanceId, null, this);
    } else {
      Log.e(TAG, "constructor param : SeqDataSynchronizer is null !");
    }

    initData();
  }

  /**
   * Same as the other constructor, but it passes an initial response payload to startSyncData
   * instead of null.
   */
  public CommonSeqData(int seqType, long instanceId, byte[] rsp,
      ISeqDataSynchronizer dataSynchronizer) {
    mDataSynchronizer = dataSynchronizer;
    mSeqType = seqType;
    mInstanceId = instanceId;

    if (mDataSynchronizer != null) {
      mDataSynchronizer.startSyncData(mSeqType, mInstanceId, rsp, this);
    } else {
      Log.e(TAG, "constructor param : SeqDataSynchronizer is null !");
    }

    initData();
  }

  /**
   * Unregisters from the synchronizer before dropping the reference, so no further onDataUpdate
   * callbacks are requested for this type and instance id.
   */
  public void release() {
    // stop sync data first
    if (mDataSynchronizer != null) {
      mDataSynchronizer.stopSyncData(mSeqType, mInstanceId);
    }

    mDataSynchronizer = null;
    dataObservers.clear();
  }

  protected abstract void initData();

  protected abstract void updateDataFromBytes(byte[] rsp);

  public T getData() { return mData; }

  public void callRefreshData() {
    if (mDataSynchronizer != null) {
      mDataSynchronizer.refreshData(mSeqType, mInstanceId, null);
    }
  }

  /**
   * Forwards the SeqInfo's own type and id rather than mSeqType and mInstanceId, so it can push
   * data for any key; a null seqInfo is ignored.
   */
  public final void setData(SeqInfo seqInfo) {
    if (seqInfo != null) {
      Log.i(TAG, "setData [type]" + seqInfo.type + " [seq]" + seqInfo.seq + " [data]" + seqInfo.data);
      if (mDataSynchronizer != null) {
        mDataSynchronizer.setSeqData(seqInfo.type, seqInfo.id, seqInfo.seq, seqInfo.data);
      }
    }
  }

  @Override
  public void onDataUpdate(int type, long instanceId, byte[] rsp) {
    Log.i(TAG, "onDataUpdate type:" + type + " instanceId:" + instanceId);
    // An update matches when the types are equal and the instance ids are equal either fully or in
    // their low 32 bits. For example, 0x100000005 and 5 both cast to int 5, so they match.
    if (type == mSeqType && (mInstanceId == instanceId || (int)mInstanceId == (int)instanceId)) {
      updateDataFromBytes(rsp);
      notifyDataChange();
      Log.i(TAG, "onDataUpdate data:" + mData.toString());
    }
  }

  /**
   * Writes to this list lock on the list itself; notifyDataChange takes a snapshot under the same
   * lock.
   */
  protected ArrayList<DataObserver> dataObservers = new ArrayList<DataObserver>();

  public void addObserver(DataObserver observer) {
    if (observer == null)
      return;
    // A duplicate observer is ignored, so each observer is notified at most once per change.
    if (dataObservers.contains(observer))
      return;
    synchronized (dataObservers) {
      dataObservers.add(observer);
    }
  }

  public void removeObserver(DataObserver observer) {
    if (dataObservers == null)
      return;
    if (dataObservers.contains(observer)) {
      synchronized (dataObservers) {
        dataObservers.remove(observer);
      }
    }
  }

  /**
   * The list is copied while the lock is held and the callbacks run after it is released, so an
   * observer may add or remove observers during notification without a
   * ConcurrentModificationException.
   */
  protected void notifyDataChange() {
    if (dataObservers == null || dataObservers.isEmpty()) {
      return;
    }
    CopiedIterator copiedIterator;
    synchronized (dataObservers) {
      copiedIterator = new CopiedIterator(dataObservers.iterator());
    }
    while (copiedIterator.hasNext()) {
      DataObserver observer = (DataObserver) copiedIterator.next();
      if (observer != null)
        observer.notifyDataChange();
    }
  }

  /**
   * Copies every element of the given iterator into a LinkedList up front and iterates over that
   * snapshot; remove is rejected because the snapshot is detached from the source list.
   */
  public static class CopiedIterator implements Iterator {
    private Iterator iterator = null;

    public CopiedIterator(Iterator iterator) {
      super();
      LinkedList linkedList = new LinkedList();
      while (iterator.hasNext()) {
        linkedList.add(iterator.next());
      }
      this.iterator = linkedList.iterator();
    }

    public boolean hasNext() {
      return this.iterator.hasNext();
    }

    public void remove() {
      throw new UnsupportedOperationException("This is a read-only iterator.");
    }

    public Object next() {
      return this.iterator.next();
    }
  }

  /**
   * Callback with no arguments; observers read the new value through getData.
   */
  public static interface DataObserver {
    void notifyDataChange();
  }
}
