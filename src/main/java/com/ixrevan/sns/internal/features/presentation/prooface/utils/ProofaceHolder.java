/*
 * Wraps one ProofaceController in a final field, exposed as delegate, and adds no behaviour.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils;

import com.ixrevan.sns.internal.features.presentation.prooface.ProofaceController;

public final class ProofaceHolder {

    public final ProofaceController delegate;

    public ProofaceHolder(ProofaceController controller) {
        this.delegate = controller;
    }
}
