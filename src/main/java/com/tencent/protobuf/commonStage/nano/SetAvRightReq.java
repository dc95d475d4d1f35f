/*
 * Holds three numeric fields, roomId, uid and avRight, as protobuf fields 1, 2 and 3. writeTo and
 * computeSerializedSize both skip any field equal to zero, so a value left at its cleared default
 * is absent from the bytes. A parsed message keeps such a field at the zero that the constructor's
 * clear set. The two methods must test the same conditions, or the computed size would not match
 * the bytes written.
 */
package com.tencent.protobuf.commonStage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetAvRightReq
    extends MessageNano
{
  private static volatile SetAvRightReq[] _emptyArray;
  public int avRight;
  public long roomId;
  public long uid;
  
  public SetAvRightReq()
  {
    clear();
  }
  
  public static SetAvRightReq[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new SetAvRightReq[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public SetAvRightReq clear()
  {
    this.roomId = 0L;
    this.uid = 0L;
    this.avRight = 0;
    this.cachedSize = -1;
    return this;
  }
  
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Zero fields are omitted, so an all-zero request writes no bytes of its own.
    if (this.roomId != 0L) {
      output.writeUInt64(1, this.roomId);
    }
    if (this.uid != 0L) {
      output.writeUInt64(2, this.uid);
    }
    if (this.avRight != 0) {
      output.writeUInt32(3, this.avRight);
    }
    super.writeTo(output);
  }
  
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // size and result take turns as the running total. Each nonzero field adds the length of its
    // tag plus its varint.
    int result = size;
    if (this.roomId != 0L) {
      result = size + CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
    }
    size = result;
    if (this.uid != 0L) {
      size = result + CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
    }
    result = size;
    if (this.avRight != 0) {
      result = size + CodedOutputByteBufferNano.computeUInt32Size(3, this.avRight);
    }
    return result;
  }
  
  public SetAvRightReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // When WireFormatNano.parseUnknownField returns false, this falls through into case 0 and returns.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag)) {
          break;
        }
      case 0: 
        return this;
      // Tag 8 is field 1 with the varint wire type (1 << 3 | 0), and 16 and 24 are fields 2 and 3
      // in the same way. A repeated tag overwrites the earlier value.
      case 8: 
        this.roomId = input.readUInt64();
        break;
      case 16: 
        this.uid = input.readUInt64();
        break;
      case 24: 
        // This is the last case, so no break is needed: control leaves the switch and the loop
        // reads the next tag.
        this.avRight = input.readUInt32();
      }
    }
  }
  
  public static SetAvRightReq parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new SetAvRightReq().mergeFrom(input);
  }
  
  public static SetAvRightReq parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new SetAvRightReq(), data);
  }
}
