/*
 * Carries an anchor uin, its fans count, a subscribed flag and a result code.
 */
package com.tencent.hy.module.room;

public class QueryAnchorSubscriberEvent {
    public long anchorUin;
    public int fansCount;
    public boolean subscribed;
    public int result;
}
