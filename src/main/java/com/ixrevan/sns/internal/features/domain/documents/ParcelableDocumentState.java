/*
 * Abstract Parcelable base with no members, leaving both parcel methods to subclasses.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcelable;

public abstract class ParcelableDocumentState implements Parcelable {
}
