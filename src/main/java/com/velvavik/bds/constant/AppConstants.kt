/*
 * Holds the client identifier strings as compile-time constants in a nested object.
 */
package com.velvavik.bds.constant

object AppConstants {

    // 클라이언트 ID
    object AppClient {
        const val ISDONGSEO = "IS_DONGSEO"
        const val HANYANG = "HANYANG"
        const val BYB = "BYB"
        const val UBORA = "UBORA"
    }
}
