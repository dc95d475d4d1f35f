package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * A response with no fields of its own; clear only resets cachedSize.
 */
public final class SetAvRightRsp
    extends e_2
{
  private static volatile SetAvRightRsp[] _emptyArray;
  
  public SetAvRightRsp()
  {
    clear();
  }
  
  public static SetAvRightRsp[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (c_2.c)
      {
        if (_emptyArray == null) {
          _emptyArray = new SetAvRightRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public SetAvRightRsp clear()
  {
    this.cachedSize = -1;
    return this;
  }
  
  public SetAvRightRsp mergeFrom(a_2 input)
    throws IOException
  {
    // Every nonzero tag is passed to g_2.a. Parsing stops at tag 0 or when that call returns
    // false.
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
  
  public static SetAvRightRsp parseFrom(a_2 input)
    throws IOException
  {
    return new SetAvRightRsp().mergeFrom(input);
  }
  
  public static SetAvRightRsp parseFrom(byte[] data)
    throws d_2
  {
    return e_2.mergeFrom(new SetAvRightRsp(), data);
  }
}
