/*
 * Drives the upload of face segments: requests go into segmentRequests, move through a queue flow
 * on a single-thread background dispatcher, then through result and upload stages, and a counter
 * folds them into sentSegmentCount. Alignment events are mapped into the isAligned state, which
 * starts false. enqueueDebugSegment sends throttled debug segments while segmentCount is still
 * zero or less.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import android.graphics.Bitmap;
import android.util.Size;

import com.ixrevan.sns.internal.core.common.CurrentTimeProvider;
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationResult;
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessRepository;
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog;

import unnamed.AppDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScope;
import unnamed.EventFlows;
import unnamed.FlowDefaults;
import unnamed.FlowDispatch;
import unnamed.FlowSharing;
import unnamed.MutableEventFlow;
import unnamed.OperatorFlow;
import unnamed.SharingStrategies;
import unnamed.SharingStrategy;
import unnamed.State;
import unnamed.TaskDispatcher;
import unnamed.TransformingFlow;
import unnamed.ValueFlow;

public final class SegmentSender {
    /**
     * Read by enqueueDebugSegment to decide whether debug segments are still allowed; it is not
     * changed in this class.
     */
    public int segmentCount;
    public long lastSegmentTimestamp;
    public boolean completed;
    public final CoroutineScope scope;
    public final CurrentTimeProvider clock;
    public final LivenessRepository repository;
    public final SegmentSenderHost host;
    public final CalibrationResult calibrationResult;
    public final int maxSegments;
    /**
     * Earliest wall-clock time in milliseconds at which the next debug segment may be sent.
     */
    public long nextDebugSegmentTime;
    public final MutableEventFlow segmentRequests;
    public final MutableEventFlow alignmentEvents;
    public final ValueFlow isAligned;
    public final ValueFlow sentSegmentCount;

    public SegmentSender(CoroutineScope scope, CurrentTimeProvider clock, LivenessRepository repository,
            SegmentSenderHost host, CalibrationResult calibrationResult, int maxSegments) {
        // Parallelism of 1 makes queued segments run one at a time, in order.
        TaskDispatcher dispatcher = AppDispatchers.background.limitedParallelism(1);
        this.scope = scope;
        this.clock = clock;
        this.repository = repository;
        this.host = host;
        this.calibrationResult = calibrationResult;
        this.maxSegments = maxSegments;
        // The first debug segment may go out 100 ms after construction at the earliest.
        nextDebugSegmentTime = System.currentTimeMillis() + 100L;
        Integer initialCount = 0;
        segmentRequests = EventFlows.create(0, 7, null);
        alignmentEvents = EventFlows.create(0, 7, null);
        AlignmentMapper mapper = new AlignmentMapper(null);
        int concurrency = FlowDefaults.CONCURRENCY;
        TransformingFlow alignmentFlow = new TransformingFlow(mapper, alignmentEvents);
        SharingStrategy started = SharingStrategies.DEFAULT;
        // Stays false until a mapped alignment event says otherwise; sharing runs in the given
        // scope.
        isAligned = FlowSharing.toState(alignmentFlow, scope, started, Boolean.FALSE);
        // Segment requests are handled on the single-thread dispatcher, then chained through
        // result and upload stages.
        State queuedSegments = FlowDispatch.runOn(new SegmentQueueFlow(segmentRequests, this), dispatcher);
        SegmentResultFlow results = new SegmentResultFlow(queuedSegments, this);
        SegmentUploadFlow uploads = new SegmentUploadFlow(results);
        SegmentCounterLambda counter = new SegmentCounterLambda(null);
        // The count starts at 0 and is updated by the counter lambda from each upload result.
        this.sentSegmentCount = FlowSharing.toState(new OperatorFlow(uploads, counter, (byte) 1), scope, started, initialCount);
    }

    // While no segment has been counted yet, sends a debug segment at most once every 8 seconds.
    public final boolean enqueueDebugSegment(Bitmap bitmap) {
        // Once segmentCount is positive, debug segments stop and this returns false.
        if (segmentCount <= 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= nextDebugSegmentTime) {
                Size size = new Size(bitmap.getWidth(), bitmap.getHeight());
                ProofaceLog.log("SegmentSender: enqueueSegment");
                // Tagged "NOT_ALIGNED" with the flag set; the launch returns without waiting for
                // the upload.
                CoroutineLauncher.launch(scope, null, null, new EnqueueSegmentLambda(this, bitmap, size, "NOT_ALIGNED", true, null), 3);
                ProofaceLog.log("SegmentSender: debug segment enqueued");
                // Sent at time t, the next is allowed at t + 8000 ms; calls before then return
                // false.
                nextDebugSegmentTime = currentTimeMillis + 8000L;
                return true;
            }
        }
        return false;
    }
}
