// Stand-in for Play's in-app review API: the flow is granted at once and launching it completes without a
// dialog, as the store does when it decides not to show one.
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
