package com.ixrevan.sns.core.theme

/** A look the host gives the SDK; only a JSON one carries colours, metrics and fonts. */
interface SNSCustomizationTheme
