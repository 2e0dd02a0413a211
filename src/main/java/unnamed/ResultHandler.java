/*
 * Handles pending-result messages on a looper, choosing by the message's what. Code 2 passes
 * Status.h to the pending result held in obj. Code 1 expects a Pair whose first element is null.
 * Any other code is logged through Log.wtf, with a new exception attached for its stack trace.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultHandler extends LooperHandler {
    public ResultHandler(Looper looper, byte kind) {
        super(looper, kind);
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 1) {
            if (what != 2) {
                int length = String.valueOf(what).length();
                // The builder is sized as the digit count plus 34, the length of the "Don't know
                // how to handle message: " prefix.
                Log.wtf("BasePendingResult", BitOps.appendInt(what, "Don't know how to handle message: ", new StringBuilder(length + 34)), new Exception());
                return;
            } else {
                ((BasePendingResult) msg.obj).c(Status.h);
                return;
            }
        }
        Pair pair = (Pair) msg.obj;
        // A non-null first element is reported as unexpected, and handling stops there.
        if (pair.first != null) {
            ResultChecks.reportUnexpected();
            return;
        }
        PendingResultValue second = (PendingResultValue) pair.second;
        try {
            throw null;
        } catch (RuntimeException e) {
            ResultGuard guard = BasePendingResult.j;
            throw e;
        }
    }
}
