/*
 * Runs the shared credentials use case with empty parameters.
 */
package unnamed

import com.velrilio.widgets.lib.utils.WidgetsHelper

internal class CredentialsLoader {
    suspend operator fun invoke() {
        WidgetsHelper.credentialsUseCase.execute(UseCaseParams.EMPTY)
    }
}
