/*
 * Builds the pass home-screen widget and pushes one RemoteViews to every id passed to onUpdate.
 * onUpdate gets AuthManager through a Hilt entry point and creates the two preference readers. It
 * then picks one of three layouts: a login prompt when signed out, a single deep-link tap target
 * when a paid contract is unusable or its terms are not agreed, or the control panel otherwise.
 * The control panel wires its taps to BybpassActionReceiver broadcasts and colors its buttons from
 * the stored service and scanning flags. updateWidget lets other code force a redraw by sending
 * the standard update broadcast back to this provider.
 */
package com.velvavik.bybeyond.bybpass

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.velvavik.bybeyond.R
import com.velvavik.core.bybpass.util.Util
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.AuthManager
import com.velvavik.data.model.enums.ContractType
import com.velvavik.util.DevLog

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class BybPassWidgetProvider : AppWidgetProvider() {

    /**
     * Lets the provider fetch the singleton AuthManager from the application's Hilt component
     * through EntryPointAccessors, since onUpdate gathers its dependencies by hand rather than
     * having them injected.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WidgetReceiverEntryPoint {
        val authManager: AuthManager
    }

    /**
     * These three are assigned again on every onUpdate call; reading any of them earlier throws
     * UninitializedPropertyAccessException, so getDeepLinkOpenIntent and updateRemoteViews must
     * only be called after those assignments.
     */
    private lateinit var authManager: AuthManager
    private lateinit var bybPassPref: BybPassPreference
    private lateinit var subscriptionPref: SubscriptionPreference

    private var action = ""

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // A null context ends the call before anything is built, so existing widgets keep their
        // last views.
        if (context == null) {
            return
        }
        DevLog.bleTrailing("widget onUpdate()", context)

        val bybPassScheme = Util.getBybPassScheme(context).first

        val widgetEntryParameter = EntryPointAccessors.fromApplication(context, WidgetReceiverEntryPoint::class.java)
        bybPassPref = BybPassPreference(context)
        subscriptionPref = SubscriptionPreference(context)
        authManager = widgetEntryParameter.authManager
        // Worked cases: a signed-in user with contractType PAID, usable true and agreedTerms false
        // gets the not-subscription layout; with any other contract type the same user gets the
        // control panel even if usable is false, because the condition requires PAID first.
        val remoteViews: RemoteViews = if (authManager.checkIfSignedIn()) {
            if (subscriptionPref.contractType == ContractType.PAID.name && (!subscriptionPref.usable || !subscriptionPref.agreedTerms)) {
                val remoteView = RemoteViews(context.packageName, R.layout.widget_not_subscription_bybpass)
                val pendingIntent: PendingIntent? = getDeepLinkOpenIntent(context, "$bybPassScheme://action")
                remoteView.setOnClickPendingIntent(R.id.layout_widget_main, pendingIntent)
                remoteView
            } else {
                RemoteViews(context.packageName, R.layout.widget_auth_bybpass).also { remoteViews ->
                    setPendingIntents(context, remoteViews)
                    updateRemoteViews(context, remoteViews)
                }
            }
        } else {
            val remoteView = RemoteViews(context.packageName, R.layout.widget_not_auth_bybpass)
            // The start button also uses request code 0, but the two intents carry different
            // actions, so the system keeps them as separate PendingIntents.
            val loginIntent = createBroadcastPendingIntent(context, BybpassActionReceiver::class.java, "com.velvavik.bybeyond.ACTION_WIDGET_APP_LOGIN", 0)
            setBackgroundResource(remoteView, R.id.btn_login, R.drawable.border_rounded_8dp_byb)
            remoteView.setOnClickPendingIntent(R.id.btn_login, loginIntent)
            remoteView
        }

        // The same RemoteViews goes to every id in appWidgetIds; a null manager skips the push
        // entirely.
        appWidgetManager?.updateAppWidget(appWidgetIds, remoteViews)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun setPendingIntents(context: Context, remoteViews: RemoteViews) {
        // Request codes 0, 1 and 2 tell the broadcasts apart. Where a code repeats (2 for manual
        // and open), the differing action strings still keep them distinct, because PendingIntent
        // matching compares the intent action.
        val startIntent = createBroadcastPendingIntent(context, BybpassActionReceiver::class.java, "com.velvavik.bybeyond.ACTION_WIDGET_TURN_ON", 0)
        val pauseIntent = createBroadcastPendingIntent(context, BybpassActionReceiver::class.java, "com.velvavik.bybeyond.ACTION_WIDGET_PAUSE", 1)
        val manualIntent = PendingIntent.getBroadcast(context, 2,
                Intent(context, BybpassActionReceiver::class.java).apply {
                    action = "com.velvavik.bybeyond.ACTION_WIDGET_MANUAL_OPEN"
                },
                PendingIntent.FLAG_IMMUTABLE
            )
        val openIntent = createBroadcastPendingIntent(context, BybpassActionReceiver::class.java, "com.velvavik.bybeyond.ACTION_WIDGET_APP_OPEN", 2)
        remoteViews.setOnClickPendingIntent(R.id.layout_widget_main, openIntent)

        remoteViews.setOnClickPendingIntent(R.id.btn_start, startIntent)
        remoteViews.setOnClickPendingIntent(R.id.btn_pause, pauseIntent)
        remoteViews.setOnClickPendingIntent(R.id.btn_manual, manualIntent)
    }

    private fun getDeepLinkOpenIntent(context: Context, deepLink: String, isMainActivityBackstack: Boolean = false): PendingIntent? {
        // Both intents are restricted to this package, so only this app's components can resolve
        // the links.
        val bybPassIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).setPackage(context.packageName)
        val mainActivityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("byb://action/byb/main")).setPackage(context.packageName)
        val bybPassStackBuilder = TaskStackBuilder.create(context)

        // TaskStackBuilder treats the last added intent as the top of the back stack; with the
        // flag set, the main screen and its declared parents sit beneath the deep-link target.
        if (isMainActivityBackstack) {
            bybPassStackBuilder
                .addNextIntentWithParentStack(mainActivityIntent)

            bybPassStackBuilder.addNextIntent(bybPassIntent)
        } else {
            bybPassStackBuilder.addNextIntent(bybPassIntent)
        }

        // For an UNSUPPORTED contract, an extra intent with the widget turn-on action is appended,
        // which makes it the topmost entry of the launched stack.
        if(subscriptionPref.contractType == ContractType.UNSUPPORTED.name) {
            val widgetBybPassActionsInTask =  Intent(EventName.BYBPASS_WIDGET_TURN_ON.value)
                .setPackage(context.packageName)
            bybPassStackBuilder.addNextIntent(widgetBybPassActionsInTask)
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, a later call with a matching stack reuses
        // the same PendingIntent and replaces its extras; FLAG_IMMUTABLE stops the widget host
        // from altering it.
        return bybPassStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createBroadcastPendingIntent(context: Context, clazz: Class<*>, action: String, requestCode: Int): PendingIntent {
        val intent = Intent(context, clazz).apply {
            this.action = action
        }
        // The broadcast is immutable, so the widget host can fire it but cannot fill in or change
        // its fields.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    private fun updateRemoteViews(context: Context, remoteViews: RemoteViews) {
        DevLog.d("updateRemoteViews[$action]")
        // The branches are checked from top to bottom: a running service is split by
        // scanningStatus, and the else branch takes every case where the service is not running,
        // whatever scanningStatus holds.
        when {
            // 서비스 실행 중이며 스캔 중
            bybPassPref.foregroundServiceRunning && bybPassPref.scanningStatus -> {
                updateScanningStarted(remoteViews, context)
            }

            // 서비스 실행 중이지만 스캔 중지 상태
            bybPassPref.foregroundServiceRunning && bybPassPref.scanningStatus.not() -> {
                updateScanningPaused(remoteViews, context)
            }

            // 서비스가 실행 중이 아닌 상태
            else -> {
                initialize(remoteViews, context)
            }
        }
    }

    /**
     * The state painters differ only in which button is highlighted and in whether the manual
     * button shows the unlocked icon; this idle state leaves start and pause gray and manual
     * locked.
     */
    private fun initialize(remoteViews: RemoteViews, context: Context) {
        setBackgroundResource(remoteViews, R.id.btn_start, R.drawable.border_rounded_8dp_stroke_gray_600_body3)
        remoteViews.setTextColor(R.id.btn_start, ContextCompat.getColor(context, R.color.gray_600_body_3))
        setBackgroundResource(remoteViews, R.id.btn_pause, R.drawable.border_rounded_8dp_stroke_gray_600_body3)
        remoteViews.setTextColor(R.id.btn_pause, ContextCompat.getColor(context, R.color.gray_600_body_3))
        setBackgroundResource(remoteViews, R.id.btn_manual, R.drawable.ic_passxb_lock)
    }

    private fun updateScanningStarted(remoteViews: RemoteViews, context: Context) {
        setBackgroundResource(remoteViews, R.id.btn_start, R.drawable.border_rounded_8dp_info_500)
        remoteViews.setTextColor(R.id.btn_start, ContextCompat.getColor(context, R.color.white))
        setBackgroundResource(remoteViews, R.id.btn_pause, R.drawable.border_rounded_8dp_stroke_gray_600_body3)
        remoteViews.setTextColor(R.id.btn_pause, ContextCompat.getColor(context, R.color.gray_600_body_3))
        setBackgroundResource(remoteViews, R.id.btn_manual, R.drawable.ic_passxb_lock)
    }

    private fun updateScanningPaused(remoteViews: RemoteViews, context: Context) {
        setBackgroundResource(remoteViews, R.id.btn_start, R.drawable.border_rounded_8dp_stroke_gray_600_body3)
        remoteViews.setTextColor(R.id.btn_start, ContextCompat.getColor(context, R.color.gray_600_body_3))
        setBackgroundResource(remoteViews, R.id.btn_pause, R.drawable.border_rounded_8dp_warning_500)
        remoteViews.setTextColor(R.id.btn_pause, ContextCompat.getColor(context, R.color.white))
        setBackgroundResource(remoteViews, R.id.btn_manual, R.drawable.ic_passxb_lock)
    }

    private fun updateManualOpenCompleted(remoteViews: RemoteViews, context: Context) {
        setBackgroundResource(remoteViews, R.id.btn_start, R.drawable.border_rounded_8dp_stroke_gray_600_body3)
        remoteViews.setTextColor(R.id.btn_start, ContextCompat.getColor(context, R.color.gray_600_body_3))
        setBackgroundResource(remoteViews, R.id.btn_pause, R.drawable.border_rounded_8dp_stroke_gray_600_body3)
        remoteViews.setTextColor(R.id.btn_pause, ContextCompat.getColor(context, R.color.gray_600_body_3))
        setBackgroundResource(remoteViews, R.id.btn_manual, R.drawable.ic_passxb_unlock)
    }

    private fun setBackgroundResource(remoteViews: RemoteViews, viewId: Int, resourceId: Int) {
        // RemoteViews cannot reach the View directly, so it records a by-name call to the view's
        // setBackgroundResource(int), which the widget host replays when it applies the views.
        remoteViews.setInt(viewId, "setBackgroundResource", resourceId)
    }

    companion object {
        /**
         * Sends ACTION_APPWIDGET_UPDATE explicitly to this provider with all of its current widget
         * ids, which AppWidgetProvider.onReceive turns into an onUpdate call; when no widgets are
         * placed the id array is empty and onUpdate is not invoked.
         */
        fun updateWidget(context: Context) {
            DevLog.bleTrailing("widget updateWidget()", context)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetComponent = ComponentName(context, BybPassWidgetProvider::class.java)

            val intent = Intent(context, BybPassWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(widgetComponent))
            }

            context.sendBroadcast(intent)
        }
    }
}
