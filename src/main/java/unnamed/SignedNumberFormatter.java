/*
 * Applied as a function to a DecimalFormat, it changes that formatter in place and returns Unit,
 * so callers keep using the same instance.
 */
package unnamed;

import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Decimal formatter setup that applies signed prefixes and suffixes; a zero value gets no prefixes.
public final class SignedNumberFormatter implements Function1 {
    public final double value;
    public final String negativePrefix;
    public final String negativeSuffix;
    public final String positivePrefix;
    public final String positiveSuffix;

    public SignedNumberFormatter(double value, String positivePrefix, String negativePrefix, String positiveSuffix, String negativeSuffix) {
        this.value = value;
        this.positivePrefix = positivePrefix;
        this.negativePrefix = negativePrefix;
        this.positiveSuffix = positiveSuffix;
        this.negativeSuffix = negativeSuffix;
    }

    @Override
    public Object invoke(Object obj) {
        // getClass throws NullPointerException for a null argument before any setter runs.
        DecimalFormat decimalFormat = (DecimalFormat) obj;
        decimalFormat.getClass();
        // Double.compare treats -0.0 as less than 0.0, so only +0.0 clears the prefixes. A value
        // of -0.0 or NaN still gets the stored prefixes.
        if (Double.compare(value, 0.0d) == 0) {
            decimalFormat.setPositivePrefix("");
            decimalFormat.setNegativePrefix("");
        } else {
            decimalFormat.setPositivePrefix(this.positivePrefix);
            decimalFormat.setNegativePrefix(this.negativePrefix);
        }
        // Suffixes are set in both branches, so a zero value still shows them.
        decimalFormat.setPositiveSuffix(this.positiveSuffix);
        decimalFormat.setNegativeSuffix(this.negativeSuffix);
        return Unit.INSTANCE;
    }
}
