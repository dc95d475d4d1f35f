/*
 * Takes a parsed qt_media.Head plus its body bytes and returns a boolean.
 */
package com.tencent.hy.kernel.net;

import com.tencent.qt.media.qt_media;

public interface PbMessageHandler {
	boolean handle(qt_media.Head head, byte[] body);
}
