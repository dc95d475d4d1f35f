/*
 * Persists one default user id under a fixed key in StorageCenter, with save, read (0 when nothing
 * is stored) and remove.
 */
package com.tencent.component.account.impl;

import com.tencent.component.core.storage.StorageCenter;

public class AccountHelper {

    private static final String DEFAULT_UID = "default.uid";

    public static void saveDefaultUid(long uid) {
        StorageCenter.putLong(DEFAULT_UID, uid);
    }

    public static long getDefaultUid() {
        return StorageCenter.getLong(DEFAULT_UID, 0);
    }

    public static void clearDefaultUid() {
        StorageCenter.remove(DEFAULT_UID);
    }

}
