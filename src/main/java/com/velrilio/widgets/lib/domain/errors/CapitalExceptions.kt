/*
 * Sealed root of the widget exception hierarchy, with an optional message.
 */
package com.velrilio.widgets.lib.domain.errors

sealed class CapitalExceptions(message: String? = null): Exception(message)
