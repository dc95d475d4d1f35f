/*
 * Carries an error code and message as a protobuf nano message: field 1 is an int32 varint and
 * field 2 is a string. It follows the same clear, size, write and parse cycle as ReportValue.
 */
package com.tencent.falco.datareport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RetInfo extends MessageNano {
  private static volatile RetInfo[] _emptyArray;
    
  public static RetInfo[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        // Checked again under the shared nano lock, because another thread may have created the
        // array between the first test and taking the lock.
        if (_emptyArray == null) {
          _emptyArray = new RetInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  // int32 errCode = 1;
  public int errCode;

  // string errMsg = 2;
  public String errMsg;

  public RetInfo() {
    clear();
  }

  public RetInfo clear() {
    errCode = 0;
    errMsg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Code 0 is the cleared default and is not written, so a parsed message without field 1 still
    // reads back as 0 through clear().
    if (this.errCode != 0) {
      output.writeInt32(1, this.errCode);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.errCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.errCode);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    return size;
  }

  @Override
  public RetInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; if skipping returns false, parsing stops and keeps the
          // fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 8 is field 1 with wire type 0 (varint), 1 << 3 | 0; a later occurrence overwrites an
        // earlier one.
        case 8: {
          this.errCode = input.readInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
      }
    }
  }

  public static RetInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RetInfo(), data);
  }

  public static RetInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new RetInfo().mergeFrom(input);
  }
}
