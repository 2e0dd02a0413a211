/*
 * Captures a callback, key, SearchMode, LaunchTarget and flags. When invoked with a ReaderSession
 * and an Integer, it forwards these values to DownloadCallbackNotifier.dispatch and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LauncherAction implements Function2 {
    public final Function0 callback;
    public final String key;
    public final SearchMode source;
    public final LaunchTarget target;
    public final byte flags;

    /**
     * reserved is not stored, and flags keeps only its low 8 bits; for example, 257 becomes 1.
     */
    public LauncherAction(Function0 function0, String str, SearchMode searchMode, LaunchTarget launchTarget, int reserved, int flags) {
        this.callback = function0;
        this.key = str;
        this.source = searchMode;
        this.target = launchTarget;
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ReaderSession reader = (ReaderSession) p1;
        ((Integer) p2).getClass();
        // The Integer argument is only null-checked above; the width passed on comes from
        // IntegerCodes.decodeInt instead.
        int width = IntegerCodes.decodeInt(3073);
        DownloadCallbackNotifier.dispatch(this.callback, this.key, this.source, this.target, reader, width, this.flags);
        return Unit.INSTANCE;
    }
}
