/*
 * Registers an empty Hilt module in the ViewModel component; it adds no bindings.
 */
package com.velvavik.data

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
object ViewModelInjectModule
