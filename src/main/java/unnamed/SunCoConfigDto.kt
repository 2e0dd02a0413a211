/*
 * Serializable configuration payload combining app, endpoint, integration and retry settings.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SunCoConfigDto(
    val app: AppDto,
    val baseUrl: BaseUrlDto,
    val integration: IntegrationDto,
    val restRetryPolicy: RetryPolicyDto,
    val integrations: List<IntegrationDto>,
)
