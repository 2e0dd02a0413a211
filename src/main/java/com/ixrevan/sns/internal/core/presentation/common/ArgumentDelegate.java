/*
 * Reads a boolean fragment argument on behalf of a component, falling back to a default.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.os.BaseBundle;

public final class ArgumentDelegate {
    public final boolean defaultValue;

    public final String key;

    public ArgumentDelegate(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean readArgument(ViewLifecycleComponent viewLifecycleComponent) {
        BaseBundle arguments = viewLifecycleComponent.getOwner().getArguments();
        // The key is namespaced through buildUniqueKey; with no arguments bundle, or with the key
        // absent, the default is returned.
        return arguments != null ? arguments.getBoolean(viewLifecycleComponent.buildUniqueKey(this.key), this.defaultValue) : this.defaultValue;
    }
}
