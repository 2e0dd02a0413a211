/*
 * Minor error with no message or data; only its type identifies it.
 */
package com.velrilio.widgets.lib.domain.errors

class IconNotFoundException: MinorError()
