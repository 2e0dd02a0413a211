/*
 * Runs a root scan once. The first getResult call evaluates the lazy delegate, which calls
 * performCheck and wraps its RootCheckResult in a MutableStateFlow. Later calls return that same
 * flow without scanning again.
 */
package com.ixrevan.sns.internal.util.root;

import com.ixrevan.sns.internal.log.AppLogger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RootChecker {

    /** The check's result, made by the check on first use. */
    public final Lazy delegate;

    public RootChecker() {
        this.delegate = LazyKt.lazy(() -> StateFlowKt.MutableStateFlow(performCheck()));
    }

    public final StateFlow<RootCheckResult> getResult() {
        return (StateFlow<RootCheckResult>) this.delegate.getValue();
    }

    public static final RootCheckResult performCheck() {
        RootBinaryChecker binaryChecker = new RootBinaryChecker();
        boolean found = false;
        boolean hasSuBinary = false;
        for (String path : binaryChecker.superuserBinaries) {
            try {
                // An exception is logged and leaves found false, because any earlier true has
                // already ended the loop, so a path that fails counts as not found.
                found = binaryChecker.hasBinary(path);
            } catch (Exception e) {
                AppLogger.e("SNSRootChecker", "Failed to check for root", e);
            }
            if (found) {
                hasSuBinary = true;
                break;
            }
        }
        // Magisk paths are scanned the same way and stop at the first hit; this second scan runs
        // whatever the first one found.
        boolean hasMagiskBinary = false;
        for (String magiskPath : binaryChecker.magiskBinaries) {
            try {
                hasMagiskBinary = binaryChecker.hasBinary(magiskPath);
            } catch (Exception e) {
                AppLogger.e("SNSRootChecker", "Failed to check for root", e);
            }
            if (hasMagiskBinary) {
                break;
            }
        }
        return new RootCheckResult(hasSuBinary, hasMagiskBinary);
    }
}
