/*
 * Version-check outcomes; getShouldUpdate in StartViewModel emits only the last two.
 */
package com.velvavik.bybeyond.start

enum class AppVersionState {
    NOT_CHECKED,
    SHOULD_UPDATE,
    NO_NEED_TO_UPDATE,
}
