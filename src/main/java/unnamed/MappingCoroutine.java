/*
 * Implements a two-argument suspend lambda that applies one stored Function1 to its first
 * argument, with the kind byte choosing among three bodies. invoke calls create for a fresh
 * instance, which copies kind and storedArg and keeps the argument in paramValue. It then runs
 * invokeSuspend once with Unit as the resume value. Kinds 0 and 1 pass a LayoutScopeImpl snapshot
 * to the function and return its result, while kind 2 passes PositionedCoordinates and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MappingCoroutine extends CoroutineLambda implements Function2 {
    public Object paramValue;
    // Selects which of the three lambda bodies this instance runs.
    public final byte kind;
    public final Function1 storedArg;

    /**
     * Arity 2 matches the two-argument invoke.
     */
    public MappingCoroutine(byte kind, Continuation continuation, Function1 paramValue) {
        super(2, continuation);
        this.kind = kind;
        this.storedArg = paramValue;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // No body suspends, so each call finishes in one pass. For kinds 0 and 1 a null paramValue
        // fails at the snapshot call, so create must run first.
        switch (this.kind) {
            case 0:
                SupportUtils.throwOnFailure($result);
                LayoutScope scope = (LayoutScope) this.paramValue;
                return this.storedArg.invoke(((LayoutScopeImpl) scope).snapshot());

            case 1:
                SupportUtils.throwOnFailure($result);
                LayoutScope otherScope = (LayoutScope) this.paramValue;
                return this.storedArg.invoke(((LayoutScopeImpl) otherScope).snapshot());

            default:
                SupportUtils.throwOnFailure($result);
                final PositionedCoordinates coordinates = (PositionedCoordinates) this.paramValue;
                this.storedArg.invoke(coordinates);
                return Unit.INSTANCE;

        }
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0:
                // The receiver only acts as a template: the instance from create holds p1 and runs
                // the body, so this one stays unchanged and can be invoked again.
                final MappingCoroutine first = (MappingCoroutine) this.create(p1, (Continuation) p2);
                final Unit firstResult = Unit.INSTANCE;
                return first.invokeSuspend(firstResult);
            case 1:
                final MappingCoroutine second = (MappingCoroutine) this.create(p1, (Continuation) p2);
                final Unit secondResult = Unit.INSTANCE;
                return second.invokeSuspend(secondResult);
            default:
                final MappingCoroutine coroutine = (MappingCoroutine) this.create(p1, (Continuation) p2);
                final Unit result = Unit.INSTANCE;
                return coroutine.invokeSuspend(result);
        }
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        switch (this.kind) {
            case 0:
                final MappingCoroutine first = new MappingCoroutine(
                    (byte) 0,
                    continuation,
                    this.storedArg
                );
                first.paramValue = value;
                return first;
            case 1:
                final MappingCoroutine second = new MappingCoroutine(
                    (byte) 1,
                    continuation,
                    this.storedArg
                );
                second.paramValue = value;
                return second;
            default:
                // Kind 2 copies come from the two-argument constructor, which fixes kind to 2.
                final MappingCoroutine coroutine = new MappingCoroutine(this.storedArg, continuation);
                coroutine.paramValue = value;
                return coroutine;
        }
    }

    public MappingCoroutine(Function1 paramValue, Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.storedArg = paramValue;
    }
}
