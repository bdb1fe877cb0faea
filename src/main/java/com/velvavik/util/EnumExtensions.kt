/*
 * Converts enums to their ordinals and back. On an enum with three constants, 5.toEnum() gives
 * null, and reordering constants changes the stored numbers.
 */
package com.velvavik.util

object EnumExtensions {
    inline fun <reified T : Enum<T>> T.toInt(): Int {
        return ordinal
    }

    inline fun <reified T : Enum<T>> Int.toEnum(): T? {
        return enumValues<T>().getOrNull(this)
    }
}
