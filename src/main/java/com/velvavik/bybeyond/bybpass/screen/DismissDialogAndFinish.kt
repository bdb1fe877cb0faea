/*
 * Clears the dialog by nulling its shared state, then finishes the context only when it is an
 * Activity; other contexts just lose the dialog.
 */
package com.velvavik.bybeyond.bybpass.screen

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.velvavik.bybeyond.common.model.DialogData

internal class DismissDialogAndFinish(
    private val context: Context,
    private val dialogData: MutableState<DialogData?>
) : () -> Unit {
    override fun invoke() {
        dialogData.value = null
        if (context is Activity) {
            context.finish()
        }
    }
}
