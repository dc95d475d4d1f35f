package com.tencent.falco.datareport.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * Response with one optional RetInfo in field 1, tag 10. If none is present, retInfo stays null.
 */
public final class ReportDataRsp extends e_2 {

  private static volatile ReportDataRsp[] _emptyArray;

  public static ReportDataRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (c_2.c) {
        if (_emptyArray == null) {
          _emptyArray = new ReportDataRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public RetInfo retInfo;

  public ReportDataRsp() {
    clear();
  }

  public ReportDataRsp clear() {
    // A null retInfo is skipped by writeTo and computeSerializedSize.
    retInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(b_2 output)
      throws IOException {
    if (this.retInfo != null) {
      output.a(1, this.retInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.retInfo != null) {
      size += b_2.b(1, this.retInfo);
    }
    return size;
  }

  @Override
  public ReportDataRsp mergeFrom(a_2 input)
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
          // A repeated field 1 merges into the same RetInfo rather than replacing it.
          if (this.retInfo == null) {
            this.retInfo = new RetInfo();
          }
          input.a(this.retInfo);
          break;
        }
      }
    }
  }

  public static ReportDataRsp parseFrom(byte[] data)
      throws d_2 {
    return e_2.mergeFrom(new ReportDataRsp(), data);
  }

  public static ReportDataRsp parseFrom(a_2 input)
      throws IOException {
    return new ReportDataRsp().mergeFrom(input);
  }
}
