/*
 * Row model for a waiting-user list whose identity is its uid alone. equals and hashCode ignore
 * every other field, so sets and List.contains treat two items with the same uid as one.
 */
package com.tencent.now.od.ui.fragment.waitinguser;

import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.od.ui.user.ODUserSetter;

import java.util.Objects;

public class FreePlayWaitingUserListItem {
    public long uid;
    public String avatarUrl;
    public String nickName;
    public int contribution;   // 贡献值
    public MedalInfo medalInfo;
    public boolean showOptBtn = false; // 该item是否有多余的操作，如：邀请
    public boolean optBtnEnable = true; //  多余的操作是否可以操作, 只有showOptBtn为true，该属性才有效
    public long enterTime;     // 用户进入等待队列的时间
    /**
     * Each item creates its own setter instance.
     */
    public ODUserSetter userSetter = new ODUserSetter();

    /**
     * Leaves out contribution, medal, enterTime and userSetter.
     */
    @Override
    public String toString() {
        return "WaitingUserListItem{" +
                "uid=" + uid +
                ", avatarUrl='" + avatarUrl +
                ", nickName='" + nickName +
                ", showOptBtn=" + showOptBtn +
                ", optBtnEnable=" + optBtnEnable +
                '}';
    }

    /**
     * Compares uid only, so items differing in name, avatar or buttons still count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj instanceof FreePlayWaitingUserListItem) {
            return uid == ((FreePlayWaitingUserListItem) obj).uid;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
