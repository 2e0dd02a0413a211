/*
 * Stateless singleton view item; with no equals override, callers match it by identity with
 * INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

public final class EkycEmptyState extends EkycViewItem {

    public static final EkycEmptyState INSTANCE = new EkycEmptyState();
}
