/*
 * Singleton effect that carries no content and passes null to the base field.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

public final class EidMainNoopEffect extends EidMainEffect {

    public static final EidMainNoopEffect INSTANCE = new EidMainNoopEffect();

    public EidMainNoopEffect() {
        super(null);
    }
}
