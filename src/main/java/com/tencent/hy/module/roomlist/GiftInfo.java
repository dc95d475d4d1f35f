package com.tencent.hy.module.roomlist;

import java.util.ArrayList;
import java.util.List;

/**
 * One gift as the gift list and the gift info requests describe it.
 */
public class GiftInfo {
    public long id;
    public String name = "";
    public int price;
    public int defaultCount;
    public int priority;
    public long timestamp;
    public String smallIcon = "";
    public String bigIcon = "";
    public String activeIcon = "";
    public int type;
    public String apngUrl = "";
    public String effectId = "";
    public String comment = "";
    public int comboGradientIndex;
    public int duration;
    public int nobelType;
    public int effectType;
    public long gameType;
    public String linkMickGiftComment = "";
    public boolean isLockGift;
    public boolean lockGiftEnable;
    public boolean visible = true;
    public int tabId;
    public int fromType;
    public int repositoryGiftNum;
    public List<Effect> effectList = new ArrayList<>();

    /** An effect a gift plays once this many are sent together. */
    public static class Effect {
        public int effectNum;
        public String effectId = "";
        public int effectType;
        public String effectWording = "";
    }

    /** A line of text with an optional link, shown above the gift list. */
    public static class WordingData {
        public String text = "";
        public String jumpUrl;
    }
}
