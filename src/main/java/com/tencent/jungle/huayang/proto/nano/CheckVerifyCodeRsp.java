package com.tencent.jungle.huayang.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class CheckVerifyCodeRsp extends e_2 {
  private static volatile CheckVerifyCodeRsp[] _emptyArray;
  /**
   * Same double-checked lazy creation; volatile is what makes the unlocked first read see a fully
   * built array.
   */
  public static CheckVerifyCodeRsp[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (c_2.c) {
              if (_emptyArray == null) {
                  _emptyArray = new CheckVerifyCodeRsp[0];
              }
          }
      }
      return _emptyArray;
  }

  public int result;
  public CheckVerifyCodeRsp() {
    clear();
  }

  public CheckVerifyCodeRsp clear() {
    result = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(b_2 output) throws IOException {
    // A zero result is never written, so a reader gets 0 only from clear(). computeSerializedSize
    // must test the same condition or the sizes disagree.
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
  public CheckVerifyCodeRsp mergeFrom(a_2 input) throws IOException {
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
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A repeated occurrence overwrites
        // the earlier value.
        case 8: {
          result = input.k();
          break;
        }
      }
    }
  }

  public static CheckVerifyCodeRsp parseFrom(byte[] data)
      throws d_2 {
    return e_2.mergeFrom(new CheckVerifyCodeRsp(), data);
  }

  public static CheckVerifyCodeRsp parseFrom(a_2 input)
      throws IOException {
    return new CheckVerifyCodeRsp().mergeFrom(input);
  }
}
