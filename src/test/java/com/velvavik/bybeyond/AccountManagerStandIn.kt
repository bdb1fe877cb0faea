/*
 * Robolectric shadow of AccountManager: it answers notifyAccountAuthenticated from the shadow's
 * own account list and sends updateCredentials and uncached getAuthToken to the app's
 * authenticator service. That service is found through its authenticator metadata, then built,
 * created and bound on the main thread and called through its binder. A Session collects the
 * answer and is also the returned future, so callers read .result as usual.
 */
package com.velvavik.bybeyond

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.xmlpull.v1.XmlPullParser.START_TAG
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * Stand-in for a host part, not project code: Robolectric's AccountManager shadow lacks
 * notifyAccountAuthenticated (the real one calls the system service, absent here), which
 * AuthManager calls after adding the account, and has no AccountManagerService to hand
 * updateCredentials and uncached getAuthToken to the app's authenticator. Here, as that service
 * does, they go through the binder of the service the manifest registers for the account type.
 * Runs synchronously; callbacks are not called. Registered for every run in robolectric.properties.
 */
@Implements(AccountManager::class)
class AccountManagerStandIn : ShadowAccountManager() {
    /**
     * True only for an account added to this shadow beforehand, for example by
     * addAccountExplicitly.
     */
    @Implementation
    protected fun notifyAccountAuthenticated(account: Account): Boolean = account in getAccounts()

    /**
     * The returned future is ready only after the authenticator calls back on its Session; a null
     * options is replaced by an empty Bundle before it reaches the authenticator.
     */
    @Implementation
    protected fun updateCredentials(account: Account, authTokenType: String?, options: Bundle?, activity: Activity?,
                                    callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
        Session().also { authenticator(account.type).updateCredentials(it, account, authTokenType, options ?: Bundle()) }

    /** A cached token is answered from the store; else the authenticator's token is fetched and stored. */
    @Implementation
    override fun getAuthToken(account: Account, authTokenType: String, options: Bundle?, notifyAuthFailure: Boolean,
                              callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
        if (peekAuthToken(account, authTokenType) != null) super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler)
        else Session().also { authenticator(account.type).getAuthToken(it, account, authTokenType, options ?: Bundle())
            // it.result blocks until the authenticator answers and throws if it reported an error.
            // Storing the token sends the next call for this type down the cached branch.
            setAuthToken(account, authTokenType, it.result.getString(AccountManager.KEY_AUTHTOKEN)) }

    private fun authenticator(accountType: String): IAccountAuthenticator {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.packageName)
        // single() fails unless exactly one service in this package declares the account type, so
        // a missing or duplicate authenticator surfaces here as an exception.
        val info = context.packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA).map { it.serviceInfo }.single {
            // The loop advances to the first start tag, the metadata's root element, and its
            // android:accountType is compared.
            it.loadXmlMetaData(context.packageManager, AccountManager.AUTHENTICATOR_META_DATA_NAME)
                .run { while (next() != START_TAG) Unit; getAttributeValue("http://schemas.android.com/apk/res/android", "accountType") } == accountType
        }
        shadowOf(context).grantPermissions(Manifest.permission.ACCOUNT_MANAGER) // the binder's caller: AccountManagerService holds it
        var binder: IBinder? = null // the service is created and bound on the main thread, as Android does
        @Suppress("UNCHECKED_CAST")
        Handler(Looper.getMainLooper()).runWithScissors({
            // Every lookup builds a fresh service instance, so no authenticator state carries over
            // between calls.
            binder = Robolectric.buildService(context.classLoader.loadClass(info.name) as Class<Service>, intent).create().get().onBind(intent)
        }, 0)
        // The binder is in-process, so asInterface returns the service's stub itself and calls run
        // directly.
        return IAccountAuthenticator.Stub.asInterface(binder)
    }

    /** The authenticator's answer to one call, as the caller's future. */
    private class Session(private val done: CompletableFuture<Bundle> = CompletableFuture()) :
        IAccountAuthenticatorResponse.Stub(), AccountManagerFuture<Bundle>, Future<Bundle> by done {
        override fun onResult(value: Bundle) { done.complete(value) }
        override fun onRequestContinued() {}
        /**
         * After an error, getResult() throws an ExecutionException that wraps this
         * AuthenticatorException.
         */
        override fun onError(errorCode: Int, errorMessage: String?) { done.completeExceptionally(AuthenticatorException(errorMessage)) }
        override fun getResult(): Bundle = done.get()
        override fun getResult(timeout: Long, unit: TimeUnit?): Bundle = done.get(timeout, unit)
    }
}
