/*
 * Read-only delegate that gives an activity its ViewModel of modelClass through ViewModelProvider.
 */
package com.velvavik.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewModelBindingProperty<T : ViewModel>(
    private val modelClass: Class<T>
) : ReadOnlyProperty<AppCompatActivity, T> {

    /**
     * No cache is kept; each read asks the activity's provider, which returns the same stored
     * instance.
     */
    override fun getValue(
        thisRef: AppCompatActivity, property: KProperty<*>
    ): T = ViewModelProvider( thisRef ).get( modelClass )
}
