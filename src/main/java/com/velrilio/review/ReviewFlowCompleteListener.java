/*
 * Continues the in-app review once the review request task finishes. A successful request launches
 * the Play review flow, and the flow's end answers the rating callback stored on the LaunchReview
 * plugin.
 */
package com.velrilio.review;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import market.DecoratedCallback;

/**
 * Completion listener of a plugin's task, picked by variant.
 */
public final class ReviewFlowCompleteListener implements Task.OnCompleteListener<Object> {
    private final int variant;
    private final Object owner;
    private final Object manager;

    public ReviewFlowCompleteListener(int variant, Object owner, Object manager) {
        this.variant = variant;
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (variant != 26) throw new IllegalArgumentException("variant " + variant);
        // LaunchReview: with the review flow granted, show it; its end answers the rating call.
        LaunchReview plugin = (LaunchReview) owner;
        // A failed request is not answered here.
        if (!task.isSuccessful()) return;
        com.google.android.play.core.review.c review = (com.google.android.play.core.review.c) manager;
        // The flow needs the plugin's current Activity to show over.
        review.a.manager.launchReviewFlow(plugin.cordova.getActivity(), (ReviewInfo) task.getResult())
                .addOnCompleteListener(done -> {
                    // getAndSet(null) claims the callback, so only one completion replies; null
                    // means the callback was already answered.
                    DecoratedCallback pending = plugin.pendingReviewCallback.getAndSet(null);
                    if (pending == null) return;
                    // nameOf(3) is "DISMISSED", sent as "dismissed". A completed flow doesn't
                    // reveal whether the user left a review.
                    if (done.isSuccessful()) pending.inner.success(RatingResults.nameOf(3).toLowerCase(java.util.Locale.ENGLISH));
                    else plugin.sendError(pending, "launchReviewFlow failed: " + done.getException());
                });
    }
}
