/*
 * Wraps a report request: a repeated ReportItem field and an optional ReportCommonInfo header,
 * serialized with the nano protobuf library. DataReportComponent fills it with one item and a
 * header before sending it. Parsing appends repeated items to any already held and merges a
 * repeated header into the existing one.
 */
package com.tencent.falco.datareport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportDataReq extends MessageNano {

  private static volatile ReportDataReq[] _emptyArray;

  public static ReportDataReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportDataReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReportItem[] item;
  public ReportCommonInfo commonInfo;

  public ReportDataReq() {
    clear();
  }

  public ReportDataReq clear() {
    // Starts with the shared empty array rather than null, and with no header.
    item = ReportItem.emptyArray();
    commonInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Each non-null element becomes its own field-1 entry; null slots are skipped here and in the
    // size computation below.
    if (this.item != null && this.item.length > 0) {
      for (int i = 0; i < this.item.length; i++) {
        ReportItem element = this.item[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.commonInfo != null) {
      output.writeMessage(2, this.commonInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.item != null && this.item.length > 0) {
      for (int i = 0; i < this.item.length; i++) {
        ReportItem element = this.item[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.commonInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.commonInfo);
    }
    return size;
  }

  @Override
  public ReportDataReq mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    // Loops tag by tag until tag 0 or an unknown tag the library cannot skip.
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
          // Counts how many consecutive field-1 entries start here, so the array grows once per
          // run. Example: with two items already held and a run of three, newArray has five slots,
          // the loop fills indices 2 and 3, and index 4 is read after it.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.item == null ? 0 : this.item.length;
          ReportItem[] newArray = new ReportItem[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.item, 0, newArray, 0, i);
          }
          // The last element is parsed after the loop, without the trailing input.readTag() call, so the
          // outer loop reads the tag that follows.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ReportItem();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ReportItem();
          input.readMessage(newArray[i]);
          this.item = newArray;
          break;
        }
        case 18: {
          // A second field-2 entry is merged into the header already held instead of replacing it.
          if (this.commonInfo == null) {
            this.commonInfo = new ReportCommonInfo();
          }
          input.readMessage(this.commonInfo);
          break;
        }
      }
    }
  }

  public static ReportDataReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Builds a new request from a complete byte array.
    return MessageNano.mergeFrom(new ReportDataReq(), data);
  }

  public static ReportDataReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ReportDataReq().mergeFrom(input);
  }
}
