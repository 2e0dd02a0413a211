/*
 * Adapts a link tap into a call on IntroStepHandler: invoke casts its argument to the tapped link
 * string, picks the header handler for type 0 and the subtitle handler for any other type, and
 * returns that handler's result.
 */
package com.ixrevan.sns.core.presentation.intro;

import kotlin.jvm.functions.Function1;

public final class IntroStepCallback implements Function1 {
    public final byte callbackType;
    public final IntroStepHandler owner;

    public IntroStepCallback(IntroStepHandler introStepHandler, byte type) {
        this.callbackType = type;
        this.owner = introStepHandler;
    }

    @Override
    public final Object invoke(Object o) {
        byte callbackType = this.callbackType;
        IntroStepHandler owner = this.owner;
        String link = (String) o;
        switch (callbackType) {
            case 0:
                return IntroStepHandler.onHeaderLinkClick(owner, link);
            default:
                return IntroStepHandler.onSubtitleLinkClick(owner, link);
        }
    }
}
