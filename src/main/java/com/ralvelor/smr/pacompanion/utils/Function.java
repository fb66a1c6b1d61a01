/*
 * Mapping callback from T to R that may throw any Throwable, caught by Optional and Try.
 */
package com.ralvelor.smr.pacompanion.utils;

public interface Function<T, R> {
    R apply(T t) throws Throwable;
}
