/*
 * Lets callers ask the implementer to start a native screen, either plainly or for a result.
 */
package com.velvavik.bybeyond.main.interfaces

import android.content.Intent

interface OnStartActivityDelegate {

    fun onMoveNativeScreen(
        intent: Intent,
        parentIntent: Intent? = null,
        finishCurrent: Boolean = false
    )

    fun onMoveNativeScreenForResult(intent: Intent)
}
