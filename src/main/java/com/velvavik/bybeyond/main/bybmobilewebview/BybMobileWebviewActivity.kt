/*
 * Shows a Compose web view screen, passing the url and userInfo from the launching intent to its
 * ViewModel before the content is set.
 */
package com.velvavik.bybeyond.main.bybmobilewebview

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velvavik.util.DevLog

class BybMobileWebviewActivity: ComponentActivity() {
    private val bybMobileWebviewViewModel: BybMobileWebviewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves that ViewModel value unchanged; viewModels() keeps the ViewModel
        // across recreation, and each onCreate applies the same intent's values again.
        intent.getStringExtra("url")?.let(bybMobileWebviewViewModel::onChangeUrl)
        intent.getStringExtra("userInfo")?.let(bybMobileWebviewViewModel::onChangeUserInfo)

        DevLog.d("bybMobileWebviewViewModel.url: ${bybMobileWebviewViewModel.url}, bybMobileWebviewViewModel.userInfo: ${bybMobileWebviewViewModel.userInfo}")

        setContent {
            BybMobileWebviewScreen(bybMobileWebviewViewModel)
        }
    }
}
