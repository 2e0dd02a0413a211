/*
 * One shared ESignState instance, built with the no-argument constructor, so hasBottomSheet is
 * false.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

public final class ESignDocumentsAvailable extends ESignState {
    public static final ESignDocumentsAvailable INSTANCE = new ESignDocumentsAvailable();
}
