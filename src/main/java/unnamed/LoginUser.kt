/*
 * Action carrying a JWT for a user login, with data-class value equality.
 */
package unnamed

data class LoginUser(val jwt: String) : Action()
