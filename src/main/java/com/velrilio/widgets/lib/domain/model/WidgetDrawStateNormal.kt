/*
 * Normal draw state holding only a refreshing flag; it is a plain class, so it compares by
 * identity.
 */
package com.velrilio.widgets.lib.domain.model

class WidgetDrawStateNormal(val refreshing: Boolean): WidgetDrawState
