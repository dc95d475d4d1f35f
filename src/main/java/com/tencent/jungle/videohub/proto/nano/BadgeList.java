/*
 * Holds a repeated list of BadgeItem messages under field number 1 and converts it to and from the
 * protobuf nano wire format. clear resets the list to a shared empty array. writeTo and
 * computeSerializedSize walk the same items and both skip null entries, so the reported size
 * matches what gets written. mergeFrom appends parsed items after any already present instead of
 * replacing them.
 */
package com.tencent.jungle.videohub.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BadgeList extends MessageNano {
  private static volatile BadgeList[] _emptyArray;
  public BadgeItem[] items;

  public static BadgeList[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new BadgeList[0];
        }
      }
    }
    return _emptyArray;
  }

  public BadgeList() {
    clear();
  }

  public BadgeList clear() {
    // After clear, the list is the shared zero-length array rather than null.
    items = BadgeItem.emptyArray();
    cachedSize = -1;
    return this;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.items != null && this.items.length > 0) {
      for (int i0 = 0; i0 < this.items.length; i0++) {
        BadgeItem element = this.items[i0];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.items != null && this.items.length > 0) {
      for (int i0 = 0; i0 < this.items.length; i0++) {
        BadgeItem element = this.items[i0];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public BadgeList mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int arrayLength0;
    BadgeItem[] newArray0;
    while (true) {
      int tag = input.readTag();
      if (tag == 0) {
        break;
      }
      switch (tag) {
        // Tag 10 is field 1 with the length-delimited wire type, which carries one embedded
        // BadgeItem.
        case 10:
          // Read the run of consecutive repeated entries and append them to the existing items.
          arrayLength0 = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // Starting at the old length places new entries after the copied ones; with 2 existing
          // items and 3 on the wire the array has 5 slots, the loop fills slots 2 and 3, and slot
          // 4 is filled below.
          int i0 = this.items == null ? 0 : this.items.length;
          newArray0 = new BadgeItem[(arrayLength0 + i0)];
          if (i0 != 0) {
            System.arraycopy(this.items, 0, newArray0, 0, i0);
          }
          for (; i0 < newArray0.length - 1; i0++) {
            BadgeItem element0 = new BadgeItem();
            newArray0[i0] = element0;
            input.readMessage(element0);
            // Consumes the tag before the next element; the counted run guarantees it is another
            // tag 10.
            input.readTag();
          }
          // The last element is read without consuming a following tag, so the outer loop's
          // readTag sees the next field.
          BadgeItem element1 = new BadgeItem();
          newArray0[i0] = element1;
          input.readMessage(element1);
          this.items = newArray0;
          break;
        default:
          // Other fields are skipped; a false return stops parsing and keeps the items read so
          // far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
    return this;
  }

  public static BadgeList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new BadgeList(), data);
  }

  public static BadgeList parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new BadgeList().mergeFrom(input);
  }
}
