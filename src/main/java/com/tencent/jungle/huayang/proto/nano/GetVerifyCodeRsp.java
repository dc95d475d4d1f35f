package com.tencent.jungle.huayang.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class GetVerifyCodeRsp extends e_2 {
  private static volatile GetVerifyCodeRsp[] _emptyArray;
  public static GetVerifyCodeRsp[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (c_2.c) {
              if (_emptyArray == null) {
                  _emptyArray = new GetVerifyCodeRsp[0];
              }
          }
      }
      return _emptyArray;
  }

  public int result;
  public GetVerifyCodeRsp() {
    clear();
  }

  public GetVerifyCodeRsp clear() {
    result = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(b_2 output) throws IOException {
    // Zero is skipped, so an unset result and an explicit 0 read back the same. This check has to
    // match computeSerializedSize.
    if (result != 0) {
      output.b(1, result);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (result != 0) {
      size += b_2.d(1, result);
    }
    return size;
  }

  @Override
  public GetVerifyCodeRsp mergeFrom(a_2 input) throws IOException {
    // Tag 0 returns the message as parsed so far.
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
        // Tag 8 means field 1, varint (1 << 3 | 0). The last occurrence in the input wins.
        case 8: {
          result = input.k();
          break;
        }
      }
    }
  }

  public static GetVerifyCodeRsp parseFrom(byte[] data)
      throws d_2 {
    return e_2.mergeFrom(new GetVerifyCodeRsp(), data);
  }

  public static GetVerifyCodeRsp parseFrom(a_2 input)
      throws IOException {
    return new GetVerifyCodeRsp().mergeFrom(input);
  }
}
