package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.nk7

/**
 * Every field is nullable with a default, so the bean can be built with no arguments.
 */
data class ViewsBean(
    @nk7("document_agreement")
    var documentAgreement: DocumentAgreementBean? = null
)
