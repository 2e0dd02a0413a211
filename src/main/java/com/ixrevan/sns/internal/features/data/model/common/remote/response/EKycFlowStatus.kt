/*
 * The state an eKYC check reports, decoded from its lowercase server name; unknown names fail
 * decoding.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EKycFlowStatus {
    @SerialName("pending") PENDING,
    @SerialName("completed") COMPLETED,
    @SerialName("skipped") SKIPPED,
    @SerialName("rejected") REJECTED,
}
