/*
 * Picks a module type from the last character of a BLE name.
 */
package com.velvavik.core.bybpass.model

internal enum class BleModuleType {
    M,
    S,
    DEFAULT,
    ;

    val lastName: Char
        get() = name.last()

    companion object {
        // The first enum whose name ends with the same character wins; for example, "HTBLE" ends
        // in 'E' and gives DEFAULT. An empty name makes last() throw.
        fun find(bleName: String) =
            BleModuleType.values().find { it.name.last() == bleName.last() } ?: BleModuleType.DEFAULT
    }
}
