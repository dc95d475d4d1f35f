/*
 * Result of a follow or unfollow: anchor uin, direction flag and result code.
 */
package com.tencent.hy.module.room;

public class AnchorSubscribeEvent
{
    public int result;
    public long uin;
    public boolean subscribe;
    public int fansCount;
}
