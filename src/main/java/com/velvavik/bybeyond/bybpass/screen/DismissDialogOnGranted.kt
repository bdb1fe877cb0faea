/*
 * Returns a callback that dismisses the BybPass dialog by setting the shared dialog state to null.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData

internal fun dismissDialogOnGranted(dialogData: MutableState<DialogData?>): () -> Unit =
    {
        setBybPassDialogData(dialogData, null)
    }
