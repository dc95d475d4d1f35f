/*
 * Contract for packing Requests into an OutputStream and unpacking QtMessages from an InputStream,
 * plus an int length for a Request.
 */
package com.tencent.hy.kernel.net;

import java.io.InputStream;
import java.io.OutputStream;

public interface ProtocolDelegate {
	
	void onError(byte[] data);
	
	boolean onRecevice(QtMessage msg);
	
	boolean pack(Request request, OutputStream out);
	
	boolean unpack(QtMessage msg, InputStream in);

	public int length(Request request);
}
