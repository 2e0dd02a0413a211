/*
 * Runnable that passes a stored index and argument to a dispatch call chosen by kind: kind 0 goes
 * through the EventDispatcher held by a DispatcherOwner target, and any other kind calls dispatch
 * on a HolderModule target.
 */
package unnamed;

public final class DispatchTask2 implements Runnable {
    public final byte kind;
    public final Object target;
    public final byte index;
    public final Object argument;

    public DispatchTask2(Object target, int index, Object argument, byte id) {
        this.kind = id;
        this.target = target;
        // The int index is narrowed to a byte, so 200 becomes -56.
        this.index = (byte)index;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object argument = this.argument;
        byte index = this.index;
        Object target = this.target;
        switch (kind) {
            case 0:
                EventDispatcher dispatcher = (EventDispatcher)((DispatcherOwner)target).dispatcher;
                dispatcher.dispatch(index, argument);
                return;
            default:
                ((HolderModule)target).dispatch(index, argument);
                return;
        }
    }
}
