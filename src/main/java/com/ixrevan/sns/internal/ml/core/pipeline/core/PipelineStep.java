/*
 * Subclasses supply process, and execute wraps it. On OutOfMemoryError, execute requests garbage
 * collection, waits 100 ms and runs finalization. It then calls process once more and lets any
 * second error propagate.
 */
package com.ixrevan.sns.internal.ml.core.pipeline.core;

public abstract class PipelineStep {
    public abstract Object process(Object input);

    public final Object execute(Object input) {
        try {
            return process(input);
        } catch (OutOfMemoryError ex) {
            // Retry once after asking the runtime to free memory
            Runtime.getRuntime().gc();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ei) {
                throw new AssertionError();
            }
            System.runFinalization();

            return process(input);
        }
    }
}
