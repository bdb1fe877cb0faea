/*
 * Holds, as Compose state, the url the web screen loads and the userInfo it injects.
 */
package com.velvavik.bybeyond.main.bybmobilewebview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class BybMobileWebviewViewModel @Inject constructor(

) : ViewModel() {
    var url by mutableStateOf("")
        private set

    /**
     * Inserted as-is into the page-start script, so it must be a valid JavaScript expression.
     */
    var userInfo by mutableStateOf("")
        private set

    fun onChangeUrl(value: String) {
        this.url = value
    }

    fun onChangeUserInfo(value: String) {
        this.userInfo = value
    }
}
