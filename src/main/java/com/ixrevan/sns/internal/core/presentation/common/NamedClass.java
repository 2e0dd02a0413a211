/*
 * Pairs a name with a Class object; both are fixed at construction.
 */
package com.ixrevan.sns.internal.core.presentation.common;

public final class NamedClass {

    public final String name;

    public final Class type;

    public NamedClass(String name, Class type) {
        this.name = name;
        this.type = type;
    }
}
