/*
 * Worker-thread task that takes the oldest request from the SecureStorage plugin's queue, runs it
 * and answers its callback. Each run handles at most one job, and an empty queue makes the run do
 * nothing.
 */
package com.velrilio.securestorage;

import storage.StorageJob;

/**
 * Thread-pool task of a Cordova plugin, picked by variant.
 */
public final class StorageJobRunner implements Runnable {
    private final Object owner;
    private final int variant;

    public StorageJobRunner(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void run() {
        switch (variant) {
            case 8: {
                // SecureStorage: runs the oldest queued job and answers its caller.
                SecureStorage plugin = (SecureStorage) owner;
                StorageJob job = (StorageJob) plugin.pendingCalls.poll();
                if (job == null) return;
                try {
                    // Action 1 stores a value; every other action reads one.
                    if (job.action == 1) {
                        // A false result from setValue is reported as an error that names the key.
                        if (plugin.setValue(job)) job.callback.success();
                        else plugin.reportError("setItem failed for " + job.key, job.callback);
                    } else {
                        job.callback.success(plugin.getValue(job));
                    }
                } catch (Exception e) {
                    // Exceptions from either path become an error reply instead of escaping the
                    // pool thread.
                    plugin.reportError(e, job.callback);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("variant " + variant);
        }
    }
}
