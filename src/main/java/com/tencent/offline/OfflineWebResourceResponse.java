/*
 * Pairs a MIME type with an input stream to serve as a web resource.
 */
package com.tencent.offline;

import java.io.InputStream;

public class OfflineWebResourceResponse {

    public String mime;
    public InputStream ins;

    public OfflineWebResourceResponse(String m, InputStream in) {
        mime = m;
        ins = in;
    }
}
