/*
 * Zero-argument function that returns the DocumentViewK passed to its constructor, so callers can
 * obtain that view on demand through Function0.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentProvider extends KotlinLambda implements Function0 {
    public final DocumentViewK view;

    public FragmentProvider(DocumentViewK documentViewK) {
        super(0);
        this.view = documentViewK;
    }

    @Override
    public final Object invoke() {
        return this.view;
    }
}
