package com.velvavik.bybeyond

import android.accounts.Account
import android.accounts.AccountManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * Stand-in for a host part, not project code: Robolectric's AccountManager shadow lacks
 * notifyAccountAuthenticated (the real one calls the system service, absent here), which
 * AuthManager calls after adding the account. Registered for every run in robolectric.properties.
 */
@Implements(AccountManager::class)
class AccountManagerStandIn : ShadowAccountManager() {
    @Implementation
    protected fun notifyAccountAuthenticated(account: Account): Boolean = account in getAccounts()
}
