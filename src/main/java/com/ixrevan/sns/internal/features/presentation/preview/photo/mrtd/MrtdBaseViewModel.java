/*
 * Abstract base view-state type for the MRTD preview, adding nothing to BaseViewState.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

public abstract class MrtdBaseViewModel extends BaseViewState {
}
