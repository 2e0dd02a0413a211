/*
 * Parcelable value with a string id; LatestAttemptHolder stores values of this type.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import android.os.Parcelable;

public interface Identifiable extends Parcelable {
    String getId();
}
