/*
 * Abstract Parcelable base that UploadFailed and DocumentError extend; it declares nothing itself.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import android.os.Parcelable;

public abstract class DocumentResult implements Parcelable {
}
