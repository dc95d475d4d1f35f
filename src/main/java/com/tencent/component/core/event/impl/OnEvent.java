package com.tencent.component.core.event.impl;

/** Receives events of type T posted through EventCenter (on the main thread). */
public interface OnEvent<T> {
    void onRecv(T event);
}
