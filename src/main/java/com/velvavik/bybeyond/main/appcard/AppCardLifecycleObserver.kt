/*
 * Ties app card NFC registration to the host lifecycle. Each resume registers the card whose
 * certId the view model holds, and each pause unregisters it. Results come back through new
 * callback objects built on every event, so no callback state carries over from one resume or
 * pause to the next.
 */
package com.velvavik.bybeyond.main.appcard

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.velvavik.bybeyond.main.appcard.service.NFCManager
import com.velvavik.util.VibratorUtil

class AppCardLifecycleObserver(
    private val context: Context,
    private val viewModel: AppCardViewModel,
    private val vibratorUtil: VibratorUtil
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // certId is read when the resume happens, so a change in the view model takes
                // effect at the next resume.
                NFCManager.registerAppCard(
                    context = context,
                    certId = viewModel.appCardInfo.certId,
                    callback = NfcRegisterCallback(
                        context = context,
                        viewModel = viewModel,
                        vibratorUtil = vibratorUtil
                    )
                )
            }

            Lifecycle.Event.ON_PAUSE -> {
                NFCManager.unregisterAppCard(
                    context = context,
                    callback = NfcUnregisterCallback(
                        viewModel = viewModel,
                        vibratorUtil = vibratorUtil
                    )
                )
            }

            else -> {}
        }
    }
}
