/*
 * Routes broadcast actions from the widget, notifications and the system to the background
 * scanning service, the preferences, the widget and analytics. On first use, onReceive builds its
 * preference and analytics helpers, then switches on the intent action. The private helpers send
 * the service an intent that carries a command action, write the stored running and scanning
 * flags, and then redraw the widget. Because of that order, the widget shows the values written
 * just before the redraw. Boot and package-replaced broadcasts read the running flag through a
 * Hilt entry point and restart the service only when it was left on. Any other action, including a
 * missing one, falls through to a plain service start.
 */
package com.velvavik.bybeyond.bybpass

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import com.velvavik.core.bybpass.services.BybpassOneTimeService
import com.velvavik.core.bybpass.services.BybpassService
import com.velvavik.core.bybpass.util.Util
import com.velvavik.core.storage.sharedpreferences.BasicPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.model.enums.ContractType
import com.velvavik.util.DevLog
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class BybpassActionReceiver : BroadcastReceiver() {
    /**
     * These lateinit fields are filled by the isInitialized checks at the top of onReceive, before
     * any helper reads them.
     */
    private lateinit var bybpassPref: BybPassPreference
    private lateinit var basicPref: BasicPreference
    private lateinit var subscriptionPref: SubscriptionPreference
    private lateinit var bybAnalytics: BybAnalytics

    /**
     * This entry point is used only in the boot branch, to get the preference from the singleton
     * component instead of the locally built one.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BootReceiverEntryPoint {
        val bybPassPref: BybPassPreference
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Every branch needs a context, so a null context returns here before any preference or
        // service call.
        if (context == null) {
            return
        }
        if (!::bybpassPref.isInitialized) {
            bybpassPref = BybPassPreference(context)
        }
        if (!::basicPref.isInitialized) {
            basicPref = BasicPreference(context)
        }
        if (!::subscriptionPref.isInitialized) {
            subscriptionPref = SubscriptionPreference(context)
        }
        if (!::bybAnalytics.isInitialized) {
            bybAnalytics = BybAnalytics(context)
        }

        // A null intent or action becomes the empty string, which matches no case and so reaches
        // the else branch that starts the service.
        val receivedAction = intent?.action ?: ""

        DevLog.d("BybpassActionReceiver receive (${receivedAction})")
        // Both schemes are resolved for every action, though only the app-open and login branches
        // build URIs from them.
        val (scheme, deepLinkScheme) = Util.getBybPassScheme(context)
        when (receivedAction) {
            "com.velvavik.bybeyond.ACTION_TURN_ON" -> {
                startForegroundService(
                    context
                )
            }
            "com.velvavik.bybeyond.ACTION_TURN_OFF" -> {
                // With forceStop true, the stored running and scanning flags and the active user
                // id are also cleared, so the widget and a later boot see the service as off.
                stopService(
                    context, true
                )
            }


            "com.velvavik.bybeyond.ACTION_WIDGET_TURN_ON" -> {
                startForegroundService(
                    context
                )
                bybAnalytics.bybPassWidgetTurnOn()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_PAUSE" -> {
                pauseScan(
                    context
                )
                bybAnalytics.bybPassWidgetPause()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_MANUAL_OPEN" -> {
                val intent = Intent(
                    context, BybpassOneTimeService::class.java
                )
                context.startService(intent)
                bybAnalytics.bybPassWidgetManualOpen()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_APP_OPEN" -> {
                // Click app icon for move to app
                // Move to Origin if user has not paid contract
                val contractType = subscriptionPref.contractType
                // contractType is compared with enum names as strings. For example, a stored
                // "PAID" opens the subscription deep link on top of a main-activity back stack,
                // while null or any unlisted value takes the final else, just like UNSUPPORTED.
                if (contractType == ContractType.FREE.name) {
                    openActivityWithMainBackStack(
                        context,
                        "$deepLinkScheme://action/origin",
                        true
                    )
                } else if (contractType == ContractType.PAID.name) {
                    openActivityWithMainBackStack(
                        context,
                        "$deepLinkScheme://action/subscription",
                        true
                    )
                } else if (contractType == ContractType.UNSUPPORTED.name) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                    // Activity.
                    val unSupportedIntent = Intent(
                        Intent.ACTION_VIEW,
                        "byb://action/byb/main".toUri()

                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(context.packageName)
                    context.startActivity(unSupportedIntent)
                    bybAnalytics.bybPassWidgetAppStartWhileNotSupported()
                } else {
                    val unSupportedIntent = Intent(
                        Intent.ACTION_VIEW,
                        "byb://action/byb/main".toUri()

                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(context.packageName)
                    context.startActivity(unSupportedIntent)
                    bybAnalytics.bybPassWidgetAppStartWhileNotSupported()
                }
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_APP_LOGIN" -> {
                // Click login Button for move to login
                val loginIntent = Intent(
                    Intent.ACTION_VIEW,
                    "$scheme://action".toUri()

                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(context.packageName)
                context.startActivity(loginIntent)
                bybAnalytics.bybPassWidgetLogin()
            }
            "com.velvavik.bybeyond.ACTION_WIDGET_REFRESH" -> {
                // A refresh only redraws the widget from the stored preferences; it sends nothing
                // to the service.
                BybPassWidgetProvider.updateWidget(context)
            }
            "com.velvavik.bybeyond.ACTION_SERVICE_DURATION_BANNER" -> {
                bybAnalytics.bybpassServiceDurationBanner()

            }

            // Subscription
            "com.velvavik.bybeyond.ACTION_SUBSCRIPTION_NOT_PAID" -> {
                // Every subscription error action takes the same path: a stop command and a widget
                // redraw, without forceStop, so the stored running flag stays set.
                stopService(context)
            }
            "com.velvavik.bybeyond.ACTION_SUBSCRIPTION_FAILED_TO_UPDATE" -> {
                stopService(context)
            }
            "com.velvavik.bybeyond.ACTION_SUBSCRIPTION_RESPONSE_API_ERROR" -> {
                stopService(context)
            }
            "com.velvavik.bybeyond.ACTION_SUBSCRIPTION_RESPONSE_UNKNOWN_ERROR" -> {
                stopService(context)
            }
            "com.velvavik.bybeyond.ACTION_SUBSCRIPTION_TERMS_NOT_AGREED" -> {
                stopService(context)
            }


            "com.velvavik.bybeyond.ACTION_MANUAL_START_SCAN" -> {
                // The manual scan runs the one-time service with a plain startService, the same as
                // the widget's manual-open action.
                val intent = Intent(
                    context, BybpassOneTimeService::class.java
                )
                context.startService(intent)
            }

            "com.velvavik.bybeyond.ACTION_SIGN_OUT" -> {
                // Close service
                stopService(context)
                // stopService has already redrawn the widget with the old values, so the widget is
                // redrawn again after both clears.
                BybPassPreference(context).clear()
                SubscriptionPreference(context).clear()
                BybPassWidgetProvider.updateWidget(context)
            }

            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> {
                val entryPoint = EntryPointAccessors.fromApplication(
                    context, BootReceiverEntryPoint::class.java
                )
                val bybPassPref = entryPoint.bybPassPref
                // 사용자가 중단하여 서비스가 꺼져있다면, 시작하지 않습니다.
                if (bybPassPref.foregroundServiceRunning) {
                    Toast.makeText(context, "바이비패스를 다시 시작합니다.", Toast.LENGTH_LONG).show()
                    val intent = Intent(context, BybpassService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent)
                    } else {
                        context.startService(intent)
                    }
                }
            }


            else -> {
                // Unknown or empty actions start the service without a command action, so the
                // service receives an intent whose action is null.
                val intent = Intent(
                    context, BybpassService::class.java
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }
    }

    /**
     * The running and scanning flags are set to true right after the start command, so the widget
     * redraw shows the service as on without waiting for the service.
     */
    private fun startForegroundService(
        context: Context
    ) {
        val intent = Intent(context, BybpassService::class.java)
        intent.action = "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE"
        // From API 26 (O), a background start needs startForegroundService, and the service must
        // then call startForeground promptly. Earlier versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
        bybpassPref.foregroundServiceRunning = true
        bybpassPref.scanningStatus = true
        BybPassWidgetProvider.updateWidget(context)
    }

    /**
     * The stop command goes out through startService, not stopService, so the service receives the
     * action and handles its own shutdown.
     */
    private fun stopService(
        context: Context,
        forceStop: Boolean = false
    ) {
        val intent = Intent(context, BybpassService::class.java)
        intent.action = "com.velvavik.bybeyond.ACTION_STOP_FOREGROUND_SERVICE"
        context.startService(intent)

        if (forceStop) {
            // Update Pref (because of "ACTION_TURN_OFF")
            bybpassPref.foregroundServiceRunning = false
            bybpassPref.scanningStatus = false
            basicPref.removeBybPassActiveUserId()
        }
        // Update Widget
        BybPassWidgetProvider.updateWidget(context)

    }

    /**
     * Pausing clears only scanningStatus and leaves foregroundServiceRunning set, so the service
     * stays on and a boot will still restart it.
     */
    private fun pauseScan(
        context: Context
    ) {
        val intent = Intent(context, BybpassService::class.java)
        intent.action = "com.velvavik.bybeyond.ACTION_PAUSE_SCAN"
        context.startService(intent)
        // Update Pref
        bybpassPref.scanningStatus = false
        // Update Widget
        BybPassWidgetProvider.updateWidget(context)
    }

    /**
     * Builds a synthetic back stack so that pressing back from the deep-linked screen returns to
     * the main activity. When isMainActivityBackstack is false, only the deep link is added. The
     * stack is wrapped in a PendingIntent and sent at once, which launches the activities as one
     * task.
     */
    private fun openActivityWithMainBackStack(
        context: Context,
        deepLink: String,
        isMainActivityBackstack: Boolean = false
    ) {
        // 현재 태스크 스택을 비우고 새로운 태스크 스택을 만든 후, 메인 액티비티로 이동합니다.
        val deepLinkIntent = Intent(
            Intent.ACTION_VIEW,
            deepLink.toUri()
        ).setPackage(context.packageName)
        val mainActivityIntent = Intent(
            Intent.ACTION_VIEW,
            "byb://action/byb/main".toUri()

        ).setPackage(context.packageName)

        val pendingIntent = TaskStackBuilder.create(context).apply {
            if (isMainActivityBackstack) {
                // addNextIntentWithParentStack also inserts any parent activities declared for the
                // main intent's target, beneath it.
                addNextIntentWithParentStack(mainActivityIntent)
                addNextIntent(deepLinkIntent)
            } else {
                addNextIntent(deepLinkIntent)
            }
            if (subscriptionPref.contractType == ContractType.UNSUPPORTED.name) {
                // Unsupported devices get an extra action intent on top of the stack
                val dummyIntent = Intent(EventName.BYBPASS_WIDGET_TURN_ON.value).setPackage(context.packageName)
                addNextIntent(dummyIntent)
            }
        }.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // getPendingIntent may return null, and then nothing is sent. Request code 0 with
        // FLAG_UPDATE_CURRENT means a later call overwrites the extras of a matching earlier
        // pending intent.
        pendingIntent?.send()
    }

}
