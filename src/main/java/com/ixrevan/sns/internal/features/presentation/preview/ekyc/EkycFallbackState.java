/*
 * Stateless singleton view item, matched by identity with INSTANCE since equals is inherited.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

public final class EkycFallbackState extends EkycViewItem {

    public static final EkycFallbackState INSTANCE = new EkycFallbackState();
}
