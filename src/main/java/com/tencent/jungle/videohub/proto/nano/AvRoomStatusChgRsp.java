/*
 * Represents a protobuf nano message with no declared fields, so a parsed instance keeps nothing
 * from its input. Both parseFrom overloads build a new instance and merge the input into it.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AvRoomStatusChgRsp extends MessageNano {
  private static volatile AvRoomStatusChgRsp[] _emptyArray;

  /**
   * Double-checked locking on the shared nano lock creates a single zero-length array, and the
   * volatile field makes it visible to every thread.
   */
  public static AvRoomStatusChgRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AvRoomStatusChgRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public AvRoomStatusChgRsp() {
    clear();
  }

  public AvRoomStatusChgRsp clear() {
    // -1 marks the serialized size as not yet computed.
    cachedSize = -1;
    return this;
  }

  public AvRoomStatusChgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // This message has no fields; every tag is skipped.
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // A false result, as for an end-group tag, stops parsing early.
      if (!WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }

  public static AvRoomStatusChgRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AvRoomStatusChgRsp(), data);
  }

  public static AvRoomStatusChgRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new AvRoomStatusChgRsp().mergeFrom(input);
  }
}
