/*
 * Lazily inflates an activity's view binding on first read and caches it in the inherited binding
 * field.
 */
package com.velvavik.util

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingProperty<T : ViewBinding>(bindingInitializer: (LayoutInflater) -> T) :
    ViewBindingProperty<T>(bindingInitializer), ReadOnlyProperty<AppCompatActivity, T> {
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T =
        binding ?: thisRef.lifecycle.let { lifecycle ->
            lifecycle.addObserver(this)
            // Only the first read observes and stores the lifecycle, because cached reads return
            // before reaching this point.
            this.lifecycle = lifecycle
            bindingInitializer.invoke(thisRef.layoutInflater).also { binding = it }
        }
}
