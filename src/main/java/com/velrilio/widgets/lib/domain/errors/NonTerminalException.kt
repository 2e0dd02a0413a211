/*
 * Recoverable error tagged with a WidgetErrorTypes value and an integer code; unlike
 * TerminalException it has no getResult.
 */
package com.velrilio.widgets.lib.domain.errors

/**
 * These exceptions can be restored.
 * */
class NonTerminalException: CapitalExceptions {
    val errorTypes: WidgetErrorTypes
    val code: Int

    constructor(errorTypes: WidgetErrorTypes, code: Int, message: String): super(message) {
        this.errorTypes = errorTypes
        this.code = code
    }
    /**
     * Both shorter constructors set code to 0, so it cannot be told apart from an explicit 0.
     */
    constructor(errorTypes: WidgetErrorTypes, message: String): super(message) {
        this.errorTypes = errorTypes
        this.code = 0
    }
    constructor(errorTypes: WidgetErrorTypes): super() {
        this.errorTypes = errorTypes
        this.code = 0
    }
}
