/*
 * Returns a callback that sets the dialog state to null and then starts the system
 * application-details settings screen for the current package.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.util.startActivityToSettings

internal fun openSettingsOnGranted(
    context: Context,
    dialogData: MutableState<DialogData?>,
): () -> Unit =
    {
        setBybPassDialogData(dialogData, null)
        context.startActivityToSettings(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + context.packageName),
        )
    }
