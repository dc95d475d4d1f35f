/*
 * Tracks which claimable gifts have been claimed so that claims can be sent in batches of at most
 * MAX_REQUEST_NUM. initIds records the claimable ids, getRequestIds hands out the next unclaimed
 * batch, updateIds marks a batch as claimed and adds up the GiftResult totals, and isOver reports
 * when nothing is left. mIds holds a claimed flag for each id, while mIdList keeps the ids in
 * their input order.
 */
package com.tencent.now.app.mainpage.giftpackage;

import android.util.SparseArray;

import com.tencent.now.app.mainpage.giftpackage.model.GiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.GiftResult;

import java.util.ArrayList;
import java.util.List;

public class GetNewGiftController {
    /**
     * Upper bound on how many ids a single getRequestIds call returns.
     */
    public static final int MAX_REQUEST_NUM = 3;

    private SparseArray<Boolean> mIds;
    private ArrayList<Integer> mIdList;
    private GiftResult mGiftResult;

    public GetNewGiftController() {
        mIds = new SparseArray<>();
        mIdList = new ArrayList<>();
    }

    /**
     * A null or empty list leaves the previous state untouched. Otherwise all state is reset and
     * only gifts whose mGiftState is 1 are kept.
     */
    public void initIds(List<GiftInfo> list) {
        if (list != null && list.size() > 0) {
            mIds.clear();
            mIdList.clear();
            mGiftResult = null;

            for (GiftInfo giftInfo : list) {
                // 只记录可领取的礼物
                if (giftInfo.mGiftState == 1) {
                    mIds.put(giftInfo.mId, false);
                    mIdList.add(giftInfo.mId);
                }
            }
        }
    }

    public List<Integer> getRequestIds() {
        ArrayList<Integer> objs = new ArrayList<>();

        int size = mIds.size();
        int count = 0;
        // Walks the ids in input order and stops once three unclaimed ids have been collected. For
        // example, with 5 unclaimed ids the first call returns ids 1 to 3; after those are marked
        // claimed, the next call returns ids 4 and 5.
        for (int i = 0; i < size; i++) {
            if (!mIds.get(mIdList.get(i))) {
                ++count;
                objs.add(mIdList.get(i));
            }
            if (count >= MAX_REQUEST_NUM) {
                break;
            }
        }
        return objs;
    }

    public boolean isOver() {
        int size = mIds.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (!mIds.get(mIdList.get(i))) {
                ++count;
            }
        }
        // Also true when no ids were recorded, for example before initIds or after clear.
        return count <= 0;
    }

    public void updateIds(List<Integer> ids, GiftResult giftResult) {

        // Marks every id in the batch as claimed; ids stays the caller's list and is never stored.
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            int id = ids.get(i);
            mIds.put(id, true);
        }

        // The first batch's GiftResult object is kept, and later batches add their counts into it,
        // so that object is mutated. For example, 2 gifts and 10 gold, then 1 gift and 5 gold,
        // leaves 3 gifts and 15 gold.
        if (mGiftResult == null) {
            mGiftResult = giftResult;
        } else {
            mGiftResult.mGiftCount += giftResult.mGiftCount;
            mGiftResult.mGoldCount += giftResult.mGoldCount;
        }
    }

    public GiftResult getGiftResult() {
        return mGiftResult;
    }

    public void clear() {
        mIds.clear();
        mIdList.clear();
        mGiftResult = null;
    }
}
