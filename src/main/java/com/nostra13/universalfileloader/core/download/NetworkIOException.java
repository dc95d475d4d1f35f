package com.nostra13.universalfileloader.core.download;

import java.io.IOException;

/**
 * A download the server answered with a status other than 200.
 */
public class NetworkIOException extends IOException {
    public final int responseCode;

    public NetworkIOException(int responseCode) {
        super("File request failed with response code " + responseCode);
        this.responseCode = responseCode;
    }
}
