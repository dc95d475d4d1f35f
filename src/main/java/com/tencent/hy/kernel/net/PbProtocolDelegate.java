/*
 * Receives raw bytes with an explicit length and may throw; onError also takes raw bytes.
 */
package com.tencent.hy.kernel.net;

public interface PbProtocolDelegate {
	boolean onReceive(byte[] data, int length) throws Exception;

	void onError(byte[] data);
}
