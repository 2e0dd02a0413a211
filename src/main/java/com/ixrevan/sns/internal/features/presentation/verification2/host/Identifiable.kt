/*
 * Gives events an id that the filters compare against the contact being verified.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

internal interface Identifiable {

    fun getId(): String
}
