/*
 * Drives the start screen: it resolves the sign-in state, moves old stored settings and login data
 * into the current preferences, and checks whether a forced update is needed. Auth results go out
 * through LiveData. The version result goes out as a one-shot cold Flow. Both migration methods
 * read the same MigrationSharedPref file and return early when it does not exist. The BLE and
 * app-card migration clears that file on every path past the existence check, while the user-data
 * migration clears it only when the token is missing or an unexpected error escapes.
 */
package com.velvavik.bybeyond.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velvavik.bybeyond.BuildConfig
import com.velvavik.bybeyond.base.BaseViewModel
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import com.velvavik.core.storage.sharedpreferences.MigrationSharedPref
import com.velvavik.core.storage.sharedpreferences.SubscriptionPreference
import com.velvavik.data.repository.AppRepository
import com.velvavik.data.repository.AuthRepository
import com.velvavik.util.DevLog
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@HiltViewModel
class StartViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val migrationSharedPref: MigrationSharedPref,
    private val bybPassPref: BybPassPreference,
    private val subscriptionPref: SubscriptionPreference,
    private val appCardPreference: AppCardPreference,
    private val appRepository: AppRepository,
) : BaseViewModel() {

    /**
     * Seeded with IS_LOADING so observers see a loading state before checkAuthState finishes.
     */
    private val mutableAuthState = MutableLiveData<AuthState>(AuthState.IS_LOADING)
    /**
     * Exposes the mutable holder under the read-only LiveData type, so only this class can change
     * the state.
     */
    val authState: LiveData<AuthState> by lazy { mutableAuthState }

    /**
     * Any contract type other than exactly "PAID", null included, reads as false.
     */
    val isBybPassSubscription
    get() = subscriptionPref.contractType == "PAID"

    /**
     * viewModelScope runs on the main dispatcher, so assigning value directly is allowed after
     * each suspend call returns.
     */
    fun checkAuthState() {
        viewModelScope.launch {
            try {
                // The session is refreshed before the sign-in check so the check sees the
                // refreshed session; if either call throws, the state becomes SIGNED_OUT.
                authRepository.refreshSession()
                if (authRepository.checkIfSignedIn()) {
                    mutableAuthState.value = AuthState.SIGNED_IN
                } else {
                    mutableAuthState.value = AuthState.SIGNED_OUT
                }
            } catch (e: Exception) {
                mutableAuthState.value = AuthState.SIGNED_OUT
            }
        }
    }

    /**
     * Runs synchronously and returns a Result<Unit>, so callers can inspect success without
     * catching exceptions.
     */
    fun migrationBybPassSetting() = kotlin.runCatching {
        DevLog.d("[DATA MIGRATION] migrationUserData call")

        if (!migrationSharedPref.existFile()) {
            DevLog.d("[DATA MIGRATION] migrationUserData not found file")
            return@runCatching
        }

        val bleIdList = migrationSharedPref.getBleFilterList()
        if (bleIdList.isNullOrEmpty()) {
            DevLog.d("[DATA MIGRATION] BLE ID List is Empty")
            // An empty or missing BLE list means there is nothing to move, so the file is cleared
            // and nothing is written.
            migrationSharedPref.clear()
            return@runCatching
        }
        // The one stored status flag sets both the foreground-service and scanning preferences.
        val isBybPassActivated = migrationSharedPref.getUserBleStatus()
        DevLog.d("[DATA MIGRATION] isBybPassActivated:$isBybPassActivated")
        bybPassPref.setBleNameList(bleIdList)
        bybPassPref.foregroundServiceRunning = isBybPassActivated
        bybPassPref.scanningStatus = isBybPassActivated
        val isShake = migrationSharedPref.getAppCardEnabledShaking()
        val isVibrate = migrationSharedPref.getAppCardEnabledVibration()
        appCardPreference.isActivatedShake = isShake
        appCardPreference.isActivatedVibrate = isVibrate
        // Cleared only after every value has been copied, so a throw midway falls through to
        // onFailure, which also clears.
        migrationSharedPref.clear()
    }.onFailure {
        DevLog.d("[DATA MIGRATION] failure feat.${it.printStackTrace()}")
        migrationSharedPref.clear()
    }

    private suspend fun signIn(refresh: String) {
        authRepository.signIn(refresh)
    }

    /**
     * Suspends because sign-in runs on Dispatchers.IO, so it must be called from a coroutine.
     */
    suspend fun migrationUserData() = kotlin.runCatching {
        DevLog.d("[DATA MIGRATION] migrationUserData call")

        //마이그레이션 SharedPreference 파일이 생성되어 있는지 확인
        if (!migrationSharedPref.existFile()) {
            DevLog.d("[DATA MIGRATION] migrationUserData not found file")
            return@runCatching
        }

        val refreshToken = migrationSharedPref.getRefreshToken()
        // Without a refresh token no sign-in is possible, so the file is cleared and the method
        // returns.
        if (refreshToken == null) {
            migrationSharedPref.clear()
            return@runCatching
        }
        DevLog.d("[DATA MIGRATION] RefreshToken found")
        try {
            DevLog.d("[DATA MIGRATION] signIn")
            withContext(Dispatchers.IO) {
                signIn(refreshToken)
            }
        } catch (e: Exception) {
            DevLog.d("[DATA MIGRATION] failed to signIn")
            return@runCatching
        }

        DevLog.d("[DATA MIGRATION] signIn complete")
    }.onFailure {
        DevLog.d("[DATA MIGRATION] failure feat.${it.printStackTrace()}")
        migrationSharedPref.clear()
    }

    /**
     * Runs the check again on each collection and emits exactly one value.
     */
    fun getShouldUpdate(): Flow<AppVersionState> = flow {
        try {
            val latestVersion =
                appRepository.getLatestForcedUpdateVersionAppVersion("BYB")
            val currentVersion = BuildConfig.VERSION_CODE

            // With VERSION_CODE 41 and latest 42 the result is SHOULD_UPDATE; with 42 and 42 it is
            // NO_NEED_TO_UPDATE.
            if (currentVersion < latestVersion) {
                emit(AppVersionState.SHOULD_UPDATE)
            } else {
                emit(AppVersionState.NO_NEED_TO_UPDATE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, such as a network error, reads as no update needed, so a failed check
            // never blocks the user.
            emit(AppVersionState.NO_NEED_TO_UPDATE)
        }
    }
}
