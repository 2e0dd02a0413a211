/*
 * Action carrying a device locale string for updating the app user.
 */
package unnamed

data class UpdateAppUserLocale(val deviceLocale: String): Action()
