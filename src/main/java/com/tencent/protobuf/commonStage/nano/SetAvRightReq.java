package com.tencent.protobuf.commonStage.nano;

import com.google.c.a.a_2;
import com.google.c.a.b_2;
import com.google.c.a.c_2;
import com.google.c.a.d_2;
import com.google.c.a.e_2;
import com.google.c.a.g_2;

import java.io.IOException;

public final class SetAvRightReq
    extends e_2
{
  private static volatile SetAvRightReq[] _emptyArray;
  public int avRight;
  public long roomId;
  public long uid;
  
  public SetAvRightReq()
  {
    clear();
  }
  
  public static SetAvRightReq[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (c_2.c)
      {
        if (_emptyArray == null) {
          _emptyArray = new SetAvRightReq[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public SetAvRightReq clear()
  {
    this.roomId = 0L;
    this.uid = 0L;
    this.avRight = 0;
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Zero values are skipped, so a zero roomId, uid or avRight parses back the same as an absent
   * field.
   */
  public void writeTo(b_2 output)
    throws IOException
  {
    if (this.roomId != 0L) {
      output.a(1, this.roomId);
    }
    if (this.uid != 0L) {
      output.a(2, this.uid);
    }
    if (this.avRight != 0) {
      output.b(3, this.avRight);
    }
    super.writeTo(output);
  }
  
  /**
   * These conditions must mirror writeTo, or the computed size disagrees with the bytes written.
   */
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    int result = size;
    if (this.roomId != 0L) {
      result = size + b_2.c(1, this.roomId);
    }
    size = result;
    if (this.uid != 0L) {
      size = result + b_2.c(2, this.uid);
    }
    result = size;
    if (this.avRight != 0) {
      result = size + b_2.d(3, this.avRight);
    }
    return result;
  }
  
  public SetAvRightReq mergeFrom(a_2 input)
    throws IOException
  {
    for (;;)
    {
      int tag = input.a();
      // A tag is the field number times 8 plus the wire type. Fields 1, 2 and 3 as varints give 8,
      // 16 and 24.
      switch (tag)
      {
      // When g_2.a returns false, this falls through into case 0 and returns.
      default: 
        if (g_2.a(input, tag)) {
          break;
        }
      case 0: 
        return this;
      case 8: 
        this.roomId = input.e();
        break;
      case 16: 
        this.uid = input.e();
        break;
      case 24: 
        this.avRight = input.k();
      }
    }
  }
  
  public static SetAvRightReq parseFrom(a_2 input)
    throws IOException
  {
    return new SetAvRightReq().mergeFrom(input);
  }
  
  public static SetAvRightReq parseFrom(byte[] data)
    throws d_2
  {
    return e_2.mergeFrom(new SetAvRightReq(), data);
  }
}
