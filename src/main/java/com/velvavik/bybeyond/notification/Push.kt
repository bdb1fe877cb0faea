/*
 * Holds the Unsubscribe payload: siteId, dong and ho strings plus cancel and test flags.
 */
package com.velvavik.bybeyond.notification

class Push {

    data class Unsubscribe(
        val siteId: String,
        val dong: String,
        val ho: String,
        val isCancel: Boolean,
        val isForTest: Boolean
    )

}
