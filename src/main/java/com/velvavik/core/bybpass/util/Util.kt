/*
 * Chooses per-variant values from the running app's package name. getBybPassScheme returns an
 * (app, pass) scheme pair and getBybPassIcon returns a drawable id, both through the same ordered
 * substring checks, and any package that matches none gets the bybeyond values.
 */
package com.velvavik.core.bybpass.util

import android.content.Context

import com.velvavik.core.bybpass.R

object Util {
    /**
     * Appended to both names of every pair that getBybPassScheme returns.
     */
    val buildTypeSuffix = ""

    // Picks the (app, pass) scheme pair for the app variant identified by the package name.
    fun getBybPassScheme(context: Context): Pair<String, String> {
        // Branches are tried top to bottom and contains matches anywhere in the name, so a package
        // with extra text around a listed prefix still selects that variant, and the first hit
        // wins.
        return when {
            context.packageName.contains("com.velvavik.bybeyond") -> Pair("bybapp${buildTypeSuffix}", "bybpass${buildTypeSuffix}")
            context.packageName.contains("com.velvavik.isdongseo") -> Pair("isdongseo-app${buildTypeSuffix}", "isdongseo-bybpass${buildTypeSuffix}")
            context.packageName.contains("com.velvavik.hanyang") -> Pair("hanyang-app${buildTypeSuffix}", "hanyang-bybpass${buildTypeSuffix}")
            context.packageName.contains("com.velvavik.ubora") -> Pair("ubora-app${buildTypeSuffix}", "ubora-bybpass${buildTypeSuffix}")
            else -> Pair("bybapp${buildTypeSuffix}", "bybpass${buildTypeSuffix}")
        }
    }

    fun getBybPassIcon(context: Context): Int {
        return when {
            context.packageName.contains("com.velvavik.bybeyond") -> R.drawable.icon_push_byb
            context.packageName.contains("com.velvavik.isdongseo") -> R.drawable.icon_push_isdongseo
            context.packageName.contains("com.velvavik.hanyang") -> R.drawable.icon_push_sujain
            context.packageName.contains("com.velvavik.ubora") -> R.drawable.icon_push_ubora
            else -> R.drawable.icon_push_byb
        }
    }
}
