package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

/** The chip tips sheet's animation (a raw resource, 0 for none) and the document it speaks of. */
internal data class MrtdTipsParams(@JvmField val animation: Int, @JvmField val documentName: String)
