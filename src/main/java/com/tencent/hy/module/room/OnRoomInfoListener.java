/*
 * Callback contract for room membership and count results: users joining, quitting and changing,
 * member pulls, sub-room online queries, the online user count and the room state. Member pulls
 * deliver an isEnd flag and a total online count along with their user list.
 */
package com.tencent.hy.module.room;

import com.tencent.hy.kernel.account.User;

import java.util.List;
import java.util.Map;

public interface OnRoomInfoListener {

    public void onUserJoinRoomEvent(int result, int n4,  User user, boolean bAdmin, boolean bGuest);

    public void onUserQuitRoomEvent(int result, int n4, User user, boolean bAdmin);

    public void onUserChangeEvent(int result, long rid, long uid, List<User> list);

    public void onPullMemberResult(int result, int roomId, long timestamp, boolean isEnd, List<User> users, int totalOnline);

    public void onPullMemberResultQTX(int result, int roomId, long timestamp, boolean isEnd, List<User> users, int totalOnline);

    public void onQuerySubRoomsOnlines(int result, Map<String, Object> ips);

    public void onGetRoomOnlineUserCount(int num);

    public void onQueryRoomState(int state);

    /**
     * Plain pair of a room id and a number, with no behaviour.
     */
    public class RoomUserCount {

        public long roomid;
        public int num;
    }

}
