/*
 * Abstract base that UploadFinished, UploadPending, UploadSkipped and Uploading extend.
 */
package com.ixrevan.sns.internal.features.domain.documents;

public abstract class UploadState {
}
