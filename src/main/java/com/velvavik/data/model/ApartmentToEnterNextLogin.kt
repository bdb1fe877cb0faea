/*
 * Same fields as ApartmentInfo but a separate type, so instances of the two never compare equal.
 */
package com.velvavik.data.model

data class ApartmentToEnterNextLogin(
    val apartmentId: String,
    val siteId: String,
    val dong: String,
    val ho: String,
)
