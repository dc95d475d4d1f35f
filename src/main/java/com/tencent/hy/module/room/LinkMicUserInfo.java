/*
 * Public-field record of a user's uid, nickname and head image URL.
 */
package com.tencent.hy.module.room;

public class LinkMicUserInfo {
    public long   uid;
    public String nick;
    public String head_url;
}
