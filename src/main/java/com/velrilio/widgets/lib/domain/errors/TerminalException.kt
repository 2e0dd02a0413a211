package com.velrilio.widgets.lib.domain.errors

import com.velrilio.widgets.lib.domain.model.FetchResults

/**
 * These exceptions cannot be restored, they are reported as FetchResults
 * */
abstract class TerminalException: CapitalExceptions {
    constructor(message: String): super(message)
    constructor(): super()

    /**
     * Each subclass narrows the return type to the one result it always produces.
     */
    abstract fun getResult(): FetchResults
}
