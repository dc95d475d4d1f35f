package com.tencent.now.app.userinfomation.logic;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Length rules of the profile editors: an ASCII character counts 1, any other character 2, so a
 * limit of 32 holds 32 letters or 16 Chinese characters.
 */
public class EditorUtil {

    private static int unit(char c) {
        return c < 0x80 ? 1 : 2;
    }

    public static int getLength(CharSequence s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += unit(s.charAt(i));
        }
        return len;
    }

    /** The text without line breaks; the same object when it has none. */
    public static CharSequence filterEnter(CharSequence s) {
        if (s == null) {
            return null;
        }
        boolean found = false;
        for (int i = 0; i < s.length() && !found; i++) {
            found = s.charAt(i) == '\n' || s.charAt(i) == '\r';
        }
        if (!found) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\n' && c != '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The longest part of s from start whose length (as getLength counts) is at most maxLength. */
    public static CharSequence clip(CharSequence s, int start, int maxLength) {
        int len = 0;
        int end = start;
        while (end < s.length()) {
            char c = s.charAt(end);
            int step = Character.isHighSurrogate(c) && end + 1 < s.length() ? 2 : 1;
            if (len + unit(c) > maxLength) {
                break;
            }
            len += unit(c);
            end += step;
        }
        return s.subSequence(start, end);
    }

    /** Caps the text at max units as getLength counts them; line breaks are dropped. */
    public static class MyLengthFilter implements InputFilter {
        private final int mMax;

        public MyLengthFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = mMax - (getLength(dest.subSequence(0, dstart)) + getLength(dest.subSequence(dend, dest.length())));
            if (keep <= 0) {
                return "";
            }
            CharSequence sub = source.subSequence(start, end);
            CharSequence filtered = filterEnter(sub);
            if (keep >= getLength(filtered)) {
                return filtered == sub ? null : filtered;
            }
            return clip(filtered, 0, keep);
        }
    }
}
