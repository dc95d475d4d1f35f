/*
 * Wraps an optional StageInfo submessage as protobuf field 1. clear sets it to null, and writeTo
 * and computeSerializedSize include it only when it is non-null, so an unset stage adds nothing to
 * the output. mergeFrom creates the StageInfo the first time field 1 appears and merges into it
 * after that.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetLiveAddrRsp
    extends MessageNano
{
  private static volatile SetLiveAddrRsp[] _emptyArray;
  public StageInfo roomStage;
  
  public SetLiveAddrRsp()
  {
    clear();
  }
  
  public static SetLiveAddrRsp[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new SetLiveAddrRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public SetLiveAddrRsp clear()
  {
    this.roomStage = null;
    this.cachedSize = -1;
    return this;
  }
  
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.roomStage != null) {
      output.writeMessage(1, this.roomStage);
    }
    super.writeTo(output);
  }
  
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    int result = size;
    if (this.roomStage != null) {
      // computeMessageSize counts the tag, the length prefix and the submessage's own serialized
      // size.
      result = size + CodedOutputByteBufferNano.computeMessageSize(1, this.roomStage);
    }
    return result;
  }
  
  public SetLiveAddrRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // A false result from WireFormatNano.parseUnknownField falls through to case 0 and returns.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          break;
        }
      case 0: 
        return this;
      // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
      case 10: 
        // Reusing an existing StageInfo means a second field-1 entry merges into the first instead
        // of replacing it.
        if (this.roomStage == null) {
          this.roomStage = new StageInfo();
        }
        // As the last case, this needs no break: control leaves the switch and the loop reads the
        // next tag.
        input.readMessage(this.roomStage);
      }
    }
  }
  
  public static SetLiveAddrRsp parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new SetLiveAddrRsp().mergeFrom(input);
  }
  
  public static SetLiveAddrRsp parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new SetLiveAddrRsp(), data);
  }
}
