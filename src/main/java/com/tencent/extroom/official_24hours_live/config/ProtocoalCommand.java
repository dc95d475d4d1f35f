/*
 * Hex codes for the room's push protocol: one main command word and three sub-command codes
 * numbered in sequence from 0x201.
 */
package com.tencent.extroom.official_24hours_live.config;

public interface ProtocoalCommand {

    interface Command {
        int Command_Official_Room_Push = 0x59; // 主命令字
    }

    interface PUSH_SUBCOMMAND {
        int OFFICIAL_ANCHORLIST_UPDATE = 0x201;        // 主播列表更新
        int OFFICIAL_ROOM_STATE_UPDATE = 0x202;        // 官方房状态更新
        int OFFICIAL_COMFIRM_CONTINUE_PLAY = 0x203;   // 确认继续播放
    }
}
