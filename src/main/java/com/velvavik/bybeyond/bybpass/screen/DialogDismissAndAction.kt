/*
 * Clears the shared dialog state and then runs the wrapped action, so the state is already null
 * when the action starts.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData

class DialogDismissAndAction(
    private val action: () -> Unit,
    private val dialogData: MutableState<DialogData?>
) : () -> Unit {
    override operator fun invoke() {
        dialogData.value = null
        action()
    }
}
