/*
 * Registers and removes this app's host card emulation service with the device NFC stack so that a
 * reader can select it by AID. registerAppCard stores the cert id in memory and in
 * AppCardPreference, then runs the tagging setup. That setup registers the AIDs, checks that the
 * "other" category lets the foreground app take priority, and asks for preferred-service status
 * only when more than one AID reads back. unregisterAppCard removes the AIDs and then drops
 * preferred status. Each step reports a success flag and a user message through the callback, and
 * the first failure ends the sequence.
 */
package com.velvavik.bybeyond.main.appcard.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import android.nfc.cardemulation.HostApduService
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.util.DevLog
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

object NFCManager {
    const val KEY_NFC_CERT_ID = "byb_cert_id"

    /**
     * Assigned only by registerAppCard through the Hilt entry point; because it is lateinit, any
     * read before that call throws.
     */
    private lateinit var appCardPref: AppCardPreference

    /**
     * registerAppCard overwrites this with the caller's id; the initial value holds until then.
     */
    var bybCertId: String = "be2202de"

    // ----- Tagging 기능 -----

    private fun getAidList() = arrayListOf(
        "A0112233445566770000",
        "F0010203040506",
        "FF00000002D404",
        "F0394148148100"
    )

    // 태깅 가능 상태로 만든다.
    private fun readyForTagging(context: Context, callback: (Boolean, String) -> Unit) {
        DevLog.d("readyForTagging() call")
        // Callers must pass an Activity, which setPreferredService needs further down; any other
        // Context throws ClassCastException here.
        val activity = context as Activity
        val cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context))

        val registered = registerSelectAID(context, CardService::class.java)

        if (!registered) {
            DevLog.d("failed to register select aid")
            callback(false, "앱카드 서비스 등록에 실패했습니다.")
            return
        }

        // If the user has not allowed foreground preference for this category, a preferred service
        // would not take effect, so setup stops and returns instructions.
        if (cardEmulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_OTHER) == false) {
            callback(false, "비접촉 결제에서 '현재 열려있는 앱으로 결제' 설정을 on으로 변경해 주세요.")
            return
        }

        // Read after registering, so it holds this call's AIDs. With none, or one, success is
        // reported without asking to be the preferred service.
        val registedAidList = getAidsForService(context, CardService::class.java)
        if (registedAidList.isNullOrEmpty() || registedAidList.size == 1) {
            callback(true, "앱카드 서비스 등록에 성공했습니다.")
            return
        }


        // Preferred status applies while this activity is in the foreground, so the service wins
        // routing over other apps registered for the same AIDs.
        if (!setPreferredService(activity, CardService::class.java)) {
            DevLog.d("failed to set preferred service")
            callback(false, "앱카드 서비스 우선 등록에 실패했습니다.")
            return
        } else {
            callback(true, "앱카드 서비스 우선 등록에 성공했습니다.")
            return
        }
    }

    // 태깅 종료 상태로 만든다.
    private fun finishedForTagging(context: Context, callback: (Boolean, String) -> Unit) {
        DevLog.d("finishedForTagging() call")

        // AIDs are removed before preferred status is dropped; if removal fails,
        // unsetPreferredService is never attempted.
        val unregisted = removeAidsForService(context, CardService::class.java)

        if (!unregisted) {
            DevLog.d("failed to remove select aid")
            callback(false, "앱카드 서비스 등록 해지에 실패했습니다.")
            return
        }

        // The same Activity precondition applies here as in readyForTagging.
        if (!unsetPreferredService(context as Activity)) {
            DevLog.d("failed to unset preferred service")
            callback(false, "앱카드 서비스 우선 등록 해지에 실패했습니다.")
            return
        } else {
            callback(true, "앱카드 서비스 우선 등록 해지에 성공했습니다.")
            return
        }
    }

    /**
     * 앱 카드 등록 :
     * - 카드 인증서 ID 저장 처리
     * - 태깅 및 카드 인증서 ID 처리
     */
    fun registerAppCard(context: Context, certId: String, callback: (Boolean, String) -> Unit) {
        DevLog.d("registerAppCard context: $context, certId: $certId")

        // The id is kept in memory and persisted before tagging setup runs, so it stays stored
        // even if readyForTagging later reports failure.
        bybCertId = certId
        // This object is not built by Hilt, so each registration fetches the preference from the
        // application-level singleton graph.
        val entryPoint =
            EntryPointAccessors.fromApplication<NFCManagerEntryPoint>(context)
        appCardPref = entryPoint.getAppCardPref()

        appCardPref.certId = certId

        readyForTagging(context, callback)
    }

    /**
     * 앱 카드 등록해지 :
     * - 태깅 해지 처리
     */
    fun unregisterAppCard(context: Context, callback: (Boolean, String) -> Unit) {
        finishedForTagging(context, callback)
    }

    /**
     * Registers the four AIDs from getAidList under the "other" category for the given service,
     * replacing any AIDs this app registered there before.
     */
    private fun registerSelectAID(context: Context, serviceClass: Class<out HostApduService>): Boolean {
        DevLog.i("registerSelectAID() Called : ${serviceClass.canonicalName}")
        val cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context))
        val registed = cardEmulation.registerAidsForService(
            ComponentName(context, serviceClass.canonicalName!!),
            CardEmulation.CATEGORY_OTHER,
            getAidList()
        )
        if (!registed) {
            DevLog.w("Register AID FAIL")
        }

        return registed
    }

    /**
     * Returns false when the platform could not remove the dynamically registered AIDs for the
     * "other" category.
     */
    private fun removeAidsForService(context: Context, serviceClass: Class<out HostApduService>): Boolean {
        val cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context))
        return cardEmulation.removeAidsForService(
            ComponentName(context, serviceClass.canonicalName!!),
            CardEmulation.CATEGORY_OTHER
        )
    }

    private fun setPreferredService(activity: Activity, serviceClass: Class<out HostApduService>): Boolean {
        val cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity))
        val set = cardEmulation.setPreferredService(
            activity,
            ComponentName(activity, serviceClass.canonicalName!!)
        )
        return set
    }

    /**
     * Clears the preferred-service request that setPreferredService made for this activity.
     */
    private fun unsetPreferredService(activity: Activity): Boolean {
        val cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity))
        val unset = cardEmulation.unsetPreferredService(activity)
        return unset
    }

    /**
     * Public lookup whose category defaults to the one used for registration; it returns null when
     * no AIDs are registered dynamically.
     */
    fun getAidsForService(
        context: Context, serviceClass: Class<out HostApduService>,
        category: String = CardEmulation.CATEGORY_OTHER
    ): MutableList<String>? {
        DevLog.i("getAidsForService() Called :${serviceClass.canonicalName!!}")

        val cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context))
        val registedAidList =
            cardEmulation.getAidsForService(ComponentName(context, serviceClass.canonicalName!!), category)
        return registedAidList
    }

    // AppCardPreference를 가져오기 위한 Entry Point 인터페이스
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NFCManagerEntryPoint {
        /**
         * Gives NFCManager, an object outside Hilt injection, access to the singleton
         * AppCardPreference.
         */
        fun getAppCardPref(): AppCardPreference
    }
}
