/*
 * Compares a Double with 0.0, so a zero value yields 0.
 */
@file:JvmName("FormatProviderKt")

package com.velrilio.widgets.lib.utils

fun Double.getValueRange() = compareTo(0.0)
