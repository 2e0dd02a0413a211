/*
 * Holds the running SDK and exposes its settings to the flow's code. Most values are getters over
 * sdk, so they follow whichever SDK is set and fall back when none is. customization and
 * preferredDocumentsDefinitions are set on their own.
 */
package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.SNSModule
import com.ixrevan.sns.core.data.listener.SNSEventHandler
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.data.model.SNSDocumentDefinition
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.core.theme.SNSJsonCustomization
import java.util.Locale

/** The SDK that is running and what the flow reads from it. */
object AppInfo {
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads. It is null
     * while no SDK runs.
     */
    @JvmStatic
    @Volatile
    var sdk: SNSMobileSDK.SDK? = null

    @JvmStatic
    val conf: SNSInitConfig? get() = sdk?.conf

    /**
     * Falls back to the device's default locale when no SDK is set.
     */
    @JvmStatic
    val locale: Locale get() = sdk?.locale ?: Locale.getDefault()

    /**
     * False when no SDK is set, because == true maps null to false.
     */
    @JvmStatic
    val isDebug: Boolean get() = sdk?.isDebug == true

    @JvmStatic
    val eventHandler: SNSEventHandler? get() = sdk?.eventHandler

    /** The icons of the SDK's screens. */
    @JvmStatic
    val iconHandler: SNSIconHandler get() = SNSIconHandler.Default

    /** The host's customization of the screens' look, if it gave one. */
    @JvmStatic
    var customization: SNSJsonCustomization? = null

    /**
     * The documents (type and country) the host asks for by document step, which then skip their
     * chooser; the SDK's builder takes none, so it stays null.
     */
    @JvmStatic
    @Volatile
    var preferredDocumentsDefinitions: Map<String, SNSDocumentDefinition>? = null

    /**
     * Returns null when no SDK is set.
     */
    @JvmStatic
    fun getPluggedModule(name: String): SNSModule? = sdk?.getPluggedModule(name)
}
