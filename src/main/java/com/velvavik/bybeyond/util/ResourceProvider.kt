/*
 * Wraps a Context so callers turn string ids into text in that Context's current locale.
 */
package com.velvavik.bybeyond.util

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads string resources for view models, which hold no Context of their own.
 */
class ResourceProvider(private val context: Context) {
    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
