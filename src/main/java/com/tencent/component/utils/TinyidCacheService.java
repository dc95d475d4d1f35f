/*
 * Keeps a small in-memory cache that maps tinyid numbers to text identifiers, in one static list
 * shared through a single instance. instance() creates that list, so it must run before get or
 * put. Both get methods refresh an entry's timestamp on a hit. put validates the pair, purges
 * stale entries and any entry with the same identifier, then appends the pair if the cache has
 * room.
 */
package com.tencent.component.utils;

import com.tencent.component.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TinyidCacheService {

    private static String TAG = "AVTrace|TinyidCacheService|";

    /**
     * Entries keep insertion order, and identifiers compare case-insensitively, so put holds at
     * most one entry per identifier.
     */
    private static List<TinyidContext> mCacheTable;
    private static TinyidCacheService mTinyidService;

    public class TinyidContext {
        public long mTinyid;
        public String mIndentiier;
        public long mTimestamp;

        TinyidContext(long tinyid, String indentifier) {
            mTinyid = tinyid;
            mIndentiier = indentifier;
            mTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * Builds the service and its list on the first call only; later calls return the same object
     * and leave the list as it is.
     */
    public static TinyidCacheService instance() {
        if (mTinyidService != null) {
            return mTinyidService;
        }
        mTinyidService = new TinyidCacheService();
        mCacheTable = new ArrayList<>();
        LogUtil.i(TAG, "Start Service TinyidCache.........");
        return mTinyidService;
    }

    /**
     * Scans the list in order and returns the first entry with this tinyid. Touching mTimestamp
     * gives the entry another full mExpireTime before a purge can drop it. Returns null on a miss
     * or on any exception.
     */
    public TinyidContext get(long tinyid) {
        try {
            for (int index = 0; index < mCacheTable.size(); ++index) {
                TinyidContext element = mCacheTable.get(index);
                if (element.mTinyid == tinyid) {
                    element.mTimestamp = System.currentTimeMillis();
                    LogUtil.i(TAG, "TinyidContext get( long tinyid )" + tinyid + " indentifier:" + element.mIndentiier + " index:" + index + " element.mTimestamp:" + element.mTimestamp);
                    return element;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Matching ignores case, so a lookup of "ABC" finds an entry stored as "abc".
     */
    public TinyidContext get(String identifier) {
        try {
            for (int index = 0; index < mCacheTable.size(); ++index) {
                TinyidContext element = mCacheTable.get(index);
                if (element.mIndentiier.equalsIgnoreCase(identifier)) {
                    element.mTimestamp = System.currentTimeMillis();
                    LogUtil.i(TAG, "TinyidContext get( long tinyid )" + element.mTinyid + " indentifier:" + element.mIndentiier + " index:" + index + " element.mTimestamp:" + element.mTimestamp);
                    return element;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void put(String identifier, long tinyid) {
        try {
            if (!isValidCheck(identifier, tinyid)) {//只有indentifier是有效的才能添加tinyid
                LogUtil.i(TAG, "put.isValidCheck failed.");
                return;
            }

            // Purging before the size check lets a replaced or expired entry free its slot for the
            // new one.
            RemoveInvalidNode(identifier);
            if (mCacheTable.size() >= mCacheMaxSize) {
                LogUtil.i(TAG, "insert indentifier :" + identifier + " tinyid:" + tinyid + " failed. list size is full.");
                return;
            }
            mCacheTable.add(new TinyidContext(tinyid, identifier));
            LogUtil.i(TAG, "insert indentifier :" + identifier + " tinyid:" + tinyid + " ok.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void RemoveInvalidNode(long tinyid) {

    }

    // Drops entries with the same identifier and entries older than mExpireTime
    private void RemoveInvalidNode(String identifier) {
        // Walking backwards means remove(index) shifts only entries that were already checked.
        for (int index = mCacheTable.size() - 1; index >= 0; --index) {
            TinyidContext element = mCacheTable.get(index);
            if (element.mIndentiier.equalsIgnoreCase(identifier)) {
                mCacheTable.remove(index);
                LogUtil.i(TAG, "mCacheTable.remove(index):" + index);
            } else if (System.currentTimeMillis() - element.mTimestamp >= mExpireTime) {
                mCacheTable.remove(index);
                LogUtil.i(TAG, "mCacheTable.remove(index);:" + index);
            }
        }
    }

    private boolean isValidCheck(String indentifier, long tinyid) {
        // Accepts identifiers of 1 to 19 characters with a positive tinyid. A 20-character
        // identifier or a tinyid of 0 is rejected.
        if (indentifier.isEmpty() || tinyid <= 0 || indentifier.length() >= 20) {
            return false;
        }
        return true;
    }

    private long mCacheMaxSize = 100;
    private long mExpireTime = 60 * 1000;
}
