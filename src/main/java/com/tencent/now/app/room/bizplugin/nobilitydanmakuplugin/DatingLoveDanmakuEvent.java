/*
 * Plain data holder for a user id, text, an integer level and a head image URL.
 */
package com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin;

public class DatingLoveDanmakuEvent {

    public long uid;
    public String text;
    public int level;
    public String headUrl;
}
