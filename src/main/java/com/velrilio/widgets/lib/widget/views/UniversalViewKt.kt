/*
 * Turns a layout resource id into a UniversalView with exactly one side filled: a RemoteViews when
 * remote is true, else a parentless inflated View.
 */
@file:JvmName("UniversalViewKt")

package com.velrilio.widgets.lib.widget.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import androidx.annotation.LayoutRes

fun @receiver:LayoutRes Int.inflateUniversal(
    context: Context,
    remote: Boolean
): UniversalView =
    if (remote) UniversalView(null, RemoteViews(context.packageName, this))
    else UniversalView(LayoutInflater.from(context).inflate(this, null, false), null)
