/*
 * Abstract view state base with no members of its own; subtypes add the content.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

public abstract class UploadViewAction extends BaseViewState {
}
