/*
 * Immutable record of one SecureStorage request: what to do, on which key, with which value, and
 * which callback to answer. All four fields are public and final.
 */
package storage;

import org.apache.cordova.CallbackContext;

/**
 * One queued SecureStorage call: action 1 sets value under key, action 2 reads key.
 */
public final class StorageJob {
    public final int action;
    public final String key;
    public final String value;
    public final CallbackContext callback;

    public StorageJob(int action, String key, String value, CallbackContext callback) {
        this.action = action;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }
}
