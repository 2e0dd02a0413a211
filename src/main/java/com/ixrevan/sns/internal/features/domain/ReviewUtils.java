/*
 * Reports whether any upload result in a list carries a review marked pending.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo;

import java.util.Iterator;
import java.util.List;

public abstract class ReviewUtils {
    /**
     * Null entries and results without a review are skipped. The first pending review ends the
     * scan with true, and an empty list gives false. A null list throws NullPointerException.
     */
    public static final boolean anyPendingReview(List list) {
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                UploadResult uploadResult = (UploadResult) it.next();
                if (uploadResult != null) {
                    ReviewInfo reviewInfo = uploadResult.doc;
                    if (reviewInfo != null && reviewInfo.isPending()) {
                        break;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
