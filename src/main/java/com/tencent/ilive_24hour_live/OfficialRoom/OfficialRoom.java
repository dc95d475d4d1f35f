/*
 * Defines protobuf message classes on the MessageMicro runtime, plus int constants for command,
 * sub-command and state values. Most requests carry a room id, and most responses carry a numeric
 * result, with an error string in many. Messages are built by composition: RoomState nests
 * RoomLinkMic and RoomReady, responses and ContinuePlay embed RoomState, and AnchorInfo lists
 * appear in several messages. Each class describes its wire layout in a static __fieldMap__ that
 * sits beside its public field objects. Apart from static final constants and maps there is no
 * shared state; each instance owns its own fields.
 */
package com.tencent.ilive_24hour_live.OfficialRoom;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class OfficialRoom {
	/**
	 * The private constructor stops anything outside this class from creating an instance, so the
	 * outer class serves only as a namespace for the nested messages and constants.
	 */
	private OfficialRoom() {
	}

	public static final class GetAnchorListReq extends MessageMicro<GetAnchorListReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		public static final int TIMESTAMP_FIELD_NUMBER = 2;
		/**
		 * Tags are protobuf keys, computed as field number << 3 | wire type. For example, 8 =
		 * 1<<3|0 is field 1 as a varint and 16 = 2<<3|0 is field 2 as a varint. The tag, name and
		 * default arrays line up position by position with each other and with the public fields
		 * below. Adding a field therefore means appending to all three arrays in step.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "timestamp"}, new Object[]{0L, 0L}, GetAnchorListReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
		public final PBUInt64Field timestamp = PBField.initUInt64(0L);
	}
	
	public static final class GetAnchorListRsp extends MessageMicro<GetAnchorListRsp> {
		public static final int ERR_MSG_FIELD_NUMBER = 5;
		public static final int RESULT_FIELD_NUMBER = 1;
		public static final int TIMESTAMP_FIELD_NUMBER = 2;
		public static final int ANCHOR_INFO_FIELD_NUMBER = 3;
		public static final int ROOM_TITLE_FIELD_NUMBER = 4;
		/**
		 * Tags 26 (3<<3|2) and 34 (4<<3|2) use wire type 2, for the repeated AnchorInfo list and
		 * room_title. Tag 42 (5<<3|2) places err_msg at field 5, matching ERR_MSG_FIELD_NUMBER
		 * even though that constant is declared first. The list's default is null because a
		 * repeated field has no single scalar value.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 42}, new String[]{"result", "timestamp", "Anchor_info", "room_title", "err_msg"}, new Object[]{0, 0L, null, "", ""}, GetAnchorListRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
		public final PBUInt64Field timestamp = PBField.initUInt64(0L);
		/**
		 * Each AnchorInfo goes on the wire as its own field-3 entry. The map spells the name with
		 * a capital A, exactly as this field is written, which differs from
		 * AnchorList.anchor_info.
		 */
		public final PBRepeatMessageField<AnchorInfo> Anchor_info = PBField.initRepeatMessage(AnchorInfo.class);
		public final PBStringField room_title = PBField.initString("");
		public final PBStringField err_msg = PBField.initString("");
	}
	
	public static final class ConfirmReadyReq extends MessageMicro<ConfirmReadyReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		public static final int IS_READY_FIELD_NUMBER = 2;
		/**
		 * is_ready is a uint32 varint at tag 16 rather than a bool, so any int can be set. Its
		 * default is the int 0, while roomid's default is 0L.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "is_ready"}, new Object[]{0L, 0}, ConfirmReadyReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
		public final PBUInt32Field is_ready = PBField.initUInt32(0);
	}
	
	public static final class ConfirmReadyRsp extends MessageMicro<ConfirmReadyRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		public static final int ERR_MSG_FIELD_NUMBER = 2;
		/**
		 * Tag 18 = 2<<3|2 makes err_msg a length-delimited string at field 2.
		 * ConfirmContinuePlayRsp, LinkMicRsp and OffMicRsp repeat this exact result/err_msg
		 * layout.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "err_msg"}, new Object[]{0, ""}, ConfirmReadyRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
		public final PBStringField err_msg = PBField.initString("");
	}
	
	public static final class ConfirmContinuePlayReq extends MessageMicro<ConfirmContinuePlayReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		public static final int IS_CONTINUE_PLAY_FIELD_NUMBER = 2;
		/**
		 * This has the same two-varint layout as ConfirmReadyReq, with is_continue_play also held
		 * as a uint32 rather than a bool.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "is_continue_play"}, new Object[]{0L, 0}, ConfirmContinuePlayReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
		public final PBUInt32Field is_continue_play = PBField.initUInt32(0);
	}
	
	public static final class ConfirmContinuePlayRsp extends MessageMicro<ConfirmContinuePlayRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		public static final int ERR_MSG_FIELD_NUMBER = 2;
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "err_msg"}, new Object[]{0, ""}, ConfirmContinuePlayRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
		public final PBStringField err_msg = PBField.initString("");
	}
	
	public static final class LinkMicReq extends MessageMicro<LinkMicReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		/**
		 * A single varint field: tag 8 is field 1, holding the 64-bit room id.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{0L}, LinkMicReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
	}
	
	public static final class LinkMicRsp extends MessageMicro<LinkMicRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		public static final int ERR_MSG_FIELD_NUMBER = 2;
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "err_msg"}, new Object[]{0, ""}, LinkMicRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
		public final PBStringField err_msg = PBField.initString("");
	}
	
	public static final class OffMicReq extends MessageMicro<OffMicReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		/**
		 * Same one-field layout as LinkMicReq.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{0L}, OffMicReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
	}
	
	public static final class OffMicRsp extends MessageMicro<OffMicRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		public static final int ERR_MSG_FIELD_NUMBER = 2;
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"result", "err_msg"}, new Object[]{0, ""}, OffMicRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
		public final PBStringField err_msg = PBField.initString("");
	}
	
	public static final class GetRoomStateReq  extends MessageMicro<GetRoomStateReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		/**
		 * Same one-field layout as LinkMicReq and OffMicReq.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{0L}, GetRoomStateReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
	}
	
	public static final class GetRoomStateRsp extends MessageMicro<GetRoomStateRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		public static final int ROOM_STATE_FIELD_NUMBER = 2;
		public static final int SEQ_FIELD_NUMBER = 3;
		public static final int TIMESTAMP_FIELD_NUMBER = 4;
		public static final int ERR_MSG_FIELD_NUMBER = 5;
		public static final int SWITCH_VIDEO_FIELD_NUMBER = 6;
		/**
		 * Tag 18 makes room_state a length-delimited embedded message at field 2. Tags 24 and 32
		 * are the varints seq and timestamp, and tags 42 and 50 are the strings err_msg and
		 * switch_video at fields 5 and 6. The defaults follow the types: int 0 for result, null
		 * for the message, 0L for the uint64 pair and "" for both strings.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 42,50}, new String[]{"result", "room_state", "seq", "timestamp", "err_msg","switch_video"}, new Object[]{0, null, 0L, 0L, "","" }, GetRoomStateRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
		/**
		 * This field is not final and starts as a fresh RoomState. On a new object, a chained read
		 * such as room_state.room_link_mic.state therefore reaches default fields instead of null.
		 */
		public RoomState room_state = new RoomState();
		public final PBUInt64Field seq = PBField.initUInt64(0L);
		public final PBUInt64Field timestamp = PBField.initUInt64(0L);
		public final PBStringField err_msg = PBField.initString("");
		public final PBStringField switch_video = PBField.initString("");
		
	}
	
	public static final class UpdateAnchorListRsp extends MessageMicro<UpdateAnchorListRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		/**
		 * The response has only a uint32 result at field 1 and no error string.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, UpdateAnchorListRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
	}
	
	public static final class UpdateAnchorListReq extends MessageMicro<UpdateAnchorListReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		public static final int ANCHOR_INFO_FIELD_NUMBER = 2;
		public static final int ROOM_TITLE_FIELD_NUMBER = 3;
		public static final int TIMESTAMP_FIELD_NUMBER = 4;
		/**
		 * Here the AnchorInfo list sits at field 2 (tag 18 = 2<<3|2) rather than field 3 as in
		 * GetAnchorListRsp. room_title is field 3 (tag 26) and timestamp is a varint at field 4
		 * (tag 32).
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 32}, new String[]{"roomid", "Anchor_info", "room_title", "timestamp"}, new Object[]{0L, null, "", 0L}, UpdateAnchorListReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
		public final PBRepeatMessageField<AnchorInfo> Anchor_info = PBField.initRepeatMessage(AnchorInfo.class);
		public final PBStringField room_title = PBField.initString("");
		public final PBUInt64Field timestamp = PBField.initUInt64(0L);
	}
	
    /**
     * This sub-command value continues the run of UPDATE_ANCHOR_LIST (33) and FORCE_OFF_MIC (34)
     * declared further down.
     */
    public static final int INVITE_LINK_MIC = 35;
	
	public static final class InviteLinkMicReq extends MessageMicro<InviteLinkMicReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		public static final int UID_FIELD_NUMBER = 2;
		/**
		 * Both roomid and uid are uint64 varints at fields 1 and 2, so both defaults are 0L.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "uid"}, new Object[]{0L, 0L}, InviteLinkMicReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
		public final PBUInt64Field uid = PBField.initUInt64(0L);
	}
	
	public static final class InviteLinkMicRsp extends MessageMicro<InviteLinkMicRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		/**
		 * A single uint32 result at tag 8.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},new String[]{"result"}, new Object[]{0}, InviteLinkMicRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
	}
	
	public static final class ForceOffMicReq extends MessageMicro<ForceOffMicReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		public static final int UID_FIELD_NUMBER = 2;
		/**
		 * Same roomid/uid layout as InviteLinkMicReq.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"roomid", "uid"}, new Object[]{0L, 0L}, ForceOffMicReq.class);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
		public final PBUInt64Field uid = PBField.initUInt64(0L);
	}
	
	public static final class ForceOffMicRsp extends MessageMicro<ForceOffMicRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		/**
		 * Same single-result layout as InviteLinkMicRsp.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},new String[]{"result"}, new Object[]{0}, ForceOffMicRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
	}
	
	public static final class AuthSigReq extends MessageMicro<AuthSigReq> {
		public static final int ROOMID_FIELD_NUMBER = 1;
		public static final int TYPE_FIELD_NUMBER = 2;
		public static final int EXT_FIELD_NUMBER = 3;
		/**
		 * Unlike most requests here, roomid is a uint32, so its default is the int 0 rather than
		 * 0L. Tag 26 places ext as a string at field 3.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"roomid", "type", "ext"}, new Object[]{0, 0, ""}, AuthSigReq.class);
		public final PBUInt32Field roomid = PBField.initUInt32(0);
		public final PBUInt32Field type = PBField.initUInt32(0);
		public final PBStringField ext = PBField.initString("");
	}
	
	public static final class AuthSigRsp extends MessageMicro<AuthSigRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		public static final int ERR_FIELD_NUMBER = 2;
		public static final int EXT_FIELD_NUMBER = 3;
		public static final int SIG_TIME_FIELD_NUMBER = 4;
		public static final int SIG_AUTH_FIELD_NUMBER = 5;
		/**
		 * Tags 32 and 40 are varints at fields 4 and 5, for sig_time and sig_auth. Both are
		 * uint32, so their defaults are int 0. err at tag 18 and ext at tag 26 are strings.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26,32,40}, new String[]{"result", "err", "ext", "sig_time", "sig_auth"}, new Object[]{0, "", "",0,0}, AuthSigRsp.class);
		public final PBUInt32Field result = PBField.initUInt32(0);
		public final PBStringField err = PBField.initString("");
		public final PBStringField ext = PBField.initString("");
		public final PBUInt32Field sig_time = PBField.initUInt32(0);
		public final PBUInt32Field sig_auth = PBField.initUInt32(0);
	}
	
    
    
	public static final class AuthCheckReq extends MessageMicro<AuthCheckReq> {
		public static final int ANCHOR_UID_FIELD_NUMBER = 1;
		public static final int AUDIENCE_UID_FIELD_NUMBER = 2;
		public static final int ROOMID_FIELD_NUMBER = 3;
		public static final int ROOM_GAME_TYPE_FIELD_NUMBER = 4;
		/**
		 * Four varints appear in field order. The first two are uint64, with 0L defaults, and
		 * roomid and room_game_type are uint32, with int 0 defaults. The default array must keep
		 * this 0L/0 split to match the field types.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16,24, 32}, new String[]{"anchor_uid", "audience_uid", "roomid", "room_game_type"}, new Object[]{0L, 0L, 0, 0}, AuthCheckReq.class);
		public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);
		public final PBUInt64Field audience_uid = PBField.initUInt64(0L);
		public final PBUInt32Field roomid = PBField.initUInt32(0);
		public final PBUInt32Field room_game_type = PBField.initUInt32(0);
	}
	
	public static final class AuthCheckRsp extends MessageMicro<AuthCheckRsp> {
		public static final int RESULT_FIELD_NUMBER = 1;
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"result"}, new Object[]{0}, AuthCheckRsp.class);
		/**
		 * result is a signed int32 here, while every other response in this class declares result
		 * as an unsigned uint32.
		 */
		public final PBInt32Field result = PBField.initInt32(0);
	}
	
	
	/**
	 * Command and state values are plain ints, and the same values recur across groups.
	 * CONFIRM_READY and KICK_OFF_MIC are both 2, NORMAL_PLAY and OFF_MIC_STATE are both 3, and
	 * INIT_STATE, NO_BODY_READY and NO_BODY_IS_ON_MIC are all 0. A value's meaning therefore
	 * depends on the field it is compared with.
	 */
	public static final int CMD_24HOUR_LIVE = 31058;
	/**
	 * GET_ANCHOR_LIST through GET_ROOM_STATE take 1 to 6 in sequence. UPDATE_ANCHOR_LIST,
	 * FORCE_OFF_MIC and INVITE_LINK_MIC form a separate run from 33 to 35, and AUTH_CHECK (49) and
	 * AUTH_SIG (65) stand alone.
	 */
	public static final int GET_ANCHOR_LIST = 1;
	public static final int CONFIRM_READY = 2;
	public static final int CONFIRM_CONTINUE_PLAY = 3;
	public static final int LINK_MIC = 4;
	public static final int OFF_MIC = 5;
	public static final int GET_ROOM_STATE = 6;
    /**
     * KICK_OFF_MIC and NORMAL_OFF_MIC form a 1/2 pair. Their values overlap the sub-command
     * numbers CONFIRM_READY and GET_ANCHOR_LIST.
     */
    public static final int KICK_OFF_MIC = 2;
    public static final int NORMAL_OFF_MIC = 1;
	public static final int UPDATE_ANCHOR_LIST = 33;
	public static final int FORCE_OFF_MIC = 34;
	public static final int INIT_STATE = 0;
	/**
	 * This group spans 0 to 3. The enum fields below are set as plain ints, and nothing in these
	 * classes restricts them to any declared constant.
	 */
	public static final int NO_BODY_READY = 0;
	public static final int READY_NOT_CONFIRM = 1;
	public static final int READY_AND_CONFIRM = 2;
	public static final int READY_TIMEOUT = 3;
	/**
	 * This group spans 0 to 4. Its value 3 equals OFF_MIC_STATE, declared just after it.
	 */
	public static final int NO_BODY_IS_ON_MIC = 0;
	public static final int ON_MIC_NOT_PLAY = 1;
	public static final int ON_MIC_AND_PLAY = 2;
	public static final int NORMAL_PLAY = 3;
	public static final int CONTINUE_PLAY = 4;
	public static final int OFF_MIC_STATE = 3;
	public static final int AUTH_SIG = 65;
	public static final int AUTH_CHECK = 49;
	
	public static final class RoomState extends MessageMicro<RoomState> {
		public static final int ROOM_LINK_MIC_FIELD_NUMBER = 1;
		public static final int ROOM_READY_FIELD_NUMBER = 2;
		/**
		 * Tags 10 (1<<3|2) and 18 (2<<3|2) are both length-delimited embedded messages, so both
		 * defaults are null.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"room_link_mic", "room_ready"}, new Object[]{null, null}, RoomState.class);
		/**
		 * Both nested messages start as fresh, non-null instances, the same pattern
		 * GetRoomStateRsp uses for its room_state.
		 */
		public RoomLinkMic room_link_mic = new RoomLinkMic();
		public RoomReady room_ready = new RoomReady();
	}
	
	public static final class AnchorList extends MessageMicro<AnchorList> {
		public static final int ANCHOR_INFO_FIELD_NUMBER = 1;
		public static final int ROOM_TITLE_FIELD_NUMBER = 2;
		/**
		 * The list here is field 1 (tag 10) and is spelled in lower case. A repeated AnchorInfo
		 * therefore has three different field numbers across AnchorList, GetAnchorListRsp and
		 * UpdateAnchorListReq.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"anchor_info", "room_title"}, new Object[]{null, ""}, AnchorList.class);
		public final PBRepeatMessageField<AnchorInfo> anchor_info = PBField.initRepeatMessage(AnchorInfo.class);
		public final PBStringField room_title = PBField.initString("");
	}
	
	public static final class ContinuePlay extends MessageMicro<ContinuePlay> {
		public static final int UID_FIELD_NUMBER = 1;
		public static final int ANCHOR_INFO_FIELD_NUMBER = 2;
		public static final int ROOM_STATE_FIELD_NUMBER = 3;
		/**
		 * uid is a varint at field 1 (tag 8). The repeated AnchorInfo list is at field 2 (tag 18),
		 * and the embedded RoomState is at field 3 (tag 26), with null defaults for both.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uid", "anchor_info", "room_state"}, new Object[]{0L, null, null}, ContinuePlay.class);
		public final PBUInt64Field uid = PBField.initUInt64(0L);
		public final PBRepeatMessageField<AnchorInfo> anchor_info = PBField.initRepeatMessage(AnchorInfo.class);
		/**
		 * Pre-filled like the other embedded RoomState fields, so a new ContinuePlay never reads
		 * room_state as null.
		 */
		public RoomState room_state = new RoomState();
	}
	
	public static final class PushClient extends MessageMicro<PushClient> {
		public static final int SEQ_FIELD_NUMBER = 1;
		public static final int TIMESTAMP_FIELD_NUMBER = 2;
		public static final int ROOMID_FIELD_NUMBER = 3;
		public static final int PUSH_SUB_CMD_FIELD_NUMBER = 4;
		public static final int ANCHOR_LIST_FIELD_NUMBER = 5;
		public static final int ROOM_STATE_FIELD_NUMBER = 6;
		public static final int CONTINUE_PLAY_FIELD_NUMBER = 7;
		/**
		 * Four varints come first (seq, timestamp, roomid, push_sub_cmd at tags 8 to 32). Then
		 * come three embedded messages at tags 42, 50 and 58, which are fields 5 to 7 with wire
		 * type 2. push_sub_cmd is a uint32 with an int 0 default, unlike the three uint64 fields
		 * before it.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50, 58}, new String[]{"seq", "timestamp", "roomid", "push_sub_cmd", "anchor_list", "room_state", "continue_play"}, new Object[]{0L, 0L, 0L, 0, null, null, null}, PushClient.class);
		public final PBUInt64Field seq = PBField.initUInt64(0L);
		public final PBUInt64Field timestamp = PBField.initUInt64(0L);
		public final PBUInt64Field roomid = PBField.initUInt64(0L);
		public final PBUInt32Field push_sub_cmd = PBField.initUInt32(0);
		/**
		 * All three nested payloads exist on a new PushClient, each holding its own empty
		 * instance.
		 */
		public AnchorList anchor_list = new AnchorList();
		public RoomState room_state = new RoomState();
		public ContinuePlay continue_play = new ContinuePlay() ;
	}
	
	public static final class RoomReady extends MessageMicro<RoomReady> {
		public static final int STATE_FIELD_NUMBER = 1;
		public static final int UID_FIELD_NUMBER = 2;
		public static final int READY_END_TIME_FIELD_NUMBER = 3;
		public static final int LOGO_FIELD_NUMBER = 4;
		public static final int NICK_NAME_FIELD_NUMBER = 5;
		/**
		 * state is an enum sent as a varint at tag 8. uid and ready_end_time are uint64 varints at
		 * tags 16 and 24, and logo and nick_name are strings at tags 34 and 42.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42}, new String[]{"state", "uid", "ready_end_time", "logo", "nick_name"}, new Object[]{0, 0L, 0L, "", ""}, RoomReady.class);
		public final PBEnumField state = PBField.initEnum(0);
		public final PBUInt64Field uid = PBField.initUInt64(0L);
		public final PBUInt64Field ready_end_time = PBField.initUInt64(0L);
		public final PBStringField logo = PBField.initString("");
		public final PBStringField nick_name = PBField.initString("");
	}
	
	public static final class RoomLinkMic extends MessageMicro<RoomLinkMic> {
		public static final int STATE_FIELD_NUMBER = 1;
		public static final int UID_FIELD_NUMBER = 2;
		public static final int REASON_FIELD_NUMBER = 3;
		public static final int OFF_MIC_TIME_FIELD_NUMBER = 4;
		public static final int LOGO_FIELD_NUMBER = 5;
		public static final int NICK_NAME_FIELD_NUMBER = 6;
		public static final int RTMP_FIELD_NUMBER = 7;
		/**
		 * state (tag 8) and reason (tag 24) are both enums sent as varints. off_mic_time is a
		 * uint64 at tag 32, and rtmp is the repeated string at field 7 (tag 58). The map gives
		 * rtmp the default "", although the field itself is a list.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 42, 50, 58}, new String[]{"state", "uid", "reason", "off_mic_time", "logo", "nick_name", "rtmp"}, new Object[]{0, 0L, 0, 0L, "", "", ""}, RoomLinkMic.class);
		public final PBEnumField state = PBField.initEnum(0);
		public final PBUInt64Field uid = PBField.initUInt64(0L);
		public final PBEnumField reason = PBField.initEnum(0);
		public final PBUInt64Field off_mic_time = PBField.initUInt64(0L);
		public final PBStringField logo = PBField.initString("");
		public final PBStringField nick_name = PBField.initString("");
		/**
		 * Elements are plain Strings, and each one goes on the wire as its own field-7 entry, so
		 * an empty list writes nothing for this field.
		 */
		public final PBRepeatField<String> rtmp = PBField.initRepeat(PBStringField.__repeatHelper__);
	}
	
	public static final class AnchorInfo extends MessageMicro<AnchorInfo> {
		public static final int UID_FIELD_NUMBER = 1;
		public static final int START_TIME_FIELD_NUMBER = 2;
		public static final int END_TIME_FIELD_NUMBER = 3;
		public static final int LOGO_FIELD_NUMBER = 4;
		public static final int NICK_NAME_FIELD_NUMBER = 5;
		public static final int TITLE_FIELD_NUMBER = 6;
		/**
		 * Three uint64 varints (uid, start_time, end_time at tags 8, 16 and 24) are followed by
		 * three strings at tags 34, 42 and 50. The same layout applies wherever AnchorInfo is
		 * nested.
		 */
		static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42, 50}, new String[]{"uid", "start_time", "end_time", "logo", "nick_name", "title"}, new Object[]{0L, 0L, 0L, "", "", ""}, AnchorInfo.class);
		public final PBUInt64Field uid = PBField.initUInt64(0L);
		public final PBUInt64Field start_time = PBField.initUInt64(0L);
		public final PBUInt64Field end_time = PBField.initUInt64(0L);
		public final PBStringField logo = PBField.initString("");
		public final PBStringField nick_name = PBField.initString("");
		public final PBStringField title = PBField.initString("");
	}
	
}
