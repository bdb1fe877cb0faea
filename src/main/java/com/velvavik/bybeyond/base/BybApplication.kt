package com.velvavik.bybeyond.base

import android.app.Application
import com.google.firebase.FirebaseApp
import com.velvavik.data.Constants
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BybApplication: Application() {
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity or receiver is created, so Firebase is
        // ready before analytics is used.
        FirebaseApp.initializeApp(this)
        Constants.awsClientId = "YOUR_AWS_CLIENT_ID"
    }
}
