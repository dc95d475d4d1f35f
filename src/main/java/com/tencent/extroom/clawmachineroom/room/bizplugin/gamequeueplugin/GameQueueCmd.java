/*
 * Message passed over the room's UI command bus. cmd holds one of the constants below, and the
 * other fields carry whatever that command needs: play id and url, seq, or raw room-state bytes.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.gamequeueplugin;

public class GameQueueCmd {
    public final static int UPDATE_QUEUE_UI = 1;
    public final static int NOTIFY_START_CONTROLL_GAME = 2;
    public final static int KICK_OUT_BY_SERVER = 3;
    public final static int SHOW_CONFIRM_GAME_DIALOG = 4;
    public final static int GIVE_UP_GAME = 5;
    public final static int NEED_SHOW_OPERATOR_BLOCK = 6;
    public final static int ON_GET_NEW_ROOM_STATE = 7;
    public final static int ON_UPDATE_SEQ = 8;
    public int cmd;
    public String playId;
    public String playUrl;
    public long seq;
    public byte[] data;

}
