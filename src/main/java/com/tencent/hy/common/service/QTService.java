package com.tencent.hy.common.service;

import com.tencent.hy.kernel.net.MessageHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Base of the old protocol services: keeps the listeners of type T and takes protocol messages. */
public abstract class QTService<T> implements MessageHandler {

    protected final List<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    /** Releases the service: drops every listener. */
    public void dealloc() {
        listeners.clear();
    }
}
