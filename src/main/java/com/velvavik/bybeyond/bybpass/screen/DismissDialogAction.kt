package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData

/**
 * Nothing is cleared until the returned lambda is invoked.
 */
internal fun dismissDialogAction(dialogData: MutableState<DialogData?>): () -> Unit =
    {
        setBybPassDialogData(dialogData, null)
    }

/**
 * Shows the given dialog, or dismisses the current one with null.
 */
internal fun setBybPassDialogData(dialogData: MutableState<DialogData?>, data: DialogData?) {
    dialogData.value = data
}
