/*
 * Carries the two hide flags read back by the hide-setting query.
 */
package com.tencent.now.noble.datacenter.data;

public class NobleHideStatus {
    public boolean isHideInRoom;//自己房间
    public boolean isHideInRank;//自己排行榜
}
