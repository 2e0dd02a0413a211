package com.ixrevan.sns.core.data.model

/**
 * An [SNSGeneralException] signalling that the SDK must be restarted
 * */
class SNSNeedRestartSDKException : SNSGeneralException(
    "SDK must be restarted",
    "needRestartSdk"
)
