/*
 * Two-argument function that serves two unrelated jobs, picked by a type tag set by whichever
 * constructor was used. Tag 0 forwards a pair of strings to the view model's text lookup lambda,
 * together with the lookup function. Tag 1 renders a widget by passing its data, its type and the
 * composer to LifecycleRepeater.repeat.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.velrilio.widgets.lib.widget.type.WidgetType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.ComposeFlags;
import unnamed.Composer;
import unnamed.LifecycleRepeater;
import unnamed.WidgetData;

public final class MrtdActionHandler implements Function2 {
    public final byte type;
    public final Object first;
    public final Object second;

    /**
     * The int argument is ignored, and this constructor always sets tag 1.
     */
    public MrtdActionHandler(WidgetData widgetData, WidgetType widgetType, int i) {
        this.type = 1;
        this.first = widgetData;
        this.second = widgetType;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte type = this.type;
        Object second = this.second;
        Object first = this.first;
        // Casts depend on the tag matching the constructor that filled first and second.
        switch (type) {
            case 0:
                return MrtdPreviewViewModel.lookupText$lambda$1((TextLookupFunction) first, (MrtdPreviewViewModel) second, (String) obj, (String) obj2);
            default:
                WidgetData widgetData = (WidgetData) first;
                WidgetType widgetType = (WidgetType) second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The changed flags are built from the constant 7, not from the caller's value.
                LifecycleRepeater.repeat(widgetData, widgetType, composer, ComposeFlags.changedFlags(7));
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets tag 0, pairing the lookup function with the view model for the string-lookup branch.
     */
    public MrtdActionHandler(TextLookupFunction textLookupFunction, MrtdPreviewViewModel mrtdPreviewViewModel) {
        this.type = 0;
        this.first = textLookupFunction;
        this.second = mrtdPreviewViewModel;
    }
}
