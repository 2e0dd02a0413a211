/*
 * One shared ESignState instance, built with the no-argument constructor, so hasBottomSheet is
 * false.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

public final class ESignIdle extends ESignState {
    public static final ESignIdle INSTANCE = new ESignIdle();
}
