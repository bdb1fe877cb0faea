/*
 * Handles Firebase Cloud Messaging callbacks. On a new token, a signed-in member's token is
 * registered in the background along with the device id and an apartment mapping resolved for each
 * pin-verified site. On each message, the data map is first narrowed to keys that name a
 * NotificationKey constant. The result then depends on which parts the message carries. A
 * data-only DATA_MESSAGE schedules a subscription update through WorkManagerAdapter. A message
 * with both parts becomes a local notification built by createNotification. Tapping that
 * notification opens MainActivity with the filtered data passed as JSON.
 */
package com.velvavik.bybeyond.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.main.MainActivity
import com.velvavik.bybeyond.workmanager.WorkManagerAdapter
import com.velvavik.data.model.ApartmentInfo
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.repository.NotificationRepository
import com.velvavik.data.repository.UserRepository
import com.velvavik.data.request.ApartmentInfoMapping
import com.velvavik.util.DevLog
import com.velvavik.util.NotificationUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class BybFirebaseMessagingService : Hilt_BybFirebaseMessagingService() {
    /**
     * Hilt injects both repositories before the service handles callbacks. They are lateinit, so
     * reading them earlier throws.
     */
    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * This standalone scope is not cancelled anywhere in this class, so work launched from
     * onNewToken continues after the callback returns.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Used only to parse NAVIGATION_DATA; createNotification serializes with its own Gson
     * instance.
     */
    val gson = Gson()

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Read on the callback thread before launching and sent as the device id for this
        // registration.
        val deviceId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Only a CurrentUser.Member registers the token. Every other state skips
                    // registration without logging.
                    when (val currentUser = userRepository.currentUser) {
                        is CurrentUser.Member -> {
                            notificationRepository.setFCMToken(
                                username = currentUser.bybMember.blueId,
                                appType = NotificationUtil.appTypeSelector("BYB"),
                                deviceId = deviceId,
                                fcmToken = token,
                                apartmentInfoMapping = currentUser.bybMember.pinVerified.map { site ->
                                    val apartmentId = userRepository.fetchApartmentIdBySite(
                                        siteId = site.siteId,
                                        dong = site.dong,
                                        ho = site.ho,
                                    )

                                    // Sites with no resolved apartment id are dropped. If none
                                    // remain, apartmentInfoMapping is sent as null instead of an empty
                                    // list.
                                    if (apartmentId.isNullOrEmpty()) null
                                    else ApartmentInfoMapping(
                                        apartmentId = apartmentId,
                                        siteId = site.siteId,
                                        dong = site.dong,
                                        ho = site.ho,
                                    )
                                }.filterNotNull().takeIf { it.isNotEmpty() },
                            )
                        }

                        else -> Unit
                    }
                } catch (e: Exception) {
                    // Failures in the lookups or in setFCMToken are only logged. This code does
                    // not retry the registration.
                    DevLog.e(e)
                }
            }
        }
    }

    /**
     * Messages are classified by whether the notification part is null and whether the raw data
     * map is empty.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // RemoteMessage can be used by server type "notification payload" message, too
        val notificationPayloads = remoteMessage.notification
        val dataPayloads = remoteMessage.data
        val messageId = remoteMessage.messageId
        val messageType = remoteMessage.messageType

        // Each entry prints as "(key, value)" through Pair.toString, one per line. The result is
        // used only for the log below.
        val dataPayloadsString = dataPayloads.toList().joinToString("\n")
        val messageIdString = messageId
        val messageTypeString = messageType

        // These fallback strings appear only in the debug log and are never shown to the user.
        val notificationChannelIdString = notificationPayloads?.channelId ?: "노티피케이션 바디 데이터 없음"
        val notificationBodyString =
            notificationPayloads?.body ?: "노티피케이션 바디 데이터 없음"

        DevLog.d(
            """
            -------------------------------------------------------------------------------------
            onMessageReceived()
        
            messageId         :$messageIdString
            messageType       :$messageTypeString
        
            [data]
            $dataPayloadsString
            
            [notification]
            $notificationChannelIdString
            $notificationBodyString
             -------------------------------------------------------------------------------------
        """.trimIndent(),
        )

        // payloads 에서 String key : value 타입으로 가져오기
        val dataPayloadsMap = dataPayloads.filterKeys { key ->
            try {
                // valueOf is case-sensitive and throws for any unknown name, which drops that key.
                // For example, "TRIGGER_EVENT_TYPE" is kept, while "trigger_event_type" is logged
                // and removed. Because of this filter, the mapKeys call below cannot throw.
                NotificationKey.valueOf(key)
                true
            } catch (e: IllegalArgumentException) {
                DevLog.e("Invalid NotificationKey: $key", e)
                false
            }
        }

        // map 의 key : value 타입을 enum 타입으로 mapping
        val dataPayloadsEnumMap = dataPayloadsMap.mapKeys { (key, _) ->
            NotificationKey.valueOf(key)
        }

        DevLog.d(
            """
            converted to data payload(feat.enum)
            ${dataPayloadsEnumMap.toList().joinToString("\n")}
        """.trimIndent(),
        )

        // Conditions are checked in order. A message with both parts fails the first two and
        // reaches the third. The else branch is reached only when there is no notification part
        // and no data. Emptiness is tested on the raw map, so a data-only message whose keys were
        // all filtered out still takes the data branch.
        when {
            // only notification payload type
            notificationPayloads != null && dataPayloads.isEmpty() -> {
                // No local notification is built for this case.
                DevLog.d("only notification payload")
            }

            // only data payload type
            notificationPayloads == null && dataPayloads.isNotEmpty() -> {
                DevLog.d("only data payload")
                // Only the exact value DATA_MESSAGE acts. A missing TRIGGER_EVENT_TYPE yields null
                // and falls through to else.
                when (dataPayloadsEnumMap[NotificationKey.TRIGGER_EVENT_TYPE]) {
                    // byb pass data message type
                    "DATA_MESSAGE" -> {
                        val subscribedApartmentInfo = try {
                            val navigationData =
                                dataPayloadsEnumMap[NotificationKey.NAVIGATION_DATA] ?: ""
                            val apartmentId = dataPayloadsEnumMap[NotificationKey.TRIGGER_APARTMENT_ID]

                            DevLog.d("before serializing value[$navigationData]")

                            // Malformed JSON throws here, and the catch below turns it into a null
                            // apartment info.
                            val received = gson.fromJson(navigationData, Push.Unsubscribe::class.java)

                            DevLog.d("received unsubscribed data[$received]")

                            // apartmentId is TRIGGER_APARTMENT_ID; siteId, dong and ho come from
                            // the navigation JSON. Without that key the result is null.
                            val apartmentInfo = apartmentId?.let {
                                ApartmentInfo(
                                    apartmentId = it,
                                    siteId = received.siteId,
                                    dong = received.dong,
                                    ho = received.ho,
                                )
                            }

                            DevLog.d("received subscribed apartment info[$received]")

                            apartmentInfo
                        } catch (e: Exception) {
                            DevLog.d("failed to request update byb-pass subscription info[${e.message}]")
                            null
                        }

                        // Always scheduled, even when parsing failed and subscribedApartmentInfo
                        // is null. No target date is given on this path, so the default delay applies.
                        WorkManagerAdapter.updateBybPassSubscription(
                            context = this,
                            targetDateTime = null,
                            apartmentInfo = subscribedApartmentInfo,
                        )
                    }

                    else -> Unit
                }
            }

            // notification payload + data payload type
            notificationPayloads != null -> {
                // A message with a notification part and a non-empty data map lands here. The
                // displayed title and text come from the filtered data, not from the notification
                // part.
                DevLog.d("notification + data payload")

                createNotification(
                    data = dataPayloadsEnumMap,
                )
            }

            else -> {
                DevLog.d("else payload")
            }
        }
    }

    /**
     * The channel id and channel name both come from TRIGGER_CONTROL_TYPE, so each control type
     * gets its own channel. A missing key gives an empty string for both.
     */
    private fun createNotification(data: Map<NotificationKey, String>) {
        val channelId =
            data[NotificationKey.TRIGGER_CONTROL_TYPE] ?: ""
        val channelName =
            data[NotificationKey.TRIGGER_CONTROL_TYPE] ?: ""
        val headerText =
            data[NotificationKey.PUSH_HEADER_CONTENT]
        val bodyText =
            data[NotificationKey.PUSH_BODY_CONTENT]?.getBodyText()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "YOUR_CHANNEL_DESCRIPTION"
            }
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.icon_push_byb)
            .setContentTitle(headerText)
            .setContentText(bodyText)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)
        val resultIntent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            // The whole filtered map is serialized with enum constant names as JSON keys.
            // MainActivity reads it back from the notificationDataString extra.
            val dataString: String = data.let { Gson().toJson(it) }
            putExtra("notificationDataString", dataString)
        }
        val resultPendingIntent: PendingIntent? = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(),
            resultIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
        )
        builder.setContentIntent(resultPendingIntent)
        // A millisecond-derived value is also the notification id, so each push posts a new entry
        // rather than replacing the previous one.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }
}
