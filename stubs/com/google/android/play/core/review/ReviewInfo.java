// Stand-in for Play's in-app review ticket: one per requested flow, for the package that asked.
package com.google.android.play.core.review;

public final class ReviewInfo {
    final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }
}
