/*
 * Immutable apartment record; data-class equality and copy cover all four string fields.
 */
package com.velvavik.data.model

data class ApartmentInfo(
    val apartmentId: String,
    val siteId: String,
    val dong: String,
    val ho: String,
)
