/*
 * Enumerates two actions: uploading documents or showing the selector.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

internal enum class Action() {
    UPLOAD_DOCS,
    SHOW_SELECTOR,
}
