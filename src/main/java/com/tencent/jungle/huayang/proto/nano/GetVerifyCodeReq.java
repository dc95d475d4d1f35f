package com.tencent.jungle.huayang.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetVerifyCodeReq extends e_2 {
  private static volatile GetVerifyCodeReq[] _emptyArray;
  public static GetVerifyCodeReq[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (c_2.c) {
              if (_emptyArray == null) {
                  _emptyArray = new GetVerifyCodeReq[0];
              }
          }
      }
      return _emptyArray;
  }

  /**
   * Must not be null: writeTo and computeSerializedSize call equals on it and would throw.
   */
  public String phone;
  public GetVerifyCodeReq() {
    clear();
  }

  public GetVerifyCodeReq clear() {
    phone = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(b_2 output) throws IOException {
    // An empty phone is skipped on write and comes back as "" from clear() on read. Keep this test
    // matched with computeSerializedSize.
    if (!phone.equals("")) {
      output.a(1, phone);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!phone.equals("")) {
      size += b_2.b(1, phone);
    }
    return size;
  }

  @Override
  public GetVerifyCodeReq mergeFrom(a_2 input) throws IOException {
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
        // Tag 10 is field 1 as length-delimited data (1 << 3 | 2), matching the string writeTo
        // emits.
        case 10: {
          phone = input.i();
          break;
        }
      }
    }
  }

  public static GetVerifyCodeReq parseFrom(byte[] data)
      throws d_2 {
    return e_2.mergeFrom(new GetVerifyCodeReq(), data);
  }

  public static GetVerifyCodeReq parseFrom(a_2 input)
      throws IOException {
    return new GetVerifyCodeReq().mergeFrom(input);
  }
}
