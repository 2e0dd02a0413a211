/*
 * Keeps the screen stack as a list stored in a SavedStateHandle under the key "screenStack", so it
 * can be restored with that saved state. Each change reads the current list through
 * PersistentState, passes it to a pure list transform (a StackAction or a lambda), and writes the
 * returned list back under the same key. stackFlow observes that key, so collectors see every
 * update. The static helpers always return a new list and leave their input unchanged.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.StackScreen;

import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.collections.EmptyList;
import androidx.lifecycle.SavedStateHandle;

import kotlinx.coroutines.flow.StateFlow;

public final class NavigationStack {
    public final PersistentState state;
    public final StateFlow<List<StackScreen>> stackFlow;

    public NavigationStack(SavedStateHandle savedStateHandle) {
        EmptyList emptyList;
        // saveDefault is false, so reading an empty stack writes nothing; the key is first stored
        // by update. state and stackFlow must use the same key and default, or the list read here
        // and the flow would disagree.
        this.state = new PersistentState(savedStateHandle, "screenStack", emptyList = EmptyList.INSTANCE, false);
        this.stackFlow = savedStateHandle.getStateFlow("screenStack", emptyList);
    }

    public static final List append(Parcelable parcelable, List list) {
        return CollectionsKt.plus(list, parcelable);
    }

    public static final List dropLast(List list) {
        return CollectionsKt.dropLast(list, 1);
    }

    public final List getScreens() {
        return (List) this.state.get();
    }

    // Keeps the stack up to and including the given screen, or starts a new stack with it.
    public static final List popTo(Parcelable parcelable, List list) {
        int indexOf = list.indexOf(parcelable);
        // Example: on [A, B, C], popTo(B) finds index 1 and keeps the first 2, giving [A, B].
        // popTo(D) finds -1 and gives [D], dropping the whole old stack.
        return indexOf == -1 ? CollectionsKt.listOf(parcelable) : CollectionsKt.take(list, indexOf + 1);
    }

    // Replaces the top screen with the given one.
    public static final List pushTo(Parcelable parcelable, List list) {
        // Example: on [A, B], pushTo(C) gives [A, C]. On an empty list it gives [C] rather than
        // failing on dropLast.
        return list.isEmpty() ? CollectionsKt.listOf(parcelable) : CollectionsKt.plus(CollectionsKt.dropLast(list, 1), parcelable);
    }

    public final void update(Function1 function1) {
        // The returned list replaces the whole stored value. The function receives the current
        // screens, or the empty default if nothing has been saved yet.
        this.state.handle.set(this.state.key, (List) function1.invoke(getScreens()));
    }

    public final void add(StackScreen screen) {
        // Action code 0 appends the screen on top of the stack.
        update(new StackAction(screen, (byte) 0));
    }

    public final void navigateBackTo(StackScreen screen) {
        // Action code 2 trims the stack back to this screen, or resets the stack to it alone if it
        // is absent.
        update(new StackAction(screen, (byte) 2));
    }

    public final void pop() {
        // Popping an empty stack returns early, so nothing is written to the saved state.
        if (((Parcelable) CollectionsKt.lastOrNull(getScreens())) == null) {
            return;
        }
        update(list -> dropLast((List) list));
    }

    public final void pushResult(ResultScreen resultScreen) {
        // Action code 1 replaces the top screen with the result screen.
        update(new StackAction(resultScreen, (byte) 1));
    }
}
