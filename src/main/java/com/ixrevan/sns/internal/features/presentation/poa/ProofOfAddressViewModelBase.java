/*
 * Empty abstract subtype of BaseViewState that declares no members of its own.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

public abstract class ProofOfAddressViewModelBase extends BaseViewState {
}
