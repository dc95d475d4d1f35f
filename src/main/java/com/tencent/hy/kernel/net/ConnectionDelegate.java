package com.tencent.hy.kernel.net;

import android.os.Message;

public interface ConnectionDelegate {
	/**
	 * Socket errors are in the -1000 range, apart from ChannelDelegate's ERROR_* codes (-1 to -6).
	 */
	int SOCKET_CANT_CONNECT = -1000;
	
	int SOCKET_ERROR = -1001;
	
	int SOCKET_DATA_FORMAT_ERROR = -1002;

	/**
	 * Called when socket is disconnected.
	 */
	void onSocketDidDisconnect();

	/**
	 * Called when socket has connected, got host/post.
	 */
	void didConnectToHost(String host, int port);

	/**
	 * Called when software abort the connection.
	 */
	void onSocketError(int error, String description);
	
	void willDisconnectWithError();

	/**
	 * Called when finished send one time to the sever.
	 * 
	 **/
	boolean onDataSendOut(Message msg);
}
