/*
 * Read-only view of an account: uid, tinyId and a2 value.
 */
package com.tencent.sdk.scf.account;

public interface IAccountInfo {

    long getUid();

    long getTinyId();

    String getA2();
}
