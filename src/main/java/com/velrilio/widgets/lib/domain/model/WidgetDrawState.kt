/*
 * Sealed, so every implementation must be in this module and package.
 */
package com.velrilio.widgets.lib.domain.model

sealed interface WidgetDrawState
