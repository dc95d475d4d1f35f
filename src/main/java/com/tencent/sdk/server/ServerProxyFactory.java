/*
 * Eagerly created singleton whose getServerProxy returns a new Binder-based proxy when isLocal is
 * true, otherwise a new HTTP-based one.
 */
package com.tencent.sdk.server;

public class ServerProxyFactory {
    private ServerProxyFactory() {
    }

    private static ServerProxyFactory serverProxyFactory = new ServerProxyFactory();

    public static ServerProxyFactory getInstance() {
        return serverProxyFactory;
    }

    public IServerProxy getServerProxy(boolean isLocal) {
        return isLocal ? new LocalServerProxy() : new RemoteServerProxy();
    }
}
