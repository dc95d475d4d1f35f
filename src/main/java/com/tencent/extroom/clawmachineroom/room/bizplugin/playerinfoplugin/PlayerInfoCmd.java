/*
 * Message object the player-info plugin sends as a UI command when a game starts.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.playerinfoplugin;

import com.tencent.wawaji.WawajiBinsessProto;

public class PlayerInfoCmd {
    public int cmd = 0;
    public WawajiBinsessProto.PlayerInfo playerInfo;
    public static final int START_GAME = 0;
}
