package com.tencent.hy.module.roomlist;

/**
 * What a luxury gift animation shows: sender, anchor, gift and effect.
 */
public class WebGiftInfo {
    public long uin;
    public String effectId = "";
    public int effectNum;
    public String comment = "";
    public String giftName = "";
    public String senderName = "";
    public String senderHeadKey = "";
    public String senderHeadUrl = "";
    public String anchorName = "";
    public long anchorUin;
    public String linkMicGiftComment = "";

    /** Sample gifts for the developer's test buttons. */
    public static class TestSuit {
        public static WebGiftInfo obtain(int position) {
            WebGiftInfo info = new WebGiftInfo();
            info.effectId = String.valueOf(position);
            info.effectNum = 1;
            info.giftName = "test gift " + position;
            info.senderName = "sender";
            info.anchorName = "anchor";
            return info;
        }
    }
}
