/*
 * Declares the wire schema for a user-blocking service as MessageMicro protobuf messages. It
 * covers request/response pairs for blocking a user, checking one or a batch of users, and paging
 * through a block list or block details, plus the records BlockInfo, UserExt and ckvShieldInfo.
 * GetBlockDetailRsp embeds UserExt as a repeated message; no message here references BlockInfo or
 * ckvShieldInfo. Each class pairs a static __fieldMap__, which the MessageMicro runtime uses to
 * map wire tags to fields, with public PBField members holding the values and defaults. No message
 * here reads the int constants at the top.
 */
package com.tencent.iliveblock;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class IliveBlock
{
  /**
   * BLOCK_USER through BATCH_CHECK_BLOCK_USER run 1 to 5 in the order block, check, list, detail,
   * batch check. CMD_BLOCK is a separate, much larger value.
   */
  public static final int BATCH_CHECK_BLOCK_USER = 5;
  public static final int BLOCK_USER = 1;
  public static final int CHECK_BLOCK_USER = 2;
  public static final int CMD_BLOCK = 25600;
  public static final int GET_BLOCK_DETAIL = 4;
  public static final int GET_BLOCK_LIST = 3;
  
  private IliveBlock() {}
  
  public static final class BatchCheckBlockUserRsp
    extends MessageMicro<BatchCheckBlockUserRsp>
  {
    /**
     * Both fields use wire type 0: tag 8 is field 1 and tag 16 is field 2 (2*8+0). As a result,
     * shieldlist elements are written as one unpacked varint each.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "result", "shieldlist" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L) }, BatchCheckBlockUserRsp.class);
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int SHIELDLIST_FIELD_NUMBER = 2;
    /**
     * result is uint32 here and in CheckBlockUserRsp, but int32 in BlockUserRsp, GetBlockDetailRsp
     * and GetBlockListRsp. Callers must not assume one type across the responses.
     */
    public final PBUInt32Field result = PBField.initUInt32(0);
    /**
     * Unsigned 64-bit values arrive as Java Long, so ids at or above 2^63 read as negative longs.
     */
    public final PBRepeatField<Long> shieldlist = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
  }
  
  public static final class BatchCheckBlockUserReq
    extends MessageMicro<BatchCheckBlockUserReq>
  {
    /**
     * uids is the request's only field, so a request with an empty list encodes to zero bytes.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uids" }, new Object[] { Long.valueOf(0L) }, BatchCheckBlockUserReq.class);
    public static final int UIDS_FIELD_NUMBER = 1;
    public final PBRepeatField<Long> uids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
  }
  
  public static final class GetBlockDetailRsp
    extends MessageMicro<GetBlockDetailRsp>
  {
    /**
     * result and is_end are varints at tags 8 and 16. user_exts at tag 26 is field 3 with wire
     * type 2, so each UserExt is written as its own length-delimited entry, and its map default is
     * null.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 26 }, new String[] { "result", "is_end", "user_exts" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), null }, GetBlockDetailRsp.class);
    public static final int IS_END_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int USER_EXTS_FIELD_NUMBER = 3;
    /**
     * is_end is an unsigned integer rather than a boolean, so callers have to compare it with 0
     * themselves.
     */
    public final PBUInt32Field is_end = PBField.initUInt32(0);
    public final PBInt32Field result = PBField.initInt32(0);
    public final PBRepeatMessageField<IliveBlock.UserExt> user_exts = PBField.initRepeatMessage(IliveBlock.UserExt.class);
  }
  
  public static final class CheckBlockUserReq
    extends MessageMicro<CheckBlockUserReq>
  {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "uid" }, new Object[] { Long.valueOf(0L) }, CheckBlockUserReq.class);
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * The unsigned 64-bit id is held in a Java long and defaults to 0.
     */
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class BlockUserReq
    extends MessageMicro<BlockUserReq>
  {
    public static final int BLOCK_TYPE_FIELD_NUMBER = 1;
    /**
     * block_type, uid and op_type are fields 1, 2 and 3, all varints (tags 8, 16, 24). The
     * constants below list them by number, not in declaration order.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "block_type", "uid", "op_type" }, new Object[] { Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0) }, BlockUserReq.class);
    public static final int OP_TYPE_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 2;
    public final PBUInt32Field block_type = PBField.initUInt32(0);
    public final PBUInt32Field op_type = PBField.initUInt32(0);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class BlockUserRsp
    extends MessageMicro<BlockUserRsp>
  {
    /**
     * errmsg at tag 18 is field 2, length-delimited, and is declared as bytes rather than string.
     * Callers therefore receive raw bytes and must decode any text themselves.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18 }, new String[] { "result", "errmsg" }, new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY }, BlockUserRsp.class);
    public static final int ERRMSG_FIELD_NUMBER = 2;
    public static final int RESULT_FIELD_NUMBER = 1;
    public final PBBytesField errmsg = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBInt32Field result = PBField.initInt32(0);
  }
  
  public static final class BlockInfo
    extends MessageMicro<BlockInfo>
  {
    /**
     * uid and state are both uint64 varints, at fields 1 and 2. state is a plain 64-bit number,
     * not an enum field.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "uid", "state" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, BlockInfo.class);
    public static final int STATE_FIELD_NUMBER = 2;
    public static final int UID_FIELD_NUMBER = 1;
    public final PBUInt64Field state = PBField.initUInt64(0L);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class CheckBlockUserRsp
    extends MessageMicro<CheckBlockUserRsp>
  {
    /**
     * Holds four uint32 values at tags 8, 16, 24 and 32, that is, fields 1 to 4 with wire type 0
     * (4*8 = 32). All four default to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24, 32 }, new String[] { "result", "ignored", "hidden", "is_skip" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, CheckBlockUserRsp.class);
    public static final int HIDDEN_FIELD_NUMBER = 3;
    public static final int IGNORED_FIELD_NUMBER = 2;
    public static final int IS_SKIP_FIELD_NUMBER = 4;
    public static final int RESULT_FIELD_NUMBER = 1;
    public final PBUInt32Field hidden = PBField.initUInt32(0);
    public final PBUInt32Field ignored = PBField.initUInt32(0);
    public final PBUInt32Field is_skip = PBField.initUInt32(0);
    public final PBUInt32Field result = PBField.initUInt32(0);
  }
  
  public static final class GetBlockListReq
    extends MessageMicro<GetBlockListReq>
  {
    /**
     * start and num are fields 1 and 2 here. GetBlockDetailReq carries the same pair as fields 2
     * and 3, after type, so their numbers differ between the two requests.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "start", "num" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0) }, GetBlockListReq.class);
    public static final int NUM_FIELD_NUMBER = 2;
    public static final int START_FIELD_NUMBER = 1;
    public final PBUInt32Field num = PBField.initUInt32(0);
    public final PBUInt32Field start = PBField.initUInt32(0);
  }
  
  public static final class GetBlockListRsp
    extends MessageMicro<GetBlockListRsp>
  {
    /**
     * uidlist at tag 24 is field 3, a repeated uint64 written unpacked. total is a separate field
     * with no tie to the list's length.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "result", "total", "uidlist" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L) }, GetBlockListRsp.class);
    public static final int RESULT_FIELD_NUMBER = 1;
    public static final int TOTAL_FIELD_NUMBER = 2;
    public static final int UIDLIST_FIELD_NUMBER = 3;
    public final PBInt32Field result = PBField.initInt32(0);
    public final PBUInt32Field total = PBField.initUInt32(0);
    public final PBRepeatField<Long> uidlist = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
  }
  
  public static final class GetBlockDetailReq
    extends MessageMicro<GetBlockDetailReq>
  {
    /**
     * type takes field 1, which moves start and num to fields 2 and 3 (tags 16 and 24).
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16, 24 }, new String[] { "type", "start", "num" }, new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) }, GetBlockDetailReq.class);
    public static final int NUM_FIELD_NUMBER = 3;
    public static final int START_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 1;
    public final PBUInt32Field num = PBField.initUInt32(0);
    public final PBUInt32Field start = PBField.initUInt32(0);
    public final PBUInt32Field type = PBField.initUInt32(0);
  }
  
  public static final class UserExt
    extends MessageMicro<UserExt>
  {
    /**
     * Tags 8, 18, 24, 34 and 42 give fields 1 to 5 with alternating wire types: uid and sex are
     * varints, while nick, logo and signature are length-delimited. nick is a string, whereas logo
     * and signature are bytes defaulting to ByteStringMicro.EMPTY.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 18, 24, 34, 42 }, new String[] { "uid", "nick", "sex", "logo", "signature" }, new Object[] { Long.valueOf(0L), "", Integer.valueOf(0), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY }, UserExt.class);
    public static final int LOGO_FIELD_NUMBER = 4;
    public static final int NICK_FIELD_NUMBER = 2;
    public static final int SEX_FIELD_NUMBER = 3;
    public static final int SIGNATURE_FIELD_NUMBER = 5;
    public static final int UID_FIELD_NUMBER = 1;
    public final PBBytesField logo = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBStringField nick = PBField.initString("");
    public final PBUInt32Field sex = PBField.initUInt32(0);
    public final PBBytesField signature = PBField.initBytes(ByteStringMicro.EMPTY);
    public final PBUInt64Field uid = PBField.initUInt64(0L);
  }
  
  public static final class ckvShieldInfo
    extends MessageMicro<ckvShieldInfo>
  {
    /**
     * flag and timestamp are uint64 varints at fields 1 and 2, and both default to 0.
     */
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8, 16 }, new String[] { "flag", "timestamp" }, new Object[] { Long.valueOf(0L), Long.valueOf(0L) }, ckvShieldInfo.class);
    public static final int FLAG_FIELD_NUMBER = 1;
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    public final PBUInt64Field flag = PBField.initUInt64(0L);
    public final PBUInt64Field timestamp = PBField.initUInt64(0L);
  }
}
