/*
 * Records path operations in growable arrays and then replays them in order against a sink. pushOp
 * appends an op and grows the point and weight arrays to fit the op's operand counts. replay walks
 * the ops and advances the point and weight offsets by each op's counts, so each op reads its own
 * slice. The buffer is reset after every replay that completes, including an empty one.
 */
package unnamed;

import java.util.Arrays;

public final class PathOpBuffer extends FlowFactory2 {
    public PathOp[] ops;
    public int[] points;
    public Object[] weights;
    public int opCount;
    public int pointCount;
    public int weightCount;

    public PathOpBuffer() {
        // All three arrays start with a capacity of 16 and only ever grow.
        ops = new PathOp[16];
        points = new int[16];
        weights = new Object[16];
    }

    public final void reset() {
        opCount = 0;
        pointCount = 0;
        // Only the used weight slots are nulled, so the buffer drops its references to them.
        // Points are ints and need no clearing, and capacities are kept.
        Object[] weights = this.weights;
        int weightsUsed = weightCount;
        Arrays.fill(weights, 0, weightsUsed, null);
        weightCount = 0;
    }

    public final void replay(PathSink sink, PaintState paint, PathPaint path, PathCallback callback) {
        if (opCount != 0) {
            ReplayState state = new ReplayState(this);
            PathOpBuffer buffer = (PathOpBuffer) state.buffer;
            while (true) {
                PathOp op = buffer.ops[state.index];
                PathContext context = op.createContext(state);
                PathSink sinkArg = sink;
                PaintState paintArg = paint;
                PathPaint pathArg = path;
                PathCallback callbackArg = callback;
                // If an op throws and a callback was given, the exception is tagged with a kind-11
                // invoker holding the op's context, the paint and the callback, then rethrown. The
                // buffer is not reset on this path.
                try {
                    op.replay(state, sinkArg, paintArg, pathArg, callbackArg);
                } catch (Throwable e) {
                    if (callbackArg != null) {
                        ErrorHandler.attach(e, new SwitchingInvoker(context, paintArg, callbackArg, (byte) 11));
                    }
                    throw e;
                }
                // The index is re-read from the state after the op has run. If it already reaches
                // opCount, the loop stops without advancing the offsets.
                int index = state.index;
                if (index >= buffer.opCount) {
                    break;
                }
                // Offsets advance by the counts of the op just replayed, so the next op's operands
                // start where this op's ended. For example, ops with 2 and 3 points see point
                // offsets 0, 2 and then 5.
                PathOp consumed = buffer.ops[index];
                state.pointOffset += consumed.pointCount;
                state.weightOffset += consumed.weightCount;
                index++;
                state.index = index;
                if (index >= buffer.opCount) {
                    break;
                }
                sink = sinkArg;
                paint = paintArg;
                path = pathArg;
                callback = callbackArg;
            }
        }
        reset();
    }

    public final boolean isEmpty() {
        return opCount == 0;
    }

    public final void pushOp(PathOp op) {
        int opLimit = opCount;
        PathOp[] opArray = ops;
        if (opLimit == opArray.length) {
            // Growth doubles the capacity up to 1024 and then adds 1024 at a time: 16 becomes 32,
            // and 2048 becomes 3072.
            PathOp[] expanded = new PathOp[opLimit + (opLimit > 1024 ? 1024 : opLimit)];
            System.arraycopy(opArray, 0, expanded, 0, opLimit);
            ops = expanded;
        }
        int pointLimit = this.points.length;
        int pointHint = pointCount + op.pointCount;
        if (pointHint > pointLimit) {
            int extra = pointLimit > 1024 ? 1024 : pointLimit;
            int newLimit = pointLimit + extra;
            // Operand arrays grow the same way, but jump straight to the needed size when one step
            // is not enough. For example, with 16 points in use and capacity 16, an op needing 40
            // grows the array to 56 rather than 32.
            if (newLimit < pointHint) {
                newLimit = pointHint;
            }
            int[] expandedPoints = new int[newLimit];
            ArrayOps.copy(0, 0, pointLimit, points, expandedPoints);
            points = expandedPoints;
        }
        int weightLimit = weights.length;
        int weightHint = op.weightCount + weightCount;
        if (weightHint > weightLimit) {
            int extra2 = weightLimit > 1024 ? 1024 : weightLimit;
            int newCap = weightLimit + extra2;
            if (newCap < weightHint) {
                newCap = weightHint;
            }
            Object[] expandedWeights = new Object[newCap];
            System.arraycopy(weights, 0, expandedWeights, 0, weightLimit);
            weights = expandedWeights;
        }
        // The counts are bumped only after every capacity has been ensured for this op.
        ops[opCount++] = op;
        pointCount += op.pointCount;
        weightCount += op.weightCount;
    }
}
