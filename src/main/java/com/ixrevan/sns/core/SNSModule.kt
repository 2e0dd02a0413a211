/*
 * Marks pluggable SDK parts, which are found again through their class name.
 */
package com.ixrevan.sns.core

/** An optional part plugged into the SDK; found again by its class name. */
interface SNSModule {
    /**
     * The default is the fully qualified class name, the same string that getPluggedModule
     * compares.
     */
    val name: String get() = javaClass.name
}

/** Settings of the core itself. */
class SNSCoreModule(val isSkipGeolocationForm: Boolean = false) : SNSModule
