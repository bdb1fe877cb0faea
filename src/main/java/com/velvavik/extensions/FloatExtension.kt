/*
 * Converts a dp value to pixels using the display metrics; toSp then divides those pixels by the
 * font scaling density.
 */
package com.velvavik.extensions

import android.content.Context
import android.util.TypedValue

fun Float.toPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

fun Float.toSp(context: Context): Float =
    this.toPx(context) / context.resources.displayMetrics.scaledDensity
