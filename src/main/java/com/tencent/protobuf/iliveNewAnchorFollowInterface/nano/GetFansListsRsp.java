/*
 * Holds a list result: a signed result code, total and isEnd counters, and a repeated list of
 * unsigned 64-bit ids in field 4. writeTo emits each id as its own tagged field (tag 32) rather
 * than packed, and computeSerializedSize counts one tag byte per element to match. mergeFrom
 * accepts both encodings of field 4, packed (tag 34) and unpacked (tag 32). It appends new ids to
 * any already in fansList instead of replacing them.
 */
package com.tencent.protobuf.iliveNewAnchorFollowInterface.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFansListsRsp extends MessageNano
{
  private static volatile GetFansListsRsp[] _emptyArray;
  /**
   * clear sets this to the library's shared empty long array; writeTo, the sizing code and
   * mergeFrom also accept null here.
   */
  public long[] fansList;
  public int isEnd;
  public int result;
  public int total;
  
  public GetFansListsRsp()
  {
    clear();
  }
  
  public static GetFansListsRsp[] emptyArray()
  {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null) {
          _emptyArray = new GetFansListsRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public GetFansListsRsp clear()
  {
    this.result = 0;
    this.total = 0;
    this.isEnd = 0;
    this.fansList = WireFormatNano.EMPTY_LONG_ARRAY;
    this.cachedSize = -1;
    return this;
  }
  
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.result != 0) {
      // result is written as int32, so a negative value is encoded as a ten-byte varint; total and
      // isEnd use uint32.
      output.writeInt32(1, this.result);
    }
    if (this.total != 0) {
      output.writeUInt32(2, this.total);
    }
    if (this.isEnd != 0) {
      output.writeUInt32(3, this.isEnd);
    }
    if ((this.fansList != null) && (this.fansList.length > 0)) {
      for (int i = 0; i < this.fansList.length; i++) {
        output.writeUInt64(4, this.fansList[i]);
      }
    }
    super.writeTo(output);
  }
  
  @Override
  protected int computeSerializedSize()
  {
    // m and i alternate as running totals, and each step adds a field's size only when writeTo
    // would write that field.
    int m = super.computeSerializedSize();
    int i = m;
    if (this.result != 0) {
      i = m + CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    }
    m = i;
    if (this.total != 0) {
      m = i + CodedOutputByteBufferNano.computeUInt32Size(2, this.total);
    }
    i = m;
    if (this.isEnd != 0) {
      i = m + CodedOutputByteBufferNano.computeUInt32Size(3, this.isEnd);
    }
    m = i;
    if (this.fansList != null)
    {
      m = i;
      if (this.fansList.length > 0)
      {
        int j = 0;
        int k = 0;
        while (k < this.fansList.length)
        {
          j += CodedOutputByteBufferNano.computeUInt64SizeNoTag(this.fansList[k]);
          k += 1;
        }
        // Each element costs its varint length plus one tag byte, since tag 32 (field 4, varint)
        // fits in a single byte. For ids 1 and 300 that is 1 + 2 + 2 × 1 = 5 bytes.
        m = i + j + this.fansList.length * 1;
      }
    }
    return m;
  }
  
  @Override
  public GetFansListsRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    for (;;)
    {
      int j = input.readTag();
      int k;
      int m;
      long[] merged;
      switch (j)
      {
      default: 
        if (WireFormatNano.parseUnknownField(input, j)) {
          break;
        }
        // This branch returns directly when parseUnknownField declines the tag, instead of falling
        // into case 0.
        return this;
      case 0: 
        return this;
      case 8: 
        this.result = input.readInt32();
        break;
      case 16: 
        this.total = input.readUInt32();
        break;
      case 24: 
        this.isEnd = input.readUInt32();
        break;
      case 34: 
        // packed encoding: count the elements first, then rewind and read them
        k = input.pushLimit(input.readRawVarint32());
        // j saves the start of the packed bytes so rewindToPosition can return there after
        // counting, and k holds the outer limit that popLimit restores at the end.
        j = input.getPosition();
        for (m = 0; input.getBytesUntilLimit() > 0; m++) {
          input.readUInt64();
        }
        input.rewindToPosition(j);
        if (this.fansList == null) {
          j = 0;
        } else {
          j = this.fansList.length;
        }
        // Existing ids are copied first and the parsed ones appended, so two packed runs of 2 and
        // 3 ids leave five entries.
        merged = new long[j + m];
        if (j != 0) {
          System.arraycopy(this.fansList, 0, merged, 0, j);
        }
        while (j < merged.length)
        {
          merged[j] = input.readUInt64();
          j++;
        }
        this.fansList = merged;
        input.popLimit(k);
        break;
      case 32: 
        // getRepeatedFieldArrayLength counts the run of consecutive tag-32 entries starting here,
        // so one pass through this case reads the whole run.
        m = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
        if (this.fansList == null) {
          j = 0;
        } else {
          j = this.fansList.length;
        }
        merged = new long[j + m];
        if (j != 0) {
          System.arraycopy(this.fansList, 0, merged, 0, j);
        }
        // Between values the loop consumes the next tag, which is known to be 32. The last value
        // is read after the loop, so the tag that follows it is left for the outer readTag.
        while (j < merged.length - 1)
        {
          merged[j] = input.readUInt64();
          input.readTag();
          j += 1;
        }
        merged[j] = input.readUInt64();
        this.fansList = merged;
        break;
      }
    }
  }
  
  public static GetFansListsRsp parseFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    return new GetFansListsRsp().mergeFrom(input);
  }
  
  /**
   * Parses a full byte array into a new instance; malformed bytes raise
   * InvalidProtocolBufferNanoException.
   */
  public static GetFansListsRsp parseFrom(byte[] data)
    throws InvalidProtocolBufferNanoException
  {
    return MessageNano.mergeFrom(new GetFansListsRsp(), data);
  }
}
