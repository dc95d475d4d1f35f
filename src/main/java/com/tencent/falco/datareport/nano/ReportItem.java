/*
 * Holds one report record: bid, tid, opername, module, action and networkType strings plus a
 * repeated ReportValue list, with nano protobuf serialization. DataReportComponent builds one per
 * report, putting every map entry into value. writeTo emits fields in number order, 1 to 7,
 * skipping empty strings and null values, and computeSerializedSize applies the same tests;
 * mergeFrom appends parsed values to those already held.
 */
package com.tencent.falco.datareport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReportItem extends MessageNano {

  /**
   * Shared zero-length array from emptyArray, created once under the library lock; ReportDataReq
   * uses it as its default item list.
   */
  private static volatile ReportItem[] _emptyArray;

  public static ReportItem[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportItem[0];
        }
      }
    }
    return _emptyArray;
  }

  public String bid;
  public String tid;
  public String opername;
  public String module;
  public String action;
  /**
   * Never null after clear; parsing grows it by copying into a larger array.
   */
  public ReportValue[] value;
  public String networkType;

  public ReportItem() {
    clear();
  }

  /**
   * Empty strings and the shared empty ReportValue array are the unset defaults; cachedSize -1
   * marks the size as not computed.
   */
  public ReportItem clear() {
    bid = "";
    tid = "";
    opername = "";
    module = "";
    action = "";
    value = ReportValue.emptyArray();
    networkType = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // String fields must not be null, because equals is called on them; an empty string writes
    // nothing.
    if (!this.bid.equals("")) {
      output.writeString(1, this.bid);
    }
    if (!this.tid.equals("")) {
      output.writeString(2, this.tid);
    }
    if (!this.opername.equals("")) {
      output.writeString(3, this.opername);
    }
    if (!this.module.equals("")) {
      output.writeString(4, this.module);
    }
    if (!this.action.equals("")) {
      output.writeString(5, this.action);
    }
    // Each non-null ReportValue is written as its own field-6 entry, in array order.
    if (this.value != null && this.value.length > 0) {
      for (int i = 0; i < this.value.length; i++) {
        ReportValue element = this.value[i];
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
    }
    // Written after the values, matching its field number 7.
    if (!this.networkType.equals("")) {
      output.writeString(7, this.networkType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Mirrors every test in writeTo; a field added to one must be added to the other or the size
    // will not match the bytes.
    int size = super.computeSerializedSize();
    if (!this.bid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.bid);
    }
    if (!this.tid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.tid);
    }
    if (!this.opername.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.opername);
    }
    if (!this.module.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.module);
    }
    if (!this.action.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.action);
    }
    if (this.value != null && this.value.length > 0) {
      for (int i = 0; i < this.value.length; i++) {
        ReportValue element = this.value[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
    }
    if (!this.networkType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.networkType);
    }
    return size;
  }

  @Override
  public ReportItem mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tags are field number times 8 plus 2: 10 through 42 are fields 1 to 5, 50 is value and 58
      // is networkType.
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
          this.bid = input.readString();
          break;
        }
        case 18: {
          this.tid = input.readString();
          break;
        }
        case 26: {
          this.opername = input.readString();
          break;
        }
        case 34: {
          this.module = input.readString();
          break;
        }
        case 42: {
          this.action = input.readString();
          break;
        }
        case 50: {
          // Counts the run of consecutive field-6 entries. Example: with no values yet and a run
          // of two, newArray has two slots; the loop reads index 0 and its following tag, then
          // index 1 is read after the loop.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int i = this.value == null ? 0 : this.value.length;
          ReportValue[] newArray = new ReportValue[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.value, 0, newArray, 0, i);
          }
          // The last value is parsed after the loop, without the trailing input.readTag() call, leaving
          // the next tag to the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ReportValue();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new ReportValue();
          input.readMessage(newArray[i]);
          // Replaces the field with the grown array; values from earlier runs stay at the front.
          this.value = newArray;
          break;
        }
        case 58: {
          this.networkType = input.readString();
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a new item.
   */
  public static ReportItem parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReportItem(), data);
  }

  public static ReportItem parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ReportItem().mergeFrom(input);
  }
}
