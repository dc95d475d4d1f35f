/*
 * ConnectionDelegate in which every callback has an empty body, so a subclass can override only
 * the events it needs.
 */
package com.tencent.hy.kernel.net;

import android.os.Message;

public class BaseConnector implements ConnectionDelegate {

	/* (non-Javadoc)
	 * @see com.tencent.hy.kernel.net.ConnectionDelegate#onSocketDidDisconnect()
	 */
	@Override
	public void onSocketDidDisconnect() {
	}

	/* (non-Javadoc)
	 * @see com.tencent.hy.kernel.net.ConnectionDelegate#didConnectToHost(java.lang.String, int)
	 */
	@Override
	public void didConnectToHost(String ip, int port) {
	}

	/* (non-Javadoc)
	 * @see com.tencent.hy.kernel.net.ConnectionDelegate#onSocketError(int, java.lang.String)
	 */
	@Override
	public void onSocketError(int error, String description) {
	}

	/* (non-Javadoc)
	 * @see com.tencent.hy.kernel.net.ConnectionDelegate#willDisconnectWithError()
	 */
	@Override
	public void willDisconnectWithError() {
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.hy.kernel.net.ConnectionDelegate#onDataSendOut(android.os.Message)
	 */
	@Override
	public boolean onDataSendOut(Message msg) {
		// Returns false for every message; a subclass must override this to report anything else
		// to whoever sends the data.
		return false;
	}
}
