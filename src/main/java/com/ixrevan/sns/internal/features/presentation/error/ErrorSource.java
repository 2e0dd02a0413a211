package com.ixrevan.sns.internal.features.presentation.error;

import com.ixrevan.sns.internal.features.data.model.common.ErrorModel;

/**
 * Anything that can supply the ErrorModel to show.
 */
public interface ErrorSource {
    ErrorModel getError();
}
