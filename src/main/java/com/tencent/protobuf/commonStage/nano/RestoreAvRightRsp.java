/*
 * Defines a protobuf nano message that declares no fields. Parsing reads and skips whatever fields
 * arrive, and serialization uses the MessageNano methods it inherits. Instances come from the
 * constructor or from either parseFrom overload, and each of these starts from a cleared object.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RestoreAvRightRsp
    extends MessageNano
{
  private static volatile RestoreAvRightRsp[] _emptyArray;
  
  public RestoreAvRightRsp()
  {
    clear();
  }
  
  /**
   * Creates the shared zero-length array only once, testing for null again under the library lock.
   * Because the field is volatile, other threads see the finished array.
   */
  public static RestoreAvRightRsp[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new RestoreAvRightRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public RestoreAvRightRsp clear()
  {
    // -1 marks the cached serialized size as not yet computed, so the next size query works it out
    // again.
    this.cachedSize = -1;
    return this;
  }
  
  public RestoreAvRightRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    // No tag matches a field, so every nonzero tag goes to WireFormatNano.parseUnknownField. Parsing stops at tag 0 or when
    // that call returns false.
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
  
  public static RestoreAvRightRsp parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new RestoreAvRightRsp().mergeFrom(input);
  }
  
  public static RestoreAvRightRsp parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new RestoreAvRightRsp(), data);
  }
}
