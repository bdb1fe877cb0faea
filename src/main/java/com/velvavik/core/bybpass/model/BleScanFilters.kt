/*
 * Wraps a list of Android BLE ScanFilter entries in one data-class value.
 */
package com.velvavik.core.bybpass.model

import android.bluetooth.le.ScanFilter

data class BleScanFilters(val list: List<ScanFilter>)
