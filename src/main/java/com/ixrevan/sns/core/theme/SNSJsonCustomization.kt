package com.ixrevan.sns.core.theme

/** The host's customization of the SDK's screens: its theme. */
open class SNSJsonCustomization(open val theme: SNSCustomizationTheme? = null)
