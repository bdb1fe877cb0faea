/*
 * Boots a minimal Hilt entry activity under Robolectric. It checks that the component Hilt passes
 * to inject exposes the view-model keys, and that a Hilt view model can be obtained through the
 * default ViewModelProvider.
 */
package com.velvavik.bybeyond.base

import androidx.lifecycle.ViewModelProvider
import com.velvavik.bybeyond.member.webview.AuthenticationWebViewViewModel
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltEntryActivityTest {
    // An entry activity with no fields to inject: only the shared Hilt_X part runs.
    class Probe : HiltEntryActivity() {
        /**
         * Holds whatever inject receives so the test can cast it to the entry point; it stays null
         * until onCreate has run.
         */
        var component: Any? = null
        override fun inject(component: Any) { this.component = component }
    }

    @Test
    fun activityGetsItsComponentAndHiltViewModels() {
        // setup() drives create, start and resume, so inject has already been called by the time
        // get() returns.
        val activity = Robolectric.buildActivity(Probe::class.java).setup().get()
        val keys = (activity.component as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint).viewModelKeys
        // the checked-in *_HiltModules joined to Hilt 2.50's String-keyed @HiltViewModelMap: the key
        // set names the view model, so Hilt's factory must find it in the map (else it throws)
        assertTrue(AuthenticationWebViewViewModel::class.java.name in keys)
        // ViewModelProvider uses the activity's default factory, which Hilt supplies; a missing
        // map entry throws here rather than returning null.
        assertNotNull(ViewModelProvider(activity)[AuthenticationWebViewViewModel::class.java])
    }
}
