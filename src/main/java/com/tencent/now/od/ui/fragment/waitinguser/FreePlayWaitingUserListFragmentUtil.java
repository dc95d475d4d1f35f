/*
 * Static helpers that keep a shown list of waiting-user items in step with the latest full user
 * list, matching the two by uid. removeCancelWaitingUsers drops shown items whose uid is no longer
 * in the full list. removeHasDetailWaitingUsers strips already shown users out of the full list,
 * so a later getIllegalDataAndUpdate on that list only appends items for users not yet shown.
 * removeDuplicateItem collapses repeats by uid, and setEnterTime fills each item's enterTime from
 * the waiting list.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FreePlayWaitingUserListFragmentUtil {

    /**
     * Returns true when at least one item was removed. For example, with fullList uids [1, 3] and
     * dataSource uids [1, 2, 3], only uid 2 is removed and the result is true. An empty fullList
     * empties dataSource.
     */
    public static boolean removeCancelWaitingUsers(List<IODUser> fullList, List<FreePlayWaitingUserListItem> dataSource) {
        List<Long> originUidList = getUidList(fullList);

        boolean removeSucc = false;

        // Walks from the end so that removing by index never shifts an item that has not been
        // checked yet.
        for (int index = dataSource.size() - 1; index >= 0; index--) {
            FreePlayWaitingUserListItem currentItem = dataSource.get(index);
            // List.contains is a linear scan, so the cost grows with the product of both list
            // sizes.
            if (!originUidList.contains(currentItem.uid)) {
                dataSource.remove(index);
                removeSucc = true;
            }
        }

        return removeSucc;
    }

    /**
     * Mutates fullList, not dataSource. For example, with dataSource uids [1, 2] and fullList uids
     * [1, 2, 3], fullList is left holding only uid 3.
     */
    public static void removeHasDetailWaitingUsers(List<IODUser> fullList, List<FreePlayWaitingUserListItem> dataSource) {
        List<Long> processedUidList = new ArrayList<>();

        final int listSize = dataSource.size();
        for (int index = 0; index < listSize; index++) {
            FreePlayWaitingUserListItem current = dataSource.get(index);

            processedUidList.add(current.uid);
        }

        // Walks backwards for the same reason as the removal loop above: index removal shifts
        // later elements.
        for (int iodUserIndex = fullList.size() - 1; iodUserIndex >= 0; iodUserIndex--) {
            IODUser currentIODUser = fullList.get(iodUserIndex);
            if (processedUidList.contains(currentIODUser.getId())) {
                fullList.remove(iodUserIndex);
            }
        }
    }

    /**
     * Keeps fullList order and any duplicate ids; an empty input gives an empty list.
     */
    public static List<Long> getUidList(List<IODUser> fullList) {
        List<Long> originUidList = new ArrayList<>();

        for (IODUser current : fullList) {
            originUidList.add(current.getId());
        }

        return originUidList;
    }

    /**
     * Appends one new item per user, copying only id, name and avatar; contribution, medal and
     * enterTime keep their defaults. Returns true exactly when fullList is non-empty. Existing
     * items are not checked, so repeated uids can be added; removeDuplicateItem cleans them up.
     */
    public static boolean getIllegalDataAndUpdate(List<IODUser> fullList, List<FreePlayWaitingUserListItem> dataSource,
                                                  int type, boolean optBtnVisible) {
        boolean handleSucc = false;
        for (IODUser iodUser : fullList) {
            FreePlayWaitingUserListItem item = new FreePlayWaitingUserListItem();
            item.uid = iodUser.getId();
            item.nickName = iodUser.getName();
            item.avatarUrl = iodUser.getAvatar();
            item.showOptBtn = optBtnVisible;
            dataSource.add(item);
            handleSucc = true;
        }

        return handleSucc;
    }

    // 0: chief anchor, 1: other anchor, 2: viewer, 3: unknown
    public static int getSelfType() {
        ODRoom.getIODRoom();
        // The chief anchor check comes first, so a chief anchor who also has anchor identity gets
        // 0, not 1.
        if (StageHelper.isSelfChiefAnchor()) {
            return 0;
        }
        if (IdentityHelper.hasAnchorIdentity() && !StageHelper.isSelfChiefAnchor()) {
            return 1;
        }
        if (IdentityHelper.hasNoneIdentity()) {
            return 2;
        }
        return 3;
    }

    /**
     * Works because item equality is by uid alone. LinkedHashSet keeps the first occurrence of
     * each uid in its original order. For example, uids [1, 2, 1] become [1, 2] and the result is
     * true. With no repeats the list is left untouched and the result is false.
     */
    public static boolean removeDuplicateItem(List<FreePlayWaitingUserListItem> dataSource) {
        Set<FreePlayWaitingUserListItem> set = new LinkedHashSet<>(dataSource);

        if (set.size() != dataSource.size()) {
            dataSource.clear();
            dataSource.addAll(set);

            return true;
        }

        return false;
    }

    /**
     * Overwrites enterTime on every item with the value the waiting list reports for that uid.
     */
    public static void setEnterTime(IFreePlayWaitingList list, List<FreePlayWaitingUserListItem> dataSource) {
        for (FreePlayWaitingUserListItem item : dataSource) {
            long enterTimestamp = list.getEnterTime(item.uid);
            item.enterTime = enterTimestamp;
        }
    }
}
