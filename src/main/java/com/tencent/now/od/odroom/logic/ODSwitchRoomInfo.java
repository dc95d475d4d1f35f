/*
 * Room entry in the switch list that holds only a room id. Equality and hash both use just that
 * id, so two entries for the same room compare equal, for example in List.contains.
 */
package com.tencent.now.od.odroom.logic;

public class ODSwitchRoomInfo {
    public int roomId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ODSwitchRoomInfo that = (ODSwitchRoomInfo) o;

        return roomId == that.roomId;
    }

    @Override
    public int hashCode() {
        return roomId;
    }

    @Override
    public String toString() {
        return "ODSwitchRoomInfo{" +
                "roomId=" + roomId +
                '}';
    }
}
