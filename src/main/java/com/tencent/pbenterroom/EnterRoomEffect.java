/*
 * Declares protobuf messages that describe a room-entry effect. Effect holds a uint32 id and three
 * repeated lists: two of EffectElement and one of CarElement. Each EffectElement has a type code
 * and four nested parts, two of them TextElement plus a MedalPicElement and a HeadPicElement. Each
 * static field map pairs tags, names and defaults by index, with each tag equal to the field
 * number times eight plus the wire type.
 */
package com.tencent.pbenterroom;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class EnterRoomEffect {
    private EnterRoomEffect() {
    }

    public static final class CarElement extends MessageMicro<CarElement> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"car_id"}, new Object[]{""}, CarElement.class);
        public final PBStringField car_id = PBField.initString("");
    }

    public static final class Effect extends MessageMicro<Effect> {
        /**
         * label_elements (tag 10, field 1) and elements (tag 26, field 3) share the EffectElement
         * type but are separate lists, so an entry lands in one or the other by its field number.
         * cars is field 2, and id is the varint field 4 with tag 32.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 32}, new String[]{"label_elements", "cars", "elements", "id"}, new Object[]{null, null, null, 0}, Effect.class);
        public final PBRepeatMessageField<EffectElement> label_elements = PBField.initRepeatMessage(EffectElement.class);
        public final PBRepeatMessageField<CarElement> cars = PBField.initRepeatMessage(CarElement.class);
        public final PBRepeatMessageField<EffectElement> elements = PBField.initRepeatMessage(EffectElement.class);
        public final PBUInt32Field id = PBField.initUInt32(0);
    }

    public static final class EffectElement extends MessageMicro<EffectElement> {
        /**
         * The four nested parts have null defaults in the map, while the Java fields start as
         * fresh empty instances. user_label_text_element is field 2 and text_element is field 3,
         * even though both use TextElement.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42}, new String[]{"type", "user_label_text_element", "text_element", "medal_pic_element", "head_pic_element"}, new Object[]{0, null, null, null, null}, EffectElement.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public TextElement user_label_text_element = new TextElement();
        public TextElement text_element = new TextElement();
        public MedalPicElement medal_pic_element = new MedalPicElement();
        public HeadPicElement head_pic_element = new HeadPicElement();
    }

    public static final class HeadPicElement extends MessageMicro<HeadPicElement> {
        /**
         * The layout matches MedalPicElement exactly: version is field 1 and id is field 2, both
         * varints. It is still a distinct type, so the two cannot be swapped in EffectElement's
         * fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"version", "id"}, new Object[]{0, 0}, HeadPicElement.class);
        public final PBUInt32Field version = PBField.initUInt32(0);
        public final PBUInt32Field id = PBField.initUInt32(0);
    }

    public static final class MedalPicElement extends MessageMicro<MedalPicElement> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"version", "id"}, new Object[]{0, 0}, MedalPicElement.class);
        public final PBUInt32Field version = PBField.initUInt32(0);
        public final PBUInt32Field id = PBField.initUInt32(0);
    }

    public static final class TextElement extends MessageMicro<TextElement> {
        /**
         * The names are kept as they stand. TextType is string field 1, IOUtils is varint field 2,
         * text is string field 3 with tag 26, and color and trunc are varint fields 4 and 5 with
         * tags 32 and 40.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 32, 40}, new String[]{"TextType", "IOUtils", "text", "color", "trunc"}, new Object[]{"", 0, "", 0, 0}, TextElement.class);
        public final PBStringField TextType = PBField.initString("");
        public final PBUInt32Field IOUtils = PBField.initUInt32(0);
        public final PBStringField text = PBField.initString("");
        public final PBUInt32Field color = PBField.initUInt32(0);
        public final PBUInt32Field trunc = PBField.initUInt32(0);
    }
}
