package com.ixrevan.sns.internal.features.presentation.main

import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.Document

/**
 * A step's screen the flow navigates to: the applicant's document (step) it is for, and what the
 * step's screen last returned.
 */
internal open class DocumentStep(val document: Document) {
    var lastResult: Parcelable? = null

    override fun toString(): String = "${javaClass.simpleName}(${document.type.value})"
}
