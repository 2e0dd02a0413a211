package com.ixrevan.sns.internal.features.presentation.main

import com.ixrevan.sns.internal.core.common.FlowNavigator

/** The host screen's navigation, as its screens see it. */
interface MainNavigator : FlowNavigator
