package com.velvavik.bybeyond.main.interfaces

import android.content.Intent

interface OnStartActivityDelegate {

    fun onMoveNativeScreen(
        intent: Intent,
        backStack: Intent? = null,
        isClear: Boolean = false
    )

    fun onMoveNativeScreenForResult(intent: Intent)
}
