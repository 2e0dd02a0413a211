/*
 * Opens the bank card flow automatically at most once. requestAutoOpen records a pending option,
 * onResumed enables opening, and tryFire calls openAction only when both have happened and nothing
 * has opened yet. For example, a request followed by a resume stores the option first, and then
 * the resume enables opening and fires it. Once opened, a later onResumed calls enabledProvider
 * instead of opening again.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.jvm.functions.Function0;

import com.ixrevan.sns.internal.features.domain.utils.TaggedLog;
import com.ixrevan.sns.internal.features.presentation.paymentmethod.PaymentMethodOption;
import com.ixrevan.sns.internal.log.AppLogger;

public final class BankCardAutoOpener {
    /**
     * Set in tryFire; nothing in this class clears it, which makes the opening one-shot.
     */
    public boolean alreadyOpened;
    /**
     * False until the first onResumed, so a request made before then waits in pendingOption.
     */
    public boolean autoOpenEnabled;
    public final Function0 enabledProvider;
    public final FireOpenEventFunction openAction;
    public final TaggedLog logger;
    /**
     * Cleared when fired; a second request made before firing replaces the first.
     */
    public PaymentMethodOption pendingOption;

    public BankCardAutoOpener(FireOpenEventFunction fireOpenEventFunction, Function0 function0, TaggedLog taggedLog) {
        this.openAction = fireOpenEventFunction;
        this.enabledProvider = function0;
        this.logger = taggedLog;
    }

    /**
     * Ignored once opened; otherwise it stores the option and fires at once only if onResumed has
     * already run.
     */
    public final void requestAutoOpen(PaymentMethodOption paymentMethodOption) {
        boolean opened = this.alreadyOpened;
        TaggedLog taggedLog = this.logger;
        if (opened) {
            // getClass makes a null option fail here with NullPointerException.
            paymentMethodOption.getClass();
            AppLogger.d(taggedLog.tag, "requestAutoOpen(bankCard) ignored: already opened", null);
            return;
        }
        paymentMethodOption.getClass();
        AppLogger.d(taggedLog.tag, "requestAutoOpen: pending=bankCard", null);
        this.pendingOption = paymentMethodOption;
        tryFire();
    }

    /**
     * The screen is shown again: back from the bank card flow it opened, the step is done;
     * otherwise opening is allowed from now on and a pending request fires.
     */
    public final void onResumed() {
        if (this.alreadyOpened) {
            this.enabledProvider.invoke();
            return;
        }
        this.autoOpenEnabled = true;
        tryFire();
    }

    public final void tryFire() {
        PaymentMethodOption paymentMethodOption;
        // alreadyOpened and pendingOption are updated before openAction runs, so a reentrant call
        // from the action cannot open twice.
        if (this.autoOpenEnabled && (paymentMethodOption = this.pendingOption) != null && !this.alreadyOpened) {
            this.alreadyOpened = true;
            this.pendingOption = null;
            AppLogger.d(this.logger.tag, "tryFire: opening bankCard", null);
            this.openAction.invoke(paymentMethodOption);
        }
    }
}
