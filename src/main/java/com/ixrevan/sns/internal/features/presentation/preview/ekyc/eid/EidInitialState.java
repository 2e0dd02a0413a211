/*
 * Stateless singleton eID state, matched by identity with INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

public final class EidInitialState extends EidState {

    public static final EidInitialState INSTANCE = new EidInitialState();
}
