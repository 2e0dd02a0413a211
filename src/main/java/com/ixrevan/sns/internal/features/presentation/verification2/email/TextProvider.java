/*
 * Anything that can supply a piece of text; the view state builder receives the current error as
 * one.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

public interface TextProvider {
    CharSequence getText();
}
