// Stand-in for QQ's protobuf-micro runtime: a repeated scalar field, read packed or not,
// written packed when its tag says so (wire type 2).
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PBRepeatField<T> extends PBField<List<T>> {
    private final PBPrimitiveField<T> helper;
    private final List<T> list = new ArrayList<T>();

    public PBRepeatField(PBPrimitiveField<T> helper) {
        this.helper = helper;
    }

    public List<T> get() {
        return list;
    }

    public T get(int index) {
        return list.get(index);
    }

    public void set(List<T> values) {
        list.clear();
        list.addAll(values);
    }

    public void set(int index, T value) {
        list.set(index, value);
    }

    public void add(T value) {
        list.add(value);
    }

    public void addAll(Collection<? extends T> values) {
        list.addAll(values);
    }

    public T remove(int index) {
        return list.remove(index);
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean has() {
        return !list.isEmpty();
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    void readFrom(CodedInputStream in, int wireType) throws IOException {
        if (wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED && helper.wireType() != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
            int old = in.pushLimit(in.readRawVarint32());
            while (in.getBytesUntilLimit() > 0) {
                list.add(helper.read(in));
            }
            in.popLimit(old);
        } else {
            list.add(helper.read(in));
        }
    }

    @Override
    void writeTo(CodedOutputStream out, int tag) throws IOException {
        if (list.isEmpty()) {
            return;
        }
        int number = WireFormat.getTagFieldNumber(tag);
        if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED
                && helper.wireType() != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream packed = CodedOutputStream.newInstance(bytes);
            for (T v : list) {
                helper.writeNoTag(packed, v);
            }
            packed.flush();
            out.writeByteArray(number, bytes.toByteArray());
        } else {
            for (T v : list) {
                helper.write(out, number, v);
            }
        }
    }
}
