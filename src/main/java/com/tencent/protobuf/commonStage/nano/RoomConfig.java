package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

/**
 * RoomConfig has no fields of its own; clear, mergeFrom and parseFrom carry no field values.
 */
public final class RoomConfig
    extends e_2
{
  private static volatile RoomConfig[] _emptyArray;
  
  public RoomConfig()
  {
    clear();
  }
  
  public static RoomConfig[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (c_2.c)
      {
        if (_emptyArray == null) {
          _emptyArray = new RoomConfig[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public RoomConfig clear()
  {
    this.cachedSize = -1;
    return this;
  }
  
  public RoomConfig mergeFrom(a_2 input)
    throws IOException
  {
    // The loop ends at tag 0 or when g_2.a returns false. No tag is ever stored as a field.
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
  
  public static RoomConfig parseFrom(a_2 input)
    throws IOException
  {
    return new RoomConfig().mergeFrom(input);
  }
  
  public static RoomConfig parseFrom(byte[] data)
    throws d_2
  {
    return e_2.mergeFrom(new RoomConfig(), data);
  }
}
