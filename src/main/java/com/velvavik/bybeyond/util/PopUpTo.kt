/*
 * Back-stack screen to pop to, and whether to pop it too.
 */
package com.velvavik.bybeyond.util

data class PopUpTo(
    val screenName: String,
    val inclusive: Boolean,
)
