/*
 * Keeps the signed-in state as an Android account of this app's own account type, holding the ID,
 * access and refresh tokens returned by a Cognito initial-auth call. The password sign-in,
 * refresh-token sign-in and token refresh flows all call initAccountWithInitialAuthRequest, which
 * checks the response, creates an account only when none exists and stores the tokens on it. Each
 * flow then publishes an AuthEvent through authProvider. Being signed in means only that an
 * account of this type exists. getAuthToken and the refresh flow read tokens from the first such
 * account.
 */
package com.velvavik.data

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.google.gson.GsonBuilder
import com.velvavik.InitialAuthException
import com.velvavik.SignInFailedWrongCredentials
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.core.storage.sharedpreferences.AuthedPreference
import com.velvavik.data.api.CognitoApiService
import com.velvavik.data.model.AuthEvent
import com.velvavik.data.model.CurrentUser
import com.velvavik.data.model.enums.AuthTokenType
import com.velvavik.data.provider.AuthProvider
import com.velvavik.data.provider.UserProvider
import com.velvavik.data.response.CognitoSignInErrorResponse
import com.velvavik.model.ResultWrapper
import com.velvavik.util.DevLog
import com.velvavik.util.StringUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AuthManager @Inject constructor(
    @ApplicationContext context: Context,
    private val authProvider: AuthProvider,
    private val cognitoApiService: CognitoApiService,
    private val accountManager: AccountManager,
    private val authedPreference: AuthedPreference,
    private val appCardPreference: AppCardPreference,
) {
    /**
     * Every lookup and removal below is filtered by this type, so only this app's accounts are
     * affected.
     */
    private val ACCOUNT_TYPE = context.packageName // Account type 은 app package name 을 사용한다

    /**
     * Runs once per singleton instance, so subscribers get a starting SIGNED_IN or SIGNED_OUT
     * state before any sign-in call.
     */
    init {
        if (checkIfSignedIn()) {
            authProvider.publish(AuthEvent.SIGNED_IN)
        } else {
            authProvider.publish(AuthEvent.SIGNED_OUT)
        }
    }

    /**
     * Token validity is not checked, so an account whose tokens have expired still counts as
     * signed in.
     */
    fun checkIfSignedIn(): Boolean {
        val accounts: Array<android.accounts.Account> = accountManager.getAccountsByType(ACCOUNT_TYPE)
        return accounts.isNotEmpty()
    }

    /**
     * If an account already exists, the new tokens are written onto it rather than onto a new
     * account named after the signed-in user. A failure carries SignInFailedWrongCredentials for
     * unknown users or rejected credentials, and an IOException for other errors.
     */
    suspend fun signIn(username: String, password: String): ResultWrapper<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                initAccountWithInitialAuthRequest(
                    CognitoApiService.InitialAuth(
                        authFlow = "USER_PASSWORD_AUTH",
                        clientId = Constants.AWS_CLIENT_ID,
                        authParameters = mapOf("USERNAME" to username, "PASSWORD" to password)
                    )
                )
            }.apply {
                // The early return skips the also and let blocks below, so SIGN_IN_FAILED is
                // published and Fail is returned only when the call threw.
                if (isSuccess) {
                    authProvider.publish(AuthEvent.SIGNED_IN)
                    return@withContext ResultWrapper.Success()
                }
            }.also {
                authProvider.publish(AuthEvent.SIGN_IN_FAILED, it.exceptionOrNull())
            }.let {
                return@withContext ResultWrapper.Fail(it.exceptionOrNull())
            }
        }
    }

    /**
     * Errors thrown while taking the snapshot, removing accounts or restoring them are caught by
     * the outer try. They return Fail without a cause.
     */
    suspend fun signIn(refreshToken: String): ResultWrapper<Unit>{
        return withContext(Dispatchers.IO) {
            try {
                // Existing accounts are removed first, so the account added below is built from
                // this token's user id instead of an earlier account being kept. They are put back
                // with their tokens if the sign-in fails.
                val previousAccounts = accountManager.getAccountsByType(ACCOUNT_TYPE).map { account ->
                    account to AuthTokenType.entries.map { it.name }
                        .associateWith { type -> accountManager.peekAuthToken(account, type) }
                }
                // The snapshot uses peekAuthToken, which reads only cached tokens, so a token type
                // that has none is stored as null.
                previousAccounts.forEach { accountManager.removeAccountExplicitly(it.first) }

                runCatching {
                    initAccountWithInitialAuthRequest(
                        CognitoApiService.InitialAuth(
                            authFlow = "REFRESH_TOKEN_AUTH",
                            clientId = Constants.AWS_CLIENT_ID,
                            authParameters = mapOf("REFRESH_TOKEN" to refreshToken)
                        )
                    )
                }.apply {
                    if (isSuccess) {
                        authProvider.publish(AuthEvent.SIGNED_IN)
                        return@withContext ResultWrapper.Success()
                    }
                }.also {
                    // Runs before the failure event, so listeners already see the earlier accounts
                    // again. It also removes any account added during the failed attempt. If it
                    // throws, SIGN_IN_FAILED is not published.
                    restoreAccounts(previousAccounts)
                    authProvider.publish(AuthEvent.SIGN_IN_FAILED, it.exceptionOrNull())
                }.let {
                    return@withContext ResultWrapper.Fail(it.exceptionOrNull())
                }
            } catch (e : Throwable) {
                ResultWrapper.Fail()
            }
        }
    }

    /**
     * Preferences are cleared, GUEST and SIGN_OUT are published only if every account was removed;
     * otherwise the error is rethrown to the caller.
     */
    fun signOut() {
        // All removals share one runCatching. If one throws, the accounts after it stay, the
        // preferences are kept, no events go out, and the error is rethrown.
        runCatching {
            accountManager.getAccountsByType(ACCOUNT_TYPE)
                .forEach { accountManager.removeAccountExplicitly(it) }
        }.apply {
            if (isSuccess) {
                authedPreference.clearKeyAsEncrypted()
                appCardPreference.clear()
                UserProvider.publish(CurrentUser.GUEST)
                authProvider.publish(AuthEvent.SIGN_OUT)
            }
        }.also {
            it.exceptionOrNull()?.let { throw it }
        }
    }

    /**
     * The refresh token is read outside runCatching, so a failure there reaches the caller without
     * a REFRESH_FAILED event. Success is reported only as an event, and the new tokens overwrite
     * the ones on the existing account.
     */
    suspend fun tokenRefresh() {
        withContext(Dispatchers.IO) {
            val refreshToken = getAuthToken(AuthTokenType.REFRESH_TOKEN)

            runCatching {
                initAccountWithInitialAuthRequest(
                    CognitoApiService.InitialAuth(
                        authFlow = "REFRESH_TOKEN_AUTH",
                        clientId = Constants.AWS_CLIENT_ID,
                        authParameters = mapOf("REFRESH_TOKEN" to refreshToken)
                    )
                )
            }.apply {
                if (isSuccess) {
                    authProvider.publish(AuthEvent.REFRESH_SUCCEED)
                }
            }.also {
                it.exceptionOrNull()?.let { exception ->
                    authProvider.publish(AuthEvent.REFRESH_FAILED, exception)
                }
            }
        }
    }

    /**
     * If the call fails with an error body, its JSON type picks the exception. If the call fails
     * without a body, body() is null and the IOException for a missing AuthenticationResult is
     * thrown.
     */
    private suspend fun initAccountWithInitialAuthRequest(initialAuth: CognitoApiService.InitialAuth) {
        cognitoApiService.initialAuth(initialAuth).let { response ->
            if (!response.isSuccessful) {
                response.errorBody()?.let {
                    val type = GsonBuilder().enableComplexMapKeySerialization()
                        .create().fromJson(
                            it.string(),
                            CognitoSignInErrorResponse::class.java
                        ).type

                    if (type == InitialAuthException.UserNotFoundException
                        || type == InitialAuthException.NotAuthorizedException
                    ) {
                        throw SignInFailedWrongCredentials()
                    } else {
                        throw IOException()
                    }
                }
            }

            val authenticationResult = response.body()?.authenticationResult
                ?: throw IOException("AuthenticationResult is null")

            val idToken = authenticationResult.idToken ?: throw IOException("idToken is not exist")
            val accessToken = authenticationResult.accessToken ?: throw IOException("accessToken is not exist")
            // In the refresh-token flow a response without a refresh token keeps the token that
            // was sent, so later refreshes can still use it. In the password flow a missing
            // refresh token is an error.
            val refreshToken = authenticationResult.refreshToken ?: run {
                if (initialAuth.authFlow == "USER_PASSWORD_AUTH") {
                    throw IOException("refreshToken is not exist")
                }
                initialAuth.authParameters["REFRESH_TOKEN"]!!
            }

            // Used only as the name of a newly created account.
            val userId = StringUtil.getIdFromIdToken(idToken)

            // AccountManager에 Account 추가; the tokens go to the stored account when one exists
            val account = getBybAccountOrNull() ?: android.accounts.Account(userId, ACCOUNT_TYPE).also { account ->
                try {
                    accountManager.addAccountExplicitly(account, null, null)
                    accountManager.notifyAccountAuthenticated(account)
                } catch (e: Exception) {
                    // The error is logged and then rethrown, so the caller's runCatching turns it
                    // into a failed sign-in or refresh.
                    DevLog.e("Failed to add account", e)
                    throw e
                }
            }
            // getAuthToken looks tokens up by AuthTokenType name, so these strings must match
            // those names. An empty token is skipped and leaves the old value of that type in
            // place.
            setAuthToken(account, "ID_TOKEN", idToken)
            setAuthToken(account, "ACCESS_TOKEN", accessToken)
            setAuthToken(account, "REFRESH_TOKEN", refreshToken)
        }
    }

    /**
     * When no account exists, a null account is passed to blockingGetAuthToken.
     */
    suspend fun getAuthToken(authTokenType: AuthTokenType): String {
        return withContext(Dispatchers.IO) {
            val account = getBybAccountOrNull()
            accountManager.blockingGetAuthToken(account, authTokenType.name, true)
        }
    }

    /**
     * The current accounts are cleared first so the snapshot is restored exactly. Each account is
     * added back with no password or user data, and only its non-null tokens are set again.
     */
    private fun restoreAccounts(previousAccounts: List<Pair<Account, Map<String, String?>>>) {
        accountManager.getAccountsByType(ACCOUNT_TYPE)
            .forEach { accountManager.removeAccountExplicitly(it) }
        previousAccounts.forEach { (account, tokens) ->
            accountManager.addAccountExplicitly(account, null, null)
            tokens.forEach { (type, token) -> if (token != null) setAuthToken(account, type, token) }
        }
    }

    private fun setAuthToken(account: Account, authTokenType: String, authToken: String) {
        if (authToken.isNotEmpty()) accountManager.setAuthToken(account, authTokenType, authToken)
    }

    /**
     * When several accounts of this type exist, only the first is used. Lookup errors are logged
     * and rethrown.
     */
    private fun getBybAccountOrNull(): Account? {
        return try {
            accountManager.getAccountsByType(ACCOUNT_TYPE).firstOrNull()
        } catch (e: Exception) {
            DevLog.e("Failed to getBybAccount", e)
            throw e
        }
    }
}
