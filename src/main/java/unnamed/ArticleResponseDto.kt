/*
 * Serializable response body that wraps exactly one article.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ArticleResponseDto(
    val article: ArticleDto
)
