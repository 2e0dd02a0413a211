/*
 * Stateless event with no fields; all senders share the single INSTANCE, so identity checks
 * suffice.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public final class DefaultSecondSideListener implements BaseEvent {
    public static final DefaultSecondSideListener INSTANCE = new DefaultSecondSideListener();
}
