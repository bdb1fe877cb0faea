/*
 * Passes the NFC register result to onRegisterAppCardResultCallback, with the returned string as
 * the message. Restart is fixed to false because this callback is built on resume.
 */
package com.velvavik.bybeyond.main.appcard

import android.content.Context

import com.velvavik.util.VibratorUtil

class NfcRegisterCallback(
    private val context: Context,
    private val viewModel: AppCardViewModel,
    private val vibratorUtil: VibratorUtil
) : ((Boolean, String) -> Unit) {
    override fun invoke(isSuccess: Boolean, data: String) {
        onRegisterAppCardResultCallback(
            context = context,
            model = viewModel,
            vibratorUtil = vibratorUtil,
            restart = false,
            isSuccess = isSuccess,
            message = data
        )
    }
}
