package com.ixrevan.sns.core.theme

/** The host's customization of the SDK's screens. */
open class SNSJsonCustomization(open val theme: SNSCustomizationTheme? = null)
