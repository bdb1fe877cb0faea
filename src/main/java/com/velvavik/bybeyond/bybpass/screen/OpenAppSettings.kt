/*
 * Click callback that opens the system app details screen for this app, built from a package: URI
 * of the context's own package name.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.velvavik.bybeyond.util.startActivityToSettings

class OpenAppSettings(private val context: Context): () -> Unit {
    override fun invoke() {
        context.startActivityToSettings(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
    }
}
