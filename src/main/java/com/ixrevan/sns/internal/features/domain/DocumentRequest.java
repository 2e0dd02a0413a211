/*
 * An abstract base that pairs a document with an optional type string and an enabled flag, all
 * fixed at construction.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Document;

public abstract class DocumentRequest {

    public final Document document;

    public final String type;

    public final boolean enabled;

    /**
     * The one-argument form leaves the type null and the request enabled.
     */
    public DocumentRequest(Document document) {
        this.document = document;
        this.type = null;
        this.enabled = true;
    }

    public DocumentRequest(Document document, String type, boolean enabled) {
        this.document = document;
        this.type = type;
        this.enabled = enabled;
    }
}
