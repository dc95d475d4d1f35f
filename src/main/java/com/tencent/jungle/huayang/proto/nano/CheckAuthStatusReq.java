/*
 * Represents a protobuf nano message with no fields. Parsing reads tags until the input ends and
 * keeps none of them, so any well-formed payload yields an empty instance. Both parseFrom
 * overloads build a fresh instance and hand it to mergeFrom.
 */
package com.tencent.jungle.huayang.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckAuthStatusReq extends MessageNano {
  /**
   * Created lazily and shared. The volatile field and the second null check inside the library
   * lock let only one zero-length array be published, even when several threads race.
   */
  private static volatile CheckAuthStatusReq[] _emptyArray;
  public static CheckAuthStatusReq[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new CheckAuthStatusReq[0];
              }
          }
      }
      return _emptyArray;
  }
  public CheckAuthStatusReq() {
    clear();
  }
  public CheckAuthStatusReq clear() {
    // Minus one marks the serialized size as not yet computed, so the library works it out again
    // on next use.
    cachedSize = -1;
    return this;
  }
  @Override
  public CheckAuthStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

    // No fields are declared, so each nonzero tag goes to WireFormatNano.parseUnknownField and a false result ends parsing.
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
      }
    }
  }

  public static CheckAuthStatusReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CheckAuthStatusReq(), data);
  }

  public static CheckAuthStatusReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new CheckAuthStatusReq().mergeFrom(input);
  }
}
