package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SetLiveAddrRsp
    extends e_2
{
  private static volatile SetLiveAddrRsp[] _emptyArray;
  public StageInfo roomStage;
  
  public SetLiveAddrRsp()
  {
    clear();
  }
  
  public static SetLiveAddrRsp[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (c_2.c)
      {
        if (_emptyArray == null) {
          _emptyArray = new SetLiveAddrRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public SetLiveAddrRsp clear()
  {
    this.roomStage = null;
    this.cachedSize = -1;
    return this;
  }
  
  public void writeTo(b_2 output)
    throws IOException
  {
    // A null roomStage writes nothing, and parsing those bytes leaves roomStage null.
    if (this.roomStage != null) {
      output.a(1, this.roomStage);
    }
    super.writeTo(output);
  }
  
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    int result = size;
    if (this.roomStage != null) {
      result = size + b_2.b(1, this.roomStage);
    }
    return result;
  }
  
  public SetLiveAddrRsp mergeFrom(a_2 input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.a();
      switch (tag)
      {
      // A false result from g_2.a falls through to case 0 and returns.
      default: 
        if (g_2.a(input, tag)) {
          break;
        }
      case 0: 
        return this;
      // Tag 10 is field 1 with wire type 2 (1 * 8 + 2), a length-delimited nested message.
      case 10: 
        // An existing roomStage is reused, so a second field 1 or another mergeFrom gets the same
        // StageInfo object instead of a new one.
        if (this.roomStage == null) {
          this.roomStage = new StageInfo();
        }
        input.a(this.roomStage);
      }
    }
  }
  
  public static SetLiveAddrRsp parseFrom(a_2 input)
    throws IOException
  {
    return new SetLiveAddrRsp().mergeFrom(input);
  }
  
  public static SetLiveAddrRsp parseFrom(byte[] data)
    throws d_2
  {
    return e_2.mergeFrom(new SetLiveAddrRsp(), data);
  }
}
