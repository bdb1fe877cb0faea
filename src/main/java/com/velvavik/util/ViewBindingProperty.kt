/*
 * Base observer holding a view binding built by bindingInitializer from a LayoutInflater. On
 * destroy it unregisters itself and drops the binding and lifecycle references, which are
 * protected so subclasses can set them.
 */
package com.velvavik.util

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

open class ViewBindingProperty<T : ViewBinding>(
    protected val bindingInitializer: (LayoutInflater) -> T
) : LifecycleEventObserver {

    protected var binding: T? = null
    protected var lifecycle: Lifecycle? = null

    /**
     * Only ON_DESTROY acts; removeObserver must run before lifecycle is nulled, since the
     * reference is lost afterwards.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle?.removeObserver( this )
            lifecycle = null
            binding = null
        }
    }
}
