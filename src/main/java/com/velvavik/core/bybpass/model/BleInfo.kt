/*
 * Describes one BLE target; only dong, ho and bleName need values.
 */
package com.velvavik.core.bybpass.model

data class BleInfo(
    val complexCode: String = "",
    val dong: String,
    val ho: String,
    val line: String = "",
    val bleName: String,
    val pos: String = ""
)
