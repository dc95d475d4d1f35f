// Stand-in for QQ's protobuf-micro runtime: a repeated message field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PBRepeatMessageField<T extends MessageMicro<T>> extends PBField<List<T>> {
    private final Class<T> cls;
    private final List<T> list = new ArrayList<T>();

    public PBRepeatMessageField(Class<T> cls) {
        this.cls = cls;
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
        T m = MessageMicro.newInstance(cls);
        m.readFrom(in, wireType);
        list.add(m);
    }

    @Override
    void writeTo(CodedOutputStream out, int tag) throws IOException {
        for (T m : list) {
            out.writeByteArray(WireFormat.getTagFieldNumber(tag), m.toByteArray());
        }
    }
}
