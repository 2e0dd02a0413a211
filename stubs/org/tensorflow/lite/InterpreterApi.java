// Stand-in for TensorFlow Lite's InterpreterApi (Android-only native engine): no engine runs
// here, so create refuses every model and the callers take their error path.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public interface InterpreterApi extends AutoCloseable {

    /**
     * These Options have no settings, while the library's set threads, runtime and delegates.
     */
    final class Options {
        public Options() {
        }
    }

    static InterpreterApi create(ByteBuffer model, Options options) {
        throw new IllegalStateException("TensorFlow Lite is not available");
    }

    Tensor getOutputTensor(int index);

    void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs);

    @Override
    void close();
}
