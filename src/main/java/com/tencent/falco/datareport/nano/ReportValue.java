/*
 * Holds one name and value string pair as a protobuf nano message, writing them as fields 1 and 2
 * and reading them back. clear() sets the defaults that the constructor, the writer and the parser
 * all rely on. writeTo and computeSerializedSize test the same conditions, so the computed size
 * matches the bytes actually written.
 */
package com.tencent.falco.datareport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportValue extends MessageNano {
  /**
   * Shared zero-length array, created once on first request; it is volatile so the double-checked
   * null test in emptyArray sees a fully built value.
   */
  private static volatile ReportValue[] _emptyArray;
    
  public static ReportValue[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportValue[0];
        }
      }
    }
    return _emptyArray;
  }

  // string fieldName = 1;
  public String fieldName;

  // string fieldValue = 2;
  public String fieldValue;

  public ReportValue() {
    clear();
  }

  public ReportValue clear() {
    fieldName = "";
    fieldValue = "";
    // A value of -1 marks the cached size as stale, so the next size query recomputes it after the
    // reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A field still equal to its cleared default is left out of the output; a reader that starts
    // from clear() gets the same value back.
    if (!this.fieldName.equals("")) {
      output.writeString(1, this.fieldName);
    }
    if (!this.fieldValue.equals("")) {
      output.writeString(2, this.fieldValue);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.fieldName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.fieldName);
    }
    if (!this.fieldValue.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.fieldValue);
    }
    return size;
  }

  @Override
  public ReportValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 10 is field 1 with wire type 2 (length-delimited), 1 << 3 | 2, and tag 18 below is 2
        // << 3 | 2; a repeated field overwrites the value read earlier.
        case 10: {
          this.fieldName = input.readString();
          break;
        }
        case 18: {
          this.fieldValue = input.readString();
          break;
        }
      }
    }
  }

  public static ReportValue parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReportValue(), data);
  }

  public static ReportValue parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new ReportValue().mergeFrom(input);
  }
}
