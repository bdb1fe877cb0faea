/*
 * Dialog action that clears the dialog, finishes the current screen when the context is an
 * Activity, and then opens MainActivity.
 */
package com.velvavik.bybeyond.main.appcard

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState

import com.velvavik.bybeyond.common.model.DialogData
import com.velvavik.bybeyond.main.MainActivity

class FinishAndOpenMainAction(
    private val context: Context,
    private val dialogData: MutableState<DialogData?>,
) : () -> Unit {
    override fun invoke() {
        dialogData.value = null
        (context as? Activity)?.finish()
        // This runs even when the context is not an Activity.
        context.startActivity(Intent(context, MainActivity::class.java))
    }
}
