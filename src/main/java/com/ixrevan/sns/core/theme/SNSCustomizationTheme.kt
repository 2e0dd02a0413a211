package com.ixrevan.sns.core.theme

/** A look the host gives the SDK's screens. */
interface SNSCustomizationTheme
