package com.tencent.now.app.roomsig;

/**
 * The signature that lets the AV SDK enter or upload to a room, and the server time (seconds) at
 * which it runs out.
 */
public class RoomSigInfo {
    public byte[] room_sig;
    public int sig_period;
}
