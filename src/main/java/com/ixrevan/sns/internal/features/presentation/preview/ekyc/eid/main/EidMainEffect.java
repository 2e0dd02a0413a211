package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.core.presentation.base.BaseEffect;

/**
 * Base for main-screen effects. Each carries an EidMainContent, which a subclass may leave null.
 */
public abstract class EidMainEffect implements BaseEffect {
    public final EidMainContent content;

    public EidMainEffect(EidMainContent content) {
        this.content = content;
    }
}
