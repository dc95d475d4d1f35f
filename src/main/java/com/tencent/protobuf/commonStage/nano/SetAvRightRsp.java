/*
 * Models a protobuf nano message with no declared fields. mergeFrom consumes and discards the
 * input, and writing is left to MessageNano. The constructor and both parseFrom methods start from
 * a cleared instance.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetAvRightRsp
    extends MessageNano
{
  private static volatile SetAvRightRsp[] _emptyArray;
  
  public SetAvRightRsp()
  {
    clear();
  }
  
  /**
   * Creates one shared zero-length array lazily, checking for null again under
   * InternalNano.LAZY_INIT_LOCK. The volatile field lets other threads see the finished array.
   */
  public static SetAvRightRsp[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new SetAvRightRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public SetAvRightRsp clear()
  {
    // -1 tells MessageNano that the size must be recomputed before it is used.
    this.cachedSize = -1;
    return this;
  }
  
  public SetAvRightRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    // Every nonzero tag is passed to WireFormatNano.parseUnknownField. Parsing stops at tag 0 or when that call returns
    // false.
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
  
  public static SetAvRightRsp parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new SetAvRightRsp().mergeFrom(input);
  }
  
  /**
   * Parses the entire array into a new instance through MessageNano.mergeFrom.
   */
  public static SetAvRightRsp parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new SetAvRightRsp(), data);
  }
}
