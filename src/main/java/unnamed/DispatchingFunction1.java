/*
 * One Function1 class whose action is chosen by a kind byte fixed at construction. Each case casts
 * the stored target, and sometimes the argument, to one type and does a single thing. The
 * no-argument constructor selects kind 2 with a null target.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction1 implements Function1 {
    public final byte kind;
    public Object target;

    public DispatchingFunction1(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchingFunction1() {
        this.kind = 2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind outside 0 to 6 falls to the default branch and is treated as the matrix case.
        switch (kind) {
            case 0:
                ((ResultHolder) obj).payload.getClass();
                ((MutableValue) target).setValue(Boolean.TRUE);
                return false;
            case 1:
                ((Cancelable) target).cancel();
                return Unit.a;
            case 2:
                boolean success = (Boolean) obj;
                SessionHolder holder = (SessionHolder) target;
                // Kind 2 allows the null target left by the no-argument constructor. In that case
                // the Boolean is unboxed and discarded.
                if (holder != null) {
                    holder.closed = success;
                }
                return Unit.a;
            case 3:
                ((List) target).get(((Number) obj).intValue());
                return null;
            case 4:
                ((CancelableJob) target).cancel();
                return Unit.a;
            case 5:
                ((ActionInvoker) target).invoke();
                return Unit.a;
            case 6:
                ((CompletionSink) ((DocumentHolder) ((DocumentSource) target).holder).inner).complete(null);
                return Unit.a;
            default:
                float[] values = ((Matrix4) obj).values;
                AttachableNode node = (AttachableNode) target;
                // Matrix values are applied only while the node is attached; a detached node
                // ignores the update.
                if (node.isAttached()) {
                    WidgetRenderUseCase.forTarget(node).apply(node, values);
                }
                return Unit.a;
        }
    }
}
