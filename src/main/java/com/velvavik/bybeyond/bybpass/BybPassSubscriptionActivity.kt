/*
 * Hosts a Compose NavHost whose screens start at the subscription setting screen. onCreate first
 * parses the JSON redirect-URI extra into the shared view model, then starts collecting its
 * finish, screen and service flows, then sets the content. Each flow is handled by a collector
 * object that receives this activity. The toast collection is restarted on every onStart. Every
 * onResume re-reads device permissions and settings into the view model and broadcasts an
 * action-less intent to BybpassActionReceiver.
 */
package com.velvavik.bybeyond.bybpass

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.velvavik.bybeyond.main.model.PermissionType
import com.velvavik.data.model.web.WebForwardToNative
import com.velvavik.model.LocationAccessType
import com.velvavik.util.DevLog
import com.velvavik.util.PermissionUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BybPassSubscriptionActivity : Hilt_BybPassSubscriptionActivity() {

    /**
     * Assigned only inside setContent, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavHostController
    /**
     * Keeps the toast on screen so the next showToastMessage can cancel it, leaving at most one
     * visible.
     */
    var toast: Toast? = null
    /**
     * Replaced on each onStart, after the previous collection is cancelled.
     */
    private var toastJob: Job? = null

    @Composable
    fun BybPassNavigator(navController: NavHostController) {
        NavHost(
            navController = navController,
            startDestination = "BYB_PASS_SUBSCRIPTION_SETTING_SCREEN",
            builder = BybPassNavigatorBuilder(
                navController,
                this@BybPassSubscriptionActivity
            )
        )
    }

    internal val viewModel by viewModels<BybPassSubscriptionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the extra is absent; Gson throws JsonSyntaxException if the string is
        // malformed JSON.
        viewModel.redirectUri = (
            intent.getStringExtra("EXTRA_REDIRECT_URI")?.let {
                Gson().fromJson(
                    it,
                    WebForwardToNative.RedirectUri::class.java
                )
            }
        )
        // Launched once per onCreate in lifecycleScope, so these collections end when the activity
        // is destroyed.
        observeServiceFlow()
        setContent {
            // rememberNavController returns the same instance across recompositions, so
            // reassigning the property keeps one controller.
            navController = rememberNavController()
            BybPassNavigator(navController)
        }
    }

    override fun onStart() {
        super.onStart()
        // Without the cancel, returning from onStop would add a second collector, and each message
        // could be shown twice.
        toastJob?.cancel()
        toastJob = observeToastMessageFlow()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so settings changed while the activity was in the background are
        // picked up.
        updateAllPrecondition()
        restartService()
    }

    private fun observeToastMessageFlow(): Job {
        // collectLatest cancels a still-running collector call when a newer message arrives.
        return lifecycleScope.launch(Dispatchers.Main) {
            viewModel.toastMessageFlow.collectLatest(ToastMessageCollector(this@BybPassSubscriptionActivity))
        }
    }

    private fun observeServiceFlow() {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.isScreenFinishedFlow.collect(
                ScreenFinishedCollector(this@BybPassSubscriptionActivity)
            )
        }

        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.screenFlow.collect(
                ScreenFlowCollector(this@BybPassSubscriptionActivity)
            )
        }

        // Runs on Dispatchers.IO, so ServiceFlowCollector is invoked off the main thread, unlike
        // the two collectors above.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.serviceFlow.collect(
                ServiceFlowCollector(this@BybPassSubscriptionActivity)
            )
        }
    }

    internal fun showToastMessage(message: String) {
        toast?.cancel()
        toast = android.widget.Toast.makeText(
            this@BybPassSubscriptionActivity,
            message,
            android.widget.Toast.LENGTH_SHORT
        )
        toast?.show()
    }

    /**
     * Explicit broadcast to BybpassActionReceiver; when action is null, the intent has no action,
     * which is what restartService sends.
     */
    internal fun sendBybPassAction(action: String? = null) {
        val intent = Intent(this@BybPassSubscriptionActivity, BybpassActionReceiver::class.java)
        if (action != null) {
            intent.action = action
        }
        sendBroadcast(intent)
    }

    private fun updateAllPrecondition() {
        DevLog.d("updateAllPermissionStates")
        viewModel.updateBybPassPreconditions(
            PermissionUtil.enabledNotification(this@BybPassSubscriptionActivity),
            PermissionUtil.checkBluetoothEnabled(this@BybPassSubscriptionActivity),
            PermissionUtil.checkLocationEnabled(this@BybPassSubscriptionActivity),
            PermissionUtil.checkLocationEnabled(this@BybPassSubscriptionActivity) &&
                    PermissionUtil.enabledAccuracyLocation(this@BybPassSubscriptionActivity),
            PermissionUtil.getBackgroundBatteryUsageStatus(this@BybPassSubscriptionActivity)
                .isUnrestricted,
            PermissionUtil.checkPermissions(
                this@BybPassSubscriptionActivity,
                PermissionType.getPermissions(PermissionType.BLUETOOTH)
            ),
            PermissionUtil.getLocationPermissionLabel(this@BybPassSubscriptionActivity)
                    == LocationAccessType.ALWAYS_ALL_THE_TIME
        )
    }

    /**
     * A restart is just the action-less broadcast to the receiver.
     */
    private fun restartService() {
        sendBybPassAction()
    }
}
