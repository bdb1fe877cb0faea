/*
 * Reads a JSON redirect target from the launching intent into the view model, shows the Compose
 * screen, and returns the back URI and history-back flag when that screen's callback fires. While
 * it lives, it collects service actions from the view model and rebroadcasts turn-on and turn-off
 * to BybpassActionReceiver. On every resume it re-reads device settings and permissions into the
 * view model, then sends that receiver a broadcast with no action.
 */
package com.velvavik.bybeyond.bybpass

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.velvavik.bybeyond.bybpass.screen.BybPassOriginScreen
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.data.model.web.WebForwardToNative
import com.velvavik.model.LocationAccessType
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class BybPassOriginActivity : Hilt_BybPassOriginActivity() {
    private val viewModel: BybPassOriginViewModel by viewModels()

    var toast: Toast? = null
    private var toastJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, Gson returns null, so redirectUri becomes null and both result
        // extras are later null.
        Gson().fromJson(
            intent.getStringExtra("EXTRA_REDIRECT_URI"),
            WebForwardToNative.RedirectUri::class.java
        )
            .apply {
                viewModel.redirectUri = this
            }
        // This is started once per creation in lifecycleScope, so it is only cancelled when the
        // activity is destroyed.
        observeServiceFlow()
        setContent {
            BybPassOriginScreen(
                viewModel = viewModel
            ) {
                // Hand the back target to the caller and close
                val intent = Intent()
                intent.action = "com.velvavik.bybeyond.ACTION_REDIRECT_URI"
                intent.putExtra(
                    "EXTRA_REDIRECT_URI", viewModel.redirectUri?.backUri?.uri
                )
                intent.putExtra(
                    "EXTRA_IS_HISTORY_BACK", viewModel.redirectUri?.backUri?.isHistoryBack
                )
                // The back target travels in the extras while the result code stays
                // RESULT_CANCELED, so the caller reads the extras whatever the code.
                setResult(RESULT_CANCELED, intent)
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Cancelling first keeps repeated onStart calls from stacking collectors, since
        // lifecycleScope keeps the old job running past onStop.
        toastJob?.cancel()
        toastJob = observeToastMessageFlow()
    }

    override fun onResume() {
        super.onResume()
        updateAllPrecondition()
        restartService()
    }

    private fun observeToastMessageFlow() = lifecycleScope.launch(Dispatchers.Main) {
        // With collectLatest, a newer message cancels any unfinished handling of the previous one.
        viewModel.toastMessageFlow.collectLatest { message ->
            showToastMessage(message)
        }
    }

    private fun observeServiceFlow() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.serviceFlow.collect { action ->
                DevLog.d("observeServiceFlow(action:$action)")
                when (action) {
                    "com.velvavik.bybeyond.ACTION_TURN_ON", "com.velvavik.bybeyond.ACTION_TURN_OFF" -> {
                        sendBybPassAction(action)
                    }
                }
            }
        }
    }

    private fun showToastMessage(message: String) {
        // Cancelling the previous toast keeps only the newest message on screen.
        toast?.cancel()
        toast = Toast.makeText(this@BybPassOriginActivity, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    /**
     * With a null action, the intent goes to the receiver without an action, which is how
     * restartService uses it.
     */
    private fun sendBybPassAction(action: String? = null) {
        val intent = Intent(this@BybPassOriginActivity, BybpassActionReceiver::class.java)
        action?.let {
            intent.action = it
        }
        sendBroadcast(intent)
    }

    /**
     * 모든 전제조건
     */
    private fun updateAllPrecondition() {
        DevLog.d("updateAllPermissionStates")
        val viewModel = this.viewModel
        val context = this@BybPassOriginActivity
        val bluetoothOn = PermissionUtil.checkBluetoothEnabled(context)
        val turnOnLocation = PermissionUtil.checkLocationEnabled(context)
        // Accurate location counts only when location is on and precise accuracy is also enabled.
        val accurateLocation =
            PermissionUtil.checkLocationEnabled(context) && PermissionUtil.enabledAccuracyLocation(
                context
            )
        val backgroundUnrestricted =
            PermissionUtil.getBackgroundBatteryUsageStatus(context).isUnrestricted
        val notificationEnabled = PermissionUtil.enabledNotification(context)
        // Only the all-the-time access level counts; any other access level gives false.
        val locationAlwaysGranted = PermissionUtil.getLocationPermissionLabel(context) ==
                LocationAccessType.ALWAYS_ALL_THE_TIME
        val bluetoothPermissionGranted = PermissionUtil.checkPermissions(
            context, PermissionType.getPermissions(PermissionType.BLUETOOTH)
        )
        // The arguments are positional, so their order must match the parameter order of
        // updateBybPassPreconditions, not the order they were computed in.
        viewModel.updateBybPassPreconditions(
            notificationEnabled,
            bluetoothOn,
            turnOnLocation,
            accurateLocation,
            backgroundUnrestricted,
            bluetoothPermissionGranted,
            locationAlwaysGranted
        )
    }

    private fun restartService() {
        sendBybPassAction()
    }

}
