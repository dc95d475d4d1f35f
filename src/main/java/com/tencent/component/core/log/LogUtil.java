/*
 * Static logging helpers that forward to one SLF4J logger. Each message is prefixed with its tag
 * and a fixed marker, and it is passed through String.format only when extra arguments are given.
 * Every method returns 0; v and d both log at debug level, and wtf logs as a warning.
 */
package com.tencent.component.core.log;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("SimpleDateFormat")
public class LogUtil {
	private static Logger sLogger = LoggerFactory.getLogger(LogUtil.class);

	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
	private static final SimpleDateFormat LOG_FILE_SDF = new SimpleDateFormat("yyyy_MM_dd_HH");
	static {
		synchronized (LogUtil.class) {
			LOG_SDF.setTimeZone(TimeZone.getDefault());
			LOG_FILE_SDF.setTimeZone(TimeZone.getDefault());
		}
	}


	/**
	 * Always returns false; nothing in this class reads it.
	 */
	public static boolean isDebug() {
		return false;
	}

	public static int v(String tag, String msg, Object... vals) {
		sLogger.debug(buildWholeMessage(tag, msg, vals));

		return 0;
	}

	public static int d(String tag, String msg, Object... vals) {
		sLogger.debug(buildWholeMessage(tag, msg, vals));
		
		return 0;
	}

	public static int i(String tag, String msg, Object... vals) {

		sLogger.info(buildWholeMessage(tag, msg, vals));

		return 0;
	}

	public static int w(String tag, String msg, Object... vals) {

		sLogger.warn(buildWholeMessage(tag, msg, vals));

		return 0;
	}

	public static int e(String tag, String msg, Object... vals) {

		sLogger.error(buildWholeMessage(tag, msg, vals));

		return 0;
	}

	/**
	 * Logs at error level only when brecord is true.
	 */
	public static int e_if(boolean brecord, String tag, String msg, Object... vals) {
		if (brecord) {
			sLogger.error(buildWholeMessage(tag, msg, vals));
		}

		return 0;
	}

	public static int wtf(String tag, String msg, Object... vals) {

		return w(tag, msg, vals);
	}

	public static int printStackTrace(Throwable e) {
		sLogger.error("", e);

		return 0;
	}

	public static int printStackTrace(String msg, Throwable e) {
		sLogger.error(msg, e);

		return 0;
	}

	/**
	 * The tag is appended directly after msg with no separator; for example, msg "fail" and tag
	 * "T" log as "failT".
	 */
	public static int printException(String msg, Throwable e, String tag) {
		sLogger.error(msg + tag, e);

		return 0;
	}

	/**
	 * Example: tag T, msg "n=%d" and vals {3} give "T[huiyin] n=3". With no vals, msg is used as
	 * is, so a stray % in it is not interpreted.
	 */
	private static String buildWholeMessage(String tag, String msg, Object... vals) {
		String message;
		if (vals == null || vals.length == 0) {
			message = tag + "[huiyin] " + msg;
		} else {
			message = tag + "[huiyin] " + String.format(msg, vals);
		}
		return message;
	}
}
