package com.tencent.jungle.huayang.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class CheckAuthStatusReq extends e_2 {
  private static volatile CheckAuthStatusReq[] _emptyArray;
  /**
   * Lazily creates one shared empty array. The volatile field and the second null check under the
   * lock keep concurrent callers from getting two instances or a half-published one.
   */
  public static CheckAuthStatusReq[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (c_2.c) {
              if (_emptyArray == null) {
                  _emptyArray = new CheckAuthStatusReq[0];
              }
          }
      }
      return _emptyArray;
  }
  public CheckAuthStatusReq() {
    clear();
  }
  public CheckAuthStatusReq clear() {
    cachedSize = -1;
    return this;
  }
  @Override
  public CheckAuthStatusReq mergeFrom(a_2 input) throws IOException {

    // No fields are declared, so each nonzero tag goes to g_2.a and a false result ends parsing.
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
      }
    }
  }

  public static CheckAuthStatusReq parseFrom(byte[] data)
      throws d_2 {
    return e_2.mergeFrom(new CheckAuthStatusReq(), data);
  }

  public static CheckAuthStatusReq parseFrom(a_2 input)
      throws IOException {
    return new CheckAuthStatusReq().mergeFrom(input);
  }
}
