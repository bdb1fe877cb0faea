/*
 * Holds a detailed record keyed by Gson's JSON names and reduces it to the smaller Rauth model.
 * Only toRauth reads the fields after parsing, and it keeps just the location and rauthenticator
 * data.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName
import com.velvavik.data.model.Rauth
import com.velvavik.data.model.Rauthenticator

data class RauthDetailInfoResponse(
    @field:SerializedName("rauthId")
    val rauthId: String,
    @field:SerializedName("state")
    val state: String,
    @field:SerializedName("siteId")
    val siteId: String,
    @field:SerializedName("blueId")
    val blueId: String?,
    @field:SerializedName("rauthTag")
    val rauthTagList: List<String>?,
    @field:SerializedName("dong")
    val dong: String,
    @field:SerializedName("ho")
    val ho: String,
    @field:SerializedName("rauthenticatorId")
    val rauthenticatorIdList: List<String>?,
    @field:SerializedName("rauthenticator")
    val rauthenticatorList: List<Rauthenticator>?,
    @field:SerializedName("createdTime")
    val createdTime: String,
    @field:SerializedName("lastModifiedDate")
    val lastModifiedDate: String?,
) {
    /**
     * Copies blueId, siteId, dong, ho and rauthenticatorList; rauthId, state, tags, ids and both
     * timestamps are left out.
     */
    fun toRauth(): Rauth {
        return Rauth(
            blueId = blueId,
            siteId = siteId,
            dong = dong,
            ho = ho,
            rauthenticatorList = rauthenticatorList)
    }
}
