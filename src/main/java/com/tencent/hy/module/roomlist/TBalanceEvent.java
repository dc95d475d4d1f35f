package com.tencent.hy.module.roomlist;

/**
 * The user's coin balance as the server answered it.
 */
public class TBalanceEvent {
    public int result;
    public long uin;
    public int count;
    public int allin;
}
