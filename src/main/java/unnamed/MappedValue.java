/*
 * Value producer whose behavior depends on kind: kind 0 scales a float from a delegate producer,
 * and any other kind passes the delegate's stored field and the context to X.a.
 */
package unnamed;

import com.ixrevan.sns.internal.core.common.X;

public final class MappedValue extends ArgumentsHolder {

    public final byte kind;

    public final Object delegate;


    public MappedValue(Object delegate, byte kind) {
        super();
        this.kind = kind;
        this.delegate = delegate;
    }


    @Override
    public final Object createValue(EvaluationContext item) {
        byte kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 0:
                Object value = ((ArgumentsHolder) delegate).createValue(item);
                Float number = (Float) value;
                if (number == null) {
                    return null;
                }
                // For example 40.0 becomes 102.0; a null from the delegate stays null.
                return Float.valueOf(number.floatValue() * 2.55f);
            default:
                return X.a(((com.ixrevan.sns.internal.core.common.i1) ((StyleValue) delegate)).a, item);
        }
    }

}
