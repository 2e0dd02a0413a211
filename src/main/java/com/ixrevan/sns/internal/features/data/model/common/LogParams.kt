package com.ixrevan.sns.internal.features.data.model.common

/** One line of the service log, as a crash leaves it: where it happened, why and its stack. */
data class LogParams(
    val method: String,
    val position: String,
    val tag: String?,
    val fileName: String?,
    val reason: String,
    val message: String,
    val thread: String? = Thread.currentThread().name,
    val stacktrace: String,
)
