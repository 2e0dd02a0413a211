/*
 * Carries the context, locale and server base URL that one SDK session is built with.
 */
package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder
import java.util.Locale

/**
 * Settings the SDK's domain layer reads: where the server is, the locale and the app's context.
 */
class CoreDomainSettings(
    val context: Context,
    val locale: Locale,
    /** Ends with "/"; set by the system property [BASE_URL_PROPERTY] when given. */
    val baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL,
) : DependencyHolder {
    /**
     * Retrofit rejects a base URL that does not end in "/". The property is read each time a
     * settings object is built without a baseUrl.
     */
    companion object {
        const val BASE_URL_PROPERTY = "ixrevan.sns.baseUrl"
        const val DEFAULT_BASE_URL = "https://api.ixrevan.com/"
    }
}
