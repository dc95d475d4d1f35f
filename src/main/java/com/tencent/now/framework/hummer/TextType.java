package com.tencent.now.framework.hummer;

/** What a TextElement holds: nothing yet, a word, a link or a tip. */
public enum TextType {
    none, word, link, tip
}
