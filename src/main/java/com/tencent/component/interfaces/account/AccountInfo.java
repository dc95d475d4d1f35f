/*
 * Read-only view of a logged-in account: its ids, ticket byte arrays, string tokens, business
 * data, and login type and mode, plus pack to write it into a Bundle.
 */
package com.tencent.component.interfaces.account;

import android.os.Bundle;

/** The logged-in account's ids and tickets. */
public interface AccountInfo {
    int getLoginType();

    long getUid();

    long getTinyId();

    long getOriginalQQ();

    byte[] getA2();

    byte[] getST();

    byte[] getSTKey();

    byte[] getSKey();

    byte[] getOriginalA2();

    byte[] getOriginalKey();

    String getOpenId();

    String getAccessToken();

    String getOriginalId();

    byte[] getBizData();

    int getLoginMode();

    void pack(Bundle bundle);
}
