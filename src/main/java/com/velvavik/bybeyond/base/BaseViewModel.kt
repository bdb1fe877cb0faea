/*
 * Base for view models that pass UI requests for navigation, input focus and toasts through state
 * flows that start at null, with each value wrapped in Event. Subclasses emit by assigning to the
 * mutable flows, and the UI collects the read-only ones.
 */
package com.velvavik.bybeyond.base

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.velvavik.bybeyond.util.Event
import com.velvavik.bybeyond.util.NavigationOptions
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseViewModel : ViewModel() {
    val mutableNavigationFlow: MutableStateFlow<Event<NavigationEvent>?> = MutableStateFlow(null)
    /**
     * Lazily returns the same mutable instance typed as read-only, so a collector sees every
     * assignment; the mutable navigation flow is public, while the focus and toast ones are
     * protected.
     */
    val navigationFlow: StateFlow<Event<NavigationEvent>?> by lazy { mutableNavigationFlow }

    protected val mutableFocusRequestFlow: MutableStateFlow<Event<FocusRequestTarget>?> = MutableStateFlow(null)
    val focusRequestFlow: StateFlow<Event<FocusRequestTarget>?> by lazy { mutableFocusRequestFlow }

    protected val mutableToastRequestFlow: MutableStateFlow<Event<String>?>  = MutableStateFlow(null)
    val toastRequestFlow: StateFlow<Event<String>?> by lazy { mutableToastRequestFlow }

    sealed class NavigationEvent {
        data class ToOtherComposable(val screenName: String, val options: NavigationOptions? = null): NavigationEvent()
        data class ToOtherActivity(val activityClass: KClass<out Activity>): NavigationEvent()
        data class ToURL(val url: String): NavigationEvent()
    }

    override fun onCleared() {
        super.onCleared()
    }
}
