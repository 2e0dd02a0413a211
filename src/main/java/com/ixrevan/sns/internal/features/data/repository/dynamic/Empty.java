package com.ixrevan.sns.internal.features.data.repository.dynamic;

/**
 * State holding no value and no error; getValueOrLast returns null for it.
 */
public final class Empty extends DataState {
}
