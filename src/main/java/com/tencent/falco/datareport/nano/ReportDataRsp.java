/*
 * Holds the reply to a report request, a single optional retInfo message of type RetInfo, with
 * nano protobuf serialization and parsing. DataReportComponent names this class as the expected
 * response type, but its handlers ignore the result.
 */
package com.tencent.falco.datareport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportDataRsp extends MessageNano {

  private static volatile ReportDataRsp[] _emptyArray;

  public static ReportDataRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportDataRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Null until set or parsed; writeTo and computeSerializedSize both skip it when null.
   */
  public RetInfo retInfo;

  public ReportDataRsp() {
    clear();
  }

  public ReportDataRsp clear() {
    retInfo = null;
    // cachedSize -1 marks the serialized size as not computed yet.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.retInfo != null) {
      output.writeMessage(1, this.retInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.retInfo);
    }
    return size;
  }

  /**
   * Tag 10 is field 1, length-delimited; repeated occurrences merge into one RetInfo rather than
   * replacing it. Parsing stops at tag 0 or at an unknown tag that cannot be skipped.
   */
  @Override
  public ReportDataRsp mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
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
        case 10: {
          if (this.retInfo == null) {
            this.retInfo = new RetInfo();
          }
          input.readMessage(this.retInfo);
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a fresh response.
   */
  public static ReportDataRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReportDataRsp(), data);
  }

  public static ReportDataRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ReportDataRsp().mergeFrom(input);
  }
}
