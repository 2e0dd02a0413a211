/*
 * Reports a failed review request to the LaunchReview plugin's pending rating callback.
 */
package com.velrilio.review;

import com.google.android.gms.tasks.Task;

/**
 * Failure listener of a plugin's task, picked by variant.
 */
public final class ReviewFlowFailureListener implements Task.OnFailureListener {
    private final Object owner;
    private final int variant;

    /**
     * Arguments come in (owner, variant) order, unlike ReviewFlowCompleteListener, which takes the
     * variant first.
     */
    public ReviewFlowFailureListener(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void onFailure(Exception e) {
        if (variant != 0) throw new IllegalArgumentException("variant " + variant);
        // LaunchReview: the review flow could not start.
        LaunchReview plugin = (LaunchReview) owner;
        // The callback is read but left stored, unlike the completion path, which clears it with
        // getAndSet.
        plugin.sendError(plugin.pendingReviewCallback.get(), "requestReviewFlow failed: " + e.getMessage());
    }
}
