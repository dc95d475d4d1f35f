/*
 * Public-field carrier of a result code, error text, type, anchor identity and a user log URL with
 * its timestamp.
 */
package com.tencent.hy.module.room;

public class FansHouseOwnerEvent {
    public int result;
    public String err_buf;

    public int type;

    public long anchor_uin;
    public String anchor_nick;
    public int gender;

    public String user_log_url;
    public int user_log_timestamp;
}
