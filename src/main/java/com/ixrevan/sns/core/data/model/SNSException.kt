/*
 * Defines the SDK's error types: a sealed SNSException family split by where the failure came
 * from, plus three standalone exceptions that extend Exception directly and so stay outside the
 * sealed family. A when over SNSException can therefore be exhaustive.
 */
package com.ixrevan.sns.core.data.model

/**
 * Errors the SDK reports through its error handler and the Failed states.
 */
sealed class SNSException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    /** The server answered with an error; [code] is the HTTP status when known. */
    class Api(val description: String? = null, val code: Int? = null, val correlationId: String? = null) :
        SNSException(description)

    /** The server could not be reached. */
    class Network(cause: Throwable? = null) : SNSException(cause?.message, cause)

    /** A failure inside the SDK. */
    class Internal(cause: Throwable? = null) : SNSException(cause?.message, cause)

    /**
     * The catch-all case. Like Network and Internal, it takes its message from the cause, so the
     * message is null when there is no cause.
     */
    class Unknown(cause: Throwable? = null) : SNSException(cause?.message, cause)
}

/** A failure the SDK reports with a type of its own. */
open class SNSGeneralException(message: String? = null, val type: String = "general") : Exception(message)

class SNSApplicantNotFoundException(message: String = "Applicant not found") : Exception(message)

class SNSConfigNotFoundException(message: String = "Config not found") : Exception(message)
