package com.tencent.hy.module.roomaction;

/**
 * Speaking and chat rules of the room the user is in, filled from the room's properties.
 */
public class RoomStateInfo {
    public int mic_mode;
    public int mic_time;
    public int codec_ability;
    public int flag;
    public int text_len_limit;
    public int speak_delay_time;
    public int text_frequency;
    public boolean text_ban;
    public boolean voice_ban;
    public boolean tourist_ban;
    public boolean tourist_voice_ban;
    public boolean tourist_text_ban;
    public boolean tourist_ticket_ban;
    public boolean user_text_ban;
    public boolean user_voice_ban;
    public boolean user_receive_voice = true;
    public long joined_time;
    public long last_say_time;

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
