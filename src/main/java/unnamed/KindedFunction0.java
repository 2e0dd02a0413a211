/*
 * Wraps a `Function0` whose `invoke` the `kind` byte chooses. Kinds 0 and 1 run the delegate and
 * return true, and kind 2 runs it and returns `Unit`. Kind 3 builds a pager state holder around
 * it, while kinds 4, 5 and any other kind pass it to separate factory methods.
 */
package unnamed;

import com.ixrevan.sns.internal.features.presentation.camera.B;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KindedFunction0 implements Function0 {
    public final byte kind;
    public final Function0 delegate;

    public KindedFunction0(Function0 delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                delegate.invoke();
                return true;
            }
            case 1: {
                delegate.invoke();
                return true;
            }
            case 2: {
                delegate.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                return new PagerStateHolder(0, 0F, delegate);
            }
            case 4: {
                return B.a(delegate);
            }
            case 5: {
                return com.ixrevan.sns.internal.features.presentation.camera.p.a(delegate);
            }
        }
        return com.ixrevan.sns.internal.features.presentation.verification2.phone.e.a(delegate);
    }
}
