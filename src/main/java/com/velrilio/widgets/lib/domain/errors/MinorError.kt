package com.velrilio.widgets.lib.domain.errors

/**
 * These exceptions cannot be restored. We should apply the default behavior.
 * */
open class MinorError: CapitalExceptions()
