/*
 * Holds the result of scanning a run of decimal digits: the parsed value and the index just past
 * the last digit. It can be turned into a Timestamp that treats the value as epoch seconds. The
 * two constructors take the same fields in opposite parameter orders.
 */
package unnamed;

public final class ParsedDigits implements InstantConvertible {
    public final int endIndex;
    public final long value;

    public ParsedDigits(long j, int i) {
        this.value = j;
        this.endIndex = i;
    }

    // Reads decimal digits in [i, i2); null when there are none or the value exceeds Integer.MAX_VALUE.
    public static ParsedDigits parseDigits(int i, int i2, String str) {
        if (i >= i2) {
            return null;
        }
        int i3 = i;
        long j = 0;
        while (i3 < i2) {
            char charAt = str.charAt(i3);
            if (charAt < '0' || charAt > '9') {
                break;
            }
            j = (j * 10) + (charAt - '0');
            // The limit is checked after every digit. A value at most 2147483647, times 10 plus 9,
            // still fits in a long, so j cannot overflow. For example, "12ab" scanned from 0 to 4
            // stops at 'a' and yields value 12 with endIndex 2.
            if (j > 2147483647L) {
                return null;
            }
            i3++;
        }
        // A non-digit at the very first position returns null rather than a zero value.
        if (i3 == i) {
            return null;
        }
        return new ParsedDigits(j, i3);
    }

    @Override
    public Timestamp toInstant() {
        TimestampCompanion companion = Timestamp.companion;
        long j2 = Timestamp.MIN.epochSecond;
        long j = this.value;
        // Values outside the epoch-second span of Timestamp.MIN and Timestamp.MAX throw
        // DateTimeParseError instead of returning.
        if (j < j2 || j > Timestamp.MAX.epochSecond) {
            throw new DateTimeParseError("The parsed date is outside the range representable by Instant (Unix epoch second " + j + ")", 0);
        }
        // endIndex is passed as the first argument of of, and the value as the second.
        return TimestampCompanion.of(this.endIndex, j);
    }

    public ParsedDigits(int endIndex, long value) {
        this.endIndex = endIndex;
        this.value = value;
    }
}
