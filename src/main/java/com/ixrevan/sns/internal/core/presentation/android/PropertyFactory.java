/*
 * Wraps Kotlin reflection so WriteSettingsController can build KProperty entries for its
 * argument-backed flags.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public abstract class PropertyFactory {

    /**
     * Builds a property reference for delegate metadata.
     */
    public static KProperty1 createProperty(Class<?> clazz, String name, String propertyName, int arg) {
        // propertyName receives the getter signature, as in "getHasShownInSession()Z"; arg is
        // passed through unchanged.
        return Reflection.property1(new PropertyReference1Impl(clazz, name, propertyName, arg));
    }
}
