/*
 * Holds the app card screen's Compose state: the card details, a 90-second usage countdown and the
 * vibrate and shake settings, which are also written to AppCardPreference. initAppCard and
 * getAppCardInfo refresh the member through UserRepository, then setAppCardInfo either shows the
 * registration dialog or loads the stored card fields. startAppCardUsageTimeTimer cancels any
 * running countdown before it launches a new one, and cancelAppCardUsageTimeTimer stops it.
 */
package com.velvavik.bybeyond.main.appcard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.data.model.AppCardInfo
import com.velvavik.data.model.AppCardState
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.model.web.WebForwardToNative
import com.velvavik.data.repository.UserRepository
import com.velvavik.util.EnumExtensions.toEnum
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class AppCardViewModel @Inject constructor(
    private val appCardPref: AppCardPreference,
    private val userRepository: UserRepository
) : ViewModel() {
    var redirectUri: WebForwardToNative.RedirectUri? = null

    private var timerJob: Job? = null
    /**
     * This scope is not tied to viewModelScope, so a countdown ends only when it reaches zero or
     * when timerJob is cancelled.
     */
    private val timerScope = CoroutineScope(Dispatchers.Main)

    var isAppCardRegistrationDialogVisible by mutableStateOf(false)
        private set
    var appCardInfo by mutableStateOf(
        AppCardInfo("", "", "", "", "", AppCardState.DEFAULT)
    )
    var appCardRemainingUsageSeconds by mutableStateOf(TOTAL_TIMER_TIME)
        private set
    /**
     * Starts as the text form of TOTAL_TIMER_TIME, 90 seconds, which shows as 01:30.
     */
    var appCardRemainingUsageTime by mutableStateOf("01:30")
        private set
    /**
     * Both settings are read from the preference once, when the ViewModel is built.
     */
    var isVibrateSettingsOn by mutableStateOf(appCardPref.isActivatedVibrate)
        private set
    var isShakeSettingsOn by mutableStateOf(appCardPref.isActivatedShake)
        private set

    fun initAppCard() {
        viewModelScope.launch {
            userRepository.updateMember()
            when (val currentUser = userRepository.currentUser) {
                is CurrentUser.GUEST -> return@launch
                is CurrentUser.Member -> {
                    // Guests return above without any change, so appCardInfo keeps its empty
                    // default.
                    setAppCardInfo(currentUser)
                }
            }
        }
    }

    private fun setAppCardInfo(member: CurrentUser.Member) {
        // The dialog appears only for an authenticator list that exists and is empty. A null rauth
        // or a null list falls through and loads the stored card instead.
        if (member.bybMember.rauth?.rauthenticatorList?.isEmpty() == true) {
            onChangeIsAppCardRegistrationDialogVisible(true)
            return
        }

        // The stored card state is the ordinal of AppCardState
        appCardPref.cardState.toEnum<AppCardState>()?.let { cardState ->
            onChangeAppCardInfo(
                AppCardInfo(
                    dong = appCardPref.dong,
                    ho = appCardPref.ho,
                    name = appCardPref.name,
                    cardId = appCardPref.cardId,
                    certId = appCardPref.certId,
                    cardState = cardState
                )
            )
        }
    }

    /**
     * Reads the card again (member refresh, then the stored card) and reports to onCallback: not a
     * restart, and success only for a member.
     */
    fun getAppCardInfo(onCallback: (restart: Boolean, isSuccess: Boolean, message: String) -> Unit) {
        viewModelScope.launch {
            userRepository.updateMember()
            val currentUser = userRepository.currentUser
            if (currentUser is CurrentUser.Member) {
                // If setAppCardInfo only opened the registration dialog, the callback still
                // reports success.
                setAppCardInfo(currentUser)
                onCallback(false, true, "")
            } else {
                onCallback(false, false, "앱카드 정보를 불러오지 못했습니다.")
            }
        }
    }

    fun cancelAppCardUsageTimeTimer() {
        timerJob?.cancel()
    }

    /**
     * Sets the same values the fields start with. These minutes and seconds are written out here
     * and are not derived from TOTAL_TIMER_TIME.
     */
    private fun initAppCardExecutionTime() {
        val minutes = 1
        val seconds = 30
        val formattedTime = buildString {
            append(minutes.toString().padStart(2, '0'))
            append(":")
            append(seconds.toString().padStart(2, '0'))
        }
        onChangeAppCardRemainingUsageSeconds(TOTAL_TIMER_TIME)
        onChangeAppCardRemainingUsageTime(formattedTime)
    }

    fun startAppCardUsageTimeTimer(isTimerReset: Boolean) {
        // Cancelling first ensures that only one job counts down the shared seconds at a time.
        timerJob?.cancel()
        if (isTimerReset) {
            initAppCardExecutionTime()
        }
        timerJob = timerScope.launch {
            // If the timer resumes without a reset after it has reached zero, the job ends at once
            // and the text stays 00:00.
            if (appCardRemainingUsageSeconds <= 0) {
                return@launch
            }
            // The first tick waits a full second, so the starting value stays on screen for one
            // second.
            delay(1000)
            while (true) {
                // For example, 90 becomes 89 and shows as 01:29, and 60 shows as 01:00. The loop
                // writes 0 as 00:00 and then breaks, about 90 seconds after a reset start.
                onChangeAppCardRemainingUsageSeconds(appCardRemainingUsageSeconds - 1)
                onChangeAppCardRemainingUsageTime(
                    convertSecondsToHHmmss(
                        appCardRemainingUsageSeconds
                    )
                )
                if (appCardRemainingUsageSeconds <= 0) break
                delay(1000)
            }
        }
    }

    /**
     * Hours wrap at 24. For example, 3725 gives 01:02:05 and 45 gives 00:45. Within this timer's
     * 90 seconds only the MM:SS forms appear.
     */
    private fun convertSecondsToHHmmss(seconds: Int): String {
        val secs = seconds % 60
        val mins = seconds / 60 % 60
        val hrs = seconds / 3600 % 24

        return when {
            hrs > 0 -> String.format(Locale.US, "%02d:%02d:%02d", hrs, mins, secs)
            mins > 0 -> String.format(Locale.US, "%02d:%02d", mins, secs)
            else -> String.format(Locale.US, "00:%02d", secs)
        }
    }

    /**
     * This setter is public so the UI can close the dialog.
     */
    fun onChangeIsAppCardRegistrationDialogVisible(value: Boolean) {
        isAppCardRegistrationDialogVisible = value
    }

    private fun onChangeAppCardInfo(value: AppCardInfo) {
        appCardInfo = value
    }

    private fun onChangeAppCardRemainingUsageSeconds(value: Int) {
        appCardRemainingUsageSeconds = value
    }

    private fun onChangeAppCardRemainingUsageTime(value: String) {
        appCardRemainingUsageTime = value
    }

    /**
     * Both the Compose state and the preference are updated, so the choice is kept for the next
     * ViewModel.
     */
    fun onChangeIsVibrateSettingsOn(value: Boolean) {
        isVibrateSettingsOn = value
        appCardPref.isActivatedVibrate = value
    }

    fun onChangeIsShakeSettingsOn(value: Boolean) {
        isShakeSettingsOn = value
        appCardPref.isActivatedShake = value
    }

    companion object {
        const val TOTAL_TIMER_TIME = 90
    }
}
