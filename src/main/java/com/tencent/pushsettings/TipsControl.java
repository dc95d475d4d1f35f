/*
 * Defines request, response and record messages for push and tips settings on the micro protobuf
 * runtime, along with the integer codes that go into them. Each nested class extends MessageMicro,
 * describes its wire layout once in a static field map, and holds one typed field object per
 * entry, with the same defaults as the map. Requests and responses come in matching pairs, and
 * several of them embed ControlData, KeyValue, ControlMessage or UserTipsData as sub-messages. The
 * classes carry no logic of their own, so encoding and decoding are left to the MessageMicro base.
 */
package com.tencent.pushsettings;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class TipsControl
{
  /**
   * The E_ constants are sixteen distinct powers of two that cover bits 0 through 15, so each owns
   * one bit and any set fits in the low 16 bits, which total 65535. For example, E_SOUND |
   * E_VIBRATION is 4 | 8 = 12, and (flags & E_SOUND) != 0 tests a single bit.
   */
  public static final int E_CANCEL_PUSH = 1;
  public static final int E_FEEDS_COMMENT = 64;
  public static final int E_FEEDS_COMMENT_FOLLOW = 512;
  public static final int E_FEEDS_LIKE = 16;
  public static final int E_FEEDS_LIKE_FOLLOW = 128;
  public static final int E_FOLLOW = 32;
  public static final int E_FOLLOW_MSG = 256;
  public static final int E_IOS_PUSH = 2;
  public static final int E_NOBLE_HELPER = 8192;
  public static final int E_NOW_HELPER = 1024;
  public static final int E_QQ_SPORT = 4096;
  public static final int E_SOUND = 4;
  public static final int E_VIBRATION = 8;
  public static final int E_WELFARE_HELPER = 2048;
  /**
   * Written in hex, 0x4000 is 16384, which is bit 14. It sits between E_NOBLE_HELPER at 8192 and
   * E_C2C_MSG_FOLLOW at 32768.
   */
  public static final int E_C2C_MSG = 0x4000;
  public static final int E_C2C_MSG_FOLLOW = 32768;
  /**
   * END_QQ_HELLO, FEEDS_TIPS, GUAGUA, HUAYANG, IM, MOBILE, QQ, QQ_FRIEND, QQ_HELLO and
   * START_QQ_HELLO are the ten plain codes 1 to 10. They are compared as whole values, not as
   * bits. MOBILE = 4 and IM = 8 equal E_SOUND and E_VIBRATION, so a bare number does not show
   * which family it came from.
   */
  public static final int END_QQ_HELLO = 7;
  public static final int FEEDS_TIPS = 10;
  public static final int GUAGUA = 3;
  public static final int HUAYANG = 2;
  public static final int IM = 8;
  public static final int MOBILE = 4;
  /**
   * The PROCESS_ codes are six distinct values from 1 to 6. They also overlap the codes above; for
   * example, PROCESS_GET_CTR_FLAG and GUAGUA are both 3.
   */
  public static final int PROCESS_GET_CTR_FLAG = 3;
  public static final int PROCESS_GET_USER_FLAG = 5;
  public static final int PROCESS_IM_CONTROL = 6;
  public static final int PROCESS_SET_CTR_FLAG = 2;
  public static final int PROCESS_SET_USER_FLAG = 4;
  public static final int PROCESS_TIPS_CONTROL = 1;
  public static final int QQ = 1;
  public static final int QQ_FRIEND = 9;
  public static final int QQ_HELLO = 5;
  public static final int START_QQ_HELLO = 6;
  /**
   * 25232 is neither a single bit nor in the 1 to 10 range of the other codes, so it cannot
   * collide with any of them.
   */
  public static final int TIPS_CONTROL = 25232;

  /**
   * The private constructor keeps TipsControl from being instantiated. The class serves only as a
   * namespace for the constants and nested messages.
   */
  private TipsControl() {}

	/**
	 * Carries a uint32 result, an error string and one embedded ControlData.
	 */
	public static final class GetOfflineFlagRsp extends MessageMicro<GetOfflineFlagRsp> {
		/**
		 * The three arrays are parallel: position i gives the tag, field name and default of one
		 * field, and each name is spelled as the public field it describes. A tag is (field number
		 * << 3) | wire type. So 8 = 1<<3|0 is field 1 as a varint, while 18 = 2<<3|2 and 26 =
		 * 3<<3|2 are length-delimited fields 2 and 3. The null default marks the message field,
		 * which has no scalar default.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 26 }, new String[] { "result", "err", "info" },
				new Object[] { Integer.valueOf(0), "", null },
				GetOfflineFlagRsp.class);
		/**
		 * Each *_FIELD_NUMBER equals its tag shifted right by 3, e.g. 26 >> 3 = 3 for info.
		 * Renumbering a field means changing both the tag and its constant.
		 */
		public static final int ERR_FIELD_NUMBER = 2;
		public static final int INFO_FIELD_NUMBER = 3;
		public static final int RESULT_FIELD_NUMBER = 1;
		public final PBStringField err;
		/**
		 * Unlike the final scalar holders, info is a plain reference. It starts as an empty
		 * ControlData rather than null, so a fresh response reads uid 0 and both flags 0.
		 */
		public TipsControl.ControlData info;
		public final PBUInt32Field result;

		public GetOfflineFlagRsp() {
			this.result = PBField.initUInt32(0);
			this.err = PBField.initString("");
			this.info = new TipsControl.ControlData();
		}
	}

	/**
	 * Holds two uint64 ids and a uint32 sub_type, all encoded as varints.
	 */
	public static final class GetOfflineFlagReq extends MessageMicro<GetOfflineFlagReq> {
		/**
		 * Tags 8, 16 and 24 are fields 1 to 3 with wire type 0. The defaults are a Long for each
		 * uint64 field and an Integer for the uint32 field.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24 }, new String[] { "src_uid", "dst_uid",
						"sub_type" }, new Object[] { Long.valueOf(0L),
						Long.valueOf(0L), Integer.valueOf(0) },
				GetOfflineFlagReq.class);
		public static final int DST_UID_FIELD_NUMBER = 2;
		public static final int SRC_UID_FIELD_NUMBER = 1;
		public static final int SUB_TYPE_FIELD_NUMBER = 3;
		public final PBUInt64Field dst_uid;
		public final PBUInt32Field sub_type;
		public final PBUInt64Field src_uid;

		public GetOfflineFlagReq() {
			this.src_uid = PBField.initUInt64(0L);
			this.dst_uid = PBField.initUInt64(0L);
			this.sub_type = PBField.initUInt32(0);
		}
	}

	/**
	 * Has the same tags, names, types and defaults as GetOfflineFlagRsp, so its wire layout is
	 * identical.
	 */
	public static final class SendControlRsp extends MessageMicro<SendControlRsp> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 26 }, new String[] { "result", "err", "info" },
				new Object[] { Integer.valueOf(0), "", null },
				SendControlRsp.class);
		public static final int ERR_FIELD_NUMBER = 2;
		public static final int INFO_FIELD_NUMBER = 3;
		public static final int RESULT_FIELD_NUMBER = 1;
		public final PBStringField err;
		public TipsControl.ControlData info;
		public final PBUInt32Field result;

		public SendControlRsp() {
			this.result = PBField.initUInt32(0);
			this.err = PBField.initString("");
			this.info = new TipsControl.ControlData();
		}
	}

	public static final class SendControlReq extends MessageMicro<SendControlReq> {

		/**
		 * Tag 32 = 4<<3|0 puts sub_type at field 4 as a varint. The enum type defaults to 1 rather
		 * than 0.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24, 32 }, new String[] { "src_uid", "dst_uid",
						"type", "sub_type" }, new Object[] { Long.valueOf(0L),
						Long.valueOf(0L), Integer.valueOf(1), Integer.valueOf(0) },
				SendControlReq.class);
		public static final int DST_UID_FIELD_NUMBER = 2;
		public static final int SRC_UID_FIELD_NUMBER = 1;
		public static final int SUB_TYPE_FIELD_NUMBER = 4;
		public static final int TYPE_FIELD_NUMBER = 3;
		public final PBUInt64Field dst_uid;
		public final PBUInt64Field src_uid;
		public final PBUInt32Field sub_type;
		public final PBEnumField type;

		public SendControlReq() {
			this.src_uid = PBField.initUInt64(0L);
			this.dst_uid = PBField.initUInt64(0L);
			// initEnum(1) and the map's Integer.valueOf(1) state the same default and should be
			// changed together.
			this.type = PBField.initEnum(1);
			this.sub_type = PBField.initUInt32(0);
		}
	}

	/**
	 * Returns a result, an error string and a list of KeyValue entries at field 3, which is
	 * length-delimited under tag 26.
	 */
	public static final class GetUserControlRsp extends MessageMicro<GetUserControlRsp> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 26 }, new String[] { "result", "err", "infos" },
				new Object[] { Integer.valueOf(0), "", null },
				GetUserControlRsp.class);
		public static final int ERR_FIELD_NUMBER = 2;
		public static final int INFOS_FIELD_NUMBER = 3;
		public static final int RESULT_FIELD_NUMBER = 1;
		public final PBStringField err;
		public final PBRepeatMessageField<TipsControl.KeyValue> infos;
		public final PBUInt32Field result;

		public GetUserControlRsp() {
			this.result = PBField.initUInt32(0);
			this.err = PBField.initString("");
			this.infos = PBField.initRepeatMessage(TipsControl.KeyValue.class);
		}
	}

	public static final class GetUserControlReq extends MessageMicro<GetUserControlReq> {

		/**
		 * Tag 16 is field 2 with wire type 0. Each key is therefore written as its own varint
		 * entry; the packed form would use tag 18. The default of 1 applies to each element.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16 }, new String[] { "uin", "keys" }, new Object[] {
						Long.valueOf(0L), Integer.valueOf(1) },
				GetUserControlReq.class);
		public static final int KEYS_FIELD_NUMBER = 2;
		public static final int UIN_FIELD_NUMBER = 1;
		/**
		 * The PBEnumField repeat helper makes each element an enum number stored as an Integer.
		 */
		public final PBRepeatField<Integer> keys;
		public final PBUInt64Field uin;

		public GetUserControlReq() {
			this.uin = PBField.initUInt64(0L);
			this.keys = PBField.initRepeat(PBEnumField.__repeatHelper__);
		}
	}

	/**
	 * Carries only a result and an error string, with no payload.
	 */
	public static final class SetUserControlRsp extends MessageMicro<SetUserControlRsp> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18 }, new String[] { "result", "err" }, new Object[] {
						Integer.valueOf(0), "" }, SetUserControlRsp.class);
		public static final int ERR_FIELD_NUMBER = 2;
		public static final int RESULT_FIELD_NUMBER = 1;
		public final PBStringField err;
		public final PBUInt32Field result;

		public SetUserControlRsp() {
			this.result = PBField.initUInt32(0);
			this.err = PBField.initString("");
		}
	}

	/**
	 * Sends a uin plus a list of KeyValue entries. Each entry is its own length-delimited record
	 * under tag 18.
	 */
	public static final class SetUserControlReq extends MessageMicro<SetUserControlReq> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18 }, new String[] { "uin", "infos" }, new Object[] {
						Long.valueOf(0L), null }, SetUserControlReq.class);
		public static final int INFOS_FIELD_NUMBER = 2;
		public static final int UIN_FIELD_NUMBER = 1;
		public final PBRepeatMessageField<TipsControl.KeyValue> infos;
		public final PBUInt64Field uin;

		public SetUserControlReq() {
			this.uin = PBField.initUInt64(0L);
			this.infos = PBField.initRepeatMessage(TipsControl.KeyValue.class);
		}
	}

	/**
	 * A single enum key with a uint32 value. Both SetUserControlReq and GetUserControlRsp use it
	 * as their list element.
	 */
	public static final class KeyValue extends MessageMicro<KeyValue> {

		/**
		 * key defaults to enum value 1, matching initEnum(1) below. value defaults to 0.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16 }, new String[] { "key", "value" }, new Object[] {
						Integer.valueOf(1), Integer.valueOf(0) }, KeyValue.class);
		public static final int KEY_FIELD_NUMBER = 1;
		public static final int VALUE_FIELD_NUMBER = 2;
		public final PBEnumField key;
		public final PBUInt32Field value;

		public KeyValue() {
			this.key = PBField.initEnum(1);
			this.value = PBField.initUInt32(0);
		}
	}

	public static final class UserLoginData extends MessageMicro<UserLoginData> {

		/**
		 * st, at tag 18 = 2<<3|2, is the only length-delimited field. Tags 8, 24, 32, 40 and 48
		 * are fields 1 and 3 to 6 as varints.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 18, 24, 32, 40, 48 }, new String[] { "uin", "st",
						"time", "key_type", "client_type", "client_ip" },
				new Object[] { Long.valueOf(0L), ByteStringMicro.EMPTY,
						Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
						Integer.valueOf(0) }, UserLoginData.class);
		public static final int CLIENT_IP_FIELD_NUMBER = 6;
		public static final int CLIENT_TYPE_FIELD_NUMBER = 5;
		public static final int KEY_TYPE_FIELD_NUMBER = 4;
		public static final int ST_FIELD_NUMBER = 2;
		public static final int TIME_FIELD_NUMBER = 3;
		public static final int UIN_FIELD_NUMBER = 1;
		public final PBUInt32Field client_ip;
		public final PBUInt32Field client_type;
		public final PBUInt32Field key_type;
		public final PBBytesField st;
		public final PBUInt32Field time;
		public final PBUInt64Field uin;

		public UserLoginData() {
			this.uin = PBField.initUInt64(0L);
			// The bytes field starts as ByteStringMicro.EMPTY, the same default the map records.
			this.st = PBField.initBytes(ByteStringMicro.EMPTY);
			this.time = PBField.initUInt32(0);
			this.key_type = PBField.initUInt32(0);
			this.client_type = PBField.initUInt32(0);
			this.client_ip = PBField.initUInt32(0);
		}
	}

	/**
	 * Returns a result code with one uint32 flag word, as two varints.
	 */
	public static final class GetControlFlagRsp extends MessageMicro<GetControlFlagRsp> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16 }, new String[] { "result", "flag" },
				new Object[] { Integer.valueOf(0), Integer.valueOf(0) },
				GetControlFlagRsp.class);
		public static final int FLAG_FIELD_NUMBER = 2;
		public static final int RESULT_FIELD_NUMBER = 1;
		public final PBUInt32Field flag;
		public final PBUInt32Field result;

		public GetControlFlagRsp() {
			this.result = PBField.initUInt32(0);
			this.flag = PBField.initUInt32(0);
		}
	}

	/**
	 * Holds only a uint64 uin, as field 1 under tag 8.
	 */
	public static final class GetControlFlagReq extends MessageMicro<GetControlFlagReq> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8 }, new String[] { "uin" }, new Object[] { Long
						.valueOf(0L) }, GetControlFlagReq.class);
		public static final int UIN_FIELD_NUMBER = 1;
		public final PBUInt64Field uin;

		public GetControlFlagReq() {
			this.uin = PBField.initUInt64(0L);
		}
	}

	/**
	 * Carries only a uint32 result.
	 */
	public static final class SetControlFlagRsp extends MessageMicro<SetControlFlagRsp> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8 }, new String[] { "result" }, new Object[] { Integer
						.valueOf(0) }, SetControlFlagRsp.class);
		public static final int RESULT_FIELD_NUMBER = 1;
		public final PBUInt32Field result;

		public SetControlFlagRsp() {
			this.result = PBField.initUInt32(0);
		}
	}

	public static final class SetControlFlagReq extends MessageMicro<SetControlFlagReq> {

		/**
		 * Here flag is field 1 (tag 8) and uin is field 2 (tag 16). That is the reverse of
		 * GetControlFlagReq, where uin is field 1, so match fields across these classes by name,
		 * not by number.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16 }, new String[] { "flag", "uin" }, new Object[] {
						Integer.valueOf(0), Long.valueOf(0L) },
				SetControlFlagReq.class);
		public static final int FLAG_FIELD_NUMBER = 1;
		public static final int UIN_FIELD_NUMBER = 2;
		public final PBUInt32Field flag;
		public final PBUInt64Field uin;

		public SetControlFlagReq() {
			this.flag = PBField.initUInt32(0);
			this.uin = PBField.initUInt64(0L);
		}
	}

	/**
	 * Holds only a list of ControlMessage at field 1, under tag 10 = 1<<3|2.
	 */
	public static final class SendTipsControlRsp extends MessageMicro<SendTipsControlRsp> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 10 }, new String[] { "infos" }, new Object[] { null },
				SendTipsControlRsp.class);
		public static final int INFOS_FIELD_NUMBER = 1;
		public final PBRepeatMessageField<TipsControl.ControlMessage> infos;

		public SendTipsControlRsp() {
			this.infos = PBField.initRepeatMessage(TipsControl.ControlMessage.class);
		}
	}

	public static final class SendTipsControlReq extends MessageMicro<SendTipsControlReq> {

		/**
		 * infos is length-delimited field 1. anchor_uin and anchor_uid are uint64 varints at
		 * fields 2 and 3.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 10, 16, 24 }, new String[] { "infos", "anchor_uin",
						"anchor_uid" }, new Object[] { null, Long.valueOf(0L),
						Long.valueOf(0L) }, SendTipsControlReq.class);
		public static final int ANCHOR_UID_FIELD_NUMBER = 3;
		public static final int ANCHOR_UIN_FIELD_NUMBER = 2;
		public static final int INFOS_FIELD_NUMBER = 1;
		public final PBUInt64Field anchor_uid;
		public final PBUInt64Field anchor_uin;
		public final PBRepeatMessageField<TipsControl.ControlMessage> infos;

		public SendTipsControlReq() {
			this.infos = PBField.initRepeatMessage(TipsControl.ControlMessage.class);
			this.anchor_uin = PBField.initUInt64(0L);
			this.anchor_uid = PBField.initUInt64(0L);
		}
	}

	/**
	 * Forms the middle level of SendTipsControlReq and SendTipsControlRsp: one enum type, two id
	 * lists and a list of ControlData.
	 */
	public static final class ControlMessage extends MessageMicro<ControlMessage> {

		/**
		 * The uids and limit_uids lists use varint tags 16 and 24, so each id is written unpacked
		 * as its own entry. infos uses tag 34 = 4<<3|2. The 0L defaults apply per element.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24, 34 }, new String[] { "type", "uids",
						"limit_uids", "infos" }, new Object[] { Integer.valueOf(1),
						Long.valueOf(0L), Long.valueOf(0L), null },
				ControlMessage.class);
		public static final int INFOS_FIELD_NUMBER = 4;
		public static final int LIMIT_UIDS_FIELD_NUMBER = 3;
		public static final int TYPE_FIELD_NUMBER = 1;
		public static final int UIDS_FIELD_NUMBER = 2;
		public final PBRepeatMessageField<TipsControl.ControlData> infos;
		/**
		 * limit_uids and uids share the uint64 repeat helper, so each element is a Long.
		 */
		public final PBRepeatField<Long> limit_uids;
		public final PBEnumField type;
		public final PBRepeatField<Long> uids;

		public ControlMessage() {
			this.type = PBField.initEnum(1);
			this.uids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
			this.limit_uids = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
			this.infos = PBField.initRepeatMessage(TipsControl.ControlData.class);
		}
	}

	/**
	 * Holds one uid with two uint32 flag words, all varints at fields 1 to 3. It is embedded in
	 * GetOfflineFlagRsp, SendControlRsp and ControlMessage.
	 */
	public static final class ControlData extends MessageMicro<ControlData> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24 }, new String[] { "uid", "push_flag",
						"off_flag" }, new Object[] { Long.valueOf(0L),
						Integer.valueOf(0), Integer.valueOf(0) }, ControlData.class);
		public static final int OFF_FLAG_FIELD_NUMBER = 3;
		public static final int PUSH_FLAG_FIELD_NUMBER = 2;
		public static final int UID_FIELD_NUMBER = 1;
		public final PBUInt32Field off_flag;
		public final PBUInt32Field push_flag;
		public final PBUInt64Field uid;

		public ControlData() {
			this.uid = PBField.initUInt64(0L);
			this.push_flag = PBField.initUInt32(0);
			this.off_flag = PBField.initUInt32(0);
		}
	}

	/**
	 * Holds a uint32 time at field 1 and a uint64 anchor_uin at field 2.
	 */
	public static final class QQHelloTmemData extends MessageMicro<QQHelloTmemData> {

		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16 }, new String[] { "time", "anchor_uin" },
				new Object[] { Integer.valueOf(0), Long.valueOf(0L) },
				QQHelloTmemData.class);
		public static final int ANCHOR_UIN_FIELD_NUMBER = 2;
		public static final int TIME_FIELD_NUMBER = 1;
		public final PBUInt64Field anchor_uin;
		public final PBUInt32Field time;

		public QQHelloTmemData() {
			this.time = PBField.initUInt32(0);
			this.anchor_uin = PBField.initUInt64(0L);
		}
	}

	public static final class TmemTipsData extends MessageMicro<TmemTipsData> {

		/**
		 * day, last and times are uint32 varints at fields 1 to 3. infos is a length-delimited
		 * UserTipsData list at field 4 (34 = 4<<3|2), and push_flag is the varint at field 5 (40 =
		 * 5<<3|0).
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24, 34, 40 }, new String[] { "day", "last",
						"times", "infos", "push_flag" }, new Object[] {
						Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
						null, Integer.valueOf(0) }, TmemTipsData.class);
		public static final int DAY_FIELD_NUMBER = 1;
		public static final int INFOS_FIELD_NUMBER = 4;
		public static final int LAST_FIELD_NUMBER = 2;
		public static final int PUSH_FLAG_FIELD_NUMBER = 5;
		public static final int TIMES_FIELD_NUMBER = 3;
		public final PBUInt32Field day;
		public final PBRepeatMessageField<TipsControl.UserTipsData> infos;
		public final PBUInt32Field last;
		public final PBUInt32Field push_flag;
		public final PBUInt32Field times;

		public TmemTipsData() {
			this.day = PBField.initUInt32(0);
			this.last = PBField.initUInt32(0);
			this.times = PBField.initUInt32(0);
			// The list starts empty and holds UserTipsData elements.
			this.infos = PBField.initRepeatMessage(TipsControl.UserTipsData.class);
			this.push_flag = PBField.initUInt32(0);
		}
	}

	public static final class UserTipsData extends MessageMicro<UserTipsData> {

		/**
		 * All four fields are varints at tags 8, 16, 24 and 32, which are fields 1 to 4. uin is
		 * uint64 and the other three are uint32, each defaulting to 0.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
				new int[] { 8, 16, 24, 32 }, new String[] { "uin", "times",
						"push_time", "send_start_hello" }, new Object[] {
						Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0),
						Integer.valueOf(0) }, UserTipsData.class);
		public static final int PUSH_TIME_FIELD_NUMBER = 3;
		public static final int SEND_START_HELLO_FIELD_NUMBER = 4;
		public static final int TIMES_FIELD_NUMBER = 2;
		public static final int UIN_FIELD_NUMBER = 1;
		public final PBUInt32Field push_time;
		public final PBUInt32Field send_start_hello;
		public final PBUInt32Field times;
		public final PBUInt64Field uin;

		public UserTipsData() {
			this.uin = PBField.initUInt64(0L);
			this.times = PBField.initUInt32(0);
			this.push_time = PBField.initUInt32(0);
			this.send_start_hello = PBField.initUInt32(0);
		}
	}
}
