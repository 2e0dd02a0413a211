/*
 * Packs two untyped values and a kind byte into one no-argument function; invoke() casts both
 * values to the types the chosen handler needs and returns its result. Kinds 0 to 2 call
 * EidMainViewModel2, 3 and 4 call SumsubIdScreen, 5 and 6 call DocumentFileItemBinder, and any
 * other byte calls DetectorUtils.process.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import com.ixrevan.sns.core.widget.SNSFileItemView;
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdEvent;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ui.SumsubIdScreen;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentFileItemBinder;
import com.ixrevan.sns.internal.ml.core.DetectorUtils;

import kotlin.jvm.functions.Function0;

// Shared deferred call holder: the kind selects which static handler receives both values.
public final class MultiActionInvoker implements Function0 {
    public final byte $kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here; a first or second value that does not match the kind fails only
     * later, when invoke() throws ClassCastException.
     */
    public MultiActionInvoker(Object first, Object second, byte kind) {
        this.$kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.$kind) {
            case 0:
                obj = EidMainViewModel2.eidRequested((EidMainViewModel2) this.first, (Status2) this.second);
                return obj;
            case 1:
                obj = EidMainViewModel2.onScanning((EidMainViewModel2) this.first, (Scanning) this.second);
                return obj;
            case 2:
                obj = EidMainViewModel2.onCanError((EidMainViewModel2) this.first, (CanErrorState) this.second);
                return obj;
            case 3:
                return SumsubIdScreen.onState((SumsubIdScreen) this.first, (SumsubIdState) this.second);
            case 4:
                return SumsubIdScreen.onEvent((SumsubIdScreen) this.first, (SumsubIdEvent) this.second);
            case 5:
                return DocumentFileItemBinder.bindDocument((DocumentFileItemBinder) this.first, (PhotoDocument) this.second);
            case 6:
                return DocumentFileItemBinder.bindItemView((DocumentFileItemBinder) this.first, (SNSFileItemView) this.second);
            default:
                // The default branch casts only first and passes second on as a plain Object;
                // kinds 7, 100 or -1 all end here.
                return DetectorUtils.process((DetectorUtils) this.first, this.second);
        }
    }
}
