/*
 * Simple IAccountInfo implementation that keeps uid, tinyId and a2 in public fields, which the
 * getters return as is.
 */
package com.tencent.sdk.scf.account;

public class QQAcountInfo implements IAccountInfo {

    /**
     * The 0 initializer is always overwritten, since the only constructor sets uid.
     */
    public long uid = 0;
    public long tinyId;
    public String a2;

    public QQAcountInfo(long uid, long tinyId, String a2) {
        this.uid = uid;
        this.tinyId = tinyId;
        this.a2 = a2;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public long getTinyId() {
        return tinyId;
    }

    @Override
    public String getA2() {
        return a2;
    }
}
