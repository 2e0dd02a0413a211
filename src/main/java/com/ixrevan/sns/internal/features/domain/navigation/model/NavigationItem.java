package com.ixrevan.sns.internal.features.domain.navigation.model;

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo2;

// Navigation item that carries a payload.
public interface NavigationItem extends NavigationMarker {
    /**
     * Payload is the applicant data attached to this navigation target.
     */
    public abstract ApplicantInfo2 getPayload();

    public abstract String getType();
}
