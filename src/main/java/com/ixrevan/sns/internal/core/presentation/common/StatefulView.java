package com.ixrevan.sns.internal.core.presentation.common;

import unnamed.fy7;

/**
 * A view that exposes its current state.
 */
public interface StatefulView {
    fy7 getState();
}
