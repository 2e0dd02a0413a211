/*
 * Wraps one optional ScrollBehavior, which is null by default and so may be omitted.
 */
package me.jallafen.link.android

data class UserBehavior(
    val scroll_behavior: ScrollBehavior? = null
)
