/*
 * Models the server's SDK config for kotlinx.serialization, where every field defaults to null so
 * that absent keys still decode. Small checks on it decide whether a step shows intros, whether it
 * fails fast on wrong sides and whether the config can be used at all.
 */
package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The SDK's configuration for this applicant's flow as the server gives it. */
@Serializable
data class SdkConfig(
    val locale: String? = null,
    val country: String? = null,
    val strings: Map<String, String>? = null,
    /** The eKYC sources by country. */
    val ekycSources: Map<String, List<SourceOption>>? = null,
    /** The intro screens' content by step, then by scene. */
    val introScreens: Map<String, Map<String, JsonObject>>? = null,
    /** The document types each country issues, by country. */
    val supportedDocuments: Map<String, JsonObject>? = null,
    /** The steps whose capture starts over at once when the review finds the sides wrong. */
    val sidenessFastFailSteps: List<String>? = null,
    /** The chip reading service the documents' sessions go through. */
    val nfcConfig: NfcConfig? = null,
    /** The countries a phone number can be of, names by code, and their phone masks by code. */
    val countries: Map<String, String>? = null,
    val phoneMasks: Map<String, com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask>? = null,
)

/**
 * Both fields default to null, so a partial nfcConfig object still decodes.
 */
@Serializable
data class NfcConfig(val clientId: String? = null, val clientUrl: String? = null)

/** The step [step] shows no intro: the config has none for it. */
internal fun isIntroDisabled(config: SdkConfig, step: String): Boolean = config.introScreens?.get(step).isNullOrEmpty()

/**
 * A missing list means that no step fails fast.
 */
internal fun isSidenessFastFailEnabled(config: SdkConfig, step: String): Boolean = config.sidenessFastFailSteps?.contains(step) == true

/** A config the flow can run on: one for a language. */
internal fun SdkConfig.isValid(): Boolean = locale != null
