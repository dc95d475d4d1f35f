/*
 * Carries one claw result to the room UI: a command code from the constants below, a free-chance
 * count, and the player's info.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.resultplugin;

import com.tencent.wawaji.WawajiBinsessProto;

public class ResultNotificationCmd {

    public static final int NO_MORE_PLAY = 0;
    public static final int PLAY_AGAIN = 1;
    public static final int SUCCESS = 2;
    public static final int FAIL = 3;

    /**
     * Defaults to 0, which equals NO_MORE_PLAY.
     */
    public int cmd = 0;
    public int freeChance;
    public WawajiBinsessProto.PlayerInfo playerInfo;

}
