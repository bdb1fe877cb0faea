/*
 * Hilt qualifier annotations nested in one holder, so several bindings of the same type
 * (interceptors, OkHttp clients, a client builder) can be provided and injected separately; BINARY
 * retention keeps them in class files without exposing them to reflection.
 */
package com.velvavik.data.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

annotation class ApiAnnotation {

    /**
     * We use qualifiers to tell the dependency injection (Hilt) system to interpret each interceptor uniquely.
     */

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class AuthInterceptor

    /**
     * This qualifier and the next must both be used when bindings share a type, otherwise Hilt
     * cannot tell which binding an unqualified injection point wants.
     */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class AuthInterceptorOkHttpClient

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class NonAuthInterceptorOkHttpClient

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class BaseOkHttpClientBuilder

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class GlobalErrorHandlingInterceptor
}
