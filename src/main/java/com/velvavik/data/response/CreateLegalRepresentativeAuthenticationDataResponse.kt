/*
 * Gson result that carries the externalIdpId string created for a legal representative's
 * authentication data.
 */
package com.velvavik.data.response

import com.google.gson.annotations.SerializedName

data class CreateLegalRepresentativeAuthenticationDataResponse(
    @SerializedName("externalIdpId")
    val externalIdpId: String
)
