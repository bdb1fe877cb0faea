/*
 * Decides where the app goes at launch. It first waits for a version state from the view model. A
 * forced-update state shows a blocking modal. A no-update state runs the user data migration, asks
 * for the notification permission on Android 13 and later, and then asks the view model to check
 * authentication. The auth state observer then routes the launch intent. Signed-in users are sent
 * by the intent's URI scheme to an app link, a community deep link, the app scheme or notification
 * extras. Signed-out users go to the intro screen or through the community link path. Navigation
 * waits until checkAuthState has run, so it follows the permission prompt.
 */
package com.velvavik.bybeyond.start

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.app.TaskStackBuilder
import com.google.gson.Gson
import com.velvavik.bds.BybModal
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.bybpass.BybPassOriginActivity
import com.velvavik.bybeyond.bybpass.BybPassSubscriptionActivity
import com.velvavik.bybeyond.common.extension.isTrue
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.main.appcard.AppCardActivity
import com.velvavik.bybeyond.notification.NotificationKey
import com.velvavik.bybeyond.start.model.LandingTriggerType
import com.velvavik.bybeyond.start.model.RemoteMessage
import com.velvavik.bybeyond.start.splashscreen.BybSplashScreen
import com.velvavik.bybeyond.theme.MainTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects this activity, which supplies the view model created below.
 */
@AndroidEntryPoint
class StartActivity : Hilt_StartActivity() {

    /**
     * These are the query keys read from app links. Any key missing from the link is read as an
     * empty string when the notification payload is built.
     */
    companion object {
        private const val PROTOCOL_HTTP = "http"
        private const val PROTOCOL_HTTPS = "https"
        private const val QUERY_NAVIGATION_DATA = "ndata"
        private const val QUERY_TRIGGER_APARTMENT_ID = "tatype"
        private const val QUERY_TRIGGER_EVENT_TYPE = "tetype"
        private const val QUERY_TRIGGER_TO = "to"
    }

    /**
     * The view model is scoped to this activity, so its auth and version streams outlive
     * configuration changes.
     */
    private val viewModel: StartViewModel by viewModels()

    /**
     * Starts as NOT_CHECKED, so only the splash screen is drawn until the version flow emits.
     * Compose reads .value, so each emission recomposes the content.
     */
    private var shouldUpdate = mutableStateOf(AppVersionState.NOT_CHECKED)

    /**
     * Read lazily because string resources can only be looked up once the activity has its
     * context.
     */
    private val communityScheme: String by lazy {
        getString(R.string.COMMUNITY_DEEPLINK_SCHEME)
    }

    private val appScheme: String by lazy {
        getString(R.string.APP_SCHEME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each auth state emission routes the original launch intent. States other than SIGNED_IN
        // and SIGNED_OUT are ignored, so nothing navigates before checkAuthState produces one of
        // those two.
        viewModel.authState.observe(this) { authState ->
            navigateAsAuthState(this, authState, intent)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0xFF3296FA.toInt()

        // Every emitted version state is copied into shouldUpdate, which the composable below
        // reads.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.getShouldUpdate().collect {
                shouldUpdate.value = it
            }
        }

        // The splash screen is always drawn. The modal or the startup effects are composed ahead
        // of it.
        setContent {
            if (shouldUpdate.value == AppVersionState.SHOULD_UPDATE) {
                // checkAuthState is never called in this branch, so launch stops at the update
                // prompt. The button only opens the store page for this package.
                BybModal(
                    mainTheme = MainTheme(),
                    titleText = getString(R.string.force_update_dialog_title, getString(R.string.APP_NAME)),
                    bodyText = getString(R.string.force_update_dialog_content, getString(R.string.APP_NAME)),
                    rightBtnText = getString(R.string.update_now),
                    onClickRightBtn = {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.market_uri) + "com.velvavik.bybeyond")
                            )
                        )
                    }
                )
            } else if (shouldUpdate.value == AppVersionState.NO_NEED_TO_UPDATE) {
                // Keyed on Unit, so the migration runs once when this branch enters composition,
                // not on every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.migrationUserData()
                }

                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Once this becomes true, the launcher and its effect leave composition, so
                    // the permission is not asked again.
                    var permissionGranted by remember {
                        mutableStateOf(false)
                    }

                    if (!permissionGranted) {
                        // The result callback calls checkAuthState whether the permission was
                        // granted or denied, so a denial still lets launch continue.
                        val permissionLauncher = rememberLauncherForActivityResult(
                            ActivityResultContracts.RequestPermission()
                        ) { isGranted ->
                            if (isGranted) {
                                permissionGranted = true
                            }
                            viewModel.checkAuthState()
                        }

                        // If the permission is already granted, the dialog is skipped and the auth
                        // check starts at once.
                        LaunchedEffect(Unit) {
                            if (
                                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                != PackageManager.PERMISSION_GRANTED
                            ) {
                                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                permissionGranted = true
                                viewModel.checkAuthState()
                            }
                        }
                    }
                } else {
                    // Below Android 13 there is no permission step, so the auth check starts
                    // directly.
                    LaunchedEffect(Unit) {
                        viewModel.checkAuthState()
                    }
                }
            }
            BybSplashScreen()
        }
    }

    /**
     * split된 query string들을 join하는 함수
     * Ex) createQueryString(Pair("id", "1"), Pair("age", "30")) return "?id=1&age=30"
     */
    private fun createQueryString(vararg pairs: Pair<String, String?>) = pairs
        .filter { it.second != null }
        .joinToString("&") { "${it.first}=${it.second}" }
        .run { if (isNotEmpty()) "?$this" else "" }

    /**
     * SIGNED_IN runs the ByBPass setting migration before routing. SIGNED_OUT routes without it.
     */
    private fun navigateAsAuthState(
        context: Context,
        authState: AuthState,
        intent: Intent
    ) {
        when (authState) {
            AuthState.SIGNED_IN -> {
                viewModel.migrationBybPassSetting()
                handleSignInNav(context, intent)
            }

            AuthState.SIGNED_OUT -> {
                handleSignOutNav(context, intent)
            }

            else -> {}
        }
    }

    /**
     * With no URI the intro screen opens and this activity finishes. With a URI, isSignIn=false is
     * passed on, so both community branches end at or through IntroActivity.
     */
    private fun handleSignOutNav(context: Context, intent: Intent) {
        val uri = intent.data

        if (uri == null) {
            context.startActivity(Intent(context, IntroActivity::class.java))
            finish()
        } else {
            handleCommunitySchemeNav(context, uri, false)
        }
    }

    private fun handleSignInNav(context: Context, intent: Intent) {
        // The whole URI string is decoded once and parsed again, so scheme, host and query are
        // matched on the decoded link. A null URI leaves scheme null and falls to the notification
        // branch.
        val uri = intent.data?.toString()?.run(Uri::decode)?.run(Uri::parse)

        when (uri?.scheme) {
            // deep link
            PROTOCOL_HTTP, PROTOCOL_HTTPS -> handleAppLinkNav(context, uri, MainActivity::class.java)
            communityScheme -> handleCommunitySchemeNav(context, uri, true)
            appScheme -> {
                startActivity(
                    Intent(context, MainActivity::class.java).apply {
                        // CLEAR_TASK removes this activity along with the rest of the task, so no
                        // finish() call is needed here.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                )
            }
            // fcm notification
            else -> handleFcmNotificationNav(context, intent.extras)
        }
    }

    /**
     * Builds the main-screen intent for an http(s) link. Links whose host differs from
     * APP_LINK_HOST open the main screen without extras.
     */
    private fun handleAppLinkNav(context: Context, uri: Uri, mainActivityClass: Class<*>) {
        val gson = Gson()
        val intent = Intent(context, mainActivityClass)

        val hostString = context.getString(R.string.APP_LINK_HOST)
        if (uri.host == hostString) {
            val to = uri.getQueryParameter(QUERY_TRIGGER_TO)
            // For "bybpass" and "appcard", a back stack of MainActivity and then the target is
            // built, so Back returns to the main screen. The early return skips the payload below.
            when (to) {
                "bybpass" -> {
                    // The subscription flag from the view model picks which ByBPass screen opens.
                    val destination =
                        if (viewModel.isBybPassSubscription) BybPassSubscriptionActivity::class.java
                        else BybPassOriginActivity::class.java
                    TaskStackBuilder.create(context)
                        .addNextIntentWithParentStack(Intent(context, MainActivity::class.java))
                        .addNextIntent(Intent(context, destination))
                        .startActivities()
                    finish()
                    return
                }
                "appcard" -> {
                    TaskStackBuilder.create(context)
                        .addNextIntentWithParentStack(Intent(context, MainActivity::class.java))
                        .addNextIntent(Intent(context, AppCardActivity::class.java))
                        .startActivities()
                    finish()
                    return
                }
            }

            val triggerEventType: String = uri.getQueryParameter(QUERY_TRIGGER_EVENT_TYPE) ?: ""
            val navigationData: String = uri.getQueryParameter(QUERY_NAVIGATION_DATA) ?: ""
            val triggerApartmentId: String = uri.getQueryParameter(QUERY_TRIGGER_APARTMENT_ID) ?: ""

            val data = RemoteMessage(
                triggerEventType,
                navigationData,
                triggerApartmentId,
                LandingTriggerType.LINK.lowercase()
            )

            // The payload and ACTION_VIEW are attached only when isExist() accepts the collected
            // values. Otherwise MainActivity opens plainly.
            if (data.isExist()) {
                // After Gson escapes the values, every three backslashes followed by a quote are
                // collapsed to one backslash and a quote.
                val notificationData = gson.toJson(data).replace("\\\\\\\"", "\\\"" )
                intent.action = Intent.ACTION_VIEW
                intent.putExtra("notificationDataString", notificationData)
            }
        }

        // This path does not call finish(). The CLEAR_TASK flag clears the old task, including
        // this activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    private fun handleCommunitySchemeNav(
        context: Context,
        uri: Uri,
        isSignIn: Boolean
    ) {
        // Only these query keys are forwarded to the bridge path. Any others in the link are
        // dropped.
        val forwardedQueryKeys = listOf("siteid", "dong", "ho", "section")
        // For host "home" and path "/communitycenter?siteid=12&dong=101", the destination becomes
        // "/v2/deep-link-bridge?siteid=12&dong=101". Absent keys such as ho and section are null
        // and are filtered out. Present values are trimmed, so a blank value still yields "ho=".
        val isUriToCommunityCenter = uri.host == "home" && uri.path?.startsWith("/communitycenter").isTrue()

        if (isUriToCommunityCenter) {
            val queryString = forwardedQueryKeys
                .associateWith { uri.getQueryParameter(it)?.trim() }
                .toList()
                .toTypedArray()
                .let(::createQueryString)

            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("destination", "/v2/deep-link-bridge$queryString")
            }

            // navigate to community center
            if (isSignIn) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
            } else {
                // Signed out, the stack is IntroActivity and then MainActivity with the
                // destination, so Back from the community screen lands on the intro.
                TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(Intent(context, IntroActivity::class.java))
                    .addNextIntent(intent)
                    .startActivities()
                finish()
            }
        } else {
            // Any other community link only opens the home or intro screen, depending on sign-in,
            // and its query is ignored.
            val moveTo = if (isSignIn) MainActivity::class.java else IntroActivity::class.java
            val intent = Intent(context, moveTo).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            context.startActivity(intent)
        }
    }

    private fun handleFcmNotificationNav(context: Context, bundle: Bundle?) {
        val gson = Gson()
        val intent = Intent(context, MainActivity::class.java)

        // The payload is built only when the extras hold TRIGGER_EVENT_TYPE. Every NotificationKey
        // name is then looked up, and missing values become empty strings.
        if (bundle?.containsKey("TRIGGER_EVENT_TYPE").isTrue()) {
            val bundleData = NotificationKey.values().associateWith {
                bundle?.getString(it.name) ?: ""
            }

            intent.action = Intent.ACTION_VIEW
            intent.putExtra("notificationDataString", gson.toJson(bundleData))
        }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)

        // finish() runs after the new task starts, whether or not notification data was found.
        finish()
    }
}
