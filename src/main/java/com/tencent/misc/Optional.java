package com.tencent.misc;

import java.util.NoSuchElementException;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/**
 * A value that may be absent (java.util.Optional is not on every Android version the app runs on).
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    /** Hands the value to the consumer when present; what the consumer throws comes out unchecked. */
    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            try {
                consumer.accept(value);
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        }
    }
}
