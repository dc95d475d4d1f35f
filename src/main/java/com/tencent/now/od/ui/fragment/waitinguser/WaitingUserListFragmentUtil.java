/*
 * Static helpers for the waiting-to-go-on-stage list. They prune WaitingUserListItem rows or
 * IODUser lists against each other by uid, build rows from users, drop duplicate rows and classify
 * the current user's role. No state is held, so callers own every list passed in. Callers also
 * apply each mutation, and the boolean results tell them whether the list changed and needs a
 * refresh.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WaitingUserListFragmentUtil {


  /***********************  预请上台/待上台用户移除 **************************/

  /**
   * 移出已经取消排麦的用户
   *
   * @param liveUsers 参与排麦用户列表
   * @param removeUsers 移除用户
   */
  public static boolean removeCancelWaitingUsers(List<IODUser> liveUsers, List<WaitingUserListItem>
      removeUsers){
    // Uids are collected once so each row costs a single list scan instead of a nested loop over
    // liveUsers.
    List<Long> liveIds = getUidList(liveUsers);
    boolean refresh = false;
    // Walking from the end keeps remove(i) from shifting rows that are not yet visited; a forward
    // loop would skip the row after each removal.
    for(int i = removeUsers.size() - 1; i >= 0 ; i--){
      if(!liveIds.contains(removeUsers.get(i).uid)){
        refresh = true;
        removeUsers.remove(i);
      }
    }
    return refresh;
  }

  /**
   * 移出已有详情的用户
   *
   * @param removeUser remove User List
   * @param liveUsers 已有详情的用户列表
   */
  public static void removeHasDetailWaitingUsers(List<IODUser> removeUser, List<WaitingUserListItem> liveUsers){
    List<Long> hasDetailsIds = new ArrayList<>();
    for(WaitingUserListItem listItem : liveUsers){
      hasDetailsIds.add(listItem.uid);
    }
    // Same backwards walk as above, so removing by index is sound while iterating.
    for(int i = removeUser.size() - 1; i >= 0; i --){
      if(hasDetailsIds.contains(removeUser.get(i).getId())){
        removeUser.remove(i);
      }
    }
  }

  public static List<Long> getUidList(List<IODUser> odUsers){
    List<Long> uids = new ArrayList<>();
    for(IODUser o: odUsers){
      uids.add(o.getId());
    }
    return uids;
  }


  /***********************  快麦用户构建 **************************/

  /**
   * 将请求到的快麦用户加入快麦用户列表
   *
   * @param validUser 合法的快麦用户列表
   * @param waitingUserList 被更新的快麦用户列表
   * @param curPageNum 当前页码
   * @param isHighSpeedType 是否是快麦
   * @return action false : 没有新数据，不刷新listview; true: 有新数据，刷新listview
   */
  public static boolean getIllegalDataAndUpdate(List<IODUser> validUser, List<WaitingUserListItem> waitingUserList, int curPageNum, boolean isHighSpeedType){
    // True as soon as one user is appended, so an empty validUser list yields false and leaves
    // waitingUserList unchanged.
    boolean action = false ;
    for (IODUser user: validUser) {
      WaitingUserListItem item = new WaitingUserListItem();
      item.uid = user.getId();
      item.nickName = user.getName();
      item.avatarUrl = user.getAvatar();
      item.showOptBtn = isHighSpeedType;
      // Rows are appended without a duplicate check; removeDuplicateItem can be run afterwards to
      // collapse repeated uids.
      waitingUserList.add(item);
      action = true;
    }
    return action;
  }


  /***********************  自用户类型判断 **************************/

  /**
   * 根据身份判断自身用户类型
   * 0：主播
   * 1：加速连麦用户
   * 2：普通用户
   * 3：等待主播分配位置中
   * @return 1， 0， 2, 3
   */
  public static int getSelfType(){
    int selfType = 3; //默认为等待分配位置
    ODRoom.getIODRoom();
    // Order matters: the chief-anchor test runs first, so a room owner who also has an anchor
    // identity gets 0, not 1. Users with neither an anchor identity nor the none identity fall
    // through to the default 3.
    if (StageHelper.isSelfChiefAnchor()) { // 房主
      selfType = 0;
    } else if (IdentityHelper.hasAnchorIdentity() && !StageHelper.isSelfChiefAnchor() ) {
      // 有主播身份但不是房主
      selfType = 1;
    } else if (IdentityHelper.hasNoneIdentity()) {
      selfType = 2;
    }
    return selfType;
  }

  /**
   * 移除重复的item
   *
   * @param items item列表
   * @return 是否有重复的item已被移除
   */
  public static boolean removeDuplicateItem(List<WaitingUserListItem> items) {
    // LinkedHashSet uses the uid-only equals and hashCode and keeps the first occurrence in list
    // order. For example, uids [5, 7, 5] become [5, 7], and the method returns true.
    Set<WaitingUserListItem> mItemList = new LinkedHashSet<>(items);
    if (mItemList.size() != items.size()) {
      items.clear();
      items.addAll(mItemList);
      return true;
    }
    return false;
  }
}
