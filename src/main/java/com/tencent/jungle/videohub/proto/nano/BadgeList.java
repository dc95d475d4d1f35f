package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class BadgeList extends e_2 {
  private static volatile BadgeList[] _emptyArray;
  public BadgeItem[] items;

  public static BadgeList[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (c_2.c) {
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
    items = BadgeItem.emptyArray();
    cachedSize = -1;
    return this;
  }

  public void writeTo(b_2 output) throws IOException {
    if (this.items != null && this.items.length > 0) {
      for (int i0 = 0; i0 < this.items.length; i0++) {
        BadgeItem element = this.items[i0];
        if (element != null) {
          output.a(1, element);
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
          size += b_2.b(1, element);
        }
      }
    }
    return size;
  }

  public BadgeList mergeFrom(a_2 input) throws IOException {
    int arrayLength0;
    BadgeItem[] newArray0;
    while (true) {
      int tag = input.a();
      if (tag == 0) {
        break;
      }
      switch (tag) {
        case 10:
          // Read the run of consecutive repeated entries and append them to the existing items.
          arrayLength0 = g_2.b(input, 10);
          int i0 = this.items == null ? 0 : this.items.length;
          newArray0 = new BadgeItem[(arrayLength0 + i0)];
          if (i0 != 0) {
            System.arraycopy(this.items, 0, newArray0, 0, i0);
          }
          for (; i0 < newArray0.length - 1; i0++) {
            BadgeItem element0 = new BadgeItem();
            newArray0[i0] = element0;
            input.a(element0);
            input.a();
          }
          BadgeItem element1 = new BadgeItem();
          newArray0[i0] = element1;
          input.a(element1);
          this.items = newArray0;
          break;
        default:
          if (!g_2.a(input, tag)) {
            return this;
          }
          break;
      }
    }
    return this;
  }

  public static BadgeList parseFrom(byte[] data) throws d_2 {
    return e_2.mergeFrom(new BadgeList(), data);
  }

  public static BadgeList parseFrom(a_2 input) throws IOException {
    return new BadgeList().mergeFrom(input);
  }
}
