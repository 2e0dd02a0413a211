/*
 * Single-argument function whose kind byte, fixed at construction, picks one of twenty static
 * mapping calls across document, presentation, verification, feature-flag and fingerprinting code.
 * invoke casts its argument to the type the chosen target expects and returns that target's result
 * unchanged. Callers must therefore pair each kind with a matching argument type.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.presentation.main.DocumentStateMapper;
import com.ixrevan.sns.internal.features.presentation.main.DocumentStepMapper;
import com.ixrevan.sns.internal.features.presentation.main.PairStateMapper;
import com.ixrevan.sns.internal.features.presentation.main.PairStepMapper;
import com.ixrevan.sns.internal.features.presentation.questionnaire.QuestionnaireMapper;
import com.ixrevan.sns.internal.features.presentation.status.StatusDocumentMapper;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdMapper;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ui.SumsubIdScreen;
import com.ixrevan.sns.internal.features.presentation.utils.AgreementTextFormatter;
import com.ixrevan.sns.internal.features.presentation.utils.TextFormatter;
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailVerificationFragment;
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneVerificationFragment;
import com.ixrevan.sns.internal.ff.FeatureFlagFormatter;
import com.ixrevan.sns.internal.ff.core.FeatureFlag;
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SignalNameMapper;
import com.ixrevan.sns.internal.fingerprint.fingerprintingsignals.SignalValueMapper;
import com.ixrevan.sns.internal.fingerprint.tools.threading.safe.StackTraceFormatter;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

// Selects one of several single-argument mappings by kind.
public final class SwitchFunction1 implements Function1 {
    /**
     * Read on every invoke. Values 0 to 18 select a specific case, and any other value, negatives
     * included, falls to the stack-trace formatter.
     */
    public final byte kind;

    public SwitchFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0, 2 and 3 take a Pair; 1, 4 and 6 take a Document. Kind 9 takes a Boolean
            // that is unboxed, so null throws NullPointerException. Kind 11 takes a SumsubIdState,
            // 16 a FeatureFlag, and the default a StackTraceElement. All other kinds take a
            // String.
            case 0:
                // A wrong argument type fails with ClassCastException at the cast, before the
                // target runs; for example, kind 0 given a Document throws.
                return MrtdNfcChecker.pairToFirst((Pair) obj);
            case 1:
                return DocumentStepMapper.fromDocument((Document) obj);
            case 2:
                return PairStepMapper.fromPair((Pair) obj);
            case 3:
                return PairStateMapper.fromPair((Pair) obj);
            case 4:
                return DocumentStateMapper.fromDocument((Document) obj);
            case 5:
                return QuestionnaireMapper.fromString((String) obj);
            case 6:
                return StatusDocumentMapper.fromDocument((Document) obj);
            case 7:
                return SumsubIdMapper.fromInput((String) obj);
            case 8:
                return SumsubIdMapper.fromText((String) obj);
            case 9:
                return SumsubIdMapper.fromFlag(((Boolean) obj).booleanValue());
            case 10:
                return SumsubIdMapper.fromValue((String) obj);
            case 11:
                return SumsubIdScreen.onDismiss((SumsubIdState) obj);
            case 12:
                return AgreementTextFormatter.toBulletItem((String) obj);
            case 13:
                return TextFormatter.format((String) obj);
            case 14:
                return EmailVerificationFragment.handleEmail((String) obj);
            case 15:
                return PhoneVerificationFragment.ignorePhone((String) obj);
            case 16:
                return FeatureFlagFormatter.format((FeatureFlag) obj);
            case 17:
                return SignalValueMapper.map((String) obj);
            case 18:
                return SignalNameMapper.map((String) obj);
            default:
                // The fallback for every unlisted kind, so a mistyped kind with a
                // StackTraceElement still returns a value silently.
                return StackTraceFormatter.format((StackTraceElement) obj);
        }
    }
}
