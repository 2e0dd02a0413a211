/*
 * Extends CapitalExceptions directly, so it is neither a terminal nor a minor error; it has no
 * message.
 */
package com.velrilio.widgets.lib.domain.errors

class SessionExpiredException: CapitalExceptions()
