/*
 * Two landing trigger kinds; lowercase() yields "push" or "link".
 */
package com.velvavik.bybeyond.start.model

enum class LandingTriggerType {
    PUSH,
    LINK,
    ;

    fun lowercase() = this.name.lowercase()
}
