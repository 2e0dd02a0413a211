/*
 * Bundles the repository, face detector, domain service and detector config into one immutable
 * value, so face-detection code takes a single argument; SessionDependencies holds one of these.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.core.domain.DomainService;
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector;
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetectorConfig;
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessRepository;

public final class FaceDetectionDependencies {

    public final LivenessRepository repository;

    public final FaceDetector faceDetector;

    public final DomainService domainService;

    public final FaceDetectorConfig config;

    /**
     * Assigns the references as given, with no null checks and no copies.
     */
    public FaceDetectionDependencies(LivenessRepository repository, FaceDetector faceDetector, DomainService domainService, FaceDetectorConfig faceDetectorConfig) {
        this.repository = repository;
        this.faceDetector = faceDetector;
        this.domainService = domainService;
        this.config = faceDetectorConfig;
    }
}
