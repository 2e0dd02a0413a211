/*
 * Base class of the repository's state values, which are Success, Failure or Empty. Its accessors
 * read a value or an error without the caller checking the type. getValueOrLast is the core
 * accessor and getOrThrow builds on it, while getOrNull and exceptionOrNull each look at one
 * subtype only.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

public abstract class DataState {
    /**
     * A Failure's throwable is rethrown unchanged, even when the Failure holds a lastValue.
     * Otherwise the result of getValueOrLast is returned, and IllegalArgumentException is thrown
     * when that is null, as it is for Empty or for a Success holding null.
     */
    public final Object getOrThrow() {
        try {
            if (this instanceof Failure) {
                throw ((Failure)this).getThrowable();
            }
            Object o = this.getValueOrLast();
            if (o != null) {
                return o;
            }
            throw new IllegalArgumentException("Required value was null.");
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Unlike getValueOrLast, this ignores a Failure's lastValue and returns null.
     */
    public final Object getOrNull() {
        Success success;
        if (this instanceof Success) {
            success = (Success)this;
        }
        else {
            success = null;
        }
        if (success != null) {
            return success.getValue();
        }
        return null;
    }

    /**
     * A Failure yields its lastValue, so a stale value survives an error; Empty yields null.
     */
    public final Object getValueOrLast() {
        if (this instanceof Success) {
            return ((Success)this).getValue();
        }
        if (this instanceof Failure) {
            return ((Failure)this).getLastValue();
        }
        if (this instanceof Empty) {
            return null;
        }
        // Reached only by a subclass other than the three handled above.
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Returns the throwable of a Failure and null for every other state.
     */
    public Throwable exceptionOrNull() {
        Failure failure;
        if (this instanceof Failure) {
            failure = (Failure)this;
        }
        else {
            failure = null;
        }
        if (failure != null) {
            return failure.getThrowable();
        }
        return null;
    }

    // Rethrows any throwable without declaring it, as Kotlin code may throw checked exceptions freely.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
