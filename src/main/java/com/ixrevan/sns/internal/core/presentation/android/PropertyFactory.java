package com.ixrevan.sns.internal.core.presentation.android;

import unnamed.PropertyReference;
import unnamed.Reflection;
import unnamed.ReflectiveProperty;

public abstract class PropertyFactory {

    /**
     * Builds a property reference for delegate metadata. The factory call only touches the class
     * and leaves the result unchanged.
     */
    public static ReflectiveProperty createProperty(Class<?> clazz, String name, String propertyName, int arg) {
        PropertyReference ref = new PropertyReference(clazz, name, propertyName, arg);
        Reflection.factory.getClass();
        return ref;
    }
}
