package com.tencent.now.app.common.logic;

/**
 * Lets a TextView wrap text that has long runs without spaces (nicknames, links, digits): a
 * zero-width space goes between the characters of such a run, so the line may break anywhere in it.
 */
public class LongWordBreaker {

    private static final char ZERO_WIDTH_SPACE = '\u200B';

    public static String breakLongWord(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c);
            if (i + 1 < text.length() && !Character.isWhitespace(c)
                    && !Character.isHighSurrogate(c) && !Character.isWhitespace(text.charAt(i + 1))) {
                sb.append(ZERO_WIDTH_SPACE);
            }
        }
        return sb.toString();
    }
}
