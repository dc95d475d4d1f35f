// Shrunk name of commons-io's IOUtils: a(closeable) is closeQuietly.
package org.apache.commons.a;

import java.io.Closeable;

import org.apache.commons.io.IOUtils;

public final class c_2 {
    private c_2() {
    }

    public static void a(Closeable closeable) {
        IOUtils.closeQuietly(closeable);
    }
}
