/*
 * Post-processes scored face detections. Weighted suppression repeatedly takes the highest-scoring
 * remaining detection and gathers every detection whose IoU with it exceeds 0.3. It replaces that
 * group with one detection whose box and keypoints are score-weighted averages. Top-K selection
 * sorts by score and returns a leading view. Both methods sort the caller's list in place, and the
 * suppression also clears and refills it.
 */
package com.ixrevan.sns.internal.ml.facedetector.utils;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixrevan.sns.internal.ml.facedetector.models.Detection;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Non-Maximum Suppression algorithms for detection post-processing. */
public final class NonMaxSuppression {

    /**
     * Only an IoU strictly above this value puts a detection into the current group.
     */
    private static final float IOU_THRESHOLD = 0.3f;

    /**
     * Performs weighted non-max suppression.
     *
     * @param detections List of detections to filter
     * @return Filtered list of detections
     */
    public static List<Detection> weightedNonMaxSuppression(
            ArrayList<Detection> detections) {

        // An empty input is returned as the same list object.
        if (detections.size() == 0) return detections;

        ArrayList<Detection> remainedDetections = new ArrayList<>();
        ArrayList<Detection> overlappingDetections = new ArrayList<>();
        ArrayList<Detection> nms = new ArrayList<>();
        
        // Descending score order makes index 0 the strongest remaining detection; survivors are
        // re-added in their existing order, so later rounds stay sorted without re-sorting.
        CollectionsKt.sortWith(detections, (a, b) -> Float.compare(b.score,a.score));

        while (!detections.isEmpty()) {
            int previousSize = detections.size();
            overlappingDetections.clear();
            remainedDetections.clear();

            // The leader is compared with itself as well; any box with positive area has an IoU of
            // 1 with itself and so joins its own group.
            Detection detection = detections.get(0);
            for (Detection d : detections) {
                // Check if boxes overlap significantly using IOU (Intersection Over Union)
                float left = Math.max(d.boundingBox.left, detection.boundingBox.left);
                float top = Math.max(d.boundingBox.top, detection.boundingBox.top);
                float right = Math.min(d.boundingBox.right, detection.boundingBox.right);
                float bottom = Math.min(d.boundingBox.bottom, detection.boundingBox.bottom);

                // Width and height clamp at 0, so disjoint boxes give zero intersection instead of
                // a negative product.
                float intersectionArea = Math.max(0, right - left) * Math.max(0, bottom - top);
                float unionArea = (d.boundingBox.right - d.boundingBox.left) *
                        (d.boundingBox.bottom - d.boundingBox.top) +
                        (detection.boundingBox.right - detection.boundingBox.left) *
                                (detection.boundingBox.bottom - detection.boundingBox.top) -
                        intersectionArea;

                // Boxes [0,0,2,2] and [1,0,3,2] intersect in area 2 with union 4 + 4 − 2 = 6,
                // giving 0.333 and grouping them; a union of zero counts as no overlap instead of
                // dividing by zero.
                float iou = unionArea > 0.0f ? intersectionArea / unionArea : 0.0f;

                if (iou > IOU_THRESHOLD) {
                    overlappingDetections.add(d);
                } else {
                    remainedDetections.add(d);
                }
            }

            // Add most likely detection
            if (!overlappingDetections.isEmpty()) {
                // Each edge starts at 0 and accumulates score-weighted coordinates, which are
                // divided by the score sum afterward.
                RectF weightedRect = new RectF();
                ArrayList<PointF> weightedKeypoints = new ArrayList<>(
                        detection.keypoints.size());

                // Initialize keypoints
                for (int i = 0; i < detection.keypoints.size(); ++i) {
                    // The keypoint count follows the leader, and each grouped detection is indexed
                    // up to that count, so each one needs at least that many keypoints.
                    weightedKeypoints.add(new PointF());
                }

                // Calculate weighted average
                float sumScore = 0;
                // Scores 0.9 and 0.6 with tops 10 and 20 give a top of (9 + 12) / 1.5 = 14.
                for (Detection d : overlappingDetections) {
                    sumScore += d.score;
                    weightedRect.top += d.boundingBox.top * d.score;
                    weightedRect.bottom += d.boundingBox.bottom * d.score;
                    weightedRect.left += d.boundingBox.left * d.score;
                    weightedRect.right += d.boundingBox.right * d.score;

                    // Update keypoints
                    for (int i = 0; i < weightedKeypoints.size(); ++i) {
                        weightedKeypoints.get(i).x += d.keypoints.get(i).x * d.score;
                        weightedKeypoints.get(i).y += d.keypoints.get(i).y * d.score;
                    }
                }

                // Normalize
                weightedRect.top /= sumScore;
                weightedRect.bottom /= sumScore;
                weightedRect.left /= sumScore;
                weightedRect.right /= sumScore;

                for (int i = 0; i < weightedKeypoints.size(); ++i) {
                    weightedKeypoints.get(i).x /= sumScore;
                    weightedKeypoints.get(i).y /= sumScore;
                }

                // The merged score is the mean of the group's scores, so the example above scores
                // 0.75 rather than the 0.9 maximum.
                Detection weightedDetection = new Detection(sumScore / overlappingDetections.size(),
                        weightedRect, weightedKeypoints);
                nms.add(weightedDetection);
            } else {
                // This branch is reached when the leader overlaps nothing, not even itself, as
                // happens for a box without positive area; the leader is then kept unchanged.
                nms.add(detection);
            }

            // Early exit if no detection was removed
            if (previousSize == remainedDetections.size()) {
                // No detection was grouped away, so picking the same leader again would loop
                // forever.
                break;
            }

            // Continue with the rest of the detections
            detections.clear();
            // Only the non-overlapping detections go into the next round.
            detections.addAll(remainedDetections);
        }

        // The result is a new list, while the input holds whatever the last round left in it.
        return nms;
    }

    /**
     * Takes the top K detections by score.
     *
     * @param detections List of detections
     * @param topK       Number of top detections to keep
     * @return Top K detections
     */
    public static List<Detection> takeTopK(List<Detection> detections, int topK) {
        // An empty input is returned as the same list object.
        if (detections.size() == 0) return detections;

        // The sort reorders the caller's list.
        CollectionsKt.sortWith(detections, (a,b) -> Float.compare(b.score,a.score));
        // A topK larger than the size keeps everything, while a negative topK makes subList throw.
        int length = Math.min(topK, detections.size());
        // The result is a view backed by the sorted list, so changes to either one show in the
        // other.
        return detections.subList(0, length);
    }
}
