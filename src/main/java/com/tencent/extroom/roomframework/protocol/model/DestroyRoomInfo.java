/*
 * Holds the data for the page shown after a room is dismissed, plus a list of other rooms. Its
 * static copy method fills every field from a GetDismissEngPageInfoRsp protobuf, so callers never
 * read the protobuf themselves. ExtRoomImpl.getDestroyRroomInfo uses it to turn its parsed
 * response into the model passed to OnGetDestroyRoomInfo.
 */
package com.tencent.extroom.roomframework.protocol.model;

import com.tencent.ilive_karaoke_endpage.ilive_karaoke_endpage;

import java.util.ArrayList;
import java.util.List;

public class DestroyRoomInfo {
    public String  roomName;
    public long  anchorUid;
    public String  anchorPic;
    public String anchorNick;
    public int listenNum;
    public int isFollow;
    public long totalTime;
    public int micNum;
    public String roomPic;
    public List<KaraokeRoomInfo> roomList;
    
    /**
     * One entry per element of the response's room_info list, carrying its root room id, user
     * count and picture URL.
     */
    public static class  KaraokeRoomInfo{
        public long roomId;
        public long userNum;
        public String roomPicUrl;
    }    
    /**
     * Returns null only for a null response. Otherwise every scalar field is copied, and roomList
     * gets one entry for each room_info element, in response order.
     */
    public static DestroyRoomInfo copy(ilive_karaoke_endpage.GetDismissEngPageInfoRsp rsp){
        if(rsp==null){
            return null;
        }
        DestroyRoomInfo roomInfo = new DestroyRoomInfo();
        roomInfo.anchorUid = rsp.anchor_uid.get();
        roomInfo.anchorPic=rsp.anchor_pic.get();
        roomInfo.anchorNick = rsp.anchor_nick.get();
        roomInfo.listenNum = rsp.listen_num.get();
        roomInfo.roomName = rsp.room_name.get();
        roomInfo.roomPic = rsp.room_pic.get();
        roomInfo.isFollow=rsp.is_follow.get();
        roomInfo.totalTime=rsp.total_time.get();
        roomInfo.micNum=rsp.mic_num.get();
        // Created even when room_info is empty, so a non-null result always has a non-null
        // roomList (size 0 in that case), which the caller's log line relies on.
        roomInfo.roomList = new ArrayList<KaraokeRoomInfo>();
        int roomMicsize= rsp.room_info.size();
        for(int i=0;i< roomMicsize;i++){
            KaraokeRoomInfo room =    new KaraokeRoomInfo();
            room.roomId=rsp.room_info.get(i).root_room_id.get();
            room.userNum=rsp.room_info.get(i).user_num.get();
            room.roomPicUrl=rsp.room_info.get(i).room_pic.get();
            roomInfo.roomList.add(room);
        }
        return roomInfo;
    }    
}
