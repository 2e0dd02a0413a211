/*
 * Single shared UploadState with no data, reused through INSTANCE.
 */
package com.ixrevan.sns.internal.features.domain.documents;

public final class UploadPending extends UploadState {
    public static final UploadPending INSTANCE = new UploadPending();
}
