/*
 * Walks the input by code point, so a surrogate pair is judged and dropped as one character. It
 * returns null when nothing is removed, which accepts the edit unchanged; otherwise it returns the
 * kept text.
 */
package com.tencent.now.app.userinfomation.logic;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops emoji (characters outside the basic plane and the symbol blocks emoji live in) from input. */
public class EmojiFilter implements InputFilter {

    private static boolean isEmoji(int cp) {
        // Every code point at or above 0x10000 counts, so any character outside the basic plane is
        // dropped, not only emoji.
        return cp >= 0x10000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int n = Character.charCount(cp);
            if (isEmoji(cp)) {
                if (sb == null) {
                    // The builder is made at the first dropped character, seeded with the text
                    // before it. For "ab😀c" it starts as "ab", skips the emoji and appends c,
                    // giving "abc".
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.appendCodePoint(cp);
            }
            i += n;
        }
        return sb == null ? null : sb.toString();
    }
}
