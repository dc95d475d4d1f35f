package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * This message declares no fields of its own, so clear only resets cachedSize.
 */
public final class RestoreAvRightRsp
    extends e_2
{
  private static volatile RestoreAvRightRsp[] _emptyArray;
  
  public RestoreAvRightRsp()
  {
    clear();
  }
  
  public static RestoreAvRightRsp[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (c_2.c)
      {
        if (_emptyArray == null) {
          _emptyArray = new RestoreAvRightRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public RestoreAvRightRsp clear()
  {
    this.cachedSize = -1;
    return this;
  }
  
  public RestoreAvRightRsp mergeFrom(a_2 input)
    throws IOException
  {
    // No tag matches a field, so every nonzero tag goes to g_2.a. Parsing stops at tag 0 or when
    // that call returns false.
    for (;;)
    {
      int tag = input.a();
      if (tag == 0) {
        return this;
      }
      if (!g_2.a(input, tag)) {
        return this;
      }
    }
  }
  
  public static RestoreAvRightRsp parseFrom(a_2 input)
    throws IOException
  {
    return new RestoreAvRightRsp().mergeFrom(input);
  }
  
  public static RestoreAvRightRsp parseFrom(byte[] data)
    throws d_2
  {
    return e_2.mergeFrom(new RestoreAvRightRsp(), data);
  }
}
