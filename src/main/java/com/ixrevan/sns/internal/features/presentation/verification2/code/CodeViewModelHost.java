package com.ixrevan.sns.internal.features.presentation.verification2.code;

import com.ixrevan.sns.internal.features.presentation.verification.CountdownKeeper;
import com.ixrevan.sns.internal.features.presentation.verification2.host.LatestAttemptHolder;

/**
 * This is a marker for view models that can host the code input screen: they keep the resend
 * countdowns and the latest attempt, and take the code screen's actions.
 */
public interface CodeViewModelHost {
    CountdownKeeper getCodeTimers();

    LatestAttemptHolder getNavigationConfig();

    void onCodeEvent(CodeAction action);
}
