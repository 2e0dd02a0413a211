/*
 * Single shared UploadState with no data, reused through INSTANCE.
 */
package com.ixrevan.sns.internal.features.domain.documents;

public final class UploadSkipped extends UploadState {
    public static final UploadSkipped INSTANCE = new UploadSkipped();
}
