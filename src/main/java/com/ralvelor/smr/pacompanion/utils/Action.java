/*
 * Consumer callback that may throw any Throwable; Optional and Try catch it.
 */
package com.ralvelor.smr.pacompanion.utils;

public interface Action<T> {
    void apply(T t) throws Throwable;
}
