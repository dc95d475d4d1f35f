/*
 * Pluggable log sink with one method per level, from verbose to error; each takes a tag and
 * message and returns an int.
 */
package com.tencent.falco.base;

public interface ICustomLogAppender {
    int v(String tag, String msg);

    int d(String tag, String msg);

    int i(String tag, String msg);

    int w(String tag, String msg);

    int e(String tag, String msg);
}
