/*
 * Groups a site, dong and ho with a nullable Rauthenticator list.
 */
package com.velvavik.data.model

data class Rauth(
    val blueId: String?,
    val siteId: String,
    val dong: String,
    val ho: String,
    val rauthenticatorList: List<Rauthenticator>?
)
