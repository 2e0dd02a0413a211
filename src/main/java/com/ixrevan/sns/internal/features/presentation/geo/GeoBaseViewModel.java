/*
 * Abstract base for geo state types; it adds nothing to BaseViewState.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

public abstract class GeoBaseViewModel extends BaseViewState {
}
