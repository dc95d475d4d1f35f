package com.tencent.now.app.videoroom.logic;

import java.util.Collection;
import java.util.LinkedList;

/** An ordered list that holds each element once: adding an element already present changes nothing. */
public class ArraySetList<E> extends LinkedList<E> {
    @Override
    public boolean add(E e) {
        if (contains(e)) {
            return false;
        }
        return super.add(e);
    }

    @Override
    public void addFirst(E e) {
        if (!contains(e)) {
            super.addFirst(e);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }
}
