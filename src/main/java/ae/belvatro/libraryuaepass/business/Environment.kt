/*
 * Fixed choices a login is configured with: the environment, the authentication type and the
 * language; each environment's value equals its object name.
 */
package ae.belvatro.libraryuaepass.business

/** The UAE Pass environment a client talks to; [value] is its name. */
sealed class Environment(val value: String) {
    object DEV : Environment("DEV")
    object QA : Environment("QA")
    object STAGING : Environment("STAGING")
    object PRODUCTION : Environment("PRODUCTION")
}

enum class AuthType { PIN }

/** The UI language sent as ui_locales. */
enum class Language(val value: String) { EN("en"), AR("ar") }
