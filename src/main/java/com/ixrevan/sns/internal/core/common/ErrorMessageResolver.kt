/*
 * Picks the text for a failure in this order: a non-blank server description, then the common
 * error string, then the exception's own message, which may be null.
 */
package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

/** The text an error shows: the server's description when it gave one, else the common error text. */
object ErrorMessageResolver {
    fun resolve(error: Throwable, strings: DynamicStrings): CharSequence? {
        // Only an API failure carries a description.
        val description = (DataRepositoryImpl.toSnsException(error) as? SNSException.Api)?.description
        return description?.takeIf { it.isNotBlank() } ?: strings.getString("sns_oops_network_title") ?: error.message
    }
}
