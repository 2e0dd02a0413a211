/*
 * Two-argument function whose kind byte picks one of eighteen branches. Each branch casts the
 * stored target and both arguments to the types it expects, then forwards them to an aligner or a
 * static handler. Kinds 0 and 1 compute a packed offset from a packed size, kinds 2 to 16 forward
 * to feature handlers, and any other kind falls through to the fragment handler. An argument of
 * the wrong type for the chosen kind surfaces as ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.ixrevan.sns.core.presentation.base.C;
import com.ixrevan.sns.core.presentation.base.L;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.B;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.J;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.K;
import com.ixrevan.sns.internal.features.presentation.prooface.session.N;
import com.ixrevan.sns.internal.features.presentation.sumsubid.U0;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentFragment;

import kotlin.jvm.functions.Function2;

public final class DispatchFunction2 implements Function2 {

    /**
     * Selects the branch. It is fixed at construction, so one instance always forwards to the same
     * handler.
     */
    public final byte kind;
    /**
     * Receiver whose runtime type must match the kind, for example an aligner for kinds 0 and 1.
     */
    public final Object target;

    public DispatchFunction2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object object, Object object2) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Only the low 32 bits of the packed size reach the vertical aligner, with 0 as
                // its first argument, and the second argument is ignored. The int result is masked
                // as unsigned into the low half of the offset, leaving the high half zero. For
                // example, a packed value of 0x0000000A00000014 passes 20.
                return new PackedOffset(((VerticalAligner) target).align(0, (int) (((PackedSize) object).packedValue & 0xffffffffL)) & 0xffffffffL);
            case 1:
                // The aligner receives the full packed size plus the direction taken from the
                // second argument, and its long result is wrapped unchanged.
                return new PackedOffset(((Aligner) target).align(0L, ((PackedSize) object).packedValue, (Direction) object2));
            case 2:
                return L.a((com.ixrevan.sns.core.presentation.base.p0) target,
                        (com.ixrevan.sns.internal.features.data.model.common.l0) object, (String) object2);
            case 3:
                return com.ixrevan.sns.core.presentation.form.f.a((com.ixrevan.sns.core.presentation.form.f) target,
                        (String) object, (Uri) object2);
            case 4:
                return com.ixrevan.sns.internal.features.presentation.camera.m.a((C) target,
                        (com.ixrevan.sns.internal.features.data.model.common.l0) object, (String) object2);
            case 5:
                // Kinds 5 and 6 pass the boxed Integers through as they are, so null values reach
                // the handler.
                return B.a((J) target, (Integer) object, (Integer) object2);
            case 6:
                return com.ixrevan.sns.internal.features.presentation.camera.photo.document.n.a((K) target, (Integer) object,
                        (Integer) object2);
            case 7:
                return com.ixrevan.sns.internal.features.presentation.common.g.a((com.ixrevan.sns.internal.features.presentation.common.g) target,
                        (String) object, (Uri) object2);
            case 8:
                return com.ixrevan.sns.internal.features.presentation.esign.n0.a((com.ixrevan.sns.internal.features.presentation.esign.n0) target,
                        (String) object, (String) object2);
            case 9:
                // Kinds 9 to 12 unbox their Integer arguments before the call, so a null argument
                // throws NullPointerException here.
                return com.ixrevan.sns.internal.features.presentation.preview.photo.m.a((com.ixrevan.sns.internal.features.presentation.preview.photo.m) target,
                        ((Integer) object).intValue(), (com.ixrevan.sns.internal.features.presentation.preview.photo.b) object2);
            case 10:
                return com.ixrevan.sns.internal.features.presentation.prooface.k0.a((com.ixrevan.sns.internal.features.presentation.prooface.k0) target,
                        ((Integer) object).intValue(), ((Integer) object2).intValue());
            case 11:
                return N.a((N) target, ((Integer) object).intValue(), ((Integer) object2).intValue());
            case 12:
                return com.ixrevan.sns.internal.features.presentation.prooface.session.n.a((com.ixrevan.sns.internal.features.presentation.prooface.session.n) target,
                        ((Integer) object).intValue(), ((Integer) object2).intValue());
            case 13:
                // Kind 13 unboxes the Boolean second argument, which must not be null.
                return com.ixrevan.sns.internal.features.presentation.status.m.a((com.ixrevan.sns.internal.features.presentation.status.m) target,
                        (CompoundButton) object, ((Boolean) object2).booleanValue());
            case 14:
                return com.ixrevan.sns.internal.features.presentation.sumsubid.ui.i.a((com.ixrevan.sns.internal.features.presentation.sumsubid.ui.i) target,
                        (U0) object, (U0) object2);
            case 15:
                return com.ixrevan.sns.internal.features.presentation.sumsubid.z.a((com.ixrevan.sns.internal.features.presentation.sumsubid.z) target,
                        (String) object, (Bundle) object2);
            case 16:
                return com.ixrevan.sns.internal.features.presentation.utils.f.a((com.ixrevan.sns.internal.features.data.repository.dynamic.l) target,
                        (String) object, (String) object2);
        }
        // Reached for every kind outside 0 to 16, so an unexpected kind is treated as the fragment
        // branch rather than rejected.
        return SNSVideoIdentFragment.l0((SNSVideoIdentFragment) target, (String) object, (Uri) object2);
    }
}
