package com.ixrevan.sns.core.theme

/** The host's customization of the SDK's screens. */
class SNSJsonCustomization(val theme: SNSCustomizationTheme?)
