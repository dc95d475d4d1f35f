/*
 * Event carrying one name string, which is passed to its constructor.
 */
package com.tencent.hy.module.room;

public class UserClickFreeGiftEvent {

    /**
    * 用户点击免费礼物时，将用户昵称随着这个通知发送给监听者
    */
    String userName;

    public UserClickFreeGiftEvent(String name) {
        userName = name;
    }
}
