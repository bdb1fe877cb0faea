/*
 * Groups two Hilt qualifiers that tell apart the general and the secure DataStoreManager bindings;
 * the outer annotation only serves as their namespace.
 */
package com.velvavik.core.storage.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class DataStoreAnnotation {
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class GeneralDataStore

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class SecureDataStore
}
