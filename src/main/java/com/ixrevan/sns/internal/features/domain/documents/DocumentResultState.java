/*
 * Abstract type that is both a BaseEvent and Parcelable, with no members of its own.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcelable;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public abstract class DocumentResultState implements BaseEvent, Parcelable {
}
