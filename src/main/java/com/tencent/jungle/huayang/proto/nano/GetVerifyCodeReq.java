/*
 * Serializes and parses a message with one string field, number 1, held in phone. An empty string
 * is treated as absent when writing and sizing, and mergeFrom restores it by assignment. Any other
 * tag is passed to the unknown-field handler. The static parseFrom overloads create an instance
 * and delegate to mergeFrom.
 */
package com.tencent.jungle.huayang.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetVerifyCodeReq extends MessageNano {
  private static volatile GetVerifyCodeReq[] _emptyArray;
  public static GetVerifyCodeReq[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new GetVerifyCodeReq[0];
              }
          }
      }
      return _emptyArray;
  }

  /**
   * Set to an empty string by the constructor through clear. writeTo and computeSerializedSize
   * both call phone.equals, so phone must not be null when either runs.
   */
  public String phone;
  public GetVerifyCodeReq() {
    clear();
  }

  public GetVerifyCodeReq clear() {
    phone = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // An empty phone writes nothing, so a default message encodes to zero bytes.
    if (!phone.equals("")) {
      output.writeString(1, phone);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // This mirrors the check in writeTo so that computed and written sizes stay equal.
    if (!phone.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, phone);
    }
    return size;
  }

  @Override
  public GetVerifyCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 10 is field 1 with length-delimited wire type: (1 << 3) | 2 = 10. A repeated
        // occurrence replaces the earlier string.
        case 10: {
          phone = input.readString();
          break;
        }
      }
    }
  }

  public static GetVerifyCodeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetVerifyCodeReq(), data);
  }

  public static GetVerifyCodeReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new GetVerifyCodeReq().mergeFrom(input);
  }
}
