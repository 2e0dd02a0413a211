/*
 * Document request carrying a list of items and an additional flag; the three-argument constructor
 * sets both the flag passed up to DocumentRequest and additional to false.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Document;

import java.util.List;

public final class DocumentListItem extends DocumentRequest {

    public final List items;
    public final boolean additional;

    public DocumentListItem(Document document, String value, List items) {
        super(document, value, false);
        this.items = items;
        this.additional = false;
    }

    public DocumentListItem(Document document, String value, List items, boolean enabled, boolean additional) {
        super(document, value, enabled);
        this.items = items;
        this.additional = additional;
    }
}
