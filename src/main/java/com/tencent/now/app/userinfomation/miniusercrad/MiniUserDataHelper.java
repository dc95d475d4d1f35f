/*
 * Builds the Bundle that the mini user card reads, choosing a builder from the card source in
 * UserCardConfig. Each builder starts from a default bundle holding the viewed uin plus room ids,
 * anchor uin, rank, admin flag and entry arguments taken from the room context. It then adds a
 * source code, a room type and the two display flags from the config. Some builders also override
 * the room or anchor values.
 */
package com.tencent.now.app.userinfomation.miniusercrad;

import android.os.Bundle;

import com.tencent.now.app.userinfomation.config.UserCardConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;

public class MiniUserDataHelper {

    /**
     * 获取基础的信息
     */
    private static Bundle getDefaultBundle(long uin, RoomContext mRoomContext) {
        Bundle data = new Bundle();

        // 不为空的数据
        data.putLong("uin", uin);
        // Without a room context the bundle holds only the uin, so the card gets no room data.
        if (mRoomContext == null){
            return data;
        }
        data.putLong("anchorUin", mRoomContext.getAnchorUin());
        data.putLong("mainRoomId", mRoomContext.getMainRoomId());
        data.putLong("roomId", mRoomContext.getSubRoomId());
        long rankTop = mRoomContext.getRankTop(uin);
        data.putLong("rankTop", rankTop);
        data.putBoolean("isRoomAdmin", mRoomContext.mIsRoomAdmin);
        if (mRoomContext.mRoomInitArgs != null) {
            data.putInt("roomIndex", mRoomContext.mRoomInitArgs.index);
            data.putInt("referer", mRoomContext.mRoomInitArgs.referer);
        }

        // 数据初始化默认通用数据
        data.putBoolean("is_hide_lefttop", false);
        // These two flags are only defaults; each source builder overwrites them from the config
        // when one is given.
        data.putBoolean("is_show_user_page", true);

        if (mRoomContext.mRoomInitArgs != null && mRoomContext.mRoomInitArgs.mExtentBundle != null) {
            // Copied only when the room was opened with an extension bundle; a missing key falls
            // back to getString's default.
            String adver = mRoomContext.mRoomInitArgs.mExtentBundle.getString("advertising_sign", "");
            data.putString("advertising_sign", adver);
        }

        return data;
    }

    /**
     * 获取用户信息对应的参数
     */

    public static Bundle getBundle(long uin, long anchorUinForce, UserCardConfig config, RoomContext mRoomContext){
        Bundle bundle = null;
        // config must not be null, since mFrom is read at once; a source not listed here makes the
        // method return null.
        switch (config.mFrom) {
            case UserCardConfig.FROM_NORMAL:
            case UserCardConfig.FROM_LINK_MIC:
            case UserCardConfig.FROM_WAWAJ_ROOM:
            case UserCardConfig.FROM_ANSWER_ROOM:
            case UserCardConfig.FROM_WEB:
                bundle = getBundleFromNormal(uin, config, mRoomContext);
                break;
            case UserCardConfig.FROM_K_SONG_ROOM: // 空唱
                bundle = getBundleFromKSong(uin, config, mRoomContext);
                break;
            case UserCardConfig.FROM_OFFICIAL_ROOM: // 首页跳进官方直播间
                bundle = getBundleFromOfficial(uin, anchorUinForce, config, mRoomContext);
                break;
            case UserCardConfig.FROM_DATING_ROOM: // pk
                bundle = getBundleFromOD(uin, config, mRoomContext);
                break;
            default:
                break;
        }
        return bundle;
    }

    /**
     * 普通直播间用户小资料卡
     */
    private static Bundle getBundleFromNormal(long uin, UserCardConfig config, RoomContext mRoomContext){
        Bundle data = getDefaultBundle(uin, mRoomContext);
        if (data == null) {
            return null;
        }
        if (config != null) {
            data.putInt("mini_card_from", config.mFrom);
            // Normal, link-mic and web sources get room type 0 and the WAWAJ source gets 4001,
            // while the answer-room source gets no room_type key at all.
            if(config.mFrom == UserCardConfig.FROM_NORMAL
                    || config.mFrom == UserCardConfig.FROM_LINK_MIC
                    || config.mFrom == UserCardConfig.FROM_WEB){
                data.putInt("room_type", 0); // 普通直播间
            }
            if(config.mFrom == UserCardConfig.FROM_WAWAJ_ROOM){
                data.putInt("room_type", 4001); // pc空音直播间
            }
            data.putBoolean("is_hide_lefttop", config.isHideLeftTopLabel);
            data.putBoolean("is_show_user_page", config.isShowUserPageBtn);
        }
        return data;
    }

    /**
     * 空唱用户小资料卡
     */
    private static Bundle getBundleFromKSong(long uin, UserCardConfig config, RoomContext mRoomContext){
        Bundle data = getDefaultBundle(uin, mRoomContext);
        if (data == null) {
            return null;
        }
        if (config != null) {
            // The k-song builder writes fixed codes, source 2 and room type 2001, rather than
            // config.mFrom.
            data.putInt("mini_card_from", 2); // 空唱
            data.putInt("room_type", 2001); // k歌
            data.putBoolean("is_hide_lefttop", config.isHideLeftTopLabel);
            data.putBoolean("is_show_user_page", config.isShowUserPageBtn);
        }

        return data;
    }

    /**
     * 官方直播间用户小资料卡
     */
    private static Bundle getBundleFromOfficial(long uin, long anchorUin, UserCardConfig config, RoomContext mRoomContext){
        Bundle data = getDefaultBundle(uin, mRoomContext);
        if (data == null) {
            return null;
        }

        // Replaces the room context's anchor uin with the one the caller forced; for an official
        // room that value comes from RoomReportMgr.
        data.putLong("anchorUin", anchorUin);

        if (config != null) {
            data.putInt("mini_card_from", 7); // 首页跳进官方直播间
            data.putInt("room_type", 9001); // 官方直播间
            data.putBoolean("is_hide_lefttop", config.isHideLeftTopLabel);
            data.putBoolean("is_show_user_page", config.isShowUserPageBtn);
        }

        return data;
    }

    /**
     * pk直播间用户小资料卡
     */

    private static Bundle getBundleFromOD(long uin, UserCardConfig config, RoomContext mRoomContext){
        Bundle data = getDefaultBundle(uin, mRoomContext);
        if (data == null) {
            return null;
        }
        // Room ids are cut to their low 32 bits as unsigned values, so a stored -1 becomes
        // 4294967295. This builder reads the room context directly, so it needs a non-null
        // context, and mRoomInitArgs must be set whenever a config is given.
        data.putLong("mainRoomId", mRoomContext.getMainRoomId() & 0xFFFFFFFFL);
        data.putLong("roomId", mRoomContext.getSubRoomId() & 0xFFFFFFFFL);

        if (config != null) {
            data.putInt("mini_card_from", 8); // pk直播间
            data.putInt("room_type", 10001); // pk直播间
            data.putBoolean("is_hide_lefttop", config.isHideLeftTopLabel);
            data.putBoolean("is_show_user_page", config.isShowUserPageBtn);
            data.putString("enterRoomSource", mRoomContext.mRoomInitArgs.roomSource);    // 房间来源
        }

        return data;
    }
}
