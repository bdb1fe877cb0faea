/*
 * Click callback that clears the shared dialog state first and only then runs the given action, so
 * a dialog the action opens is not wiped out.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData

class DismissDialogThen(private val action: ()-> Unit, private val dialogData: MutableState<DialogData?>): () -> Unit {
    override fun invoke() {
        dialogData.value = null
        action.invoke()
    }
}
