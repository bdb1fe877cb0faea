/*
 * Records an apartment id and the time it was selected, both kept as strings.
 */
package com.velvavik.data.model

data class FavoriteApartment(
    val apartmentId: String,
    val selectedAt: String,
)
