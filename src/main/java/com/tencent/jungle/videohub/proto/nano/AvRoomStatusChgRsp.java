package com.tencent.jungle.videohub.proto.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class AvRoomStatusChgRsp extends e_2 {
  private static volatile AvRoomStatusChgRsp[] _emptyArray;

  public static AvRoomStatusChgRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (c_2.c) {
        if (_emptyArray == null) {
          _emptyArray = new AvRoomStatusChgRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public AvRoomStatusChgRsp() {
    clear();
  }

  public AvRoomStatusChgRsp clear() {
    cachedSize = -1;
    return this;
  }

  public AvRoomStatusChgRsp mergeFrom(a_2 input) throws IOException {
    // This message has no fields; every tag is skipped.
    while (true) {
      int tag = input.a();
      if (tag == 0) {
        return this;
      }
      if (!g_2.a(input, tag)) {
        return this;
      }
    }
  }

  public static AvRoomStatusChgRsp parseFrom(byte[] data) throws d_2 {
    return e_2.mergeFrom(new AvRoomStatusChgRsp(), data);
  }

  public static AvRoomStatusChgRsp parseFrom(a_2 input) throws IOException {
    return new AvRoomStatusChgRsp().mergeFrom(input);
  }
}
