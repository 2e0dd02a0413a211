/*
 * Shows the invalid-email text as a Blocking error; when getString gives null, the error state is
 * set to null instead.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

internal class EmailErrorLoader(
    private val viewModel: EmailViewModel
) {

    suspend fun load() {
        viewModel.errorState.value = viewModel.getString("sns_confirmation_contact_email_isNotValid")?.let {
            Blocking(message = it)
        }
    }
}
