/*
 * Carries optional navigation settings, where popUpTo defaults to null.
 */
package com.velvavik.bybeyond.util

data class NavigationOptions(
    val popUpTo: PopUpTo? = null
)
