/*
 * Identifies a unit by site id, dong and ho, all non-null.
 */
package com.velvavik.data.model

data class Site(
    val siteId: String,
    val dong: String,
    val ho: String
)
