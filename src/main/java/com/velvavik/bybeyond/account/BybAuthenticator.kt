/*
 * Acts as the Android account authenticator for app accounts, keeping ID, access and refresh
 * tokens in AccountManager and refreshing expired ones through a Cognito REFRESH_TOKEN_AUTH call.
 * addAccount hands the system an intent for MemberActivity instead of creating the account itself.
 * getAuthToken serves the cached token while it is valid. Otherwise it trades the cached refresh
 * token for a new one. If Cognito reports the refresh token expired, it triggers
 * updateCredentials. updateCredentials repeats the exchange and writes both new tokens to
 * AccountManager and to encrypted AuthedPreference storage. Both token-fetching paths block their
 * calling thread on the network call.
 */
package com.velvavik.bybeyond.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.velvavik.bybeyond.member.MemberActivity
import com.velvavik.core.storage.sharedpreferences.AuthedPreference
import com.velvavik.data.api.CognitoApiService
import com.velvavik.data.model.enums.AuthTokenType
import com.velvavik.util.StringUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.velvavik.data.Constants

@Singleton
class BybAuthenticator @Inject constructor(
    @ApplicationContext val context: Context,
    private val authedPref: AuthedPreference,
    private val cognitoApiService: CognitoApiService,
) : AbstractAccountAuthenticator(context) {

    /**
     * No editable properties are offered, so an empty Bundle is returned.
     */
    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle {
        return Bundle()
    }

    /**
     * Returning KEY_INTENT makes AccountManager start MemberActivity for the caller. The response
     * travels in the intent so that activity can report the finished account back to the caller.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle
    ): Bundle {
        val intent = Intent(context, MemberActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        }

        return bundleOf(
            AccountManager.KEY_ACCOUNT_TYPE to accountType,
            AccountManager.KEY_INTENT to intent
        )
    }

    /**
     * blockingGetAuthToken may route back into this class's getAuthToken for the REFRESH_TOKEN
     * type. It blocks, so this method must not run on the main thread.
     */
    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account,
        options: Bundle
    ): Bundle {
        // The account is confirmed while its refresh token has not expired
        val refreshToken = AccountManager.get(context)
            .blockingGetAuthToken(
                account,
                AuthTokenType.REFRESH_TOKEN.name,
                true
            )
        // KEY_BOOLEAN_RESULT carries whatever StringUtil.checkTokenExpired decides, inverted, so a
        // token it judges unexpired confirms the account.
        val result = !StringUtil.checkTokenExpired(refreshToken)
        return bundleOf(
            AccountManager.KEY_BOOLEAN_RESULT to result,
            AccountManager.KEY_ACCOUNT_TYPE to account.type,
            AccountManager.KEY_ACCOUNT_NAME to account.name,
        )
    }
    /**
     * Returns the requested token as KEY_AUTHTOKEN, refreshing it through Cognito when the cached
     * one is missing or expired. A failed refresh yields a null KEY_AUTHTOKEN instead of an
     * exception.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {

        val accountManager = AccountManager.get(context)
        // peekAuthToken reads only AccountManager's cache and never calls back into an
        // authenticator, so this lookup cannot recurse into getAuthToken.
        var authToken = accountManager.peekAuthToken(account, authTokenType)

        // For example, a cached ID_TOKEN that checkTokenExpired reports as expired falls through
        // to the refresh path. An empty or null one does the same.
        if (authToken.isNullOrEmpty() || StringUtil.checkTokenExpired(authToken)) {
            val refreshToken = accountManager.peekAuthToken(
                account,
                AuthTokenType.REFRESH_TOKEN.name
            )
            // This throw sits outside the try below, so a missing refresh token propagates to the
            // caller rather than returning a null token.
            if (refreshToken.isNullOrEmpty()) throw Exception("Failed to getAuthToken, refreshToken not exist")

            // The request names the REFRESH_TOKEN_AUTH flow with the app client id and passes the
            // stored refresh token as its only parameter.
            val initialAuth = CognitoApiService.InitialAuth(
                "REFRESH_TOKEN_AUTH",
                Constants.AWS_CLIENT_ID,
                mapOf(
                    "REFRESH_TOKEN" to refreshToken
                )
            )
            // runBlocking holds the calling thread until the Cognito call finishes, so getAuthToken
            // must run off the main thread.
            runBlocking(Dispatchers.IO) {
                try {
                    val response = cognitoApiService.initialAuth(initialAuth)
                    // A missing body or missing authenticationResult is turned into an exception
                    // so the catch below handles it like any other failure.
                    val authenticationResult = response.body()?.authenticationResult ?: throw Exception("AuthenticationResult is null")
                    authToken = when (authTokenType) {
                        AuthTokenType.ID_TOKEN.name -> {
                            authenticationResult.idToken ?: throw Exception("idToken is not exist")
                        }
                        AuthTokenType.ACCESS_TOKEN.name -> {
                            authenticationResult.accessToken ?: throw Exception("accessToken is not exist")
                        }
                        else -> {
                            throw Exception("Failed to getAuthToken, wrong authTokenType $authTokenType")
                        }
                    }
                    // Caching the fresh token lets the next peekAuthToken return it without
                    // another network call.
                    accountManager.setAuthToken(account, authTokenType, authToken)
                } catch (e: Exception) {
                    // Any failure, including the wrong-type throw below, clears authToken, so no
                    // token is returned. Only this exact service message starts an asynchronous
                    // updateCredentials on the main looper.
                    authToken = null
                    // The comparison is on the exact message text, so any other wording of an
                    // expired-token error skips the credential update.
                    if (e.message == "Refresh Token has expired") {
                        accountManager.updateCredentials(
                            account,
                            authTokenType,
                            Bundle(),
                            null,
                            {},
                            Handler(Looper.getMainLooper())
                        )
                    }
                }
            }
        }

        // KEY_AUTHTOKEN holds the cached, refreshed, or null token depending on which path ran
        // above.
        return bundleOf(
            AccountManager.KEY_ACCOUNT_TYPE to account.type,
            AccountManager.KEY_ACCOUNT_NAME to account.name,
            AccountManager.KEY_AUTHTOKEN to authToken
        )
    }

    /**
     * Maps each known AuthTokenType name to a short label. An unknown type throws instead of
     * returning a default.
     */
    override fun getAuthTokenLabel(authTokenType: String): String {


        return when (authTokenType) {
            AuthTokenType.ID_TOKEN.name -> "idToken"
            AuthTokenType.ACCESS_TOKEN.name -> "accessToken"
            AuthTokenType.REFRESH_TOKEN.name -> "refreshToken"
            else -> {
                throw Exception("Failed to getAuthToken, wrong authTokenType $authTokenType")
            }
        }
    }

    /**
     * Exchanges the refresh token for new ID and access tokens and persists both. The tokens are
     * returned under the AuthTokenType names rather than KEY_AUTHTOKEN, and any failure returns
     * only the account type and name.
     */
    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {
        try {
            val refreshToken = AccountManager.get(context)
                .blockingGetAuthToken(
                    account,
                    AuthTokenType.REFRESH_TOKEN.name,
                    true
                )
            val initialAuth = CognitoApiService.InitialAuth(
                "REFRESH_TOKEN_AUTH",
                Constants.AWS_CLIENT_ID,
                mapOf(
                    "REFRESH_TOKEN" to refreshToken
                )
            )
            // runBlocking without a dispatcher runs the suspend call on the calling thread and
            // holds that thread until the call returns.
            val authenticationResult = runBlocking {
                val response = cognitoApiService.initialAuth(initialAuth)
                response.body()?.authenticationResult
            }

            // A null authenticationResult also lands here through the safe call, so both cases end
            // in the catch branch.
            val idToken = authenticationResult?.idToken ?: throw Exception("idToken is not exist")
            val accessToken = authenticationResult.accessToken ?: throw Exception("accessToken is not exist")

            // The ID token is stored before the access token. If the second store throws, the
            // first is already saved but the failure bundle is still returned.
            setAuthTokenToStorage(account, AuthTokenType.ID_TOKEN.name, idToken)
            setAuthTokenToStorage(account, AuthTokenType.ACCESS_TOKEN.name, accessToken)

            return bundleOf(
                AccountManager.KEY_ACCOUNT_TYPE to account.type,
                AccountManager.KEY_ACCOUNT_NAME to account.name,
                AuthTokenType.ID_TOKEN.name to idToken,
                AuthTokenType.ACCESS_TOKEN.name to accessToken,
            )
        } catch (e: Exception) {
            return bundleOf(
                AccountManager.KEY_ACCOUNT_TYPE to account.type,
                AccountManager.KEY_ACCOUNT_NAME to account.name
            )
        }

    }

    /**
     * Features are not checked; an empty Bundle carries no KEY_BOOLEAN_RESULT.
     */
    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<out String>
    ): Bundle {
        return Bundle()
    }


    /**
     * Reads the encrypted preference stored under the account name and the key matching the token
     * type. Any other type throws.
     */
    private fun getTokenFromStorage(account: Account, authTokenType: String?): String {
        val receivedToken = when (authTokenType) {
            AuthTokenType.ID_TOKEN.name -> authedPref.getKeyAsEncrypted(account.name, AuthedPreference.Key.ID_TOKEN.name)
            AuthTokenType.ACCESS_TOKEN.name -> authedPref.getKeyAsEncrypted(account.name, AuthedPreference.Key.ACCESS_TOKEN.name)
            AuthTokenType.REFRESH_TOKEN.name -> authedPref.getKeyAsEncrypted(account.name, AuthedPreference.Key.REFRESH_TOKEN.name)
            else -> throw Exception("Failed to getAuthToken, wrong authTokenType $authTokenType")
        }

        return receivedToken
    }


    /**
     * Writes to AccountManager only for a non-empty token but always writes to encrypted
     * preferences. An empty token therefore blanks the preference while leaving AccountManager's
     * cached value unchanged. An unknown type throws only after the AccountManager write.
     */
    private fun setAuthTokenToStorage(account: Account, authTokenType: String, authToken: String) {
        val accountManager = AccountManager.get(context)

        if (authToken.isNotEmpty()) {
            accountManager.setAuthToken(account, authTokenType, authToken)
        }

        when (authTokenType) {
            AuthTokenType.ID_TOKEN.name -> authedPref.putKeyAsEncrypted(account.name, AuthedPreference.Key.ID_TOKEN.name, authToken)
            AuthTokenType.ACCESS_TOKEN.name -> authedPref.putKeyAsEncrypted(account.name, AuthedPreference.Key.ACCESS_TOKEN.name, authToken)
            AuthTokenType.REFRESH_TOKEN.name -> authedPref.putKeyAsEncrypted(account.name, AuthedPreference.Key.REFRESH_TOKEN.name, authToken)
            else -> throw Exception("Failed to setAuthToken, wrong authTokenType $authTokenType")
        }
    }
}
