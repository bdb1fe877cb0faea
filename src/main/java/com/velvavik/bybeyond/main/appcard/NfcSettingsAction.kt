/*
 * Dialog action that dismisses the dialog and opens the system NFC settings screen through the
 * given launcher, so the caller's result handler runs when the user returns.
 */
package com.velvavik.bybeyond.main.appcard

import android.content.Intent
import android.provider.Settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.velvavik.bybeyond.common.model.DialogData

class NfcSettingsAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val dialogData: MutableState<DialogData?>
) : () -> Unit {
    override fun invoke() {
        dialogData.value = null
        launcher.launch(Intent(Settings.ACTION_NFC_SETTINGS))
    }
}
