/*
 * Declares a protobuf-micro message holding one unsigned 32-bit live type as field 1, defaulting
 * to 0; its field-map tag 8 is field 1 with the varint wire type.
 */
package com.tencent.component.av.protocol.pblivestart;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class StreamExtraInfo
{
  private StreamExtraInfo() {}
  
  public static final class stream_extra_info
    extends MessageMicro<stream_extra_info>
  {
    public static final int UINT32_LIVE_TYPE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_live_type" }, new Object[] { Integer.valueOf(0) }, stream_extra_info.class);
    public final PBUInt32Field uint32_live_type = PBField.initUInt32(0);
  }
}
