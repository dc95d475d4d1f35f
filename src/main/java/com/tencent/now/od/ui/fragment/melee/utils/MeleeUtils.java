/*
 * Static helpers for the melee UI. They turn user lists into uid lists or list items, filter and
 * deduplicate waiting-user items, classify the current user's role, and count occupied VIP seats.
 * Only getVipSeatCount checks its list argument for null.
 */
package com.tencent.now.od.ui.fragment.melee.utils;

import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeat;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.ui.fragment.melee.admin.MeleeWaitingUserListItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MeleeUtils {

  /**
   * 移除 已经在 userTrack 列表中的用户
   */
  public static void removeHasDetailWaitingUsers(List<IODUser> users, List<MeleeWaitingUserListItem> userTrack) {

    // Collects the tracked uids first, so each user below is matched by id against this list with
    // contains.
    List<Long> trackedUids = new ArrayList<>();
    for (MeleeWaitingUserListItem meleeWaitingUserListItem : userTrack) {
      trackedUids.add(meleeWaitingUserListItem.uid);
    }
    int index;
    // Walks backward so that removing an element does not shift the indexes still to be visited.
    for (index = users.size() - 1; index >= 0; index--) {
      if (trackedUids.contains(users.get(index).getId())) {
        // 将已经tracked 的user 都移除
        users.remove(index);
      }
    }
  }


  /**
   * IODUser 列表转 id 列表
   */
  public static List<Long> getUidList(List<IODUser> itemList) {

    List<Long> list = new ArrayList<>();
    for (IODUser user : itemList) {
      list.add(user.getId());
    }

    return list;
  }

  /**
   * MeleeWaitingItem 转 id 列表
   */
  public static List<Long> getMeleeUidList(List<MeleeWaitingUserListItem> itemList) {

    List<Long> list = new ArrayList<>();
    for (MeleeWaitingUserListItem item : itemList) {
      list.add(item.uid);
    }

    return list;
  }

  /**
   * List<IODUser> 转 List<MeleeWaitingUserListItem>
   */
  public static List<MeleeWaitingUserListItem> convertToListItem(List<IODUser> userList) {
    // Copies only uid, nickname and avatar from each user; other fields of the new items are left
    // at their defaults.
    List<MeleeWaitingUserListItem> list = new ArrayList<>();
    for (IODUser user : userList) {
      MeleeWaitingUserListItem item = new MeleeWaitingUserListItem();
      item.uid = user.getId();
      item.nickName = user.getName();
      item.avatarUrl = user.getAvatar();
      list.add(item);
    }
    return list;
  }

  /**
   * 获取自己的类型
   *
   * @return 0 主放 1 副放 2 观众 3 未知
   */
  public static int getSelfType() {
    ODRoom.getIODRoom();
    // Checks run in order: the chief anchor gets 0, any other anchor gets 1, a user with no
    // identity gets 2, and anything else gets 3.
    if (StageHelper.isSelfChiefAnchor()) {
      return 0;
    } else if (IdentityHelper.hasAnchorIdentity() && !StageHelper.isSelfChiefAnchor()) {
      return 1;
    } else if (IdentityHelper.hasNoneIdentity()) {
      return 2;
    } else {
      return 3;
    }
  }


  /**
   * 移除列表中重复的数据
   */
  public static boolean removeDuplicateItem(List<MeleeWaitingUserListItem> items) {
    // Equality comes from the item's equals and hashCode, and LinkedHashSet keeps the first
    // occurrence in its original order. [a,b,a] becomes [a,b] and returns true; the list is
    // rewritten only when something was dropped.
    LinkedHashSet<MeleeWaitingUserListItem> set = new LinkedHashSet<>(items);
    if (set.size() != items.size()) {
      items.clear();
      items.addAll(set);
      return true;
    }
    return false;
  }


  /**
   * 获得坐上 vip 座位的人数
   */
  public static int getVipSeatCount(List<IMeleeVipSeat> vipList) {
    int vipCount = 0;
    // A null list counts as 0, and a seat whose user id is 0 counts as empty.
    if (vipList == null) {
      return 0;
    }
    for (IMeleeVipSeat seat : vipList) {
      if (seat.getUserId() != 0) {
        vipCount++;
      }
    }

    return vipCount;
  }
}
