/*
 * Represents a protobuf nano message that declares no fields. Parsing consumes and discards every
 * field in the input, and writing uses the MessageNano behavior it inherits.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RoomConfig
    extends MessageNano
{
  private static volatile RoomConfig[] _emptyArray;
  
  public RoomConfig()
  {
    clear();
  }
  
  /**
   * Returns one lazily built zero-length array. The second null check inside the synchronized
   * block stops two racing threads from each creating one.
   */
  public static RoomConfig[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new RoomConfig[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public RoomConfig clear()
  {
    // Resets the cached size to -1 so the next size query recomputes it.
    this.cachedSize = -1;
    return this;
  }
  
  public RoomConfig mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    // The loop ends at tag 0 or when WireFormatNano.parseUnknownField returns false. No tag is ever stored as a field.
    for (;;)
    {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      if (!WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
  
  public static RoomConfig parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new RoomConfig().mergeFrom(input);
  }
  
  /**
   * Delegates to MessageNano.mergeFrom, which fills a fresh, cleared instance from the whole byte
   * array.
   */
  public static RoomConfig parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new RoomConfig(), data);
  }
}
