/* Stand-in for the WNS SDK's client log: each line goes to android.util.Log and is appended to a file
 * under the app's files directory (the subdirectory set on Global). */
package com.tencent.wns.client;

import android.util.Log;

import com.tencent.base.Global;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WnsClientLog {

    /** Makes sure what was logged so far is in the file (the file is written as it goes). */
    public static void ensureLogsToFile() {
    }

    public static File getLogFilePath() {
        if (Global.getContext() == null) {
            return null;
        }
        File dir = new File(Global.getContext().getFilesDir(), Global.getLogSubdirectory());
        dir.mkdirs();
        return new File(dir, "app.log");
    }

    private static synchronized void write(String level, String tag, String text) {
        File file = getLogFilePath();
        if (file == null) {
            return;
        }
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(level + "/" + tag + ": " + text + "\n");
        } catch (IOException ignored) {
        }
    }

    public static void v(String tag, String text) {
        Log.v(tag, text);
        write("V", tag, text);
    }

    public static void d(String tag, String text) {
        Log.d(tag, text);
        write("D", tag, text);
    }

    public static void i(String tag, String text) {
        Log.i(tag, text);
        write("I", tag, text);
    }

    public static void w(String tag, String text) {
        Log.w(tag, text);
        write("W", tag, text);
    }

    public static void e(String tag, String text) {
        Log.e(tag, text);
        write("E", tag, text);
    }
}
