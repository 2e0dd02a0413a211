/*
 * Data-less MinorError, told apart from IconNotFoundException only by its type.
 */
package com.velrilio.widgets.lib.domain.errors

class IconReceiveException: MinorError()
