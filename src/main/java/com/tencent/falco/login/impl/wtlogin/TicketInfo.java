/*
 * Mutable holder for one login's tickets and identity values. loginType starts at -1, and
 * QQLogin.init sets it to 0. QQLogin.onQQloginOk fills the signature byte arrays, openid,
 * access_token and originalQQ.
 */
package com.tencent.falco.login.impl.wtlogin;

public class TicketInfo {

    public long uid;
    public long extId;
    public String openid;
    public String access_token;
    public byte[] bizData;
    public byte[] stweb;
    public int loginType = -1;
    public long originalQQ;
    public byte[] originalSkey;
    public byte[] originalA2;
    public long serverTime;
    public long loginTimestamp;
    public long cpuTime;
    public int loginMode;
    public int ticketType;
    public long tinyId;
    public byte[] skey;
    public byte[] pSkey;
    public byte[] stkey;


    public byte[] a2;
    public byte[] st;

    public int wtappid;
}
