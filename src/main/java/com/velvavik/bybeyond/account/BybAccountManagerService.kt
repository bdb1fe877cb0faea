/*
 * Android service that answers every bind with the injected BybAuthenticator's binder. Hilt fills
 * the three injected fields before onBind runs.
 */
package com.velvavik.bybeyond.account

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.velvavik.core.storage.sharedpreferences.AppCardPreference
import com.velvavik.core.storage.sharedpreferences.AuthedPreference
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BybAccountManagerService : Hilt_BybAccountManagerService() {

    @Inject
    lateinit var appCardPreference: AppCardPreference

    @Inject
    lateinit var authedPreference: AuthedPreference

    @Inject
    lateinit var bybAuthenticator: BybAuthenticator

    /**
     * The intent is ignored, so every caller gets the authenticator's binder.
     */
    override fun onBind(intent: Intent): IBinder = bybAuthenticator.iBinder
}
