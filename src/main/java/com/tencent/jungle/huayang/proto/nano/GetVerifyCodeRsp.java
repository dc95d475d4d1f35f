/*
 * Serializes and parses a message with one unsigned 32-bit field, number 1, stored in result. Zero
 * is the default and is never encoded. writeTo and computeSerializedSize apply that rule
 * identically, so the library's size matches the output. mergeFrom fills result from tag 8 and
 * passes other tags to the unknown-field handler.
 */
package com.tencent.jungle.huayang.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetVerifyCodeRsp extends MessageNano {
  private static volatile GetVerifyCodeRsp[] _emptyArray;
  public static GetVerifyCodeRsp[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new GetVerifyCodeRsp[0];
              }
          }
      }
      return _emptyArray;
  }

  /**
   * A Java int holds the unsigned value, so anything over 2147483647 appears negative here.
   */
  public int result;
  public GetVerifyCodeRsp() {
    clear();
  }

  public GetVerifyCodeRsp clear() {
    result = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Writing is skipped for zero. Any nonzero value, including a negative int, is encoded as an
    // unsigned varint.
    if (result != 0) {
      output.writeUInt32(1, result);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This uses the same test as writeTo, keeping the precomputed size equal to what is written.
    if (result != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
    }
    return size;
  }

  @Override
  public GetVerifyCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 means field 1, varint: (1 << 3) | 0. Matching goes by value, so this case still
        // works after default, and a later occurrence wins.
        case 8: {
          result = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GetVerifyCodeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetVerifyCodeRsp(), data);
  }

  public static GetVerifyCodeRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetVerifyCodeRsp().mergeFrom(input);
  }
}
