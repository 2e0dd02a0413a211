package com.ixrevan.sns.internal.core.common

import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

/** The text to show for this failure: the server's description, else the flow's general error text. */
fun Throwable.toErrorMessage(strings: DynamicStrings): CharSequence =
    DataRepositoryImpl.toSnsException(this).message
        ?: strings.getString("sns_alert_somethingWentWrong")
        ?: javaClass.simpleName
