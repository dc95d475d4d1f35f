/*
 * Serializes and parses a message with one unsigned 32-bit field, number 1, held in result.
 * writeTo and computeSerializedSize use the same skip rule, so the reserved size matches the bytes
 * written. mergeFrom reads the field back and sends every other tag to the unknown-field handler.
 */
package com.tencent.jungle.huayang.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckVerifyCodeRsp extends MessageNano {
  private static volatile CheckVerifyCodeRsp[] _emptyArray;
  public static CheckVerifyCodeRsp[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new CheckVerifyCodeRsp[0];
              }
          }
      }
      return _emptyArray;
  }

  /**
   * Held in a Java int, so wire values above 2147483647 read back as negative numbers.
   */
  public int result;
  public CheckVerifyCodeRsp() {
    clear();
  }

  public CheckVerifyCodeRsp clear() {
    result = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the default and is left off the wire. A message with result 0 serializes to no bytes
    // and parses back to 0 through clear.
    if (result != 0) {
      output.writeUInt32(1, result);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This must test the same condition as writeTo, or the cached size would disagree with the
    // bytes actually written.
    if (result != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
    }
    return size;
  }

  @Override
  public CheckVerifyCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is field 1 with varint wire type: (1 << 3) | 0 = 8. Placing this case after
        // default is legal because switch matches by value. If the field appears twice, the later
        // value overwrites the earlier one.
        case 8: {
          result = input.readUInt32();
          break;
        }
      }
    }
  }

  public static CheckVerifyCodeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CheckVerifyCodeRsp(), data);
  }

  public static CheckVerifyCodeRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new CheckVerifyCodeRsp().mergeFrom(input);
  }
}
