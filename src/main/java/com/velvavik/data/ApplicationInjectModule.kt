/*
 * Builds the app's networking graph for Hilt's singleton component. Two OkHttp clients come from
 * separate base builders. One adds an interceptor that attaches version, language and user-agent
 * headers plus two AccountManager tokens, and retries once after a 401; the other carries only
 * logging. Retrofit services for the main API use these clients with a base URL that a system
 * property can override, and the Cognito service always takes the unauthenticated client. Only
 * AccountManager is scoped as a singleton, so every other binding is built anew on each injection.
 */
package com.velvavik.data

import android.accounts.AccountManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.velvavik.data.api.ApiAnnotation
import com.velvavik.data.api.AuthApiService
import com.velvavik.data.api.CognitoApiService
import com.velvavik.data.api.NonAuthApiService
import com.velvavik.data.provider.GlobalEventProvider
import com.velvavik.util.DevLog
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ApplicationInjectModule {

    @Provides
    @ApiAnnotation.BaseOkHttpClientBuilder
    fun provideBaseOkHttpClient(): OkHttpClient.Builder {
        // Unscoped, so each injection gets a fresh builder; that keeps the auth interceptor added
        // in provideAuthInterceptorOkHttpClient out of the non-auth client. Logging is BASIC in
        // debug builds and off otherwise.
        return OkHttpClient.Builder()
            .addInterceptor(
                LoggingInterceptor.Builder()
                    .setLevel(if (BuildConfig.DEBUG) Level.BASIC else Level.NONE)
                    .tag("DevLog")
                    .build()
            )
    }

    @Provides
    @ApiAnnotation.AuthInterceptor
    fun provideAuthInterceptor(
        @ApplicationContext context: Context,
        accountManager: AccountManager
    ): Interceptor {
        return Interceptor { chain ->
            try {
                val originRequest = chain.request()
                val newRequest = originRequest.newBuilder()
                    .addHeader("Accept-Version", "1.0")
                    .addHeader("Accept-Language", "ko")
                    .addHeader("User-Agent", "(Android ${Build.VERSION.RELEASE})")
                // The first account whose type is the package name supplies the tokens; with none,
                // the IOException fails the call before anything is sent.
                val account = accountManager.getAccountsByType(context.packageName)
                    .firstOrNull()
                    ?: throw IOException("account not exist")
                // blockingGetAuthToken blocks the OkHttp calling thread until the authenticator
                // answers; with notifyAuthFailure true, a failure that needs user input posts a
                // notification instead of handing back an intent.
                newRequest.addHeader(
                    "Authorization",
                    "Bearer ${accountManager.blockingGetAuthToken(
                        account,
                        "ID_TOKEN",
                        true
                    )}"
                )
                newRequest.addHeader(
                    "AccessToken",
                    accountManager.blockingGetAuthToken(
                        account,
                        "ACCESS_TOKEN",
                        true
                    )
                )
                var response = chain.proceed(newRequest.build())
                // Only a 401 triggers the refresh; any other status, including a second 401 from
                // the retry, is returned unchanged.
                if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code) {
                    DevLog.d("Auth denied")
                    // updateCredentials is called with no activity, callback or handler, so it
                    // returns a future for each token type.
                    val idResult = accountManager
                        .updateCredentials(
                            account, "ID_TOKEN", Bundle(), null, null, null
                        )
                    val accessResult = accountManager
                        .updateCredentials(
                            account,
                            "ACCESS_TOKEN",
                            Bundle(),
                            null, null, null
                        )
                    // Reading result blocks until each update finishes, so the tokens fetched
                    // below come after the refresh.
                    DevLog.d("ID Token result[${idResult.result}]")
                    DevLog.d("ACCESS Token result[${accessResult.result}]")
                    // Rebuilt from originRequest rather than newRequest, because addHeader appends
                    // and reusing newRequest would send each header twice.
                    val reAuthRequest = originRequest.newBuilder()
                        .addHeader("Accept-Version", "1.0")
                        .addHeader("Accept-Language", "ko")
                        .addHeader("User-Agent", "(Android ${Build.VERSION.RELEASE})")
                    val reAuthAccount = accountManager.getAccountsByType(context.packageName)
                        .firstOrNull()
                        ?: throw IOException("account not exist")
                    reAuthRequest.addHeader(
                        "Authorization",
                        "Bearer ${accountManager.blockingGetAuthToken(
                            reAuthAccount,
                            "ID_TOKEN",
                            true
                        )}"
                    )
                    reAuthRequest.addHeader(
                        "AccessToken",
                        accountManager.blockingGetAuthToken(
                            reAuthAccount,
                            "ACCESS_TOKEN",
                            true
                        )
                    )
                    // The first response is closed before proceeding again, so its body and
                    // connection are released.
                    response.close()
                    response = chain.proceed(reAuthRequest.build())
                }
                response
            } catch (e: IOException) {
                DevLog.e("AuthInterceptor io error", e)
                throw e
            } catch (e: Exception) {
                DevLog.e("AuthInterceptor error", e)
                throw e
            }
        }
    }

    @Provides
    @ApiAnnotation.AuthInterceptorOkHttpClient
    fun provideAuthInterceptorOkHttpClient(
        @ApiAnnotation.BaseOkHttpClientBuilder okHttpClient: OkHttpClient.Builder,
        @ApiAnnotation.AuthInterceptor authInterceptor: Interceptor?
    ): OkHttpClient {
        // A null interceptor yields a client with only the base logging; if building throws, the
        // message is logged and the builder is built again as the fallback.
        try {
            return if (authInterceptor == null) {
                okHttpClient.build()
            } else {
                okHttpClient
                    .addInterceptor(authInterceptor)
                    .build()
            }
        } catch (e: Exception) {
            DevLog.d(e.message ?: "")
        }
        return okHttpClient.build()
    }

    @Provides
    @ApiAnnotation.NonAuthInterceptorOkHttpClient
    fun provideNonAuthInterceptorOkHttpClient(
        @ApiAnnotation.BaseOkHttpClientBuilder okHttpClient: OkHttpClient.Builder
    ): OkHttpClient {
        // Receives its own base builder, so it carries only the logging interceptor.
        return okHttpClient.build()
    }

    @Provides
    fun provideAuthApiService(@ApiAnnotation.AuthInterceptorOkHttpClient okHttpClient: OkHttpClient): AuthApiService {
        // Each Retrofit instance gets the base URL through a direct call to provideBaseUrl rather
        // than an injected String.
        return Retrofit.Builder()
            .baseUrl(provideBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthApiService::class.java)
    }

    @Provides
    fun provideOpenApiService(@ApiAnnotation.NonAuthInterceptorOkHttpClient okHttpClient: OkHttpClient): NonAuthApiService {
        return Retrofit.Builder()
            .baseUrl(provideBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NonAuthApiService::class.java)
    }

    /**
     * Takes the client without the auth interceptor: sign-in has no account yet.
     */
    @Provides
    fun provideCognitoService(@ApiAnnotation.NonAuthInterceptorOkHttpClient okHttpClient: OkHttpClient): CognitoApiService {
        // The byb.cognitoUrl system property, when set, replaces the default endpoint, mirroring
        // byb.baseUrl.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("byb.cognitoUrl", "https://cognito-idp.ap-northeast-2.amazonaws.com"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CognitoApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideAccountManager(@ApplicationContext context: Context): AccountManager {
        // Scoped as a singleton, so the auth interceptor and every other user share one
        // AccountManager.
        return AccountManager.get(context)
    }

    @Provides
    fun provideBaseUrl(): String {
        // Returns the byb.baseUrl system property when set, otherwise the built-in default.
        return System.getProperty("byb.baseUrl", "https://api.service.example")
    }

    @Provides
    @ApiAnnotation.GlobalErrorHandlingInterceptor
    fun provideGlobalErrorHandlingInterceptor(globalEventProvider: GlobalEventProvider): Interceptor {
        // Passes every request through unchanged; only an IOException is logged, then rethrown to
        // the caller.
        return Interceptor { chain ->
            try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                DevLog.e(e)
                throw e
            }
        }
    }
}
