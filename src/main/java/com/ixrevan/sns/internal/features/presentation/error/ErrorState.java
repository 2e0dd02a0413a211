package com.ixrevan.sns.internal.features.presentation.error;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

/**
 * Common parent of the error screen's view states.
 */
public abstract class ErrorState extends BaseViewState {}
