/*
 * Empty abstract base that lets host states be passed around as BaseEvent values.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public abstract class BaseHostState implements BaseEvent {
}
