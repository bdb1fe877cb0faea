/*
 * Wraps the device's default vibrator, looked up once at construction, to play a fixed 200 ms
 * one-shot pulse or stop it.
 */
package com.velvavik.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Short haptic feedback for app card events.
 */
class VibratorUtil(context: Context) {
    /**
     * From Android 12 (S) the vibrator comes from VibratorManager; older levels use the deprecated
     * VIBRATOR_SERVICE lookup.
     */
    private val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    fun vibrate() {
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    fun cancel() {
        vibrator.cancel()
    }

    companion object {
        private const val VIBRATE_MILLIS = 200L
    }
}
