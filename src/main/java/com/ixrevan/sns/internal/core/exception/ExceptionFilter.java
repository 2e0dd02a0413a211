/*
 * Reports whether a throwable touches any listed package prefix: isIgnored walks the throwable and
 * each of its causes, checks every stack frame's class name, and returns true on the first match.
 */
package com.ixrevan.sns.internal.core.exception;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class ExceptionFilter {
    public final Set isIgnoredException;

    public ExceptionFilter(Set ignoredPackages) {
        this.isIgnoredException = ignoredPackages;
    }

    public final boolean isIgnored(Throwable e) {
        ArrayList list = new ArrayList<>();
        // Walks the cause chain, stopping on cycles
        while (e != null && !list.contains(e)) {
            list.add(e);
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                Set set = this.isIgnoredException;
                // An empty prefix set matches nothing, so isIgnored then always returns false.
                if (!(set instanceof Collection) || !set.isEmpty()) {
                    for (String prefix : (Set<String>) set) {
                        // Case-sensitive: prefix "com.ixrevan" matches "com.ixrevan.sns.Foo" but
                        // not "Com.ixrevan.Foo".
                        if (kotlin.text.StringsKt.startsWith(stackTraceElement.getClassName(), prefix, false)) {
                            return true;
                        }
                    }
                }
            }
            e = e.getCause();
        }
        return false;
    }
}
