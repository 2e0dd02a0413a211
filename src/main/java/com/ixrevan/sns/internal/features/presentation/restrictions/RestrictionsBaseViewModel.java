/*
 * Abstract BaseViewState type; RestrictionsFlow emits values of this type.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

public abstract class RestrictionsBaseViewModel extends BaseViewState {
}
