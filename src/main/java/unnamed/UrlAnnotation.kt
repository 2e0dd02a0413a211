/*
 * Holds a URL string as a value-type text annotation; two annotations are equal when their URLs
 * match.
 */
package unnamed

data class UrlAnnotation(val url: String) : TextAnnotation
