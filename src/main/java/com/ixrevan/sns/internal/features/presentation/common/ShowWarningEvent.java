package com.ixrevan.sns.internal.features.presentation.common;

public final class ShowWarningEvent {
    // Intent sent to the view model when this warning sheet is dismissed
    public final SheetState sheetState;
    public final CharSequence title;
    public final CharSequence message;

    public ShowWarningEvent(CharSequence title, CharSequence message) {
        SheetState state = new SheetState();
        this.sheetState = state;
        this.title = title;
        this.message = message;
    }
}
