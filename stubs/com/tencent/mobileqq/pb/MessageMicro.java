// Stand-in for QQ's protobuf-micro runtime: a message, found field by field through
// reflection on the names its generated class registers with initFieldMap. A message is
// also a field of its parent (get/set/has/clear). Wire work: protobuf-java.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageMicro<T extends MessageMicro<T>> extends PBField<T> {
    private static final Map<Class<?>, FieldMap> MAPS = new ConcurrentHashMap<Class<?>, FieldMap>();

    /** The tags and reflected fields of one message class, in declaration order. */
    public static final class FieldMap {
        final int[] tags;
        final Field[] fields;

        FieldMap(int[] tags, String[] names, Class<?> cls) {
            this.tags = tags;
            this.fields = new Field[names.length];
            for (int i = 0; i < names.length; i++) {
                try {
                    fields[i] = cls.getDeclaredField(names[i]);
                    fields[i].setAccessible(true);
                } catch (NoSuchFieldException e) {
                    throw new IllegalStateException(cls.getName() + " has no field " + names[i], e);
                }
            }
        }
    }

    public static FieldMap initFieldMap(int[] tags, String[] names, Object[] defaults, Class<?> cls) {
        FieldMap map = new FieldMap(tags, names, cls);
        MAPS.put(cls, map);
        return map;
    }

    static <M> M newInstance(Class<M> cls) {
        try {
            java.lang.reflect.Constructor<M> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    private FieldMap fieldMap() {
        FieldMap map = MAPS.get(getClass());
        if (map == null) {
            throw new IllegalStateException(getClass().getName() + " registered no field map");
        }
        return map;
    }

    private PBField<?> field(Field f, boolean create) {
        try {
            Object v = f.get(this);
            if (v == null && create) {
                v = newInstance(f.getType());
                f.set(this, v);
            }
            return (PBField<?>) v;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this;
    }

    /** Copies the fields of value into this message. */
    public void set(T value) {
        if (value == this) {
            hasFlag = true;
            return;
        }
        byte[] bytes = value.toByteArray();
        clear();
        try {
            mergeFrom(bytes);
        } catch (InvalidProtocolBufferMicroException e) {
            throw new IllegalStateException(e);
        }
        hasFlag = true;
    }

    @Override
    public boolean has() {
        if (hasFlag) {
            return true;
        }
        for (Field f : fieldMap().fields) {
            PBField<?> v = field(f, false);
            if (v != null && v.has()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        for (Field f : fieldMap().fields) {
            PBField<?> v = field(f, false);
            if (v != null) {
                v.clear();
            }
        }
        hasFlag = false;
    }

    @SuppressWarnings("unchecked")
    public T mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return mergeFrom(data, 0, data.length);
    }

    @SuppressWarnings("unchecked")
    public T mergeFrom(byte[] data, int offset, int length) throws InvalidProtocolBufferMicroException {
        try {
            CodedInputStream in = CodedInputStream.newInstance(data, offset, length);
            readFields(in);
            in.checkLastTagWas(0);
        } catch (InvalidProtocolBufferMicroException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e);
        }
        return (T) this;
    }

    /** Size of the message's encoding in bytes. */
    public int getSerializedSize() {
        return toByteArray().length;
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            FieldMap map = fieldMap();
            for (int i = 0; i < map.tags.length; i++) {
                PBField<?> v = field(map.fields[i], false);
                if (v != null) {
                    v.writeTo(out, map.tags[i]);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <M extends MessageMicro<M>> M mergeFrom(M msg, byte[] data) throws InvalidProtocolBufferMicroException {
        return msg.mergeFrom(data);
    }

    public static byte[] toByteArray(MessageMicro<?> msg) {
        return msg.toByteArray();
    }

    private void readFields(CodedInputStream in) throws IOException {
        FieldMap map = fieldMap();
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                return;
            }
            int index = -1;
            for (int i = 0; i < map.tags.length; i++) {
                if (map.tags[i] == tag) {
                    index = i;
                    break;
                }
                if (WireFormat.getTagFieldNumber(map.tags[i]) == WireFormat.getTagFieldNumber(tag)
                        && PBRepeatField.class.isAssignableFrom(map.fields[i].getType())) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                if (!in.skipField(tag)) {
                    return;
                }
                continue;
            }
            field(map.fields[index], true).readFrom(in, WireFormat.getTagWireType(tag));
        }
    }

    @Override
    void readFrom(CodedInputStream in, int wireType) throws IOException {
        if (wireType != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
            throw new InvalidProtocolBufferMicroException("message field with wire type " + wireType);
        }
        int old = in.pushLimit(in.readRawVarint32());
        readFields(in);
        in.checkLastTagWas(0);
        in.popLimit(old);
        hasFlag = true;
    }

    @Override
    void writeTo(CodedOutputStream out, int tag) throws IOException {
        if (has()) {
            out.writeByteArray(WireFormat.getTagFieldNumber(tag), toByteArray());
        }
    }
}
