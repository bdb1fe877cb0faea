/*
 * Opens the system app details screen for this app when invoked, as a no-argument handler a caller
 * can pass around.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.velvavik.bybeyond.util.startActivityToSettings

class OpenAppDetailsSettingsAgainAction(
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // The package: URI built from the context's package name tells the settings screen which
        // app to show.
        context.startActivityToSettings(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${context.packageName}")
        )
    }
}
