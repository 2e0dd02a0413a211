/*
 * Groups the optional app version, package name and build number, each null by default.
 */
package me.jallafen.link.android

data class AppInformation(
    val app_version: String? = null,
    val package_name: String? = null,
    val build_number: String? = null
)
