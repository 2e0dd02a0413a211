/*
 * Valid URL result holding the url and its endUrls list, printed as Valid(...).
 */
package unnamed

data class ValidUrl(val url: String, val endUrls: List<Any?>) : UrlValidation {
    override fun toString(): String = "Valid(url=$url, endUrls=$endUrls)"
}
