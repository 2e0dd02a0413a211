package unnamed

import android.net.Uri

// Holds the data of a single article.
data class ArticleData(
    val htmlUrl: Uri,
    val title: String,
    val htmlBody: String,
    val baseUrl: String,
)
