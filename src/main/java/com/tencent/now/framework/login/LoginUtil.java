/*
 * Login helpers: a server address held as an ip and a port, and the hex text of a byte array,
 * built by HexUtils.
 */
package com.tencent.now.framework.login;

import com.tencent.component.utils.HexUtils;

public class LoginUtil {

    /** A server address. */
    public static class NetAddress {
        public String ip;
        public int port;

        public NetAddress(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }
    }

    public static String bytesToHexString(byte[] bytes) {
        return HexUtils.bytesToHexString(bytes);
    }
}
