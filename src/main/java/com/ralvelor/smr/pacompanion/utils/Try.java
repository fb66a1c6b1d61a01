/*
 * Result container that holds either a value or a Throwable, created by running a Suppler through
 * ofFailable. map, flatMap and effect run only when a non-null value is present and turn callback
 * exceptions into failures, while handleFailure runs only when a Throwable is stored. Success and
 * failure are told apart by checking the fields for null, so the chained calls pass a failure
 * along untouched until fold, getValue or toOptional reads it.
 */
package com.ralvelor.smr.pacompanion.utils;

public class Try<T> {
    private T value;
    private Throwable throwable;

    private Try(T value) {
        this.value = value;
        this.throwable = null;
    }

    private Try(Throwable throwable) {
        this.value = null;
        this.throwable = throwable;
    }

    /**
     * Any Throwable from the supplier, Errors included, is printed and stored as the failure.
     */
    public static <T> Try<T> ofFailable(Suppler<T> suppler) {
        try {
            return new Try<>(suppler.apply());
        } catch (Throwable e) {
            e.printStackTrace();
            return new Try<>(e);
        }
    }

    public <R> Try<R> map(Function<T, R> function) {
        if (this.value != null) {
            return ofFailable(() -> function.apply(value));
        } else {
            return new Try<>(this.throwable);
        }
    }

    public <R> Try<R> flatMap(Function<T, Try<R>> function) {
        if (this.value != null) {
            try {
                // The Try returned by function is passed through as is; an exception thrown by
                // function becomes a failure and is not printed.
                return function.apply(value);
            } catch (Throwable e) {
                return new Try<>(e);
            }
        } else {
            return new Try<>(this.throwable);
        }
    }

    public Try<T> handleFailure(Function<Throwable, T> function) {
        if (this.throwable != null) {
            // A recovery that throws gives a new failure holding the recovery's exception.
            return ofFailable(() -> function.apply(throwable));
        } else {
            return this;
        }
    }

    public T getValue() throws Throwable {
        if (this.value == null) {
            throw this.throwable;
        } else {
            return value;
        }
    }

    /**
     * The action runs for its side effect; on success this is returned unchanged, otherwise a
     * failure holding the action's exception.
     */
    public Try<T> effect(Action<T> action) {
        if (this.value != null) {
            try {
                action.apply(value);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return new Try<>(throwable);
            }
        }

        return this;
    }

    public <R> R fold(Function<Throwable, R> onFailure, Function<T, R> onSuccess) {
        try {
            return (this.throwable != null) ? onFailure.apply(this.throwable) : onSuccess.apply(this.value);
        } catch (Throwable e) {
            // An exception from either callback is replaced by a RuntimeException with no message
            // or cause.
            throw new RuntimeException();
        }
    }

    public Optional<T> toOptional() {
        return (this.value != null) ? Optional.ofNullable(this.value) : Optional.empty();
    }
}
