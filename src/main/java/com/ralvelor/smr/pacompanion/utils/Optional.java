/*
 * Minimal value-or-absent container in which a null field means empty; map, ifPresent and fold
 * take callbacks that may throw. map prints a callback failure and turns it into an empty result,
 * while ifPresent and fold print it and rethrow it as RuntimeException. toTry turns the container
 * into a Try, which fails with the supplier's Throwable when empty.
 */
package com.ralvelor.smr.pacompanion.utils;

import java.util.Objects;

public class Optional<T> {

    private T value;

    private Optional() {
        this.value = null;
    }

    private Optional(T value) {
        // of(null) throws NullPointerException; use ofNullable for values that may be null.
        Objects.requireNonNull(value);
        this.value = value;
    }

    public static <T> Optional<T> empty() {
        return new Optional<>();
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? (Optional<T>) empty() : of(value);
    }

    public <R> Optional<R> map(Function<T, R> mapper) {
        if (value != null) {
            try {
                // A mapper that returns null gives empty rather than a present null.
                return ofNullable(mapper.apply(value));
            } catch (Throwable e) {
                e.printStackTrace();
                return empty();
            }
        } else {
            return empty();
        }
    }

    public Try<T> toTry(Suppler<Throwable> throwable) {
        if (value != null) {
            return Try.ofFailable((()->value));
        } else {
            // The supplier runs inside ofFailable, so the Throwable it returns becomes the Try's
            // failure; if the supplier itself throws, that exception is captured instead.
            return Try.ofFailable((()->{throw throwable.apply();}));
        }
    }

    public void ifPresent(Action<T> action) {
        if (value != null) {
            try {
                action.apply(value);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new RuntimeException("Unhandled fold exception");
            }
        }
    }

    public <R> R fold(Function<T, R> mapper, R defaultValue) {
        try {
            // When empty, mapper is not called and defaultValue is returned as is, so it may be
            // null.
            return (value != null) ? mapper.apply(value) : defaultValue;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException("Unhandled fold exception");
        }
    }

}
