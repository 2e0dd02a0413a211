/*
 * Deferred producer of one of three DocumentCaptureFragment values, with kind picking the factory
 * method at call time: 0 the primary, 1 the secondary and any other value the default.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

public final class DocumentCaptureInvoker implements Function0 {
    /**
     * Fixed at construction, so each instance always yields the same kind of value.
     */
    public final byte kind;
    public final DocumentCaptureFragment fragment;

    public DocumentCaptureInvoker(DocumentCaptureFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        DocumentCaptureFragment fragment = this.fragment;
        // The kind selects which of the fragment's values is produced.
        switch (kind) {
            case 0:
                return DocumentCaptureFragment.createPrimaryValue(fragment);
            case 1:
                return DocumentCaptureFragment.createSecondaryValue(fragment);
            default:
                return DocumentCaptureFragment.createDefaultValue(fragment);
        }
    }
}
