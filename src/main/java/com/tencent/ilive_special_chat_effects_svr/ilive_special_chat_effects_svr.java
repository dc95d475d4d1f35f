/*
 * Declares protobuf-style messages for chat effects. Get/set label-switch pairs wrap a LableInfo
 * that holds one uint32. Enter-room and public-chat requests have responses that each carry a bool
 * flag and an opaque byte payload. An Effect message holds a repeated list of EffectElement
 * entries. Effect and EffectElement override equals so that two instances compare by content:
 * EffectElement field by field, and Effect as an order-insensitive multiset built on that element
 * equality. Integer constants at the end name command, subcommand and element-type values.
 */
package com.tencent.ilive_special_chat_effects_svr;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

import java.util.ArrayList;
import java.util.List;

public final class ilive_special_chat_effects_svr {

    private ilive_special_chat_effects_svr() {
    }

    public static final class GetUserLabelSwitchRsp extends MessageMicro<GetUserLabelSwitchRsp> {

        public static final int LABLE_INFO_FIELD_NUMBER = 1;

        /**
         * Tag 10 = 1×8+2 marks field 1 as a length-delimited embedded message, so its default slot
         * is null rather than a scalar.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{10}, new String[]{"lable_info"},
                        new Object[]{null}, GetUserLabelSwitchRsp.class);

        /**
         * Unlike the final field holders, this reference is not final. It starts as a fresh empty
         * LableInfo, so it can be read without a null check until something reassigns it.
         */
        public ilive_special_chat_effects_svr.LableInfo lable_info = new ilive_special_chat_effects_svr.LableInfo();
    }

    public static final class GetUserLabelSwitchReq extends MessageMicro<GetUserLabelSwitchReq> {

        /**
         * The empty arrays mean this request declares no fields at all.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{}, new String[]{}, new Object[]{},
                        GetUserLabelSwitchReq.class);
    }

    public static final class SetUserLabelSwitchRsp extends MessageMicro<SetUserLabelSwitchRsp> {

        public static final int ERR_CODE_FIELD_NUMBER = 1;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8}, new String[]{"err_code"}, new Object[]{0},
                        SetUserLabelSwitchRsp.class);

        /**
         * This is a signed int32, unlike the uint32 fields elsewhere, so negative error values
         * fit.
         */
        public final PBInt32Field err_code = PBField.initInt32(0);
    }

    public static final class SetUserLabelSwitchReq extends MessageMicro<SetUserLabelSwitchReq> {

        public static final int LABLE_INFO_FIELD_NUMBER = 1;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{10}, new String[]{"lable_info"},
                        new Object[]{null}, SetUserLabelSwitchReq.class);

        public ilive_special_chat_effects_svr.LableInfo lable_info = new ilive_special_chat_effects_svr.LableInfo();
    }

    public static final class LableInfo extends MessageMicro<LableInfo> {

        public static final int SHOW_MY_LABLE_FIELD_NUMBER = 1;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8}, new String[]{"show_my_lable"}, new Object[]{0},
                        LableInfo.class);

        public final PBUInt32Field show_my_lable = PBField.initUInt32(0);
    }

    public static final class GetEnterRoomUserEffectRsp extends
            MessageMicro<GetEnterRoomUserEffectRsp> {

        public static final int NEED_SPECIAL_EFFECTS_FIELD_NUMBER = 1;
        public static final int SPECIAL_EFFECTS_FIELD_NUMBER = 2;

        /**
         * 18 = 2×8+2 marks special_effects as raw length-delimited bytes with an empty default,
         * and nothing in this class parses that payload.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8, 18},
                        new String[]{"need_special_effects", "special_effects"},
                        new Object[]{false, ByteStringMicro.EMPTY},
                        GetEnterRoomUserEffectRsp.class);

        public final PBBoolField need_special_effects = PBField.initBool(false);

        public final PBBytesField special_effects = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetEnterRoomUserEffectReq extends
            MessageMicro<GetEnterRoomUserEffectReq> {

        public static final int NICK_FIELD_NUMBER = 1;
        public static final int ANCHOR_UID_FIELD_NUMBER = 2;
        public static final int SUBROOM_ID_FIELD_NUMBER = 3;

        /**
         * 10 = 1×8+2 makes nick a string, and 16 and 24 are varints for anchor_uid (64-bit) and
         * subroom_id (32-bit).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{10, 16, 24},
                        new String[]{"nick", "anchor_uid", "subroom_id"},
                        new Object[]{"", 0L, 0}, GetEnterRoomUserEffectReq.class);

        public final PBStringField nick = PBField.initString("");

        public final PBUInt64Field anchor_uid = PBField.initUInt64(0L);

        public final PBUInt32Field subroom_id = PBField.initUInt32(0);
    }

    public static final class Effect extends MessageMicro<Effect> {

        public static final int ELEMENTS_FIELD_NUMBER = 1;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{10}, new String[]{"elements"},
                        new Object[]{null}, Effect.class);

        public final PBRepeatMessageField<ilive_special_chat_effects_svr.EffectElement> elements = PBField
                .initRepeatMessage(ilive_special_chat_effects_svr.EffectElement.class);

        /**
         * Equality ignores element order: both lists must hold the same elements, as many times
         * each.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Effect that = (Effect) obj;

            // If both lists are absent, the effects are equal; a null on only one side makes them
            // unequal. Either way, the size and remove calls below never run on null.
            if (that.elements.get() == null && elements.get() == null) {
                return true;
            }

            if ((that.elements.get() != null && elements.get() == null) ||
                    (that.elements.get() == null && elements.get() != null)) {
                return false;
            }

            // A size mismatch returns early. With equal sizes, finding and removing a match for
            // every element of this side leaves nothing unmatched on the other side.
            if (that.elements.get().size() != elements.get().size()) {
                return false;
            }
            // Each element must match its own equal element on the other side, taken off once
            // matched, so duplicates count and the order does not.
            List<EffectElement> rest = new ArrayList<>(that.elements.get());
            // remove relies on EffectElement.equals, so matches are by content. For example, this
            // [A, A, B] against that [A, B, B]: rest starts as [A, B, B], the first A leaves [B,
            // B], and the second A finds no match, so the method returns false.
            for (EffectElement e1 : elements.get()) {
                if (!rest.remove(e1)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            return elements != null ? elements.hashCode() : 0;
        }

    }

    public static final class EffectElement extends MessageMicro<EffectElement> {

        public static final int EL_TYPE_FIELD_NUMBER = 1;
        public static final int EL_FG_COLOR_FIELD_NUMBER = 2;
        public static final int EL_BG_COLOR_FIELD_NUMBER = 3;
        public static final int EL_FONT_FIELD_NUMBER = 4;

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8, 16, 24, 34},
                        new String[]{"el_type", "el_fg_color", "el_bg_color", "el_font"},
                        new Object[]{0, 0, 0, ""}, EffectElement.class);

        public final PBUInt32Field el_type = PBField.initUInt32(0);
        public final PBUInt32Field el_fg_color = PBField.initUInt32(0);
        public final PBUInt32Field el_bg_color = PBField.initUInt32(0);
        public final PBStringField el_font = PBField.initString("");

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            EffectElement that = (EffectElement) obj;
            // The three uint32 values are compared first, so a differing type or colour returns
            // false before the string comparison.
            if (el_type.get() != that.el_type.get()) {
                return false;
            }
            if (el_fg_color.get() != that.el_fg_color.get()) {
                return false;
            }
            if (el_bg_color.get() != that.el_bg_color.get()) {
                return false;
            }
            // The font comparison is null-safe: two null fonts are equal, a null on one side only
            // is not, and otherwise String.equals decides.
            return el_font.get() != null ? el_font.get().equals(that.el_font.get())
                    : that.el_font.get() == null;
        }

        @Override
        public int hashCode() {
            // This folds the four field holders with a multiplier of 31, in the same order that
            // equals checks them, and each holder's own hashCode supplies its term.
            int result = el_type != null ? el_type.hashCode() : 0;
            result = 31 * result + (el_fg_color != null ? el_fg_color.hashCode() : 0);
            result = 31 * result + (el_bg_color != null ? el_bg_color.hashCode() : 0);
            result = 31 * result + (el_font != null ? el_font.hashCode() : 0);
            return result;
        }
    }

    public static final class GetPublicChatEffectsRsp extends MessageMicro<GetPublicChatEffectsRsp> {

        public static final int NEED_SPECIAL_EFFECTS_FIELD_NUMBER = 1;
        public static final int SPECIAL_EFFECTS_FIELD_NUMBER = 2;

        /**
         * Same layout as GetEnterRoomUserEffectRsp: a varint bool at tag 8 and raw bytes at tag
         * 18.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8, 18},
                        new String[]{"need_special_effects", "special_effects"},
                        new Object[]{false, ByteStringMicro.EMPTY},
                        GetPublicChatEffectsRsp.class);

        public final PBBoolField need_special_effects = PBField.initBool(false);

        public final PBBytesField special_effects = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetPublicChatEffectsReq extends MessageMicro<GetPublicChatEffectsReq> {

        public static final int ROOMID_FIELD_NUMBER = 1;

        /**
         * A single uint32 field 1 sent as a varint, with default 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro
                .initFieldMap(new int[]{8}, new String[]{"roomid"}, new Object[]{0},
                        GetPublicChatEffectsReq.class);

        public final PBUInt32Field roomid = PBField.initUInt32(0);
    }

    /**
     * The six SUBCMD constants take the distinct values 1 through 6, listed out of numeric order.
     * CMD_SPECIAL_EFFECTS is the separate command value.
     */
    public static final int SUBCMD_GET_USER_LABEL_SWITCH = 6;
    public static final int SUBCMD_SET_USER_LABEL_SWITCH = 5;
    public static final int CMD_SPECIAL_EFFECTS = 29955;
    /**
     * These are named after EffectElement.el_type. Their values 1 and 2 repeat subcommand numbers
     * but form a separate set.
     */
    public static final int EL_TYPE_MSG_BODY = 2;
    public static final int EL_TYPE_NAME = 1;
    public static final int SUBCMD_UPDATE_EFFECT = 3;
    public static final int SUBCMD_PUBLIC_CHAT = 2;
    public static final int SUBCMD_ENTER_ROOM_USER = 4;
    public static final int SUBCMD_ENTER_ROOM = 1;
}
