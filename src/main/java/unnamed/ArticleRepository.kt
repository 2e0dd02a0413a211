/*
 * Looks up help-center articles through HelpCenterSource using the origin of the given URL, and
 * tests links: a link needs loaded settings, a parseable URL and a host that passes the check
 * against the settings domain before the path pattern decides.
 */
package unnamed

import java.net.MalformedURLException
import java.net.URL

class ArticleRepository(val source: HelpCenterSource) {

    suspend fun resolveArticle(account: Long, instanceUrl: String, articleSlug: ArticleQuery) =
        source.getArticle(account, instanceUrl.getOrigin(), articleSlug)

    suspend fun isArticleUrl(link: String): Boolean {
        val settings = source.getSettings()
        if (settings.exceptionOrNull() != null) return false
        val domain = (settings.value as HelpCenterSettings).domain
        val url = try {
            URL(link)
        } catch (e: MalformedURLException) {
            return false
        }
        if (!url.host.A(domain, false)) return false
        // The pattern accepts paths such as /hc/en-us/articles/360-title.
        val regex = Regex("""/hc/([a-z-]+)/articles/(\d+)(?:[/-]?.*)?$""")
        return regex.d(url.path)
    }

    suspend fun resolveArticleUrl(account: Long, url: String, articleId: ArticleQuery) =
        source.getArticleUrl(account, url.getOrigin(), articleId)

}
