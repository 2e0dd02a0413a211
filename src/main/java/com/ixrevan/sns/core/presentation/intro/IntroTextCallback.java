/*
 * Wraps a link tap for IntroViewBuilder as a one-argument Kotlin function, which IntroViewBuilder
 * passes to LabelFormatter.setLinkClickListener; invoke casts the argument to the link string and
 * returns the Unit from the builder's matching static handler.
 */
package com.ixrevan.sns.core.presentation.intro;

import kotlin.jvm.functions.Function1;

public final class IntroTextCallback implements Function1 {
    public final byte callbackType;
    public final IntroViewBuilder owner;

    public IntroTextCallback(IntroViewBuilder introViewBuilder, byte type) {
        this.callbackType = type;
        this.owner = introViewBuilder;
    }

    @Override
    public final Object invoke(Object o) {
        byte callbackType = this.callbackType;
        IntroViewBuilder owner = this.owner;
        String link = (String) o;
        // 0 handles header links, anything else subtitle links
        switch (callbackType) {
            case 0:
                return IntroViewBuilder.onHeaderLinkClick(owner, link);
            default:
                return IntroViewBuilder.onSubtitleLinkClick(owner, link);
        }
    }
}
