/*
 * Implements one Kotlin Function1 that stands in for many different one-argument callbacks, with
 * the behaviour chosen by a byte code fixed at construction. Each instance captures one target
 * object and one kind. invoke casts the target and the incoming argument to the types that kind
 * expects, hands both to a static handler and returns whatever that handler returns. Kinds 0 and 1
 * are computed inline: one adjusts an image loading state, and the other rebuilds a view state
 * from an element of the captured list. Any kind outside 0 to 28 goes to the questionnaire
 * handler.
 */
package unnamed;

import coil.compose.AsyncImagePainter$State$Error;
import coil.compose.AsyncImagePainter$State$Loading;

import com.ixrevan.sns.core.data.model.SNSTrackEvents;
import com.ixrevan.sns.core.widget.PhoneKit;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView;
import com.ixrevan.sns.internal.core.common.NetworkManager$NetworkType;
import com.ixrevan.sns.internal.features.data.model.common.T;
import com.ixrevan.sns.internal.features.presentation.camera.B;
import com.ixrevan.sns.internal.features.presentation.common.I;
import com.ixrevan.sns.internal.features.presentation.main.K1;
import com.ixrevan.sns.internal.features.presentation.main.R0;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.M0;
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback that forwards to the handler selected by {@code kind},
 * passing the captured {@code target} along with the argument.
 */
public final class SwitchDispatchFunction implements Function1 {
    /**
     * Selects the branch in invoke and is never checked against a range, so any value no case
     * matches, including a negative byte, goes to the default branch.
     */
    public final byte kind;
    /**
     * Captured object passed to the handler as its first argument. Its runtime type must match the
     * cast in the kind's branch, or invoke throws ClassCastException on the first call rather than
     * at construction.
     */
    public final Object target;

    /**
     * Stores both values without checks. The target comes first here even though kind drives
     * dispatch, so callers must pass them in this order.
     */
    public SwitchDispatchFunction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns the selected handler's result as a plain Object, so callers receive each static
     * method's return value without conversion.
     */
    @Override
    public final Object invoke(Object argument) {
        byte kind = this.kind;
        Object target = this.target;
        // The argument is also cast in each branch, so an instance accepts only arguments of the
        // type its kind expects; any other argument type throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    // The placeholder may be null, and in that case the branch below leaves the
                    // state untouched.
                    PlaceholderPainter placeholder = (PlaceholderPainter) target;
                    ImageState state = (ImageState) argument;
                    // A loading state shows the placeholder when one is set
                    if (state instanceof AsyncImagePainter$State$Loading && placeholder != null) {
                        return new AsyncImagePainter$State$Loading(placeholder);
                    }
                    // Non-loading states, and loading states with no placeholder, are returned as
                    // the same object that was passed in.
                    return state;
                }
            case 1:
                {
                    List list = (List) target;
                    ViewState viewState = (ViewState) argument;
                    // Builds the result through ViewState.copy, taking one field from the value of
                    // the list element that CollectionsKt.H returns for the captured list.
                    return ViewState.copy(viewState, 0, null, null, null, null, null, 0, 0, null, null, 0L, null,
                            ((ListItem) CollectionsKt.H(list)).value, null, null, null, 126975);
                }
            case 2:
                // From here on, each branch is a single static call with the cast target first and
                // the cast argument second. Depending on kind, the argument is a string, boolean,
                // integer, set, list, event, throwable or other model object.
                return com.ixrevan.sns.core.presentation.form.viewadapter.v.a((PhoneKit) target, (String) argument);
            case 3:
                return SNSApplicantDataMutilselectFieldView.i((SNSApplicantDataMutilselectFieldView) target, (String) argument);
            case 4:
                return com.ixrevan.sns.internal.core.presentation.bottomsheet.i.a((com.ixrevan.sns.internal.core.presentation.bottomsheet.i) target,
                        (ViewEvent) argument);
            case 5:
                return com.ixrevan.sns.internal.core.presentation.common.h.a((com.ixrevan.sns.internal.core.presentation.common.h) target,
                        (com.ixrevan.sns.internal.features.data.repository.dynamic.l) argument);
            case 6:
                return com.ixrevan.sns.internal.core.presentation.common.t.a((com.ixrevan.sns.internal.core.presentation.common.t) target,
                        (ViewEvent) argument);
            case 7:
                // For this kind the target's declared class differs from the class that owns the
                // handler. The same is true of kinds 18, 19 and 20, so the target type cannot be
                // inferred from the handler's class.
                return com.ixrevan.sns.internal.core.presentation.nfc.i.a((com.ixrevan.sns.internal.core.presentation.nfc.l) target,
                        (Integer) argument);
            case 8:
                return com.ixrevan.sns.internal.core.presentation.screen.base.s.a((com.ixrevan.sns.internal.core.presentation.screen.base.s) target,
                        (List) argument);
            case 9:
                return B.a((B) target, (com.ixrevan.sns.internal.features.presentation.camera.x) argument);
            case 10:
                return com.ixrevan.sns.internal.features.presentation.camera.photo.g.a((com.ixrevan.sns.internal.features.presentation.camera.photo.g) target,
                        (String) argument);
            case 11:
                // Boolean arguments are unboxed before the call. A null argument therefore fails
                // with NullPointerException in this branch, and likewise in kinds 12, 17, 22 and
                // 24.
                return com.ixrevan.sns.internal.features.presentation.camera.t.a((com.ixrevan.sns.internal.features.presentation.camera.t) target,
                        ((Boolean) argument).booleanValue());
            case 12:
                return I.a((I) target, ((Boolean) argument).booleanValue());
            case 13:
                return com.ixrevan.sns.internal.features.presentation.consent.f.a((com.ixrevan.sns.internal.features.presentation.consent.f) target,
                        (String) argument);
            case 14:
                return com.ixrevan.sns.internal.features.presentation.consent.u.a((com.ixrevan.sns.internal.features.presentation.consent.u) target,
                        (String) argument);
            case 15:
                return com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.a.a((com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.a) target,
                        (String) argument);
            case 16:
                return com.ixrevan.sns.internal.features.presentation.error.n.a((com.ixrevan.sns.internal.features.presentation.error.n) target,
                        (String) argument);
            case 17:
                return com.ixrevan.sns.internal.features.presentation.esign.h.a((com.ixrevan.sns.internal.features.presentation.esign.h) target,
                        ((Boolean) argument).booleanValue());
            case 18:
                return com.ixrevan.sns.internal.features.presentation.geo.w0.a((com.ixrevan.sns.internal.features.domain.utils.b) target,
                        (Set) argument);
            case 19:
                return K1.a((com.ixrevan.sns.internal.features.presentation.main.a2) target, (SNSTrackEvents) argument);
            case 20:
                return R0.a((com.ixrevan.sns.internal.features.presentation.main.c2) target, (SNSTrackEvents) argument);
            case 21:
                return SNSAppActivity.a((SNSAppActivity) target, (NetworkManager$NetworkType) argument);
            case 22:
                return com.ixrevan.sns.internal.features.presentation.poa.g.a((com.ixrevan.sns.internal.features.presentation.poa.g) target,
                        ((Boolean) argument).booleanValue());
            case 23:
                return M0.a((M0) target, (Throwable) argument);
            case 24:
                return com.ixrevan.sns.internal.features.presentation.preview.photo.m.a((com.ixrevan.sns.internal.features.presentation.preview.photo.m) target,
                        ((Boolean) argument).booleanValue());
            case 25:
                return com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.f0.a((com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.f0) target,
                        (Throwable) argument);
            case 26:
                return com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.k.a((com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.k) target,
                        (com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.d) argument);
            case 27:
                return com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.m.a((com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.m) target,
                        (com.ixrevan.sns.internal.features.data.repository.dynamic.l) argument);
            case 28:
                return com.ixrevan.sns.internal.features.presentation.prooface.d2.a((com.ixrevan.sns.internal.features.presentation.prooface.d2) target,
                        (com.ixrevan.sns.internal.features.data.repository.dynamic.l) argument);
            // Handles kind 29 and every value no case matches. A mistaken kind therefore shows up
            // as a ClassCastException when the target is not a questionnaire fragment, rather than
            // as an unknown-kind error.
            default:
                return SNSQuestionnaireFragment.a((SNSQuestionnaireFragment) target, (T) argument);
        }
    }
}
