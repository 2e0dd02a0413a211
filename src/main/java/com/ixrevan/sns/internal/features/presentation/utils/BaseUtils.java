/*
 * Abstract base type with no members; it cannot be instantiated on its own.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

public abstract class BaseUtils {
}
