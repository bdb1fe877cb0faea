/*
 * Enables Hilt injection for the app, then at startup initializes Firebase and passes the
 * build-time AWS client ID to Constants.
 */
package com.velvavik.bybeyond.base

import com.velvavik.bybeyond.BuildConfig
import com.google.firebase.FirebaseApp
import com.velvavik.data.Constants
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BybApplication: Hilt_BybApplication() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Constants.setAwsClientId(BuildConfig.AWS_CLIENT_ID)
    }
}
