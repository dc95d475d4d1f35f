package com.tencent.falco.datareport.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * One report row, fields 1 to 7. Only value (field 6) is repeated, and the rest are strings that
 * default to empty.
 */
public final class ReportItem extends e_2 {

  private static volatile ReportItem[] _emptyArray;

  public static ReportItem[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (c_2.c) {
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
  public ReportValue[] value;
  public String networkType;

  public ReportItem() {
    clear();
  }

  public ReportItem clear() {
    bid = "";
    tid = "";
    opername = "";
    module = "";
    action = "";
    // value becomes the shared empty array, so it is non-null after clear.
    value = ReportValue.emptyArray();
    networkType = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(b_2 output)
      throws IOException {
    // Empty strings are skipped, so a module or action that report never set is absent from the
    // output.
    if (!this.bid.equals("")) {
      output.a(1, this.bid);
    }
    if (!this.tid.equals("")) {
      output.a(2, this.tid);
    }
    if (!this.opername.equals("")) {
      output.a(3, this.opername);
    }
    if (!this.module.equals("")) {
      output.a(4, this.module);
    }
    if (!this.action.equals("")) {
      output.a(5, this.action);
    }
    // Each non-null value is written as its own field 6, between action (5) and networkType (7).
    if (this.value != null && this.value.length > 0) {
      for (int i = 0; i < this.value.length; i++) {
        ReportValue element = this.value[i];
        if (element != null) {
          output.a(6, element);
        }
      }
    }
    if (!this.networkType.equals("")) {
      output.a(7, this.networkType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.bid.equals("")) {
      size += b_2.b(1, this.bid);
    }
    if (!this.tid.equals("")) {
      size += b_2.b(2, this.tid);
    }
    if (!this.opername.equals("")) {
      size += b_2.b(3, this.opername);
    }
    if (!this.module.equals("")) {
      size += b_2.b(4, this.module);
    }
    if (!this.action.equals("")) {
      size += b_2.b(5, this.action);
    }
    if (this.value != null && this.value.length > 0) {
      for (int i = 0; i < this.value.length; i++) {
        ReportValue element = this.value[i];
        if (element != null) {
          size += b_2.b(6, element);
        }
      }
    }
    if (!this.networkType.equals("")) {
      size += b_2.b(7, this.networkType);
    }
    return size;
  }

  @Override
  public ReportItem mergeFrom(a_2 input)
      throws IOException {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!g_2.a(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.bid = input.i();
          break;
        }
        case 18: {
          this.tid = input.i();
          break;
        }
        case 26: {
          this.opername = input.i();
          break;
        }
        case 34: {
          this.module = input.i();
          break;
        }
        case 42: {
          this.action = input.i();
          break;
        }
        case 50: {
          // Tag 50 is 6 shifted left 3, OR'd with 2. Parsed values are appended to existing ones,
          // so 1 existing value and arrayLength 2 give 3 slots.
          int arrayLength = g_2.b(input, 50);
          int i = this.value == null ? 0 : this.value.length;
          ReportValue[] newArray = new ReportValue[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.value, 0, newArray, 0, i);
          }
          // The last value is parsed after the loop, without the trailing input.a() call, leaving
          // the next tag to the outer loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ReportValue();
            input.a(newArray[i]);
            input.a();
          }
          newArray[i] = new ReportValue();
          input.a(newArray[i]);
          this.value = newArray;
          break;
        }
        case 58: {
          this.networkType = input.i();
          break;
        }
      }
    }
  }

  public static ReportItem parseFrom(byte[] data)
      throws d_2 {
    return e_2.mergeFrom(new ReportItem(), data);
  }

  public static ReportItem parseFrom(a_2 input)
      throws IOException {
    return new ReportItem().mergeFrom(input);
  }
}
