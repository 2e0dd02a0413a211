/*
 * Each constant carries a lowercase string in its apiValue property.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

enum class SigningCertificateType(val apiValue: String) {
    ADVANCED("advanced"),
    QUALIFIED("qualified")
}
