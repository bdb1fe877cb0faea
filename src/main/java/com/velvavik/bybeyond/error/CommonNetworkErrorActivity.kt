/*
 * Shows a full-screen network error page in Compose that lets the user close it, open the Wi-Fi
 * settings, go to the main screen or retry. Closing, either by back press or by the top bar's
 * close button, finishes with a cancel result that carries a close action. Both the main and the
 * refresh buttons first call checkNetworkState. Only a Connected state finishes the activity with
 * an OK result; any other state shows a toast and keeps the page open. The redirect URI comes from
 * the launching intent and is returned only by the refresh path, and only when it is present.
 */
package com.velvavik.bybeyond.error

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.velvavik.bds.BybTopNavigation
import com.velvavik.bds.PrefixBtnType
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.common.components.ErrorScreen
import com.velvavik.bybeyond.common.extension.finishWithResultCancel
import com.velvavik.bybeyond.common.extension.finishWithResultOK
import com.velvavik.bybeyond.common.model.NetworkState
import com.velvavik.bybeyond.theme.MainTheme
import kotlinx.coroutines.launch

class CommonNetworkErrorActivity : ComponentActivity() {

    /**
     * Looks up the capabilities of the active network. A null result maps to NotConnected. A
     * network that has both the internet and validated capabilities maps to Connected. Anything
     * else maps to None, for example a network that has internet capability but has not been
     * validated.
     */
    fun checkNetworkState(context: Context): NetworkState {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return if (capabilities == null) {
            NetworkState.NotConnected
        } else if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            // Callers compare only against Connected, so NotConnected and None lead to the same
            // toast.
            NetworkState.Connected
        } else {
            NetworkState.None
        }
    }

    /**
     * 와이파이 설정 화면으로 이동
     */
    fun openWifiSettings(): Unit =
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation and captured by the refresh handler; it may be null when the
        // launching intent has no such extra.
        val redirectUri = intent.getStringExtra("EXTRA_REDIRECT_URI")
        setContent {

            val theme = MainTheme()
            val context = LocalContext.current

            // 뒤로가기 대응 처리
            BackHandler {
                // This action string is also set in the top bar's close handler, so both ways of
                // closing return an identical cancel result; change them together.
                val resultIntent = Intent().apply {
                    action = "com.velvavik.bybeyond.ACTION_CLOSE_ACTIVITY"
                }
                finishWithResultCancel(resultIntent)
            }

            // 전체 화면을 Column으로 구성
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TopBar
                BybTopNavigation(
                    mainTheme = theme,
                    prefixBtnType = PrefixBtnType.CLOSE,
                    title = "",
                    onClickPrefixBtn = {
                        val resultIntent = Intent().apply {
                            action = "com.velvavik.bybeyond.ACTION_CLOSE_ACTIVITY"
                        }
                        finishWithResultCancel(resultIntent)
                    }
                )
                // The white background is applied to the error content only; the top bar above it
                // keeps its own styling.
                ErrorScreen(modifier = Modifier.background(theme.colors().white),
                    title = getString(R.string.screen_common_network_error_title),
                    additionalButton = {
                        Row(
                            modifier = Modifier.clickable { openWifiSettings() },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label is kept in a local value so the icon's content description
                            // can reuse the same text.
                            val moveToWifiString = getString(R.string.button_move_to_wifi)
                            Text(
                                text = moveToWifiString,
                                color = theme.colors().info500,
                                textAlign = TextAlign.Center,
                                style = theme.typography().caption1Bold
                            )
                            Icon(
                                painter = painterResource(com.velvavik.bds.R.drawable.ic_arrow_right),
                                contentDescription = getString(
                                    R.string.content_description_additional_button,
                                    moveToWifiString
                                ),
                                modifier = Modifier.size(16.dp),
                                tint = theme.colors().info500,
                            )
                        }
                    },
                    leftBtn = Pair(
                        getString(R.string.button_move_to_main)
                    ) {
                        // The state is sampled synchronously when the button is clicked, before
                        // the coroutine starts; the coroutine only reads the captured value.
                        val networkState = checkNetworkState(this@CommonNetworkErrorActivity)
                        lifecycleScope.launch {
                            // On success the result tells the caller to move to the main screen;
                            // no URL is included on this path.
                            if (networkState == NetworkState.Connected) {
                                val resultIntent =
                                    Intent().apply {
                                        putExtra(
                                            "SET_RESULT_DATA_TYPE",
                                            "MOVE_TO_MAIN"
                                        )
                                    }
                                finishWithResultOK(resultIntent)
                            } else {
                                // The activity stays open, so the user can fix the connection and
                                // press the button again.
                                Toast.makeText(
                                    context,
                                    getString(R.string.toast_message_connect_network_and_retry),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                    },
                    rightBtn = Pair(
                        getString(R.string.button_refresh)
                    ) {
                        // This is the same connectivity gate as the main button, but it runs
                        // independently on each click.
                        val networkState = checkNetworkState(this@CommonNetworkErrorActivity)
                        lifecycleScope.launch {
                            if (networkState == NetworkState.Connected) {
                                val resultIntent =
                                    Intent().apply {
                                        // When redirectUri is null, the OK result carries an
                                        // intent with no extras at all, so the caller receives
                                        // neither the REFRESH type nor a URL.
                                        if (redirectUri != null) {
                                            putExtra(
                                                "SET_RESULT_DATA_TYPE",
                                                "REFRESH"
                                            )
                                            putExtra(
                                                "SET_RESULT_DATA_URL",
                                                redirectUri
                                            )
                                        }
                                    }
                                // This finishes with OK even when the intent is empty, so a caller
                                // has to handle an OK result that has no data type.
                                finishWithResultOK(resultIntent)
                            } else {
                                Toast.makeText(
                                    context,
                                    getString(R.string.toast_message_connect_network_and_retry),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                    }
                )
            }
        }
    }
}
