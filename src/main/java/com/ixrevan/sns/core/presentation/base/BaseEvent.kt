package com.ixrevan.sns.core.presentation.base

/** A one-off event a screen's model sends to its view. */
interface BaseEvent
