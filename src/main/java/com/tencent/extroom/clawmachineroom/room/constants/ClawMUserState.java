package com.tencent.extroom.clawmachineroom.room.constants;

/**
 * 包含的用户状态
 */
public class ClawMUserState {
    // 空闲状态
    public static final int IDLE = 0;
    // 排队状态
    public static final int WAITING = 1;
    // 正在游戏状态
    public static final int PLAYING = 2;

}
