/*
 * Holds one user's uin, name and type, with plain setters; RoomNew.mMineRoomeInfo holds one for
 * the user's own entry.
 */
package com.tencent.component.interfaces.room.inner;

public class RoomUserNew {
    public long uin;
    public String name;
    public int userType;

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
