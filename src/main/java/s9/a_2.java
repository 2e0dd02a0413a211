package s9;

import com.google.android.gms.tasks.Task;
import com.velrilio.review.LaunchReview;

/**
 * Failure listener of a plugin's task, picked by variant.
 */
public final class a_2 implements Task.OnFailureListener {
    private final Object owner;
    private final int variant;

    public a_2(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void onFailure(Exception e) {
        if (variant != 0) throw new IllegalArgumentException("variant " + variant);
        // LaunchReview: the review flow could not start.
        LaunchReview plugin = (LaunchReview) owner;
        plugin.sendError(plugin.pendingReviewCallback.get(), "requestReviewFlow failed: " + e.getMessage());
    }
}
