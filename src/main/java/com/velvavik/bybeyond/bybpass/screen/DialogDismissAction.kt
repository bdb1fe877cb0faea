/*
 * Clears the shared dialog state to null when invoked, so composables reading that MutableState
 * recompose with no dialog data.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData

class DialogDismissAction(
    private val dialogData: MutableState<DialogData?>
) : () -> Unit {
    override operator fun invoke() {
        dialogData.value = null
    }
}
