/*
 * Acts as a single Function1 that maps a screen list to a new one according to a byte action code.
 * NavigationStack.update applies it to the current stack: 0 appends the screen, 1 replaces the top
 * screen with it, and any other code pops back to it.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.functions.Function1;

import com.ixrevan.sns.internal.core.presentation.screen.navigation.StackScreen;

public final class StackAction implements Function1 {
    public final byte action;
    public final Parcelable screen;

    public StackAction(StackScreen screen, byte action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        byte action = this.action;
        Parcelable screen = this.screen;
        List list = (List) obj;
        switch (action) {
            case 0:
                return NavigationStack.append(screen, list);
            case 1:
                return NavigationStack.pushTo(screen, list);
            // Every code other than 0 and 1 lands here; NavigationStack uses 2 for navigateBackTo.
            default:
                return NavigationStack.popTo(screen, list);
        }
    }
}
