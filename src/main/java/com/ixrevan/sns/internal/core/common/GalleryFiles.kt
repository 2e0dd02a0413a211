package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.net.Uri

/** Copies the gallery's file at this content uri into the cache; its path, null when it can't be read. */
internal fun Uri.readGalleryFile(context: Context): String? = ConfigurationUtils.resolveUri(context, this, null)?.path
