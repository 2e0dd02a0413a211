/*
 * Zero-argument function that builds one of the layout handler's lazily created parts, selected by
 * a type tag: intro, toolbar, config or reading.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

public final class MrtdFieldProvider implements Function0 {
    public final byte type;
    public final MrtdLayoutHandler handler;

    public MrtdFieldProvider(MrtdLayoutHandler mrtdLayoutHandler, byte type) {
        this.type = type;
        this.handler = mrtdLayoutHandler;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        MrtdLayoutHandler mrtdLayoutHandler = this.handler;
        // Tags 0, 1 and 2 pick intro, toolbar and config. Any other value yields the reading part,
        // so tag 3 and out-of-range tags behave the same.
        switch (type) {
            case 0:
                return MrtdLayoutHandler.intro_delegate$lambda$0(mrtdLayoutHandler);
            case 1:
                return MrtdLayoutHandler.toolbar_delegate$lambda$0(mrtdLayoutHandler);
            case 2:
                return MrtdLayoutHandler.config_delegate$lambda$0(mrtdLayoutHandler);
            default:
                return MrtdLayoutHandler.reading_delegate$lambda$0(mrtdLayoutHandler);
        }
    }
}
