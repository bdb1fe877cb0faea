/*
 * Builds and reposts the ongoing, silent notification for the door-opening service. Construction
 * registers the high-importance channel on Android O and later, and buildNotification must use the
 * same channel id. An action string drives everything: getNotificationContent maps it to the title
 * and text, and addActionButtons maps it to a pause-or-start toggle aimed at BybpassService plus a
 * fixed door-open button aimed at BybpassOneTimeService. updateNotification rebuilds the
 * notification for a new action and posts it under the shared notification id.
 */
package com.velvavik.core.bybpass

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.velvavik.constants.BybPassConstants
import com.velvavik.core.bybpass.services.BybpassOneTimeService
import com.velvavik.core.bybpass.services.BybpassService
import com.velvavik.core.bybpass.util.Util
import com.velvavik.util.DevLog

class NotificationHelper(private val context: Context) {

    /**
     * Channels exist only from API 26, and NotificationCompat ignores the channel id below that,
     * so creation is skipped on older versions.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    /**
     * Only builds the notification and does not post it; posting is left to the caller or to
     * updateNotification.
     */
    fun buildNotification(action: String): Notification {
        val (contentTitle, contentText) = getNotificationContent(action)

        // Ongoing keeps the user from swiping the notification away, and silent suppresses sound
        // and vibration on each repost even though the channel is high importance.
        val builder = NotificationCompat.Builder(context, "BybPassChannelId")
            .setOngoing(true)
            .setSilent(true)
            .setSmallIcon(Util.getBybPassIcon(context))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(createContentIntent())

        addActionButtons(builder, action)

        return builder.build()
    }

    fun updateNotification(action: String) {
        val notification = buildNotification(action)
        // Posting under the same NOTIFICATION_ID replaces the existing notification in place
        // instead of adding a second one. A null manager skips the update without error.
        context.getSystemService(NotificationManager::class.java)?.notify(BybPassConstants.Notification.NOTIFICATION_ID, notification)
    }

    private fun createNotificationChannel() {
        val channelDescription = "바이비패스(자동 문열림) 알림 설정"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // The id must equal the one passed to NotificationCompat.Builder. Re-creating an existing
        // channel each time a helper is constructed keeps the user's settings and only updates the
        // name and description. Private lockscreen visibility hides the content on a secure lock
        // screen.
        val channel = NotificationChannel("BybPassChannelId", "BybPass Notification Channel", importance).apply {
            description = channelDescription
            enableLights(true)
            lightColor = Color.BLUE
            enableVibration(false)
            setSound(null, null)
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            setShowBadge(false)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun createContentIntent(): PendingIntent {
        var link = ""
        link = if (context.packageName.contains("com.velvavik.bybeyond")) {
            "bybapp"
        } else if (context.packageName.contains("com.velvavik.isdongseo")) {
            "isdongseo-app"
        } else if (context.packageName.contains("com.velvavik.hanyang")) {
            "hanyang-app"
        } else {
            "bybapp"
        }
        link += ""
        // Request code 1011 keeps this activity intent apart from the service PendingIntents,
        // which use 0 and 1. FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getActivity(
            context,
            1011,
            Intent(Intent.ACTION_VIEW, Uri.parse("$link://action")),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun addActionButtons(builder: NotificationCompat.Builder, action: String) {
        // Only the start-foreground action counts as scanning, so pause, stop and every manual
        // action show the start button.
        val isScanning = action == "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE" // 현재 스캔 중이면 "일시 정지"

        DevLog.d("action($action)")
        if (isScanning) {
            DevLog.d("현재 스캔 중")
        } else {
            DevLog.d("현재 스캔 일시정지 중")
        }

        // The toggle sends the opposite of the current state. While scanning it carries
        // ACTION_PAUSE_SCAN with the pause label; otherwise it carries
        // ACTION_START_FOREGROUND_SERVICE with the start label.
        val toggleAction = if (isScanning) {
            "com.velvavik.bybeyond.ACTION_PAUSE_SCAN"
        } else {
            "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE"
        }
        val toggleIntent = Intent(context, BybpassService::class.java).apply {
            this.action = toggleAction
        }
        DevLog.d("toggle action($toggleAction)")

        val onetimeIntent = Intent(context, BybpassOneTimeService::class.java)

        // Both toggle variants share request code 0, but their different actions make them
        // distinct PendingIntents, so FLAG_UPDATE_CURRENT never merges a pause intent into a start
        // intent.
        val togglePendingIntent = PendingIntent.getService(
            context,
            0,
            toggleIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val onetimePendingIntent = PendingIntent.getService(
            context,
            1,
            onetimeIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Icon 0 means the action button has no icon.
        builder.addAction(
            0,
            if (isScanning) "일시 정지" else "시작",
            togglePendingIntent
        )
        builder.addAction(0, "문 열기", onetimePendingIntent)
    }

    /**
     * The three manual actions share one title and one text. Any unrecognized action falls back to
     * the generic product name for both.
     */
    private fun getNotificationContent(action: String): Pair<String, String> {
        return when (action) {
            "com.velvavik.bybeyond.ACTION_PAUSE_SCAN" -> "바이비패스 대기중" to "바이비패스가 꺼져있습니다."
            "com.velvavik.bybeyond.ACTION_STOP_FOREGROUND_SERVICE" -> "자동 문열림 종료 중" to "해당 서비스를 종료합니다."
            "com.velvavik.bybeyond.ACTION_MANUAL_START_SCAN" -> "수동 문열림 실행중" to "수동으로 문열기를 요청중입니다."
            "com.velvavik.bybeyond.ACTION_MANUAL_SUCCESS" -> "수동 문열림 실행중" to "수동으로 문열기를 요청중입니다."
            "com.velvavik.bybeyond.ACTION_MANUAL_FAILED_TO_SCAN" -> "수동 문열림 실행중" to "수동으로 문열기를 요청중입니다."
            "com.velvavik.bybeyond.ACTION_START_FOREGROUND_SERVICE" -> "자동 문열림 실행 중" to "자동 문열림 기능을 실행중입니다."
            else -> "바이비패스" to "바이비패스"
        }
    }
}
