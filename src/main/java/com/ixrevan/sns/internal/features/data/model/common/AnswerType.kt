/*
 * Maps each review answer to the exact string the server uses.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** A review answer as the server writes it. */
enum class AnswerType(val value: String) {
    Green("GREEN"),
    Red("RED"),
    Yellow("YELLOW"),
    Error("ERROR"),
}
