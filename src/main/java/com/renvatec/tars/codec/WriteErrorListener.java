/*
 * Callback that TarsOutputStream notifies when growing its buffer fails, with the sizes involved.
 */
package com.renvatec.tars.codec;

import java.nio.ByteBuffer;

public interface WriteErrorListener {

	void onException(IllegalArgumentException e, ByteBuffer buffer, int expectedRemaining, int newCapacity);

}
