package com.velvavik.bybeyond.base

import android.view.LayoutInflater
import com.velvavik.bybeyond.R
import com.velvavik.core.bybpass.entryPoint.WorkManagerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsFromManifestWithResourcesAndHiltComponent() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BybApplication)
        // the id of the checked-in R.java resolves through the aapt-built resource table
        assertEquals("app.example", app.getString(R.string.APP_LINK_HOST))
        val widget = LayoutInflater.from(app).inflate(R.layout.widget_not_auth_bybpass, null)
        assertNotNull(widget.findViewById(R.id.btn_login))
        val entryPoint = EntryPointAccessors.fromApplication(app, WorkManagerEntryPoint::class.java)
        // built by the generated component: Retrofit over the auth interceptor's OkHttp client
        assertNotNull(entryPoint.service)
    }
}
