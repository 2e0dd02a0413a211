/*
 * Single shared UploadState that DocUploadProgressListener reports once progress reaches 100.
 */
package com.ixrevan.sns.internal.features.domain.documents;

public final class UploadFinished extends UploadState {
    public static final UploadFinished INSTANCE = new UploadFinished();
}
