/*
 * Routes one result callback to PickerHandler by kind: kind 0 casts the result to a single Uri for
 * handleUri, and any other kind casts it to a List for handleUris.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.net.Uri;

import java.util.List;

import unnamed.ResultCallback;

public final class PickerCallbackAdapter implements ResultCallback {

    public final byte kind;
    public final PickerHandler picker;

    public PickerCallbackAdapter(PickerHandler picker, byte type) {
        kind = type;
        this.picker = picker;
    }

    @Override
    public final void onResult(Object arg1) {
        switch (kind) {
            case 0:
                PickerHandler.handleUri(picker, (Uri) arg1);
                break;
            default:
                PickerHandler.handleUris(picker, (List) arg1);
                break;
        }
    }
}
