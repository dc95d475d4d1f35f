/*
 * Read-only view of the current account and client: numeric ids, an access token, byte-array
 * values, and integer login, app, client and X5 values.
 */
package com.tencent.common_interface;

public interface INowBizStatusProxy {

    public long getUid();

    public long getTinyId();

    public long getOriginalQQ();

    public String getAccessToken();

    public int getLoginMode();

    public int getLoginType();

    public byte[] getA2();

    public byte[] getSKey();

    public byte[] getBizData();

    public int getAppid();

    public int getClientType();

    public int getX5Version();

}
