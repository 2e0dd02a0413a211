// Stand-in for Play's in-app review internals (obfuscated name f): the review service for a context.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class f_2 {
    public final ReviewManager manager;

    public f_2(Context context) {
        manager = ReviewManagerFactory.create(context);
    }

    /** Asks for a review flow. */
    public Task<ReviewInfo> a() {
        return manager.requestReviewFlow();
    }
}
