/*
 * Immutable app card record pairing the holder's apartment and name with card and cert IDs and an
 * AppCardState.
 */
package com.velvavik.data.model

data class AppCardInfo(
    val dong: String,
    val ho: String,
    val name: String,
    val cardId: String,
    val certId: String,
    val cardState: AppCardState
)
