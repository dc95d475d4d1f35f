/*
 * Keeps the room's waiting lists as a map from list id to CommonListInfo, synchronized as sequence
 * type 2 through CommonSeqData. Pushed bytes arrive in updateDataFromBytes, which merges each list
 * into its existing entry and notifies only the observers registered for a changed id. Add, remove
 * and move operations send EditWaitingListReq messages over ODCSChannel. A successful reply feeds
 * the returned sequence info into setData before the caller's sink sees the reply.
 */
package com.tencent.now.od.logic.waiting;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.EditWaitingListReq;
import com.tencent.jungle.videohub.proto.nano.EditWaitingListRsp;
import com.tencent.jungle.videohub.proto.nano.WaitingListIds;
import com.tencent.jungle.videohub.proto.nano.WaitingListInfo;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.logic.kernel.LogicSink;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.logic.seqinfo.ISeqDataSynchronizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonSeqWaitingLists
  extends CommonSeqData<Map<Integer, CommonListInfo>>
{
  private static final int SeqType = 2;
  private static final String TAG = "CommonSeqWaitingLists";
  /**
   * Observers are registered per list id; additions, removals and the snapshot taken for
   * notification each lock on this list.
   */
  protected ArrayList<ListDataObserver> listDataObservers = new ArrayList();

  public CommonSeqWaitingLists(long instanceId, ISeqDataSynchronizer synchronizer)
  {
    // Uses sequence type 2, with the serialized empty WaitingListIds message as the key;
    // callRefreshData sends the same key.
    super(2, instanceId, MessageNano.toByteArray(new WaitingListIds()), synchronizer);
  }

  public void addListDataObserver(ListDataObserver observer)
  {
    if (observer == null) {
      return;
    }
    // Null observers and already-registered ones are ignored.
    if (!this.listDataObservers.contains(observer)) {
      synchronized (this.listDataObservers)
      {
        this.listDataObservers.add(observer);
        return;
      }
    }
  }

  public void addListInfo(CommonListInfo info)
  {
    // Replaces any entry with the same id without notifying observers.
    if (info != null) {
      ((Map)this.mData).put(Integer.valueOf(info.mListId), info);
    }
  }

  public void addToList(int listId, WaitingUser user, LogicSink sink)
  {
    addOrRemoveUser(true, listId, user, sink);
  }

  public void callRefreshData()
  {
    // Without a synchronizer, the refresh request is skipped.
    if (this.mDataSynchronizer != null)
    {
      ISeqDataSynchronizer synchronizer = this.mDataSynchronizer;
      int seqType = this.mSeqType;
      long instanceId = this.mInstanceId;
      synchronizer.refreshData(seqType, instanceId, MessageNano.toByteArray(new WaitingListIds()));
    }
  }

  public void editList(long editUid, int fromListId, int toListId, int position, LogicSink sink)
  {
    EditWaitingListReq req = new EditWaitingListReq();
    // The instance id is narrowed to int to fill the room id. position gives the target place in
    // toListId, and the request goes out as command 10105.
    req.roomId = ((int)this.mInstanceId);
    req.editUid = editUid;
    req.fromListId = fromListId;
    req.toListId = toListId;
    req.position = position;
    doAPIRequest(MessageNano.toByteArray(req), 10105, sink);
  }

  private void addOrRemoveUser(boolean add, int listId, WaitingUser user, LogicSink sink)
  {
    if (user == null) {
      return;
    }
    // Both list ids equal listId; the user's mic and video flags go out as 1 or 0, with its type
    // alongside.
    EditWaitingListReq req = new EditWaitingListReq();
    req.roomId = ((int)this.mInstanceId);
    req.editUid = user.mUid;
    req.fromListId = listId;
    req.toListId = listId;
    req.micStatus = user.mHasMic ? 1 : 0;
    req.videoStatus = user.mHasVideo ? 1 : 0;
    req.type = user.mType;
    // 10103 adds the user to the list, 10104 removes it
    doAPIRequest(MessageNano.toByteArray(req), add ? 10103 : 10104, sink);
  }

  private void doAPIRequest(byte[] body, int cmd, final LogicSink sink)
  {
    ODCSChannel.Send(body, cmd, new ODCSChannel.Sink()
    {
      public boolean OnRecvReply(byte[] rspData, byte[] reqData, int replyCmd, int errCode, String errMsg)
      {
        // Only a zero error code updates local data. A reply that fails to parse is logged, and
        // the sink still receives the raw reply.
        if (errCode == 0) {
          try
          {
            EditWaitingListRsp rsp = new EditWaitingListRsp();
            MessageNano.mergeFrom(rsp, rspData);
            CommonSeqWaitingLists.this.setData(rsp.waitingListSeqInfo);
            // Stage sequence info is optional in the reply and is applied only when present.
            if (rsp.roomStageSeqInfo != null) {
              CommonSeqWaitingLists.this.setData(rsp.roomStageSeqInfo);
            }
          }
          catch (InvalidProtocolBufferNanoException e)
          {
            e.printStackTrace();
          }
        }
        // The caller's sink gets every reply and every timeout, whatever the error code.
        if (sink != null) {
          sink.OnRecvReply(rspData, reqData, replyCmd, errCode, errMsg);
        }
        return false;
      }

      public boolean OnTimeOut(byte[] reqData, int timeoutCmd)
      {
        if (sink != null) {
          sink.OnTimeOut(reqData, timeoutCmd);
        }
        return false;
      }
    });
  }

  public ArrayList<WaitingUser> getList(int listId)
  {
    // Creates and stores an empty entry on first access. The returned list is therefore never
    // null, and later pushes fill that same object.
    if ((CommonListInfo)((Map)this.mData).get(Integer.valueOf(listId)) == null)
    {
      Map map = (Map)this.mData;
      CommonListInfo info = new CommonListInfo(listId);
      map.put(Integer.valueOf(listId), info);
    }
    return ((CommonListInfo)((Map)this.mData).get(Integer.valueOf(listId))).mList;
  }

  public CommonListInfo getListInfo(int listId)
  {
    // Uses the same lazy creation as getList; notifyListDataChange relies on it to hand observers
    // a non-null info.
    if ((CommonListInfo)((Map)this.mData).get(Integer.valueOf(listId)) == null)
    {
      Map map = (Map)this.mData;
      CommonListInfo info = new CommonListInfo(listId);
      map.put(Integer.valueOf(listId), info);
    }
    return (CommonListInfo)((Map)this.mData).get(Integer.valueOf(listId));
  }

  protected void initData()
  {
    // Because this is a ConcurrentHashMap, iterating its keys while entries are added does not
    // throw ConcurrentModificationException.
    this.mData = new ConcurrentHashMap();
  }

  protected void notifyListDataChange(int listId)
  {
    ArrayList observers = this.listDataObservers;
    if ((observers != null) && (!observers.isEmpty()))
    {
      Iterator iterator;
      // iterate over a copy so observers may unregister while being notified
      synchronized (this.listDataObservers)
      {
        iterator = new CommonSeqData.CopiedIterator(this.listDataObservers.iterator());
      }
      while (iterator.hasNext())
      {
        ListDataObserver observer = (ListDataObserver)iterator.next();
        // Observers of other list ids are skipped. getListInfo creates an empty entry if the id is
        // unknown.
        if ((observer != null) && (observer.ObservedListId() == listId)) {
          observer.notifyListDataChange(getListInfo(listId));
        }
      }
    }
  }

  public void release()
  {
    // The base release runs first, then every cached list is dropped; registered observers remain.
    super.release();
    ((Map)this.mData).clear();
  }

  public void removeFromList(int listId, WaitingUser user, LogicSink sink)
  {
    addOrRemoveUser(false, listId, user, sink);
  }

  public void removeListDataObserver(ListDataObserver observer)
  {
    if (this.listDataObservers == null) {
      return;
    }
    // Observers that were never registered are ignored.
    if (this.listDataObservers.contains(observer)) {
      synchronized (this.listDataObservers)
      {
        this.listDataObservers.remove(observer);
        return;
      }
    }
  }

  protected void updateDataFromBytes(byte[] bytes)
  {
    WaitingListInfo waitingListInfo = new WaitingListInfo();
    try
    {
      MessageNano.mergeFrom(waitingListInfo, bytes);
      // There are three cases: a non-empty array merges each list, an empty array clears all known
      // lists, and a null array changes nothing.
      if ((waitingListInfo.waitingLists != null) && (waitingListInfo.waitingLists.length > 0))
      {
        int j = 0;
        while (j < waitingListInfo.waitingLists.length)
        {
          CommonListInfo newInfo = new CommonListInfo(waitingListInfo.waitingLists[j]);
          CommonListInfo oldInfo = this.mData.get(Integer.valueOf(newInfo.mListId));
          // This must be computed before cloneData overwrites oldInfo. A missing old entry makes
          // isEqual false, so a new list is always reported. Example: old [A,B] with new [A,B]
          // sends no notice, but new [B,A] does.
          boolean changed = newInfo.isEqual(oldInfo) ^ true;
          if (oldInfo != null)
          {
            // Updating in place keeps the CommonListInfo objects already handed to observers
            // current.
            oldInfo.cloneData(newInfo);
          }
          else
          {
            Map map = (Map)this.mData;
            Integer key = Integer.valueOf(newInfo.mListId);
            map.put(key, newInfo);
          }
          if (changed) {
            notifyListDataChange(newInfo.mListId);
          }
          j += 1;
        }
      }
      else if (waitingListInfo.waitingLists != null)
      {
        // an empty push clears every known list
        Iterator iterator = ((Map)this.mData).keySet().iterator();
        while (iterator.hasNext())
        {
          int i = ((Integer)iterator.next()).intValue();
          this.mData.get(Integer.valueOf(i)).cleanData();
          notifyListDataChange(i);
        }
      }
    }
    catch (InvalidProtocolBufferNanoException e)
    {
      // A parse failure is logged, and the lists stay unchanged.
      e.printStackTrace();
    }
  }

  /**
   * Implemented per watched list: ObservedListId selects which changes are delivered, and
   * notifyListDataChange receives the shared CommonListInfo, which is updated in place.
   */
  public static abstract interface ListDataObserver
  {
    public abstract int ObservedListId();

    public abstract void notifyListDataChange(CommonListInfo info);
  }
}
