/*
 * Holds one waiting list as an id plus an ordered list of WaitingUser entries, built either empty
 * or from a protobuf message. isEqual compares two lists position by position. cloneData copies
 * another list's users into this instance in place, so anyone holding this object sees the new
 * content.
 */
package com.tencent.now.od.logic.waiting;

import java.util.ArrayList;

public class CommonListInfo
{
  public ArrayList<WaitingUser> mList = new ArrayList();
  public int mListId;

  public CommonListInfo(int listId)
  {
    this.mListId = listId;
  }

  public CommonListInfo(com.tencent.jungle.videohub.proto.nano.CommonListInfo info)
  {
    // A null message leaves the id at 0 and the list empty.
    if (info != null)
    {
      this.mListId = info.listId;
      this.mList.clear();
      int i = 0;
      while (i < info.waitingUsers.length)
      {
        WaitingUser user = new WaitingUser(info.waitingUsers[i]);
        this.mList.add(user);
        i += 1;
      }
    }
  }

  public boolean isEqual(CommonListInfo info)
  {
    int i = 0;
    if ((info == null) || (info.mListId != this.mListId))
    {
      return false;
    }
    if ((info.mList == null) && (this.mList == null))
    {
      return true;
    }
    if ((info.mList != null) && (this.mList != null))
    {
      if (info.mList.size() != this.mList.size())
      {
        return false;
      }
      // Order matters here: the same users in a different order count as unequal.
      while (i < this.mList.size())
      {
        if (!info.mList.get(i).isEqual(this.mList.get(i))) {
          return false;
        }
        i += 1;
      }
      return true;
    }
    return false;
  }

  public void cloneData(CommonListInfo info)
  {
    // Copies only between lists with the same id. ArrayList.addAll shares the user objects rather
    // than duplicating them.
    if ((info == null) || (info.mListId != this.mListId)) {
      return;
    }
    this.mList.clear();
    if (info.mList != null) {
      this.mList.addAll(info.mList);
    }
  }

  public void cleanData()
  {
    ArrayList list = this.mList;
    if (list != null) {
      list.clear();
    }
  }

  public String toString()
  {
    StringBuilder builder = new StringBuilder("id[");
    builder.append(this.mListId);
    builder.append("]:");
    builder.append(this.mList.toString());
    return builder.toString();
  }
}
