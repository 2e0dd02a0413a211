/*
 * Describes a code-entry stack screen for one identifier and its verification type. It is
 * parcelled by hand, writing the identifier string first and then the type's own parcel data.
 * CodeInputCreator must read them back in the same order.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType

internal data class CodeInputNavigation(
    val identifier: String,
    val verificationType: ValidationIdentifierType,
) : StackScreen {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        verificationType.writeToParcel(dest, flags)
    }

    override fun toString(): String =
        "CodeInput(identifier=$identifier, verificationType=$verificationType)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodeInputNavigation> = CodeInputCreator() as Parcelable.Creator<CodeInputNavigation>
    }
}
