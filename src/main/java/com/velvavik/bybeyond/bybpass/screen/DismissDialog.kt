/*
 * Click callback that closes the current dialog by setting the shared dialog state to null.
 */
package com.velvavik.bybeyond.bybpass.screen

import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData

class DismissDialog(private val dialogData: MutableState<DialogData?>): () -> Unit {
    override fun invoke() {
        dialogData.value = null
    }
}
