/*
 * Single-argument Kotlin function whose action is chosen by the mode byte fixed at construction.
 * target holds the object each mode acts on. Mode 0 hands a Throwable to a ContinuationHolder's
 * continuation and clears it, and mode 1 builds a FilterState171 for a Host. Mode 2 passes a Date
 * to a ReplayIntegration's recorder. Any other mode appends an ArrayList to a capture object's
 * list and returns that list.
 */
package unnamed;

import io.sentry.android.replay.ReplayIntegration;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompositeCallback extends KotlinLambda implements Function1 {

    public final byte mode;
    public final Object target;

    public CompositeCallback(Object repeater, byte mode) {
        super(1);
        this.mode = mode;
        this.target = repeater;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Object target = this.target;

        switch (mode) {
            case 0:
                Throwable exception = (Throwable) obj;
                ContinuationHolder worker = (ContinuationHolder) target;
                cv0 cont = worker.continuation;
                if (cont != null) cont.r(exception);
                // Cleared after use, so a second call finds null and resumes nothing.
                worker.continuation = null;
                return Unit.INSTANCE;

            case 1:
                ViewEvent2 event = (ViewEvent2) obj;
                Host host = (Host) target;
                return new FilterState171(host, (byte) 11);

            case 2:
                Date timestamp = (Date) obj;
                // getClass() makes a null argument fail here with NullPointerException.
                timestamp.getClass();
                ReplayIntegration replay = (ReplayIntegration) target;

                io.sentry.android.replay.capture.c recorder = replay.m_2;

                if (recorder != null) {
                    // Passes e() plus one to m. The field is read again before n is called.
                    recorder.m(recorder.e() + 1);
                }

                recorder = replay.m_2;
                if (recorder != null) recorder.n(timestamp);
                return Unit.INSTANCE;

            default:
                ArrayList chunk = (ArrayList) obj;
                chunk.getClass();
                io.sentry.android.replay.t capture = (io.sentry.android.replay.t) target;
                io.sentry.t scopes = capture.b.a();
                io.sentry.android.replay.r recorderData;
                // Whether addAll succeeds or throws, scopes is passed to Delayer.closeFinally. It
                // receives the thrown exception on failure, which is then rethrown, and null on
                // success.
                try {
                    recorderData = capture.d;
                    recorderData.addAll(chunk);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        Delayer.closeFinally(scopes, t);
                    }
                }
                Delayer.closeFinally(scopes, null);
                return recorderData;
        }
    }
}
