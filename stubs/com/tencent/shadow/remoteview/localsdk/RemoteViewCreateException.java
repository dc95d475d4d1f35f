// Stand-in for the remote-view plugin SDK: the error a view creation ends in.
package com.tencent.shadow.remoteview.localsdk;

public class RemoteViewCreateException extends Exception {
    public RemoteViewCreateException(String message, Throwable cause) {
        super(message, cause);
    }
}
