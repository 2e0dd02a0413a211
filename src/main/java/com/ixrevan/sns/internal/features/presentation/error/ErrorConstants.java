/*
 * An empty class with no members. ErrorViewModel.Companion is read as this type.
 */
package com.ixrevan.sns.internal.features.presentation.error;

public final class ErrorConstants {}
