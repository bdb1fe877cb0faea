/*
 * Builds an intent that opens MainActivity, carrying the event type's destination string as an
 * extra under the key held in destination.
 */
package com.velvavik.bybeyond.util

import android.content.Context
import android.content.Intent

import com.velvavik.bybeyond.main.MainActivity

object NotificationHandler {

    const val destination = "DESTINATION"

    fun getIntentForNotificationType(context: Context, type: ArllimEventType): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra(destination, type.destination)
        }
    }
}
