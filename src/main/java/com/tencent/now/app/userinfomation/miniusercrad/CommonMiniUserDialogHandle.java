/*
 * Builds a ShowUserMiniCardEvent for a user inside a room and hands it to the room event center,
 * which is how other modules open the mini user card. The room type decides the card source, the
 * anchor uin and whether the viewed user counts as the anchor. MiniUserDataHelper then turns
 * these, together with the room context, into the card's data bundle.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.config.UserCardConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

/**
 * Mini用户资料卡的通用方法
 * 供其他模块调用用户资料卡使用
 */

public class CommonMiniUserDialogHandle {

    public static void openMiniUserDialogInCommon(long uin, int clientType, RoomContext roomContext) {
        // Without a room context no event is sent.
        if (roomContext == null) {
            return;
        }

        ShowUserMiniCardEvent event = new ShowUserMiniCardEvent();
        event.uid = uin;
        event.mRoomType = roomContext.mRoomType;
        event.clientType = clientType;
        event.setType(256);

        //传给小资料卡的内容
        UserCardConfig config = new UserCardConfig();
        switch (roomContext.mRoomType) {
            case RoomContext.ROOM_TYPE_NORMAL: // 普通直播间
                config.mFrom = UserCardConfig.FROM_NORMAL;
                event.mFrom = config.mFrom;
                event.anchorUin = roomContext.getAnchorUin();
                event.isAnchor = (uin == event.anchorUin);
                break;
            case RoomContext.ROOM_TYPE_OFFICIAL: // 官方直播间
                config.mFrom = UserCardConfig.FROM_OFFICIAL_ROOM;
                event.mFrom = config.mFrom;
                // The official room takes its anchor uin from the RoomReportMgr component, not
                // from the room context.
                event.anchorUin = AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin();
                event.isAnchor = (event.uid == event.anchorUin);
                break;
            case RoomContext.ROOM_TYPE_CLAWM: // 空音pc直播间
                config.mFrom = UserCardConfig.FROM_WAWAJ_ROOM;
                event.mFrom = config.mFrom;
                event.anchorUin = roomContext.getAnchorUin();
                // Here and in the k-song case, isAnchor is true whatever uin is viewed; the k-song
                // case also sets the anchor uin to -1.
                event.isAnchor = true;
                break;
            case RoomContext.ROOM_TYPE_DATING: // pk
                config.mFrom = UserCardConfig.FROM_DATING_ROOM;
                event.mFrom = config.mFrom;
                event.anchorUin = roomContext.getAnchorUin();
                event.isAnchor = (uin == event.anchorUin);
                break;
            case RoomContext.ROOM_TYPE_KSONG: // k歌
                config.mFrom = UserCardConfig.FROM_K_SONG_ROOM;
                event.mFrom = config.mFrom;
                event.anchorUin = -1;
                event.isAnchor = true;
                break;
        }

        // anchorUin goes in as the forced anchor, which getBundle uses only for the official-room
        // source; a room type outside the switch leaves config.mFrom unset here.
        event.mMiniData = MiniUserDataHelper.getBundle(event.uid, event.anchorUin, config, roomContext);
        RoomEventCenter.getInstance().process(event);
    }
}
