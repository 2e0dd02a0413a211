/*
 * UploadState carrying an upload percentage and compared and hashed by that value alone, so
 * Uploading(40) equals any other Uploading(40).
 */
package com.ixrevan.sns.internal.features.domain.documents;

import unnamed.BitOps;

public final class Uploading extends UploadState {

    /**
     * DocUploadProgressListener never builds this with 100; it reports UploadFinished instead.
     */
    public final int percentage;

    public Uploading(int percentage) {
        this.percentage = percentage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Uploading) && this.percentage == ((Uploading) obj).percentage;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.percentage);
    }

    @Override
    public final String toString() {
        return BitOps.surround(this.percentage, "Uploading(percentage=", ")");
    }
}
