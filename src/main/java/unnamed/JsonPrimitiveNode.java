/*
 * Wraps a single JSON scalar, which is a Boolean, a Number or a String, and converts it on demand.
 * Accessors read numbers directly and parse strings. equals and hashCode compare numbers by value
 * across boxed types rather than by Java class.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitiveNode extends JsonNode {

    /**
     * Only the three constructors set this field, so it is always a non-null Boolean, Number or
     * String.
     */
    public final Serializable value;

    public JsonPrimitiveNode(Boolean value) {
        // requireNonNull makes a null argument throw NullPointerException at construction.
        this.value = Objects.requireNonNull(value);
    }

    public JsonPrimitiveNode(Number value) {
        this.value = Objects.requireNonNull(value);
    }

    public JsonPrimitiveNode(String value) {
        this.value = Objects.requireNonNull(value);
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    /**
     * Integral means BigInteger, Long, Integer, Short or Byte; BigDecimal, Double, Float and
     * numbers parsed from strings do not count.
     */
    public static boolean isIntegral(JsonPrimitiveNode primitive) {
        Serializable value = primitive.value;
        if (!(value instanceof Number)) {
            return false;
        }
        Number number = (Number) value;
        return number instanceof BigInteger
                || number instanceof Long
                || number instanceof Integer
                || number instanceof Short
                || number instanceof Byte;
    }

    @Override
    public boolean getAsBoolean() {
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        // Non-Boolean values go through their string form, so only a case-insensitive "true"
        // yields true; the number 1 gives false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public int getAsInt() {
        // Numbers narrow with intValue, so 3.9 gives 3. A string must parse as an int, or
        // NumberFormatException is thrown.
        return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    @Override
    public double getAsDouble() {
        return value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    @Override
    public long getAsLong() {
        return value instanceof Number ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    @Override
    public String getAsString() {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number) {
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            // Unreachable while value stays one of the three constructor types.
            Assertions.fail(value.getClass(), "Unexpected value type: ");
            return null;
        }
    }

    public BigInteger getAsBigInteger() {
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        } else if (isIntegral(this)) {
            // Other integral types widen through long, e.g. Integer 7 becomes BigInteger 7.
            return BigInteger.valueOf(getAsNumber().longValue());
        } else {
            return WorkInfoFlowFactory.parseBigInteger(getAsString());
        }
    }

    public Number getAsNumber() {
        if (value instanceof Number) {
            return (Number) value;
        } else if (value instanceof String) {
            // String values become a LazyNumber over the text; a Boolean fails.
            return new LazyNumber((String) value);
        } else {
            Failures.fail("Primitive is neither a number nor a string");
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || super.getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitiveNode that = (JsonPrimitiveNode) obj;
        Serializable thatValue = that.value;
        // Integral pairs compare exactly: Integer 5 equals Long 5, and BigInteger comparison is
        // used when either side is one.
        if (isIntegral(this) && isIntegral(that)) {
            if (value instanceof BigInteger || thatValue instanceof BigInteger) {
                return getAsBigInteger().equals(that.getAsBigInteger());
            } else {
                return getAsNumber().longValue() == that.getAsNumber().longValue();
            }
        } else if (value instanceof Number && thatValue instanceof Number) {
            // Two BigDecimals use compareTo, so 1.0 equals 1.00 despite the different scale.
            if (value instanceof BigDecimal && thatValue instanceof BigDecimal) {
                BigDecimal a = value instanceof BigDecimal ? (BigDecimal) value : WorkInfoFlowFactory.parseBigDecimal(getAsString());
                BigDecimal b = thatValue instanceof BigDecimal ? (BigDecimal) thatValue : WorkInfoFlowFactory.parseBigDecimal(that.getAsString());
                return a.compareTo(b) == 0;
            }
            double lhs = getAsDouble();
            double rhs = that.getAsDouble();
            // Other numeric pairs compare as doubles, with NaN treated as equal to NaN; Integer 1
            // equals Double 1.0 on this path.
            return lhs == rhs || (Double.isNaN(lhs) && Double.isNaN(rhs));
        } else {
            // Mixed kinds fall to the wrapped type's equals, so the String "1" never equals the
            // Number 1.
            return value.equals(thatValue);
        }
    }

    @Override
    public int hashCode() {
        long value;
        if (isIntegral(this)) {
            value = getAsNumber().longValue();
        } else if (this.value instanceof Number) {
            value = Double.doubleToLongBits(getAsNumber().doubleValue());
        } else {
            return this.value.hashCode();
        }
        // Folds the 64-bit value into 32 bits by XOR of its two halves, e.g. Long 5 hashes to 5.
        return (int) (value ^ (value >>> 32));
    }
}
