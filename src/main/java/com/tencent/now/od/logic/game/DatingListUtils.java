/*
 * Read-only queries over dating seat lists and waiting lists: whether a user holds a seat, holds
 * the host seat or is queued, and how many seats are occupied. Seat lookups funnel into the two
 * three-argument getVipSeatByUerId overloads, one for the generic TVipSeatList and one for the
 * untyped IVipSeatList. The overloads that take a gameId read the current room through
 * ODRoom.getIODRoom() instead, and they return false when there is no room or game. A seat counts
 * as occupied when its user id is positive.
 */
package com.tencent.now.od.logic.game;

import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.basegame.IVipWaitingList;
import com.tencent.now.od.logic.game.basegame.TVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

/**
 * compute list util
 */
public class DatingListUtils {

  /**
   * Uses the default lookup, which skips seat number 0, so a user sitting only in seat 0 is not
   * reported; the three-argument form can include it.
   */
  public static boolean isVipUser(IVipSeatList vipSeatList, long userId) {
    return getVipSeatByUerId(vipSeatList, userId) != null;
  }

  /**
   * @param isIncludeHost 是否包含主嘉位
   */
  public static int getUserCount(List<IVipSeat> seatlist, boolean isIncludeHost) {
    int retCount = 0;
    if (seatlist != null && !seatlist.isEmpty()) {
      for (int iIndex = 0; iIndex < seatlist.size(); iIndex++) {
        // Skipping is by list position, not seat number: with seats holding users [5, 0, 7] and
        // isIncludeHost false, index 0 is skipped and only 7 counts, giving 1; with true the
        // result is 2.
        if (!isIncludeHost && iIndex == 0) {
          continue;
        }
        IVipSeat aSeat = seatlist.get(iIndex);
        if (aSeat.getUserId() > 0) {
          retCount++;
        }
      }
    }
    return retCount;
  }

  public static boolean isVipUser(IVipSeatList vipSeatList, long userId, boolean excludeSeatZero) {
    return getVipSeatByUerId(vipSeatList, userId, excludeSeatZero) != null;
  }

  /**
   * Searches with excludeSeatZero false, so seat 0 is checked too, then requires seat type 3, the
   * same type getHostSeat reads.
   */
  public static boolean isHostUser(int gameId, long userId) {
    boolean ret = false;
    IODRoom room = ODRoom.getIODRoom();
    if (room != null && room.getGame() != null) {
      IVipSeat aSeat = getVipSeatByUerId(room.getGame().getDatingList(), userId, false);
      if (aSeat != null && aSeat.getSeatType() == 3) {
        ret = true;
      }
    }
    return ret;
  }

  public static boolean isHostUser(IVipSeatList dataingList, long userId) {
    boolean ret = false;
    if (dataingList != null) {
      IVipSeat aSeat = getVipSeatByUerId(dataingList, userId, false);
      if (aSeat != null && aSeat.getSeatType() == 3) {
        ret = true;
      }
    }
    return ret;
  }

  public static boolean isVipUser(int gameId, long userId, boolean excludeSeatZero) {
    boolean ret = false;
    IODRoom room = ODRoom.getIODRoom();
    if (room != null && room.getGame() != null) {
      IVipSeat aSeat = DatingListUtils.getVipSeatByUerId(room.getGame().getDatingList(), userId, excludeSeatZero);
      if (aSeat != null) {
        ret = true;
      }
    }
    return ret;
  }

  /**
   * Both two-argument overloads default excludeSeatZero to true.
   */
  public static <T extends IVipSeat> T getVipSeatByUerId(TVipSeatList<T> vipSeatList, long userId) {
    return getVipSeatByUerId(vipSeatList, userId, true);
  }

  public static IVipSeat getVipSeatByUerId(IVipSeatList vipSeatList, long userId) {
    return getVipSeatByUerId(vipSeatList, userId, true);
  }

  public static <T extends IVipSeat> T getVipSeatByUerId(TVipSeatList<T> vipSeatList, long userId,
      boolean excludeSeatZero) {
    // A user id of zero or less never matches, so such a query cannot hit an unoccupied seat.
    if (vipSeatList == null || vipSeatList.getVipSeatList() == null || userId <= 0) {
      return null;
    }

    // Returns the first seat in list order whose user id matches; any later seat with the same
    // user is never reached.
    for (T seat : vipSeatList.getVipSeatList()) {
      if (excludeSeatZero && seat.getSeatNo() == 0) {
        continue;
      }
      if (seat.getUserId() == userId) {
        return seat;
      }
    }
    return null;
  }

  public static IVipSeat getVipSeatByUerId(IVipSeatList vipSeatList, long userId, boolean excludeSeatZero) {
    if (vipSeatList == null || vipSeatList.getBaseVipSeatList() == null || userId <= 0) {
      return null;
    }

    for (IVipSeat seat : vipSeatList.getBaseVipSeatList()) {
      if (excludeSeatZero && seat.getSeatNo() == 0) {
        continue;
      }
      if (seat.getUserId() == userId) {
        return seat;
      }
    }
    return null;
  }

  /**
   * Builds a new array on each call, so a caller can change its copy without affecting other
   * callers.
   */
  public static int[] getDatingStageSet() {
    return new int[] { 1, 2, 3 };
  }

  public static boolean isWaitingUser(IVipWaitingList waitingList, long userId) {

    if (null == waitingList) {
      return false;
    }

    List<IODUser> list = waitingList.getWaitingList();

    if (list == null || list.size() == 0) {
      return false;
    }

    // Null entries in the waiting list are skipped rather than causing a failure.
    for (IODUser waitingUser : list) {
      if ((null != waitingUser) && waitingUser.getId() == userId)
        return true;
    }
    return false;
  }

  public static boolean isWaitingUser(IVipWaitingList waitingList, long userId, int gameId) {
    if (null == waitingList) {
      return false;
    }

    // Unlike the two-argument form, this searches only the users queued under the given type.
    List<IODUser> list = waitingList.getWaitingListByType(gameId);
    if (list == null || list.size() == 0) {
      return false;
    }

    for (IODUser waitingUser : list) {
      if ((null != waitingUser) && waitingUser.getId() == userId)
        return true;
    }
    return false;
  }

  public static boolean isWaitingUser(int gameId, long userId) {
    boolean ret = false;
    IODRoom room = ODRoom.getIODRoom();
    if (room != null && room.getGame() != null) {
      ret = isWaitingUser(room.getGame().getWaitingList(), userId);
    }
    return ret;
  }

  /**
   * 获取特定坑位的嘉宾数量
   *
   * @param vipSeatList 成员列表
   * @param seatType 坑位类型
   * @return 该类型坑位上有嘉宾的数量
   */
  public static int getDatingCountBySeatType(IVipSeatList vipSeatList, int seatType) {
    int count = 0;
    // vipSeatList must be non-null, and the list it returns is iterated directly, so that list
    // must be non-null as well.
    List<? extends IVipSeat> seatList = vipSeatList.getBaseVipSeatList(seatType);

    for (IVipSeat seat : seatList) {
      if (seat.getUserId() > 0) {
        count++;
      }
    }

    return count;
  }

  public static <T extends IVipSeat> T getHostSeat(TVipSeatList<T> vipSeatList) {
    // Assumes at least one seat of type 3 exists: an empty list makes get(0) throw
    // IndexOutOfBoundsException. Only the first such seat is returned.
    List<T> list = vipSeatList.getVipSeatList(3);
    return list.get(0);
  }

  public static IVipSeat getHostSeat(IVipSeatList vipSeatList) {
    List<? extends IVipSeat> list = vipSeatList.getBaseVipSeatList(3);
    return list.get(0);
  }
}
