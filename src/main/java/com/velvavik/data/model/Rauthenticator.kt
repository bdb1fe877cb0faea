/*
 * Holds one Rauthenticator's tags, state, card, site and timestamp fields as plain strings.
 */
package com.velvavik.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills rauthenticatorTagList from the JSON key rauthenticatorTag; only it and
 * lastModifiedDate may be null.
 */
data class Rauthenticator(
    val rauthenticatorId: String,
    @SerializedName("rauthenticatorTag")
    val rauthenticatorTagList: List<String>?,
    val state: String,
    val certId: String,
    val dong: String,
    val ho: String,
    val siteId: String,
    val cardId: String,
    val lostRequested: String,
    val cardOwnerType: String,
    val createdTime: String,
    val lastModifiedDate: String?,
)
