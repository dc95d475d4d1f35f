/*
 * A named, identified configuration value of type T that can be read and written.
 */
package com.tencent.falco.base;

public interface ConfigPoint<T> {
    T get();
    void set(T value);
    long id();
    String name();
    String description();
}
