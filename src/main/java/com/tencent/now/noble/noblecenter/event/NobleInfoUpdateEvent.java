/*
 * Empty marker event, posted after the user's own noble data changes.
 */
package com.tencent.now.noble.noblecenter.event;

/**
 * 当用户购买或升级贵族后发出，代表自己的贵族信息更新了
 */

public class NobleInfoUpdateEvent {
    public NobleInfoUpdateEvent() {
    }
}
