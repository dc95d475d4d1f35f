/*
 * Fixed protocol values, grouped as single-byte header and tail arrays in Protocol and integer ids
 * and versions. App is an interface, so its field is implicitly public static final.
 */
package com.tencent.hy.kernel.net;

public class ProtocolConstants {

	public interface App {
		int WT_CLIENT_VERSION = 0x00000100;
	}

	public static class Protocol {
		public static final byte[] PROXY_HEADER = { 0x04 };

		public static final byte[] NEW_PROXY_HEADER = { 0x05 };
		
		public static final byte[] VOICE_HEADER = { 0x02 };

		public static final byte[] VIDEO_HEADER = { 0x02 };

		public static final byte[] TAIL = { 0x03 };

		public static final int APP_ID = 0x5F5E11A3;

		public static final int ENGINE_VERSION =  0x74;

		public static final int VERSION = 0x00002582;
	}
}
