/*
 * Handles the NFC unregister result by stopping vibration when the vibrate setting is on. The
 * success flag and data are ignored.
 */
package com.velvavik.bybeyond.main.appcard

import com.velvavik.util.VibratorUtil

class NfcUnregisterCallback(
    private val viewModel: AppCardViewModel,
    private val vibratorUtil: VibratorUtil
) : ((Boolean, String) -> Unit) {
    override fun invoke(isSuccess: Boolean, data: String) {
        if (viewModel.isVibrateSettingsOn) {
            vibratorUtil.cancel()
        }
    }
}
