/*
 * Opens the system notification settings page for this app, picking the intent extras by platform
 * release before starting the activity through the given context.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import java.io.Serializable

class OpenNotificationSettingsAction(
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // From Android 8.0 the notification settings screen identifies the app by
        // EXTRA_APP_PACKAGE alone.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        } else {
            // Older releases read the package and uid from these extras
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra("app_package", context.packageName)
                // Casting the Int uid to Serializable selects the Serializable putExtra overload;
                // a null applicationInfo stores a null extra.
                putExtra("app_uid", context.applicationInfo?.uid as Serializable?)
            }
        }
        context.startActivity(intent)
    }
}
