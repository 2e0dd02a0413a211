package com.ixrevan.sns.internal.features.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A field's value as given, its text and its hint (each may be missing). */
@Parcelize
data class Credentials(
    val value: String?,
    val text: String?,
    val hint: String?,
) : Parcelable
