/*
 * Protobuf-micro message classes for manual audio/video control: ManualCtrl nests one message each
 * for the beauty/clear, bitrate and cut-picture settings, and each of these carries unsigned
 * 32-bit values that default to 0. Each class registers its fields with MessageMicro.initFieldMap,
 * which pairs wire tags, field names and defaults by array position, so the three arrays must stay
 * in the same order as the declared fields.
 */
package com.tencent.component.av.protocol.audiovieomanualctrl;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class AudioVieoManualCtrl
{
  private AudioVieoManualCtrl() {}
  
  public static final class BeautyManualCtrl
    extends MessageMicro<BeautyManualCtrl>
  {
    public static final int UINT32_BEAUTY_FIELD_NUMBER = 1;
    public static final int UINT32_CLEAR_FIELD_NUMBER = 2;
    /**
     * Each tag is the field number shifted left by three plus wire type 0 (varint): field 1 gives
     * 8 and field 2 gives 16.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uint32_beauty", "uint32_clear" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, BeautyManualCtrl.class);
    public final PBUInt32Field uint32_beauty = PBField.initUInt32(0);
    public final PBUInt32Field uint32_clear = PBField.initUInt32(0);
  }
  
  public static final class BitrateManualCtrl
    extends MessageMicro<BitrateManualCtrl>
  {
    public static final int UINT32_BITRATE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_bitrate" }, new Object[] { Integer.valueOf(0) }, BitrateManualCtrl.class);
    public final PBUInt32Field uint32_bitrate = PBField.initUInt32(0);
  }
  
  public static final class CutManualCtrl
    extends MessageMicro<CutManualCtrl>
  {
    public static final int UINT32_CUT_PICTURE_FIELD_NUMBER = 1;
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uint32_cut_picture" }, new Object[] { Integer.valueOf(0) }, CutManualCtrl.class);
    public final PBUInt32Field uint32_cut_picture = PBField.initUInt32(0);
  }
  
  public static final class ManualCtrl
    extends MessageMicro<ManualCtrl>
  {
    public static final int BEAUTY_FIELD_NUMBER = 1;
    public static final int BITRATE_FIELD_NUMBER = 2;
    public static final int CUT_FIELD_NUMBER = 3;
    /**
     * Nested messages use wire type 2 (length-delimited), so fields 1, 2 and 3 give tags 10, 18
     * and 26.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 10, 18, 26 }, new String[] { "beauty", "bitrate", "cut" }, new Object[] { null, null, null }, ManualCtrl.class);
    public AudioVieoManualCtrl.BeautyManualCtrl beauty = new AudioVieoManualCtrl.BeautyManualCtrl();
    public AudioVieoManualCtrl.BitrateManualCtrl bitrate = new AudioVieoManualCtrl.BitrateManualCtrl();
    public AudioVieoManualCtrl.CutManualCtrl cut = new AudioVieoManualCtrl.CutManualCtrl();
  }
}
