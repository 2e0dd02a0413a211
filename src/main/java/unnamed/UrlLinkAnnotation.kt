/*
 * Value type for a URL link whose equality and hash cover the url and the optional styles.
 */
package unnamed

class UrlLinkAnnotation(val url: String, override val styles: ValueQuad?) : LinkAnnotation() {
    override fun hashCode(): Int {
        var hashCode = this.url.hashCode()
        // Null styles add 0, and the sum is multiplied by 31 once more: a url hash of 5 with null
        // styles gives (5*31+0)*31 = 4805.
        return ((hashCode * 31) + if (this.styles != null) (this.styles as Object).hashCode() else 0) * 31
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is UrlLinkAnnotation) {
                return false
            } else {
                if (this.url.equals((other as UrlLinkAnnotation).url)) {
                    return if (this.styles == other.styles) true else false
                } else {
                    return false
                }
            }
        } else {
            return true
        }
    }

    override fun toString(): String {
        // Styles are left out, so two unequal links can print the same text.
        return "LinkAnnotation.Url(url=" + this.url + ')'
    }
}
