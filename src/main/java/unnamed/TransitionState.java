/*
 * Holds the observable state of one transition: active, completed, progress, time and scale. It
 * also holds source and target RulerExpr labels and four nanosecond timestamps.
 */
package unnamed;

public final class TransitionState {
    public final MutableState activeState = StateFactory.mutableStateOf(Boolean.TRUE);
    public final MutableState completedState = StateFactory.mutableStateOf(Boolean.FALSE);
    public final MutableFloatState progressState = new MutableFloatState(0.0F);
    public final MutableLongState timeState = new MutableLongState(0L);
    public final MutableFloatState scaleState = new MutableFloatState(1.0F);
    public final RulerExpr sourceLabel;
    public final RulerExpr targetLabel;

    public long sourceStartNanos;
    public long sourceEndNanos;
    public long targetStartNanos;
    public long targetEndNanos;

    public TransitionState(String debugLabel) {
        // A label of "fade" gives "fade source" and "fade target"; a null label throws
        // NullPointerException.
        this.sourceLabel = new RulerExpr(debugLabel.concat(" source"));
        this.targetLabel = new RulerExpr(debugLabel.concat(" target"));

        // All four timestamps hold -1 until they are set.
        this.sourceStartNanos = -1L;
        this.sourceEndNanos = -1L;
        this.targetStartNanos = -1L;
        this.targetEndNanos = -1L;
    }


}
