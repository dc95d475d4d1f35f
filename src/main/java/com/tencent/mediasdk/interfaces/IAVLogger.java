/*
 * Declares the logging calls the media SDK writes through: five tagged message methods taking
 * format arguments, two stack-trace printers and a debug check, each returning an int except the
 * check.
 */
package com.tencent.mediasdk.interfaces;

/** The log the media SDK writes through. */
public interface IAVLogger {
    int d(String tag, String msg, Object... args);

    int v(String tag, String msg, Object... args);

    int i(String tag, String msg, Object... args);

    int w(String tag, String msg, Object... args);

    int e(String tag, String msg, Object... args);

    int printStackTrace(Throwable throwable);

    int printStackTrace(String tag, Throwable throwable);

    boolean isDebug();
}
