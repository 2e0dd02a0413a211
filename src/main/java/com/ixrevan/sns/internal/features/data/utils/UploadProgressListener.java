/*
 * A marker type with no methods; FileRequestBody casts it to DocUploadProgressListener to report
 * progress.
 */
package com.ixrevan.sns.internal.features.data.utils;

public interface UploadProgressListener {
}
