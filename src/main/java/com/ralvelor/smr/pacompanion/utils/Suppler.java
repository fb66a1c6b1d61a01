/*
 * Zero-argument value source that may throw; Try.ofFailable captures whatever it throws.
 */
package com.ralvelor.smr.pacompanion.utils;

public interface Suppler<T> {
    T apply() throws Throwable;

}
