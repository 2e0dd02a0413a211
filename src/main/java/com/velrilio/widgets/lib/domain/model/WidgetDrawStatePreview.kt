/*
 * Preview draw state with the same single refreshing flag as the normal one.
 */
package com.velrilio.widgets.lib.domain.model

class WidgetDrawStatePreview(val refreshing: Boolean): WidgetDrawState
