/*
 * Hilt bindings in the singleton component that build one shared scan callback and one GATT
 * callback and pass both into a single BleController together with the application context and the
 * preference store. Scan settings ask for low-latency scanning that reports every match.
 */
package com.velvavik.core.bybpass.di

import android.bluetooth.le.ScanSettings
import android.content.Context
import com.velvavik.core.bybpass.BleController
import com.velvavik.core.bybpass.callback.BleGattCallback
import com.velvavik.core.bybpass.callback.BleScanCallback
import com.velvavik.core.storage.sharedpreferences.BybPassPreference
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BleModule {

    @Provides
    @Singleton
    fun provideBleScanCallback(): BleScanCallback = BleScanCallback()

    @Provides
    @Singleton
    fun provideBleGattCallback(): BleGattCallback = BleGattCallback()

    @Provides
    @Singleton
    fun provideBleController(
        @ApplicationContext context: Context,
        bybPassPref: BybPassPreference,
        scanCallback: BleScanCallback,
        gattCallback: BleGattCallback
    ): BleController {
        return BleController(context, bybPassPref, scanCallback, gattCallback)
    }

    @Provides
    @Singleton
    fun provideBleScanSettings(): ScanSettings {
        return ScanSettings.Builder().apply {
            setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            // A delay of zero delivers each result at once through onScanResult instead of in
            // batches.
            setReportDelay(0)
        }.build()
    }
}
