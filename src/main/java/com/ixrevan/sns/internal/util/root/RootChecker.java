package com.ixrevan.sns.internal.util.root;

import com.ixrevan.sns.internal.features.data.repository.navigation.MrtdMapperContinuation;
import com.ixrevan.sns.internal.log.AppLogger;

import unnamed.LazyFactory;
import unnamed.LazyRef;

public final class RootChecker {

    public final LazyRef delegate;

    public RootChecker() {
        this.delegate = LazyFactory.create(new MrtdMapperContinuation((byte) 25));
    }

    /**
     * Static, so it never uses the lazy delegate. It scans su paths first, then magisk paths,
     * stopping each scan at the first hit.
     */
    public static final RootCheckResult performCheck() {
        RootBinaryChecker binaryChecker = new RootBinaryChecker();
        boolean found = false;
        boolean hasSuBinary = false;
        for (String path : binaryChecker.superuserBinaries) {
            try {
                // An exception is logged and leaves found unchanged. Since the loop breaks on the
                // first true, that value is still false, so a failing path counts as absent.
                found = binaryChecker.hasBinary(path);
            } catch (Exception e) {
                AppLogger.common.e("SNSRootChecker", "Failed to check for root", e);
            }
            if (found) {
                hasSuBinary = true;
                break;
            }
        }
        boolean hasMagiskBinary = false;
        for (String magiskPath : binaryChecker.magiskBinaries) {
            try {
                // Same rule as the su scan: a path that throws counts as absent and the scan goes
                // on.
                hasMagiskBinary = binaryChecker.hasBinary(magiskPath);
            } catch (Exception e) {
                AppLogger.common.e("SNSRootChecker", "Failed to check for root", e);
            }
            if (hasMagiskBinary) {
                break;
            }
        }
        return new RootCheckResult(hasSuBinary, hasMagiskBinary);
    }
}
