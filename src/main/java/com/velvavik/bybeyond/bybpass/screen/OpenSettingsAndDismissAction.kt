/*
 * Builds a click callback that first clears the shared dialog state, closing the BybPass dialog,
 * and then opens this app's details page in system settings through a "package:" URI.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.util.startActivityToSettings

internal fun openSettingsAndDismissAction(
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
