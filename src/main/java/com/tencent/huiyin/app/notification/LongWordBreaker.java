/*
 * Inserts zero-width spaces into runs of text so that long unbroken words in notification text can
 * wrap. The scan splits the text into segments at spaces, line breaks and existing zero-width
 * spaces, and between any two adjacent CJK characters. A segment longer than six characters is
 * copied with a zero-width space between each pair of its characters. If no segment is that long,
 * the input instance itself is returned.
 */
package com.tencent.huiyin.app.notification;

/**
 * 在通知栏文字中，为过长的连续字符串插入零宽空格，以便换行
 */
public class LongWordBreaker {
    /**
     * Zero-width space; the scan also treats it as a separator, so text that is already broken is
     * not split again.
     */
    private static final String SPLITER = "\u200B";
    private static final int MAX_ALLOW_LENGTH = 6;

    public static String breakLongWord(String src) {
        if (src == null) {
            return null;
        }
        int srcLength = src.length();
        if (srcLength <= MAX_ALLOW_LENGTH) {
            return src;
        }

        char curChar;
        int codePoint;
        boolean curIsCJK = false;
        boolean lastIsCJK = false;
        boolean curIsSeparator;

        // lastSeparator is where the current segment starts, separator is where the next one
        // starts, preLastSeparator is the previous character index, and srcPtr is how far src has
        // been copied into the output.
        int lastSeparator = 0;
        int separator = 0;

        int preLastSeparator = 0;

        int srcPtr = 0;
        StringBuilder destString = null;

        // The loop runs once with index == srcLength to close the final segment.
        for (int index = 0; index <= srcLength; ) {
            boolean isLowToHigh = false;
            if (index < srcLength) {
                curChar = src.charAt(index);

                if (curChar == ' ' || curChar == '\n' || curChar == '\r' || curChar == '\u200B') {
                    curIsSeparator = true;
                } else {
                    curIsSeparator = false;
                }

                // A surrogate pair is read as one code point and stepped over as two chars.
                if (Character.isHighSurrogate(curChar) && index < srcLength - 1) {
                    codePoint = Character.toCodePoint(curChar, src.charAt(index + 1));
                    isLowToHigh = true;
                } else {
                    codePoint = curChar;
                }

                if (curIsSeparator) {
                    curIsCJK = false;
                    // 分隔符之后开始新的片段
                    separator = index + 1;
                } else {
                    curIsCJK = isCJK(codePoint);
                }
                // Each CJK character after another CJK character starts a new segment, so CJK runs
                // stay one character per segment and are never split.
                if (lastSeparator < index && lastIsCJK && curIsCJK) {
                    separator = index;
                }
            } else {
                curIsCJK = lastIsCJK;
                separator = srcLength;
            }

            if (separator != lastSeparator) {
                // Example "abcdefgh": at index 8 the segment 0..8 has length 8 > 6, so "a" is
                // copied, split adds ZWSP b ZWSP … g ZWSP, and the final append adds "h", giving
                // a·b·c·d·e·f·g·h with a ZWSP at each dot.
                if (index - lastSeparator > MAX_ALLOW_LENGTH) {
                    if (destString == null) {
                        destString = new StringBuilder();
                    }

                    // The segment's first character (or surrogate pair) is copied unchanged, so no
                    // break comes before it.
                    int copyIndex = lastSeparator + (Character.isHighSurrogate(src.charAt(lastSeparator)) ? 2 : 1);
                    destString.append(
                            src.substring(srcPtr, copyIndex));
                    split(src, copyIndex, preLastSeparator, destString);
                    // The segment's last character is left for the next copy, so no ZWSP follows
                    // it.
                    srcPtr = preLastSeparator;
                }
                lastSeparator = separator;
            }


            preLastSeparator = index;
            index += isLowToHigh ? 2 : 1;
            lastIsCJK = curIsCJK;
        }
        if (destString != null) {
            return destString.append(src.substring(srcPtr)).toString();
        }
        return src;
    }

    /**
     * Appends a ZWSP and then each character of [lastSeparator, separator) followed by a ZWSP,
     * keeping a surrogate pair together unless its high half is the range's last char.
     */
    private static void split(String src, int lastSeparator, int separator, StringBuilder destString) {
        destString.append(SPLITER);
        for (int index = lastSeparator; index < separator; ) {
            char curChar = src.charAt(index);
            destString.append(curChar);
            if (!Character.isHighSurrogate(curChar) || index >= separator - 1) {
                destString.append(SPLITER);
                index += 1;
                continue;
            }
            destString.append(src.charAt(index + 1));
            destString.append(SPLITER);
            index += 2;
        }
    }

    /**
     * Code points above 0xFFFF reach this check only because the caller combines surrogate pairs
     * first.
     */
    private static boolean isCJK(int codePoint) {
        // CJK 兼容字符、统一汉字及其扩展区、兼容汉字与兼容形式
        if ((codePoint >= 0x3300 && codePoint <= 0x4DBF) || (codePoint >= 0x4E00 && codePoint <= 0x9FFF)
                || (codePoint >= 0xF900 && codePoint <= 0xFAFF) || (codePoint >= 0xFE30 && codePoint <= 0xFE4F)
                || (codePoint >= 0x20000 && codePoint <= 0x2A6DF) || (codePoint >= 0x2A700 && codePoint <= 0x2CEAF)
                || (codePoint >= 0x2F800 && codePoint <= 0x2FA1F)) {
            return true;
        } else {
            return false;
        }
    }
}
