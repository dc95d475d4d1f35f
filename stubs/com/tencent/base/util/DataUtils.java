// Stand-in for the WNS base library's data helpers: the members the safe-mode files call.
package com.tencent.base.util;

import java.io.Closeable;
import java.io.IOException;

public class DataUtils {
    /** Closes a stream, ignoring null and any failure to close. */
    public static void closeDataObject(Closeable object) {
        if (object == null) {
            return;
        }
        try {
            object.close();
        } catch (IOException ignored) {
        }
    }
}
