/*
 * Holds an apartment id, an optional site id, and dong and ho strings together.
 */
package com.velvavik.data.request

data class ApartmentInfoMapping(
    val apartmentId: String,
    val siteId: String?,
    val dong: String,
    val ho: String
)
